/*
 * Maps result codes from a shade-picture download to callback methods, run on the given Handler's
 * thread. Code 100 means success, 101 progress and 104 cancel, while 105 and 106 tell whether a
 * download is needed. Any other code, 102 included, is an error.
 */
package com.selverel.loreal.swatchbook.data.service.result

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class ShadePictureResultReceiver<T>(handler: Handler) : ResultReceiver(handler) {

    companion object {
        val RESULT_CODE_OK = 100
        val RESULT_DOWNLOAD = 101
        val RESULT_ERROR = 102
        val RESULT_CANCEL = 104
        val RESULT_NEED_DOWNLOAD = 105
        val RESULT_NEED_NO_DOWNLOAD = 106

        val PARAM_PERCENT = "percent"
    }

    /**
     * Stays null until setReceiver is called, and results received before then are ignored.
     */
    private var callback: ShadePictureResultReceiverCallBack<*>? = null

    interface ShadePictureResultReceiverCallBack<T> {
        fun onSuccess()
        fun onDownload(percent: Int)
        fun onError()
        fun onCancel()
        fun onNeedDownload()
        fun onNoNeedDownload()
    }

    fun setReceiver(receiver: ShadePictureResultReceiverCallBack<T>) {
        callback = receiver
    }

    override fun onReceiveResult(
        resultCode: Int,
        resultData: Bundle
    ) {
        callback?.let { callback ->

            if (resultCode == RESULT_CODE_OK) {

                callback.onSuccess()

            } else if (resultCode == RESULT_DOWNLOAD) {

                // A progress result without the percent key is ignored. For example, a bundle
                // holding percent 40 calls onDownload(40).
                if (resultData.containsKey(PARAM_PERCENT)) {
                    val percent = resultData.getInt(PARAM_PERCENT)
                    callback.onDownload(percent)
                }

            } else if (resultCode == RESULT_CANCEL) {

                callback.onCancel()

            }  else if (resultCode == RESULT_NEED_DOWNLOAD) {

                callback.onNeedDownload()

            }  else if (resultCode == RESULT_NEED_NO_DOWNLOAD) {

                callback.onNoNeedDownload()

            } else {

                // Also reached by any code not listed above.
                callback.onError()

            }

        }
    }
}
