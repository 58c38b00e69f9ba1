/*
 * Hosts two setting tabs, product area and shopping cart area, each shown as a fragment in one
 * container. replaceFragment switches between them, and when the shown fragment reports unsaved
 * changes it opens a confirm dialog instead of switching. Back press does the same with the EXIT
 * target and otherwise finishes. The save button saves through ChangeableSettings.save(titleBar),
 * and current, currentFragment and currentView track the shown tab.
 */
package com.ixsalia.setting.productsyle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.db.R;
import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

public class ProductPageStyleSettingActivity extends ActivityRoot {


    /**
     * Holds the content root plus the two tab views and the fragment container, looked up by ids
     * from different R classes.
     */
    public static class PageStyleViews {
        public View root;

        public ViewGroup fragmentContainer;

        public ViewGroup productAreaTab;
        public ViewGroup shoppingCartAreaTab;


        public PageStyleViews(View root) {
            this.root = root;
            productAreaTab = (ViewGroup) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.ll_product_area_style);
            shoppingCartAreaTab = (ViewGroup) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.ll_shopping_cart_area_style);
            fragmentContainer = (ViewGroup) ViewUtils.findViewInView(root, com.ixsalia.meituan.R.id.fragment_container);
        }

        /**
         * Inflates the layout and installs it as the activity's content before the views are
         * looked up.
         */
        public static PageStyleViews create(Activity activity) {

            View root = LayoutInflater.from(activity).inflate(com.ixsalia.sapphire.R.layout.activity_product_page_style_setting, null);
            activity.setContentView(root);
            return new PageStyleViews(root);
        }
    }

    final static String TAG = "ProductPageStyleSettingActivity";

    /**
     * Tab identifiers; EXIT is never a tab and only marks a back-press exit for the confirm
     * dialog.
     */
    private final static int FRAGMENT_NONE = 0;
    private final static int FRAGMENT_PRODUCT_AREA_STYLE = 1;
    private final static int FRAGMENT_SHOPPING_CAR_AREA_STYLE = 2;
    private final static int EXIT = -1;

    int current = FRAGMENT_NONE;
    Fragment currentFragment = null;
    PageStyleViews content;

    View currentView;
    FragmentManager fragmentManager;
    TitleBar2 titleBar;

    final void replaceFragment(int which) {
        replaceFragment(which, true);
    }

    /**
     * Delegates to the fragment's save(titleBar), which stores the settings without finishing the
     * activity.
     */
    final void save() {
        if(currentFragment instanceof ChangeableSettings){
            ((ChangeableSettings) currentFragment).save(titleBar);
        }
    }

    private void showExitingDialog(ChangeableSettings holdsNewSettings, int which) {
        // DialogActionListener receives the fragment holding the edits and the intended target,
        // either a tab id or EXIT.
        ConfirmDialog hintDialog = new ConfirmDialog(this, new DialogActionListener(this, holdsNewSettings, which));
        hintDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        hintDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        hintDialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        hintDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        hintDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving with unsaved changes opens the confirm dialog with EXIT and returns; in every
        // other case the activity finishes.
        if (current != FRAGMENT_NONE) {
            if (currentFragment != null) {
                if (currentFragment instanceof ChangeableSettings) {
                    if (((ChangeableSettings) currentFragment).isChanged()) {
                        showExitingDialog((ChangeableSettings) currentFragment, EXIT);
                        return;
                    }
                }
            }
        }


        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a content view is set, which
        // PageStyleViews.create does next.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = PageStyleViews.create(this);
        titleBar = TitleBar2.create(this);
        ToastUtil.init(this);

        fragmentManager = getSupportFragmentManager();
        setupViews();
        setListeners();
        // The first call starts from FRAGMENT_NONE, so the product area fragment is added rather
        // than replaced.
        replaceFragment(FRAGMENT_PRODUCT_AREA_STYLE);
    }


    public void setListeners(){
        titleBar.btnBack.setOnClickListener(new BackPressListener(this));
        titleBar.saveButton.setOnClickListener(new SaveClickListener(this));

        content.productAreaTab.setOnClickListener(new FirstTabClickListener(this));
        content.shoppingCartAreaTab.setOnClickListener(new SecondTabClickListener(this));

    }


    public void setupViews(){
        titleBar.tvTitle.setText(getString(com.ixsalia.sapphire.R.string.click_on_billing_settings));
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.saveButton.setVisibility(View.VISIBLE);
    }


    /**
     * Selecting the current tab does nothing, and an unknown id is logged and ignored. The new
     * fragment is built before any unsaved-changes check, so it is simply dropped when the dialog
     * is shown instead.
     */
    final void replaceFragment(int which, boolean changedHandle) {

        if (which == current){
            return;
        }

        FragmentRoot newFragment = null;
        switch (which) {
            case FRAGMENT_PRODUCT_AREA_STYLE:
                newFragment = new ProductAreaStyleFragment();
                break;
            case FRAGMENT_SHOPPING_CAR_AREA_STYLE:
                newFragment = new ShoppingCartAreaStyleFragment();

                break;
        }

        if (newFragment == null) {
            AppLogger.INSTANCE.info(TAG, "create fragment failed?");
            return;
        }

        boolean replace = false;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (current) {
            case FRAGMENT_NONE:
                fragmentTransaction.add(content.fragmentContainer.getId(), newFragment);
                replace = true;
                break;
            case FRAGMENT_PRODUCT_AREA_STYLE:
            case FRAGMENT_SHOPPING_CAR_AREA_STYLE:
                // Passing false skips the unsaved-changes check and always replaces the fragment.
                if (changedHandle) {
                    if (currentFragment instanceof ChangeableSettings
                            && ((ChangeableSettings) currentFragment).isChanged()) {
                        showExitingDialog((ChangeableSettings) currentFragment, which);
                    } else {
                        fragmentTransaction.replace(content.fragmentContainer.getId(), newFragment);
                        replace = true;
                    }
                } else {
                    fragmentTransaction.replace(content.fragmentContainer.getId(), newFragment);
                    replace = true;
                }
                break;
            default:
                AppLogger.INSTANCE.info(TAG, "Wrong argument: %d", which);
                break;
        }

        // Committed even when the confirm dialog was shown, and in that case the transaction holds
        // no operation.
        fragmentTransaction.commit();

        // State and tab selection change only when a fragment was actually added or replaced; for
        // example, going from tab 1 to tab 2 deselects the product tab and selects the cart tab.
        if (replace) {
            current = which;
            currentFragment = newFragment;
            if (currentView != null) {
                currentView.setSelected(false);
            }

            switch (which) {
                case FRAGMENT_PRODUCT_AREA_STYLE:
                    currentView = content.productAreaTab;
                    break;
                case FRAGMENT_SHOPPING_CAR_AREA_STYLE:
                    currentView = content.shoppingCartAreaTab;
                    break;
            }
            currentView.setSelected(true);
        }
    }

}
