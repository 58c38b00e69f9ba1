/*
 * Base activity for the app's screens. Its onCreateView builds each view through a ViewInflater
 * chosen from the theme, parses the view's skin attributes, records the pair in SkinManager under
 * this activity and applies the skin for the current shop id at once; onDestroy clears that
 * record. onCreate sets the orientation from the preference manager, applies the font scale,
 * caches the currency symbol and pushes the activity onto RootApplication.activityStack, which
 * onDestroy undoes. It also offers helpers for the custom title bar: title text, right-hand
 * buttons with progress spinners and their reset methods. Other helpers open and close a root
 * shell on a shared background HandlerThread, and guard back presses and configuration changes.
 */
package com.ixsalia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.skin.attr.SkinAttribute;
import com.ixsalia.skin.attr.ViewSkinner;
import com.ixsalia.skin.core.SkinAttrParser;
import com.ixsalia.skin.core.SkinLog;
import com.ixsalia.skin.core.SkinManager;
import com.ixsalia.skin.core.SkinResources;
import com.ixsalia.skinning.inflater.ViewInflater;
import com.ixsalia.skin.core.key.SkinTarget;
import com.ixsalia.ui.dialog.ConfigurationHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.mail.MailSender;
import com.ixsalia.util.toast.NumberUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import eu.chainfire.libsuperuser.Shell;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public abstract class ActivityRoot extends RxAppCompatActivity implements SkinTarget {
    /**
     * Both fields are static, so every instance shares one shell and one handler;
     * closeInteractiveShell stops whichever thread the most recent initializeInteractiveShell call
     * started.
     */
    public static Shell.Interactive shellInteractive;
    public static Handler handler;
    private static HandlerThread handlerThread;
    /**
     * Filled in onCreate from RootApplication.getCurrencySymbol2(); it is null until then.
     */
    protected String moneySymbol;
    /**
     * Created lazily on the first createView call and reused for every later view of this
     * activity.
     */
    private ViewInflater mAppCompatViewInflater;
    LockHolder localValues;
    LockHolder inheritableValues;

    @SuppressLint({"RestrictedApi"})
    private View createView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        boolean isPre21 = currentAPIVersion < 21;
        // Picks the inflater class named by the theme's viewInflaterClass attribute. It falls back
        // to the plain ViewInflater when the attribute is absent, or when loading, constructing or
        // casting that class throws anything, since the catch takes every Throwable.
        if (this.mAppCompatViewInflater == null) {
            TypedArray typedArray = getApplication().obtainStyledAttributes(R.styleable.AppCompatTheme);
            String viewInflaterClassName = typedArray.getString(R.styleable.AppCompatTheme_viewInflaterClass);
            if (viewInflaterClassName == null) {
                this.mAppCompatViewInflater = new ViewInflater();
            } else {
                try {
                    Class viewInflaterClass = Class.forName(viewInflaterClassName);
                    this.mAppCompatViewInflater = (ViewInflater) viewInflaterClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Throwable t) {
                    this.mAppCompatViewInflater = new ViewInflater();
                }
            }
        }
        boolean inheritContext = false;
        // Context inheritance is only worked out below API 21; from 21 on inheritContext stays
        // false.
        if (isPre21) {
            if (attrs instanceof XmlPullParser) {
                // When attrs is the layout's own parser, a depth above 1 means the tag is nested
                // inside another tag of the same file, so it takes the parent's context; the root
                // tag at depth 1 does not.
                inheritContext = ((XmlPullParser) attrs).getDepth() > 1;
            } else {
                inheritContext = shouldInheritContext((ViewParent) parent);
            }
        }
        return this.mAppCompatViewInflater.createView(parent, name, context, attrs, inheritContext, isPre21, true, VectorEnabledTintResources.shouldBeUsed());
    }

    /**
     * Walks up from viewParent and returns true only when it runs off the top without meeting the
     * window decor, a non-View parent, or a view already attached to a window. A freshly inflated
     * subtree whose chain ends in null gives true; a parent inside the attached content gives
     * false at its first attached ancestor; a null parent gives false.
     */
    private boolean shouldInheritContext(ViewParent viewParent) {
        if (viewParent == null) {
            return false;
        }
        View windowDecor = getWindow().getDecorView();
        while (viewParent != null) {
            if ((viewParent != windowDecor) && (viewParent instanceof View)) {
                if (ViewCompat.isAttachedToWindow((View) viewParent)) {
                    return false;
                }
                viewParent = viewParent.getParent();
            } else {
                return false;
            }
        }
        return true;
    }


    public void Callback() {
    }

    public void changeBackgroundDrawable() {
        ToastUtil.applyBackgroundDrawable(this);
    }

    public void changeSkin(SkinResources selectedSkinResouce) {
    }

    /**
     * Takes a View so it can be wired straight to a click; it goes through onBackPressed, so
     * beforeCloseActivity can still veto the close.
     */
    public void closeActivity(View v) {
        onBackPressed();
    }

    /**
     * CursorAdapter.changeCursor(null) closes the adapter's current cursor and leaves it empty. A
     * null list, a null adapter or any other adapter type is left untouched.
     */
    protected void closeAdapterCursor(ListView listView) {
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null && (listAdapter instanceof CursorAdapter)) {
                ((CursorAdapter) listAdapter).changeCursor(null);
            }
        }
    }

    /**
     * Requires initializeInteractiveShell to have run first, because handlerThread is used without
     * a null check. quitSafely (API 18+) lets messages already due run before the looper stops,
     * while quit drops any pending ones.
     */
    protected void closeInteractiveShell() {
        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
        if (shellInteractive != null) {
            shellInteractive.close();
        }
    }

    @Override
    public void finish() {
        ToastUtil.onActivityFinish(this);
        super.finish();
    }

    protected void addTitleBottomShadow() {
    }

    public ActivityRoot getActivity() {
        return this;
    }

    /**
     * Returns the root of the layout given to setContentView, the first child of the
     * android.R.id.content frame; getChildAt gives null if nothing has been set yet.
     */
    public View getContentView() {
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
        return contentFrameLayout.getChildAt(0);
    }

    /**
     * Checks the activity passed in, not necessarily this one. isDestroyed exists only from API
     * 17, so older devices rely on isFinishing alone.
     */
    public boolean getFinishStatus(Activity activity) {
        boolean destroyed;
        if (Build.VERSION.SDK_INT >= 17) {
            destroyed = activity.isDestroyed();
        } else {
            destroyed = false;
        }
        return destroyed || activity.isFinishing();
    }

    public IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        return RootApplication.getIxsaliaPreferenceManager();
    }

    protected ViewGroup getTitleCenterCustomize() {
        return (ViewGroup) findViewById(R.id.title_center_customize);
    }

    protected ViewGroup getTitleRightCustomize() {
        return (ViewGroup) findViewById(R.id.title_right_customize);
    }

    /**
     * title_text exists only once a layout containing it is shown; without it this throws a
     * NullPointerException.
     */
    public String getTitleTextView() {
        return ((TextView) findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * Starts a background HandlerThread whose looper receives the shell's callbacks, then opens an
     * interactive su shell bound to that handler. If opening throws, the trace is printed and
     * shellInteractive keeps its previous value, possibly null, while handler and handlerThread
     * have already been replaced.
     */
    protected void initializeInteractiveShell() {
        handlerThread = new HandlerThread("handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        try {
            Shell.Builder builder = new Shell.Builder();
            builder.useSU();
            builder.setHandler(handler);
            shellInteractive = builder.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from beforeCloseActivity consumes the back press before the framework sees
        // it.
        try {
            if (beforeCloseActivity())
                return;

            super.onBackPressed();
        } catch (IllegalStateException e) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                if ("Can not perform this action after onSaveInstanceState".equals(e.getMessage())) {
                    MailSender.INSTANCE
                            .sendMail(new String[]{"report@pos.example"}, "Can not perform this action after onSaveInstanceState 异常", "版本" + LQKVersion.getChannel() + "出现" + getClass().getName() + "Activity 是否 Finishing： " + isFinishing(), new String[0]);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The font scale is reapplied to the application context before super runs; below API 24
        // ConfigurationHelper also pushes the new configuration into the application context.
        ToastUtil.applyFontScale(getApplicationContext());
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT < 24) {
            ConfigurationHelper.applyConfiguration(getApplicationContext(), newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate; the font scale that applyFontScale
        // returns is then handed to the application. The activityStack entry added last is removed
        // again in onDestroy.
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        float newValue = ToastUtil.applyFontScale(this);
        RootApplication.getApplication().updateFontScale(newValue);
        this.moneySymbol = RootApplication.getCurrencySymbol2();
        RootApplication.activityStack.add(this);
    }

    @Override
    @Nullable
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // Runs as the activity's layout factory for every inflated tag: createView builds the
        // view, and the same AttributeSet is parsed for skin attributes so the skin can be applied
        // right away. Any exception yields null, and the LayoutInflater then creates the view
        // itself without skinning it.
        try {
            View view = this.createView(parent, name, context, attrs);

            SkinLog.writeLog("BaseSkinActivity", view + "----");
            if (view != null) {
                List<SkinAttribute> skinAttrs = SkinAttrParser.parseSkinAttrs(context, attrs);
                ViewSkinner viewSkinner = new ViewSkinner(view, skinAttrs);
                managerSkinView(viewSkinner);
                SkinManager.getInstance().applyForSkin(viewSkinner, NumberUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId()));
            }
            return view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends to the list SkinManager holds for this activity, first creating and registering an
     * empty list when none exists yet.
     */
    private void managerSkinView(ViewSkinner viewSkinner) {
        List<ViewSkinner> viewSkinners = SkinManager.getInstance().getAttrs(this);
        if (viewSkinners == null) {
            viewSkinners = new ArrayList<>();
            SkinManager.getInstance().putAttrs(this, viewSkinners);
        }
        viewSkinners.add(viewSkinner);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RootApplication.activityStack.remove(this);
        // The list is emptied rather than unregistered, so the skinners of destroyed views are no
        // longer applied.
        List<ViewSkinner> viewSkinners = SkinManager.getInstance().getAttrs(this);
        if (viewSkinners != null) {
            viewSkinners.clear();
        }
        // A destroy without finishing, for example a recreation, is only logged through
        // ToastUtil.println.
        if (!isFinishing()) {
            ToastUtil.println(this + "该页面无故被销毁了一次");
        }
    }

    @Override
    protected void onStart() {
        ToastUtil.applyFontScale(this);
        super.onStart();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 60 is ComponentCallbacks2.TRIM_MEMORY_MODERATE, so SQLite releases its spare memory at
        // that level and at higher ones such as TRIM_MEMORY_COMPLETE (80).
        if (level >= 60) {
            SQLiteDatabase.releaseMemory();
        }
    }

    public void performClick(View view) {
        ToastUtil.performClick(view);
    }

    /**
     * Puts the refresh button back to its idle state: the text is visible again and the spinner
     * becomes INVISIBLE, keeping its layout space. Each view is null-checked, so screens without
     * this button are unaffected.
     */
    protected void resetRefreshButtonProgress() {
        TextView textView = (TextView) findViewById(R.id.title_right_refresh_text);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        ProgressBarCircularIndeterminate pbar = (ProgressBarCircularIndeterminate) findViewById(R.id.title_right_refresh_text_progress);
        if (pbar != null) {
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same reset for the button that setTitleTextViewRight(text, showProgress, listener) wires to
     * title_right_text and its progress view.
     */
    protected void resetSaveButtonProgress() {
        TextView textView = (TextView) findViewById(R.id.title_right_text);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        ProgressBarCircularIndeterminate pbar = (ProgressBarCircularIndeterminate) findViewById(R.id.title_right_text_progress);
        if (pbar != null) {
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same reset for the setting button that setTitleTextViewRightSetting sets up.
     */
    protected void resetSettingButtonProgress() {
        TextView textView = (TextView) findViewById(R.id.title_right_setting_text);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        ProgressBarCircularIndeterminate pbar = (ProgressBarCircularIndeterminate) findViewById(R.id.title_right_setting_text_progress);
        if (pbar != null) {
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The theme leaves the window's title free for the screens with a custom title; a screen
     * that asks for none shows no window title either.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        hideWindowTitleUnlessCustom();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        hideWindowTitleUnlessCustom();
        super.setContentView(view);
    }

    /**
     * requestWindowFeature only works before the decor view exists, so nothing is requested once
     * peekDecorView returns a view, for example on a second setContentView. A window that already
     * asked for FEATURE_CUSTOM_TITLE keeps its title.
     */
    private void hideWindowTitleUnlessCustom() {
        if (getWindow().peekDecorView() == null && !getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * The order is required: the feature is requested before the content is set, and pos_title is
     * installed with setFeatureInt after it. Because the custom title is already requested, the
     * overridden setContentView leaves the title alone.
     */
    protected void setContentViewSetCustomTitle(@LayoutRes int layoutResId) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(layoutResId);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
    }

    protected void setContentViewSetNoTitle(@LayoutRes int layoutResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }

    protected <T extends ViewDataBinding> T setDataBindingContentViewSetCustomTitle(@LayoutRes int layoutResId) {
        return setDataBindingContentViewSetCustomTitle(layoutResId, R.layout.pos_title);
    }

    protected TextView setRefreshTitleTextViewRight(@StringRes int stringResId, View.OnClickListener onClickListener) {
        return setTitleTextRefreshViewRight(getText(stringResId), onClickListener);
    }

    /**
     * Orientation mode 2 locks portrait, and any other value locks landscape. The sensor variants
     * (7, 6) are used from API 9; below that plain portrait (1) or landscape (0) is used. For
     * example, mode 2 on API 28 requests 7.
     */
    public void setRequestedOrientation() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (RootApplication.getIxsaliaPreferenceManager().getOrientationMode() == 2) {
            if (currentapiVersion >= 9) {
                setRequestedOrientation(7);
            } else {
                setRequestedOrientation(1);
            }
        } else if (currentapiVersion >= 9) {
            setRequestedOrientation(6);
        } else {
            setRequestedOrientation(0);
        }
    }

    /**
     * Shows the fl_refresh container first; if these ids are missing from the current layout the
     * calls throw a NullPointerException.
     */
    protected TextView setTitleTextRefreshViewRight(CharSequence title, View.OnClickListener onClickListener) {
        findViewById(R.id.fl_refresh).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.title_right_refresh_text);
        tv.setText(title);
        tv.setOnClickListener(onClickListener);
        return tv;
    }

    protected TextView setTitleTextView(@StringRes int stringResId) {
        return setTitleTextView(getText(stringResId));
    }

    public void setTitleTextViewHideRightView(@StringRes int stringResId) {
        setTitleTextViewHideRightView(getText(stringResId));
    }

    protected TextView setTitleTextViewRight(@StringRes int stringResId, View.OnClickListener onClickListener) {
        return setTitleTextViewRight(getText(stringResId), onClickListener);
    }

    /**
     * The click listener wraps the caller's listener together with the spinner and the text;
     * resetRefreshButtonProgress brings the pair back to idle.
     */
    protected TextView setTitleTextViewRightRefresh(CharSequence text, boolean showProgress, View.OnClickListener onClickListener) {
        findViewById(R.id.fl_refresh).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.title_right_refresh_text);
        ProgressBarCircularIndeterminate pbar = (ProgressBarCircularIndeterminate) findViewById(R.id.title_right_refresh_text_progress);

        tv.setText(text);
        tv.setOnClickListener(new ProgressClickListenerB(this, showProgress, pbar, tv, onClickListener));
        return tv;
    }

    protected TextView setTitleTextViewRightSetting(CharSequence text, boolean showProgress, View.OnClickListener onClickListener) {
        findViewById(R.id.fl_setting).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.title_right_setting_text);
        ProgressBarCircularIndeterminate pbar = (ProgressBarCircularIndeterminate) findViewById(R.id.title_right_setting_text_progress);

        tv.setText(text);
        tv.setOnClickListener(new ProgressClickListenerC(this, showProgress, pbar, tv, onClickListener));
        return tv;
    }

    /**
     * DataBindingUtil.setContentView goes through this activity's setContentView, which sees the
     * custom title and keeps it. The cast is unchecked, so a T that does not match the layout's
     * generated binding fails with a ClassCastException at the call site.
     */
    protected <T extends ViewDataBinding> T setDataBindingContentViewSetCustomTitle(@LayoutRes int layoutResId, @LayoutRes int titleLayoutId) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, layoutResId);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayoutId);
        return (T) dataBinding;
    }

    protected TextView setTitleTextView(CharSequence charSequence) {
        return setTitleTextViewRightView(charSequence, true);
    }

    /**
     * A false flag hides title_right_text (GONE), while true leaves it as it is rather than
     * showing it. With no title_text view nothing changes and null is returned.
     */
    private TextView setTitleTextViewRightView(CharSequence charSequence, boolean ifShowRightView) {
        TextView textView = (TextView) findViewById(R.id.title_text);
        if (textView != null) {
            textView.setText(charSequence);
            if (!ifShowRightView) {
                findViewById(R.id.title_right_text).setVisibility(View.GONE);
            }
        }
        return textView;
    }

    protected void setTitleTextViewHideRightView(CharSequence charSequence) {
        setTitleTextViewRightView(charSequence, false);
    }

    protected TextView setTitleTextViewRight(CharSequence text, View.OnClickListener onClickListener) {
        TextView tv = (TextView) findViewById(R.id.title_right_text);
        tv.setText(text);
        tv.setOnClickListener(onClickListener);
        return tv;
    }

    protected TextView setTitleTextViewRight(CharSequence text, boolean showProgress, View.OnClickListener onClickListener) {
        TextView tv = (TextView) findViewById(R.id.title_right_text);
        ProgressBarCircularIndeterminate pbar = (ProgressBarCircularIndeterminate) findViewById(R.id.title_right_text_progress);
        tv.setText(text);
        tv.setOnClickListener(new ProgressClickListenerA(this, showProgress, pbar, tv, onClickListener));
        return tv;
    }

    /**
     * Returning true consumes the back press in onBackPressed; this base version never does.
     */
    public boolean beforeCloseActivity() {
        return false;
    }

    /**
     * Offline mode counts as OK whatever the connectivity; otherwise the result is NetworkUtil's
     * network check.
     */
    public boolean onlineModeNetWorkOk() {
        return PosSettings.getInstance().isOfflineMode() || NetworkUtil.isNetworkAvailable(this);
    }
}
