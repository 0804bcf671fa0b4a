/*
 * Delivers a shade-reference result to a registered callback on the given Handler's thread. Code
 * 100 calls onShadeRefSuccess and every other code calls onError.
 */
package com.selverel.loreal.swatchbook.data.service.result

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class ShadeRefResultReceiver<T>(handler: Handler) : ResultReceiver(handler) {

    companion object {
        val RESULT_CODE_OK = 100
        /**
         * Not checked directly: 102 reaches onError through the else branch.
         */
        val RESULT_ERROR = 102
    }

    /**
     * Null until setReceiver is called, and results received before then are ignored.
     */
    private var callback: ShadeRefResultReceiverCallBack<*>? = null

    interface ShadeRefResultReceiverCallBack<T> {
        fun onShadeRefSuccess()
        fun onError()
    }

    fun setReceiver(receiver: ShadeRefResultReceiverCallBack<T>) {
        callback = receiver
    }

    override fun onReceiveResult(
        resultCode: Int,
        resultData: Bundle
    ) {
        callback?.let { callback ->
            if (resultCode == RESULT_CODE_OK) {
                callback.onShadeRefSuccess()
            } else {
                callback.onError()
            }

        }
    }
}
