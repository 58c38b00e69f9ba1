/*
 * Turns a layout tag and its attributes into a view. createView first settles the context: the
 * parent's context, then a theme read from the tag, then the tint wrapper. It maps thirteen
 * framework widget names to AppCompat classes and sends every other name to reflection. The
 * reflective path caches constructors by tag name in a static map shared by all instances. It
 * passes arguments through a per-instance array that is filled before each construction and
 * cleared after it. Any failure in that path yields null instead of an exception.
 */
package com.ixsalia.skinning.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintContextWrapper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the views of inflated layouts for ActivityRoot, so that every view passes through the
 * skinning step: framework widgets become their AppCompat counterparts (tinting, vector
 * drawables), any other tag is built through its (Context, AttributeSet) constructor.
 */
public class ViewInflater {
    /**
     * Only a public constructor taking exactly (Context, AttributeSet) is found, and a view class
     * without one yields null.
     */
    private static final Class<?>[] sConstructorSignature = new Class[]{Context.class, AttributeSet.class};
    /**
     * Bare names are tried in this order, so a class found under android.widget is used before
     * android.view is tried.
     */
    private static final String[] sClassPrefixList = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Keyed by the tag name as written, not by the full class name.
     */
    private static final Map<String, Constructor<? extends View>> sConstructorMap = new HashMap<>();

    /**
     * Holds the context and attributes only during one construction, because createViewFromTag
     * clears it in its finally block.
     */
    private final Object[] mConstructorArgs = new Object[2];

    public ViewInflater() {
    }

    /**
     * The context steps run in a fixed order, so a theme from the tag applies on top of the
     * inherited context, and the tint wrapper wraps the themed one.
     */
    public final View createView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs,
                                 boolean inheritContext, boolean readAndroidTheme, boolean readAppTheme, boolean wrapContext) {
        if (inheritContext && parent != null) {
            context = parent.getContext();
        }
        if (readAndroidTheme || readAppTheme) {
            context = themifyContext(context, attrs, readAndroidTheme, readAppTheme);
        }
        if (wrapContext) {
            context = TintContextWrapper.wrap(context);
        }
        View view;
        // Names are matched exactly. For example, "android.widget.TextView" goes to the default
        // branch and becomes a platform TextView, not an AppCompat one.
        switch (name) {
            case "TextView":
                view = new AppCompatTextView(context, attrs);
                break;
            case "ImageView":
                view = new AppCompatImageView(context, attrs);
                break;
            case "Button":
                view = new AppCompatButton(context, attrs);
                break;
            case "EditText":
                view = new AppCompatEditText(context, attrs);
                break;
            case "Spinner":
                view = new AppCompatSpinner(context, attrs);
                break;
            case "ImageButton":
                view = new AppCompatImageButton(context, attrs);
                break;
            case "CheckBox":
                view = new AppCompatCheckBox(context, attrs);
                break;
            case "RadioButton":
                view = new AppCompatRadioButton(context, attrs);
                break;
            case "CheckedTextView":
                view = new AppCompatCheckedTextView(context, attrs);
                break;
            case "AutoCompleteTextView":
                view = new AppCompatAutoCompleteTextView(context, attrs);
                break;
            case "MultiAutoCompleteTextView":
                view = new AppCompatMultiAutoCompleteTextView(context, attrs);
                break;
            case "RatingBar":
                view = new AppCompatRatingBar(context, attrs);
                break;
            case "SeekBar":
                view = new AppCompatSeekBar(context, attrs);
                break;
            default:
                // Unlike every named case above, this result may be null.
                view = createViewFromTag(context, name, attrs);
                break;
        }
        return view;
    }

    /**
     * Builds the view through its two-argument constructor. A tag without a package is looked up
     * in android.widget, android.view and android.webkit; "view" takes its class from the class
     * attribute. Returns null when no class fits, so the platform inflater can try.
     */
    private View createViewFromTag(Context context, String name, AttributeSet attrs) {
        // A view tag takes its class name from the class attribute, and a missing attribute gives
        // null and ends the lookup.
        if ("view".equals(name)) {
            name = attrs.getAttributeValue(null, "class");
        }
        if (name == null) {
            return null;
        }
        try {
            mConstructorArgs[0] = context;
            mConstructorArgs[1] = attrs;
            // For example, "LinearLayout" has no dot and is found under android.widget on the
            // first try, while "SurfaceView" fails there and is found under android.view.
            if (-1 == name.indexOf('.')) {
                for (String prefix : sClassPrefixList) {
                    View view = createViewByPrefix(context, name, prefix);
                    if (view != null) {
                        return view;
                    }
                }
                return null;
            }
            return createViewByPrefix(context, name, null);
        } catch (Exception e) {
            return null;
        } finally {
            // This clearing runs on every exit, including the early returns and caught exceptions.
            mConstructorArgs[0] = null;
            mConstructorArgs[1] = null;
        }
    }

    private View createViewByPrefix(Context context, String name, String prefix) throws InflateException {
        // The cache is checked by bare name first, so the prefix only matters the first time a
        // name is looked up.
        Constructor<? extends View> constructor = sConstructorMap.get(name);
        try {
            if (constructor == null) {
                // The class is loaded without running its static initialiser. asSubclass throws
                // for a class that is not a View, and the catch turns that into null.
                Class<? extends View> clazz = Class.forName(prefix != null ? (prefix + name) : name, false,
                        context.getClassLoader()).asSubclass(View.class);
                constructor = clazz.getConstructor(sConstructorSignature);
                sConstructorMap.put(name, constructor);
            }
            constructor.setAccessible(true);
            // Exceptions thrown by the view's own constructor are caught here too and yield null.
            return constructor.newInstance(mConstructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps the context in the theme named by the view's android:theme or app:theme attribute.
     */
    private static Context themifyContext(Context context, AttributeSet attrs, boolean useAndroidTheme, boolean useAppTheme) {
        // Only the View theme attributes are read, and the two zeros mean no default style
        // attribute or style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.View, 0, 0);
        int themeId = 0;
        if (useAndroidTheme) {
            themeId = a.getResourceId(R.styleable.View_android_theme, 0);
        }
        // android:theme takes precedence, and app:theme is read only when the first was not
        // requested or gave 0.
        if (useAppTheme && themeId == 0) {
            themeId = a.getResourceId(R.styleable.View_theme, 0);
        }
        a.recycle();
        // A wrapper is created only when the theme id is non-zero and the context does not already
        // carry that same id; otherwise the context is returned unchanged.
        if (themeId != 0 && (!(context instanceof ContextThemeWrapper)
                || ((ContextThemeWrapper) context).getThemeResId() != themeId)) {
            context = new ContextThemeWrapper(context, themeId);
        }
        return context;
    }
}
