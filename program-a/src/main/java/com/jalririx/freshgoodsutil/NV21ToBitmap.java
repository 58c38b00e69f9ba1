/*
 * Converts NV21 camera frames to ARGB_8888 Bitmaps with RenderScript's YUV-to-RGB intrinsic. The
 * RenderScript context and intrinsic are built in the constructor. The input and output
 * allocations are built on the first conversion and then reused, so each frame is copied in,
 * converted on the script, and copied out into a new Bitmap.
 */
package com.jalririx.freshgoodsutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class NV21ToBitmap {
    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Type.Builder yuvType;
    private Allocation inAllocation;
    private Allocation outAllocation;
    public NV21ToBitmap(Context context) {
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }
    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height){
        // Allocations are sized from the first call's nv21 length and width/height only, so later
        // calls must pass frames of that same size. An NV21 frame holds width*height*3/2 bytes,
        // for example 460800 bytes for 640x480.
        if (yuvType==null){
            yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
            inAllocation = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

            Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            outAllocation = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        }
        inAllocation.copyFrom(nv21);
        yuvToRgbIntrinsic.setInput(inAllocation);
        yuvToRgbIntrinsic.forEach(outAllocation);
        // A new Bitmap is allocated on every call, so the result is not overwritten by the next
        // conversion.
        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outAllocation.copyTo(bmpout);
        return bmpout;
    }
}
