/*
 * Helpers that turn an Android View into loggable strings: a widget type label, its visible text,
 * its resource entry name, its position as JSON, and all visible text under a view tree, plus a
 * JSON summary of external storage. All members are stateless functions on one object. Each method
 * catches its own failures and returns null, an empty string or partly filled JSON instead of
 * throwing. collectText repeats getViewText's per-widget text rules inline and differs from it in
 * a few widget types.
 */
package com.ixsalia.track.util

import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import org.json.JSONObject

object ViewHelper {

    /**
     * Returns a short class label, or null for null and for any view not listed. Subclasses are
     * tested before their parents: the four compound buttons come before Button, Button and
     * CheckedTextView before TextView, and ImageButton before ImageView. Reordering would label a
     * CheckBox as "Button" or "TextView".
     */
    fun getViewType(view: View?): String? {
        var type: String? = null

        if (view == null) return null

        if (view is CheckBox) {
            type = "CheckBox"
        } else if (view is SwitchCompat) {
            type = "SwitchCompat"
        } else if (view is RadioButton) {
            type = "RadioButton"
        } else if (view is ToggleButton) {
            type = "ToggleButton"
        } else if (view is Button) {
            type = "Button"
        } else if (view is CheckedTextView) {
            type = "CheckedTextView"
        } else if (view is TextView) {
            type = "TextView"
        } else if (view is ImageButton) {
            type = "ImageButton"
        } else if (view is ImageView) {
            type = "ImageView"
        }else if (view is RatingBar) {
            type = "RatingBar"
        }else if (view is SeekBar) {
            type = "SeekBar"
        }

        return type

    }

    /**
     * Returns JSON with total, used and remaining external storage as whole mebibytes with an "M"
     * suffix, or "" if any step throws.
     */
    fun getStorageInfo(): String {
        try {
            val theStorageInfo = JSONObject()
            //读取存储
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize: Long
            val availableBlocks: Long
            val totalBlocks: Long
            // API 18 added the Long getters; older releases only have the Int versions, which are
            // widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.blockSizeLong
                availableBlocks = stat.availableBlocksLong
                totalBlocks = stat.blockCountLong
            } else {
                blockSize = stat.blockSize.toLong()
                availableBlocks = stat.availableBlocks.toLong()
                totalBlocks = stat.blockCount.toLong()
            }

            //获取可用存储（MB）
            val memShare = (availableBlocks * blockSize).shr(20)
            //获取总存储（MB）
            val storageShare = (totalBlocks * blockSize).shr(20)
            val totalStorage = storageShare
            // Used storage is derived as total minus available rather than read directly.
            val useStorage = storageShare - memShare
            val remainingStorage = memShare
            theStorageInfo.put("TotalStorage", totalStorage.toString() + "M")
            theStorageInfo.put("UseStorage", useStorage.toString() + "M")
            theStorageInfo.put("RemainingStorage", remainingStorage.toString() + "M")
            return theStorageInfo.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Picks the text a user sees for each widget, tested in the same subclass-first order as
     * getViewType. SwitchCompat always reports textOn, and ToggleButton reports textOn or textOff
     * by its checked state. SeekBar gives its progress and RatingBar its rating as strings, e.g.
     * 3.5f becomes "3.5". Other views, ImageView included, give null.
     */
    fun getViewText(view: View?): String? {
        if (view == null) return null
        var text: CharSequence? = null
        if (view is CheckBox) {
            text = view.text
        } else if (view is SwitchCompat) {
            text = view.textOn
        } else if (view is RadioButton) {
            text = view.text
        } else if (view is ToggleButton) {
            text = if (view.isChecked) view.textOn else view.textOff
        } else if (view is Button) {
            text = view.text
        } else if (view is CheckedTextView) {
            text = view.text
        } else if (view is TextView) {
            text = view.text
        }else if (view is SeekBar) {
            text = view.progress.toString()
        }else if (view is RatingBar) {
            text = view.rating.toString()
        }
        return text?.toString()
    }

    /**
     * Returns the id's entry name from the view's resources, or null when the view has no id or
     * the lookup throws, as it can for ids made at runtime.
     */
    fun getViewResourceName(view: View): String? {
        try {
            if (view.id != View.NO_ID) {
                val context = view.context
                return context.resources.getResourceEntryName(view.id)
            }
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * Builds JSON with screen position (Sx, Sy), window position (Wx, Wy) and the layout bounds l,
     * r, t, b relative to the parent. If a call throws, the keys already added are still returned.
     */
    fun getViewLocation(v: View): String? {
        val location = JSONObject()
        val toScreen = IntArray(2)
        val toWindow = IntArray(2)
        try {
            v.getLocationOnScreen(toScreen)
            val sx = toScreen[0]
            val sy = toScreen[1]
            location.put("Sx", sx)
            location.put("Sy", sy)
            v.getLocationInWindow(toWindow)
            val wx = toWindow[0]
            val wy = toWindow[1]
            location.put("Wx", wx)
            location.put("Wy", wy)
            val left = v.left
            val right = v.right
            val top = v.top
            val bottom = v.bottom
            location.put("l", left)
            location.put("r", right)
            location.put("t", top)
            location.put("b", bottom)
        } catch (e: java.lang.Exception) {
        }

        return location.toString()
    }

    /**
     * Walks the tree depth first and appends each non-empty text followed by "-" to the shared
     * builder, so "OK" then "Cancel" yields "OK-Cancel-". Children that are invisible or gone are
     * skipped with their whole subtrees. The recursive call's return value is unused because the
     * builder collects the result. Unlike getViewText, it includes an ImageView's non-empty
     * content description and leaves out SeekBar and RatingBar values.
     */
    fun collectText(
        content: StringBuilder,
        parent: ViewGroup?
    ): String {
        try {
            if (parent == null) return content.toString()
            val count = parent.childCount
            for (i in 0 until count) {
                val view: View = parent.getChildAt(i)
                if (view.visibility == View.VISIBLE) {
                    if (view is ViewGroup) {
                        collectText(
                            content,
                            view
                        )
                    } else {
                        // NOTE!!! 需要和getViewText方法保持同步
                        val text: CharSequence? = if (view is CheckBox) {
                            view.getText()
                        } else if (view is SwitchCompat) {
                            view.getTextOn()
                        } else if (view is RadioButton) {
                            view.getText()
                        } else if (view is ToggleButton) {
                            if (view.isChecked) view.getTextOn()
                            else view.getTextOff()
                        } else if (view is Button) {
                            view.getText()
                        } else if (view is CheckedTextView) {
                            view.getText()
                        } else if (view is TextView) {
                            view.getText()
                        }else if (view is ImageView && !TextUtils.isEmpty(view.contentDescription)) {
                            view.contentDescription.toString()
                        }else{
                            null
                        }
                        if (!TextUtils.isEmpty(text)) {
                            content.append(text.toString()).append("-")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception ends the walk at that point, and the text gathered so far is still
            // returned.
            e.printStackTrace()
        }

        return content.toString()
    }




}
