package com.ixsalia.ui.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


/**
 * Text view that draws its text (icon glyphs) with the app's icon font.
 */
public class IconFontTextView extends AppCompatTextView {

    private static final String ICON_FONT = "iconfont/iconfont.ttf";

    private static Typeface iconFont;

    public IconFontTextView(Context context) {
        super(context);
        applyIconFont();
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont();
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
    }

    /**
     * The app's icon font, loaded once from the assets.
     */
    private static synchronized Typeface getIconFont(Context context) {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT);
        }
        return iconFont;
    }

    private void applyIconFont() {
        // The layout editor has no application, so the view keeps the default font there.
        if (isInEditMode()) {
            return;
        }
        try {
            setTypeface(getIconFont(getContext()));
        } catch (RuntimeException e) {
            // Without the font asset the glyphs show in the default font.
            e.printStackTrace();
        }
    }
}
