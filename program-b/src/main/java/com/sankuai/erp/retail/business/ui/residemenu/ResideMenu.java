/*
 * Wraps an activity's content in a view that slides right to reveal a left navigation column.
 * attachToActivity moves the decor view's first child into a TouchDisableView inside this
 * FrameLayout and puts this layout in that slot; it must run before addMenuItem or openMenu, since
 * it creates the item list and records the activity. openMenu and closeMenu set the opened flag,
 * then run a translationX slide of the content together with an alpha fade of the column. One
 * shared animator listener attaches or detaches the column, toggles the overlay click listener and
 * notifies OnMenuListener.
 */
package com.sankuai.erp.retail.business.ui.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.guide.NoviceGuideStateManager;
import com.sankuai.erp.retail.business.guide.NoviceGuideViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边导航栏
 */
public class ResideMenu extends FrameLayout {

    /**
     * Hot-patch hook; while a patch is registered, each guarded method runs the patched body and
     * returns early.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by wrapActivityContent; the screen-size getters and the slide-in interpolator read it,
     * so they need attachToActivity first.
     */
    private Activity activity;
    /**
     * Window decor view whose first child is replaced by this menu.
     */
    private ViewGroup decorView;
    /**
     * Holds the activity's original content; it is the view moved by the slide animators and the
     * one given the overlay click listener while open.
     */
    private TouchDisableView touchDisableView;
    /**
     * Inflated menu column; detached from the view tree between openings and re-added when an open
     * animation starts.
     */
    private LinearLayout leftMenuLayout;
    /**
     * Pixel size from the dimension resource, used both as the column width and as the distance
     * the content slides right.
     */
    private float menuWidth;
    /**
     * Scratch metrics refilled on each screen-size query.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Target state, set as soon as openMenu or closeMenu is called, before the animation finishes;
     * the animator listener branches on it.
     */
    private boolean opened;
    private OnMenuListener menuListener;
    /**
     * Null until attachToActivity runs, so addMenuItem must come after it.
     */
    private List<View> menuItems;
    /**
     * One listener instance shared by every open and close animation set.
     */
    private Animator.AnimatorListener animatorListener;
    /**
     * Installed on the content only after an open animation ends, and cleared after a close ends.
     */
    private View.OnClickListener overlayClickListener;

