/*
 * Supplies a fixed list of AI model type names, "ncnn" then "rknpu", as a function object.
 */
package com.ixsalia.setting.scale.communication

object AiModelTypeProvider : () -> Array<String> {
    override fun invoke(): Array<String> = arrayOf("ncnn", "rknpu")
}
