/*
 * Binder for IGpioListener that adds nothing to the generated stub; YNHAPI holds one shared
 * instance.
 */
package com.dravora;

class GpioListenerBinder extends IGpioListener.Stub {
}
