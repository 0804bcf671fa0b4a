package com.selverel.loreal.swatchbook

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Robolectric's own ResultReceiver shadow calls onReceiveResult on the sending thread (a content
 * service's worker); Android posts it to the receiver's handler, the main thread for the app's
 * receivers. This shadow does as Android does, so the download dialogs are built on the main thread.
 */
@Implements(ResultReceiver::class)
class PostingResultReceiverShadow {
    @RealObject
    private lateinit var real: ResultReceiver

    @Implementation
    fun send(resultCode: Int, resultData: Bundle?) {
        val deliver = Runnable {
            ReflectionHelpers.callInstanceMethod<Any>(real, "onReceiveResult",
                ClassParameter.from(Int::class.javaPrimitiveType, resultCode),
                ClassParameter.from(Bundle::class.java, resultData))
        }
        val handler = ReflectionHelpers.getField<Handler?>(real, "mHandler")
        if (handler != null) handler.post(deliver) else deliver.run()
    }
}
