package com.ixsalia.util.device

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.r
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

object DeviceRegistration {

    @SuppressLint("CheckResult")
    fun registerDevice(callBack: (Boolean, String, Int, String) -> Unit) {
        // This is shared between the callable and the consumers. It starts as "" so consumers
        // never read null.
        val messageRef = Ref.ObjectRef<String>()
        messageRef.element = ""

        // Callbacks run on the Android main thread, so callers may touch views in them.
        r.a(DeviceInfoCallable(messageRef)).b(Schedulers.Cwa()).a(AndroidSchedulers.mainThread()).a(RegisterResultConsumer(callBack, messageRef), RegisterErrorConsumer(callBack, messageRef))
    }

    @SuppressLint("CheckResult")
    fun registerDeviceBasic(callBack: (Boolean, String, Int) -> Unit) {
        // DeviceInfoCallable2 stores the device id here for the result handler
        val messageRef = Ref.ObjectRef<String>()
        messageRef.element = ""

        // On success, SendResultConsumer saves the device id that DeviceInfoCallable2 stored in
        // messageRef.
        r.a(DeviceInfoCallable2(messageRef)).b(Schedulers.Cwa()).a(AndroidSchedulers.mainThread()).a(SendResultConsumer(messageRef, callBack), SendErrorConsumer(callBack))
    }

}
