/*
 * Runs a device registration request on the IO scheduler and delivers the parsed outcome or the
 * error to a callback on the Android main thread. Each call shares one Ref between the callable
 * and both consumers. The Ref starts as an empty string so the consumers never read null.
 */
package com.ixsalia.util.device

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

object DeviceRegistration {

    @SuppressLint("CheckResult")
    fun registerDevice(callBack: (Boolean, String, Int, String) -> Unit) {
        val messageRef = Ref.ObjectRef<String>()
        messageRef.element = ""

        Observable.fromCallable(DeviceInfoCallable(messageRef)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RegisterResultConsumer(callBack, messageRef), RegisterErrorConsumer(callBack, messageRef))
    }

    @SuppressLint("CheckResult")
    fun registerDeviceBasic(callBack: (Boolean, String, Int) -> Unit) {
        // DeviceInfoCallable2 stores the device id here for the result handler
        val messageRef = Ref.ObjectRef<String>()
        messageRef.element = ""

        Observable.fromCallable(DeviceInfoCallable2(messageRef)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SendResultConsumer(messageRef, callBack), SendErrorConsumer(callBack))
    }

}