    public ResideMenu(Context context) {
        super(context);
        // When a patch takes over construction, this body, including listener setup and inflation,
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5964527bad11d7af2ba8ddc0a8f5b4fa",
                6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5964527bad11d7af2ba8ddc0a8f5b4fa",
                    new Class[]{Context.class}, void.class);
            return;
        }
        this.menuWidth = getResources().getDimensionPixelSize(R.dimen.dp_135);
        this.displayMetrics = new DisplayMetrics();
        this.animatorListener = new Animator.AnimatorListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, "471d1422f154b64a123bc29a578b0a9c",
                        4611686018427387904L, new Class[]{Animator.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, "471d1422f154b64a123bc29a578b0a9c",
                            new Class[]{Animator.class}, void.class);
                    return;
                }
                // The open branch runs at start so the column is in the tree while it fades in;
                // onMenuOpened therefore fires before the slide completes.
                if (isOpened()) {
                    addLayoutIfDetached(leftMenuLayout);
                    if (menuListener != null) {
                        menuListener.onMenuOpened();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, "84299d97d45d647631b690df3391f5fd",
                        4611686018427387904L, new Class[]{Animator.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, "84299d97d45d647631b690df3391f5fd",
                            new Class[]{Animator.class}, void.class);
                    return;
                }
                // Branches on the opened flag as it is when the set ends, not on which set ended,
                // so an open whose close was requested mid-slide takes the close branch.
                if (isOpened()) {
                    // Touch on the content is put in its disabled state and the overlay listener
                    // attached, so a tap on the shifted content reaches onOverlayClick.
                    touchDisableView.setTouchDisable(true);
                    touchDisableView.setOnClickListener(overlayClickListener);
                    // Only the first matching check posts, so at most one guide event fires per
                    // open; with the second and third guides both done, only the first-navigation
                    // event is posted.
                    if (NoviceGuideStateManager.getInstance().isSecondGuideDone()) {
                        EventBus.postEmpty("event_show_guide_open_navigation_first");
                    } else if (NoviceGuideStateManager.getInstance().isThirdGuideDone()) {
                        EventBus.postEmpty("event_show_guide_open_navigation_second");
                    } else if (NoviceGuideStateManager.getInstance().isFourthGuideDone()) {
                        EventBus.postEmpty("event_show_guide_open_navigation_third");
                    }
                } else {
                    // Close cleanup reverses the open path: content touch back on, overlay
                    // listener dropped, column detached, then the listener is notified and any
                    // guide dismissed.
                    touchDisableView.setTouchDisable(false);
                    touchDisableView.setOnClickListener(null);
                    removeLayoutIfAttached(leftMenuLayout);
                    if (menuListener != null) {
                        menuListener.onMenuClosed();
                    }
                    NoviceGuideViewManager.getInstance().dismissGuide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
        // Created once and reused, so the same listener object is set and cleared on every open
        // and close cycle.
        this.overlayClickListener = new OverlayClickListener(this);
        // Inflation runs after menuWidth is set, because initViews sizes the column from it.
        initViews(context);
    }

    /**
     * Reacts on the event of clicking the shadow bar on the right of the menu.
     * 当侧滑开启时，点击除了左栏区域以外的区域，会关闭侧滑
     *
     * @param v the view
     */
    public final void onOverlayClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "1925be0437261b9fafa57198722e8c98",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "1925be0437261b9fafa57198722e8c98",
                    new Class[]{View.class}, void.class);
            return;
        }
        // Guarded so a tap while a close is under way or finished starts no second close
        // animation.
        if (isOpened()) {
            closeMenu();
        }
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f2c266758184319060b640e9017f710d",
                4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f2c266758184319060b640e9017f710d",
                    new Class[]{Context.class}, void.class);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root places the layout's views under this FrameLayout;
        // wrapActivityContent later pulls the column back out.
        inflater.inflate(R.layout.business_residemenu, this);
        leftMenuLayout = (LinearLayout) findViewById(R.id.layout_left_menu);
        // The width is written into the existing layout params before the first layout pass; a 270
        // px dimension gives a 270 px column and a 270 px slide.
        leftMenuLayout.getLayoutParams().width = (int) menuWidth;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (PatchProxy.isSupport(new Object[]{insets}, this, patchRedirect, false, "23ad7ad6e6605ccfa6a545740e35f728",
                4611686018427387904L, new Class[]{Rect.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{insets}, this, patchRedirect, false, "23ad7ad6e6605ccfa6a545740e35f728",
                    new Class[]{Rect.class}, boolean.class);
        }
        // Padding is built from touchDisableView's own padding plus the insets, so
        // touchDisableView must already exist; a top inset of 48 with zero content padding gives
        // this layout a top padding of 48.
        setPadding(touchDisableView.getPaddingLeft() + insets.left,
                touchDisableView.getPaddingTop() + insets.top,
                touchDisableView.getPaddingRight() + insets.right,
                touchDisableView.getPaddingBottom() + insets.bottom);

        // 消费系统窗口insets
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        insets.bottom = 0;
        // Returning true with the rect zeroed tells the framework the insets were consumed, so
        // children do not apply them again.
        return true;
    }

    /**
     * 附着到指定Activity
     */
    public void attachToActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "986cd8ec476a3e34219f253c28338049",
                4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "986cd8ec476a3e34219f253c28338049",
                    new Class[]{Activity.class}, void.class);
            return;
        }
        // The content is wrapped first, then this layout goes into the decor at index 0, the slot
        // the original content held.
        wrapActivityContent(activity);
        decorView.addView(this, 0);
    }

    private void wrapActivityContent(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "5729ec52808fbd977d4a40eb690cb47c",
                4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "5729ec52808fbd977d4a40eb690cb47c",
                    new Class[]{Activity.class}, void.class);
            return;
        }
        this.activity = activity;
        // A fresh list on each attach, so items added before a second attach leave the list even
        // though they stay in the column.
        this.menuItems = new ArrayList<View>();

        decorView = (ViewGroup) activity.getWindow().getDecorView();
        touchDisableView = new TouchDisableView(this.activity);
        // The content is removed from the decor before being handed to setContent, because a view
        // cannot be added to a second parent while it still has one.
        View mContent = decorView.getChildAt(0);
        decorView.removeViewAt(0);
        touchDisableView.setContent(mContent);
        // The column is detached right after this, leaving the wrapped content as the visible
        // child until a menu opens.
        addView(touchDisableView);
        ((ViewGroup) leftMenuLayout.getParent()).removeView(leftMenuLayout);
    }

    /**
     * 添加左NAV菜单. You can add multiple menu items.
     * 调用此接口以添加，并实现点击逻辑
     */
    public void addMenuItem(View menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, patchRedirect, false, "4c822679a66511f21845ebc50e22b26e",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{menuItem}, this, patchRedirect, false, "4c822679a66511f21845ebc50e22b26e",
                    new Class[]{View.class}, void.class);
            return;
        }
        // Items go into both the list and the column; the list lets refreshMenuItems rebuild the
        // column later.
        this.menuItems.add(menuItem);
        leftMenuLayout.addView(menuItem);
    }

    private void refreshMenuItems() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "8a2f5055661fa6559963c11d49edbe16",
                4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "8a2f5055661fa6559963c11d49edbe16",
                    new Class[]{}, void.class);
            return;
        }
        // Rebuilds from scratch in list order; views in the column but absent from the list are
        // dropped.
        leftMenuLayout.removeAllViews();
        for (View menuItem : menuItems) {
            leftMenuLayout.addView(menuItem);
        }
    }

    @Deprecated
    public List<View> getMenuItems() {
        // Returns the live list; edits to it reach the column only on the next refresh.
        return menuItems;
    }

    @Deprecated
    public void setMenuItems(List<View> menuItems) {
        if (PatchProxy.isSupport(new Object[]{menuItems}, this, patchRedirect, false, "93b7773032bd59c50eaa4740af7aad0b",
                4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{menuItems}, this, patchRedirect, false, "93b7773032bd59c50eaa4740af7aad0b",
                    new Class[]{List.class}, void.class);
            return;
        }
        // Keeps the caller's list itself, so later edits to it are shared with this menu.
        this.menuItems = menuItems;
        refreshMenuItems();
    }

    public void setMenuListener(OnMenuListener menuListener) {
        // May be null; every callback site checks for null.
        this.menuListener = menuListener;
    }

    /**
     * 打开菜单
     */
    public void openMenu() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "a6aeb5c2ae62d708e034e52fdb29810d",
                4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "a6aeb5c2ae62d708e034e52fdb29810d",
                    new Class[]{}, void.class);
            return;
        }
        // The pivot is recomputed from the current screen size before each open.
        moveMenuOffscreen();

        // Set before start so onAnimationStart sees the open state and attaches the column.
        opened = true;
        AnimatorSet slideInAnimator = createSlideInAnimator(touchDisableView);
        AnimatorSet alphaAnimator = createFadeAnimator(leftMenuLayout, 1.0f);
        slideInAnimator.addListener(animatorListener);
        // The fade joins the slide set, so the single shared listener covers both and fires once
        // per open.
        slideInAnimator.playTogether(new Animator[]{alphaAnimator});
        slideInAnimator.start();
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "1596e93564384485b39a47527ff63c6d",
                4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "1596e93564384485b39a47527ff63c6d",
                    new Class[]{}, void.class);
            return;
        }
        // Cleared before start so the listener's end branch performs the close cleanup.
        opened = false;
        AnimatorSet slideOutAnimator = createSlideOutAnimator(touchDisableView);
        AnimatorSet alphaAnimator = createFadeAnimator(leftMenuLayout, 0.0f);
        slideOutAnimator.addListener(animatorListener);
        slideOutAnimator.playTogether(new Animator[]{alphaAnimator});
        slideOutAnimator.start();
    }

    /**
     * Same close sequence as closeMenu plus a caller listener; since it is added after the shared
     * one, the column is already detached and onMenuClosed already sent when the caller's
     * onAnimationEnd runs.
     */
    public void closeMenuWithListener(Animator.AnimatorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "f97007fa0fb593f0c59df6a5b699e819",
                4611686018427387904L, new Class[]{Animator.AnimatorListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "f97007fa0fb593f0c59df6a5b699e819",
                    new Class[]{Animator.AnimatorListener.class}, void.class);
            return;
        }
        opened = false;
        AnimatorSet slideOutAnimator = createSlideOutAnimator(touchDisableView);
        AnimatorSet alphaAnimator = createFadeAnimator(leftMenuLayout, 0.0f);
        slideOutAnimator.addListener(animatorListener);
        slideOutAnimator.addListener(listener);
        slideOutAnimator.playTogether(new Animator[]{alphaAnimator});
        slideOutAnimator.start();
    }

    private void moveMenuOffscreen() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "dbf4a761d4e03f3a21abce1697c52e72",
                4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "dbf4a761d4e03f3a21abce1697c52e72",
                    new Class[]{}, void.class);
            return;
        }
        // The pivot sits half a screen beyond the right edge and at mid-height; a 1080 by 1920
        // screen gives a pivot of (1620, 960).
        float menuX = getScreenWidth() * 1.5F;
        float menuY = getScreenHeight() * 0.5F;
        ViewHelper.setPivotX(touchDisableView, menuX);
        ViewHelper.setPivotY(touchDisableView, menuY);
    }

    public boolean isOpened() {
        return opened;
    }


    /**
     * 向右移动动画
     */
    private AnimatorSet createSlideInAnimator(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c5c943b914dda2850252e6c9fa2af861",
                4611686018427387904L, new Class[]{View.class}, AnimatorSet.class)) {
            return (AnimatorSet) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c5c943b914dda2850252e6c9fa2af861",
                    new Class[]{View.class}, AnimatorSet.class);
        }
        AnimatorSet slideInAnimator = new AnimatorSet();
        // Animates to the absolute offset menuWidth from wherever the content is, so calling
        // openMenu while already open keeps the content in place.
        slideInAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{menuWidth})});
        // Loads the interpolator from the activity, another reason this must follow
        // attachToActivity.
        slideInAnimator.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.decelerate_interpolator));
        slideInAnimator.setDuration(250L);

        return slideInAnimator;
    }

    /**
     * 关闭左侧侧边栏， 向左移动动画
     */
    private AnimatorSet createSlideOutAnimator(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "3315bfe18b0feff04d45849a3a4d4de5",
                4611686018427387904L, new Class[]{View.class}, AnimatorSet.class)) {
            return (AnimatorSet) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "3315bfe18b0feff04d45849a3a4d4de5",
                    new Class[]{View.class}, AnimatorSet.class);
        }
        AnimatorSet slideOutAnimator = new AnimatorSet();

        // Target 0 returns the content to its unshifted position; no interpolator is set here,
        // unlike the slide-in.
        slideOutAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{0F})});
        slideOutAnimator.setDuration(250L);
        return slideOutAnimator;
    }

    private AnimatorSet createFadeAnimator(View view, float mAlpha) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(mAlpha)}, this, patchRedirect, false, "32ded44bfeb4b0e999092c4233e51682",
                4611686018427387904L, new Class[]{View.class, float.class}, AnimatorSet.class)) {
            return (AnimatorSet) PatchProxy.accessDispatch(new Object[]{view, new Float(mAlpha)}, this, patchRedirect, false, "32ded44bfeb4b0e999092c4233e51682",
                    new Class[]{View.class, float.class}, AnimatorSet.class);
        }
        AnimatorSet alphaAnimator = new AnimatorSet();

        // Fades from the current alpha to the target: 1 on open, 0 on close.
        alphaAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{mAlpha})});
        alphaAnimator.setDuration(150L);
        return alphaAnimator;
    }

    public int getScreenHeight() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "08cdb5aa178568aeb7b9e6d5eb6fc998",
                4611686018427387904L, new Class[]{}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "08cdb5aa178568aeb7b9e6d5eb6fc998",
                    new Class[]{}, int.class);
        }
        // Each call refills the shared metrics object from the default display, so the result
        // reflects the display at call time.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "88d767107b1927aab043f72120ae8bf4",
                4611686018427387904L, new Class[]{}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "88d767107b1927aab043f72120ae8bf4",
                    new Class[]{}, int.class);
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void addLayoutIfDetached(LinearLayout menuLayout) {
        if (PatchProxy.isSupport(new Object[]{menuLayout}, this, patchRedirect, false, "e9053e4426b2d477946af631ac350a3d",
                4611686018427387904L, new Class[]{LinearLayout.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{menuLayout}, this, patchRedirect, false, "e9053e4426b2d477946af631ac350a3d",
                    new Class[]{LinearLayout.class}, void.class);
            return;
        }
        // Only a detached column is added, so repeated open starts do not add it twice; it is
        // appended last and so draws above the content.
        if (menuLayout != null && menuLayout.getParent() == null) {
            addView(menuLayout);
        }
    }

    private void removeLayoutIfAttached(LinearLayout menuLayout) {
        if (PatchProxy.isSupport(new Object[]{menuLayout}, this, patchRedirect, false, "c612071e1e09e297e78a292a23034e5d",
                4611686018427387904L, new Class[]{LinearLayout.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{menuLayout}, this, patchRedirect, false, "c612071e1e09e297e78a292a23034e5d",
                    new Class[]{LinearLayout.class}, void.class);
            return;
        }
        // Skips when already detached, so a second close ending removes nothing.
        if (menuLayout != null && menuLayout.getParent() != null) {
            removeView(menuLayout);
        }
    }

    /**
     * Callbacks from the shared animator listener: onMenuOpened when an open set starts,
     * onMenuClosed when a close set ends after cleanup.
     */
    public interface OnMenuListener {
        /**
         * Called when the menu opens.
         */
        void onMenuOpened();

        /**
         * Called when the menu closes.
         */
        void onMenuClosed();
    }
}
