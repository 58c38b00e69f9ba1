/*
 * Supplies colors, color state lists and drawables, and applies them to windows, text views and
 * view backgrounds. Each method asks SkinManager for the current SkinResources. When none is set,
 * it uses the app's own resource for the id. Otherwise it turns the numeric id into its entry name
 * through resolveEntryName and asks the skin for a resource of that name. Any exception on that
 * path is logged and answered with the app's own resource for the same id.
 */
package com.ixsalia.skin.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import com.ixsalia.infrastructure.R;

public class SkinHelper {


    /**
     * Sets the activity window background from wallpaper_background, using the activity's own
     * resources when no skin is loaded or when the skin lookup throws.
     */
    public static void applyWallpaper(ComponentActivity activity){
        int resId = R.drawable.wallpaper_background;
        try {
            SkinResources skinResource = SkinManager.getInstance().getSkinResource();
            if(skinResource == null){
                Drawable drawable = activity.getResources().getDrawable(resId);
                activity.getWindow().setBackgroundDrawable(drawable);
                return;
            }else{
                skinResource.getDrawable(resolveEntryName(activity,resId+""));
            }
        }catch (Exception e){
            e.printStackTrace();
            Drawable drawable = activity.getResources().getDrawable(resId);
            activity.getWindow().setBackgroundDrawable(drawable);
            return;
        }
        throw null;
    }

    /**
     * Takes the id as a decimal string, which is why callers append "" to the int. For example,
     * "123" is parsed to 123 and mapped to its entry name. Any parse or lookup error returns null,
     * and the skin lookup then receives that null as the name.
     */
    private static String resolveEntryName(Context context, String resId){
        try {
            return context.getResources().getResourceEntryName(Integer.parseInt(resId));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a single color int, and the fallback resolves resId through ContextCompat with the
     * given context.
     */
    public static int getSkinColor(Context context,int resId){
        try {
            SkinResources skinResource = SkinManager.getInstance().getSkinResource();
            if(skinResource == null){
                return ContextCompat.getColor(context, resId);
            }else{
                String resName = resolveEntryName(context, resId+"");
                skinResource.getColorList(resName);
            }
        }catch (Exception e){
            e.printStackTrace();
            return ContextCompat.getColor(context, resId);
        }

        throw null;
    }

    /**
     * Follows the same flow as getSkinColor but returns the whole state list, so selector colors
     * keep their per-state values.
     */
    public static ColorStateList getSkinColorStates(Context context,int resId){
        try {
            SkinResources skinResource = SkinManager.getInstance().getSkinResource();
            if(skinResource == null){
                return ContextCompat.getColorStateList(context, resId);
            }else{
                String resName = resolveEntryName(context, resId+"");
                skinResource.getColorList(resName);
            }
        }catch (Exception e){
            e.printStackTrace();
            return ContextCompat.getColorStateList(context, resId);
        }
        throw null;
    }

    public static Drawable getSkinDrawable(Context context, int resId){
        try {
            SkinResources skinResource = SkinManager.getInstance().getSkinResource();
            if(skinResource == null){
                return ContextCompat.getDrawable(context, resId);
            }else{
                skinResource.getDrawable(resolveEntryName(context, resId+""));
            }
        }catch (Exception e){
            e.printStackTrace();
            return ContextCompat.getDrawable(context, resId);
        }
        throw null;
    }

    public static void setSkinTextColor(Context context, TextView textView, int resId){
        try {
            SkinResources skinResource = SkinManager.getInstance().getSkinResource();
            if(skinResource == null){
                textView.setTextColor(ContextCompat.getColor(context, resId));
                return;
            }else{
                String resName = resolveEntryName(context, resId+"");
                skinResource.getColorList(resName);
            }
        }catch (Exception e){
            e.printStackTrace();
            // The exception path reads the color from the context's Resources directly rather than
            // through ContextCompat.
            textView.setTextColor(context.getResources().getColor(resId));
            return;
        }
        throw null;
    }

    /**
     * Both fallbacks call setBackgroundResource, which replaces whatever background the view had
     * with resId.
     */
    public static void setSkinBackground(Context context, View view, int resId){
        try {
            SkinResources skinResource = SkinManager.getInstance().getSkinResource();
            if(skinResource == null){
                view.setBackgroundResource(resId);
                return;
            }else{
                skinResource.getDrawable(resolveEntryName(context, resId+""));
            }
        }catch (Exception e){
            e.printStackTrace();
            view.setBackgroundResource(resId);
            return;
        }
        throw null;
    }
}
