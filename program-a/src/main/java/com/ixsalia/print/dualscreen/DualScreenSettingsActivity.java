/*
 * Hosts the dual-screen settings screen: a title bar, three check rows for the secondary display
 * and a container that shows either the advert fragment or the shop picture fragment. onCreate
 * sets the window feature and inflates the layout into a ContentHolder. setupViews then fills in
 * saved state and picks the fragment, and setupListener attaches the check listeners after that.
 * Each toggle writes the preference store and, when unchecked, hides the matching part of a live
 * DualScreenPresentation. Tapping the advert switch area checks a forced-closure flag and the
 * network, then asks AdvertManager on an io thread and hands the answer to ClientOnlineObserver on
 * the main thread.
 */
package com.ixsalia.print.dualscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;

public final class DualScreenSettingsActivity extends ActivityRoot implements DualScreenAdvertFragment.AdvertCertificationListener {
    private static final String TAG = DualScreenSettingsActivity.class.getSimpleName();
    /**
     * Container states: FRAGMENT_NONE holds only before the first replaceFragment call, and the
     * other two name the fragment being shown.
     */
    private static final int FRAGMENT_NONE = 0;
    static final int FRAGMENT_SHOP_PIC_SETTING = 1;
    static final int FRAGMENT_ADVERT_SETTING = 2;
    private TitleBar2 titleBar;
    private ContentHolder content;
    /**
     * Code of the fragment now in the container; replaceFragment compares against it to skip
     * repeat requests.
     */
    int current = FRAGMENT_NONE;
    FragmentManager fragmentManager;
    /**
     * When true, the advert fragment and left radio are chosen; when false, the shop picture
     * fragment and right radio. setupViews overwrites it from PosSettings.isSyncEnabled.
     */
    boolean dualScreenAdvert = true;

    /**
     * Does nothing if the requested fragment is already shown. Every call replaces whatever the
     * container holds, including a restored fragment. commitAllowingStateLoss lets this run after state is
     * saved without throwing.
     */
    void replaceFragment(int which) {
        if (which == current) {
            return;
        }
        // Stays null for any code other than the two fragment constants, so the method logs and
        // leaves both the container and current untouched.
        Fragment newFragment = null;
        switch (which) {
            case FRAGMENT_SHOP_PIC_SETTING:
                newFragment = new DualScreenSettingFragment();
                break;
            case FRAGMENT_ADVERT_SETTING:
                newFragment = new DualScreenAdvertFragment2();
                break;
        }
        if (newFragment == null) {
            AppLogger.INSTANCE.info(TAG, "create fragment failed?");
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both known states replace the container in the same way, whichever fragment was there
        // before.
        switch (current) {
            case FRAGMENT_NONE:
                transaction.replace(content.fragmentContainer.getId(), newFragment);
                break;
            case FRAGMENT_SHOP_PIC_SETTING:
            case FRAGMENT_ADVERT_SETTING:
                transaction.replace(content.fragmentContainer.getId(), newFragment);
                break;
            default:
                AppLogger.INSTANCE.info(TAG, "Wrong argument: %d", which);
                break;
        }
        // Set before commit, so a repeat call for the same fragment returns at the top even while
        // the transaction is pending.
        current = which;
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ContentHolder.create, which calls setContentView; Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Needed before setupViews, whose replaceFragment call begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        content = ContentHolder.create(this);
        titleBar = TitleBar2.create(this);
        // setupViews restores the saved check states before setupListener attaches its listeners,
        // so restoring them does not fire the listeners and rewrite the preferences.
        setupViews();
        setupListener();
    }

    private void setupListener() {
        content.showProductsRow.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            // A new preference manager is opened for each toggle and closed after the single
            // write.
            IxsaliaPreferenceManager settingManager = new IxsaliaPreferenceManager(getActivity());
            settingManager.setShowOrdersEnabled(isChecked);
            settingManager.close();

            // Only unchecking reaches the presentation, and only when a reference exists; checking
            // just saves the flag.
            if (!isChecked && DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.getReference().setProductsVisible(false);
            }
        });
        content.showMemberRow.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
            // Saved under the key the row reads back; unchecking hides the member panel at once.
            RootApplication.getIxsaliaPreferenceManager().setShowMemberRowEnabled(isChecked);
            if (!isChecked && DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.getReference().setMemberVisible(false);
            }
        });
        // Changes on the barcode row go to ShowMemberCheckedListener.
        content.showMemberBarcodeRow.checkBoxRight.getView().setOnCheckedChangeListener(new ShowMemberCheckedListener(this));
    }

    private void setupViews() {
        boolean showOrdersEnabled = RootApplication.getIxsaliaPreferenceManager().isShowOrdersEnabled();
        // Read before setAdvertCheckBox and replaceFragment, which both depend on it.
        dualScreenAdvert = PosSettings.getInstance().isSyncEnabled();
        setAdvertCheckBox();

        // 外接广告可见开关
        boolean visible = AppConfig.getInstance().isAdvertCheckVisible();
        content.advertCheckLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // This is the first call, made from FRAGMENT_NONE, so it always commits a replace of the
        // container with one of the two fragments.
        if (dualScreenAdvert) {
            replaceFragment(FRAGMENT_ADVERT_SETTING);
        } else {
            replaceFragment(FRAGMENT_SHOP_PIC_SETTING);
        }
        titleBar.tvTitle.setText(getString(R.string.dual_screen_settings_title));
        titleBar.leftButton.setVisibility(View.GONE);
        titleBar.rightButton.setVisibility(View.GONE);

        content.settingsLabel.setText(R.string.dual_screen_settings_label);
        content.showProductsRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.showMemberRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        content.showMemberBarcodeRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.showProductsRow.tvLeft.getView().setText(R.string.dual_screen_show_orders_label);
        content.showMemberRow.tvLeft.getView().setText(R.string.dualscreen_show_member_label);
        content.showProductsRow.checkBoxRight.getView().setChecked(showOrdersEnabled);
        content.showMemberRow.checkBoxRight.getView().setChecked(RootApplication.getIxsaliaPreferenceManager().isShowMemberEnabled());
        content.showMemberBarcodeRow.tvLeft.getView().setText(R.string.dualscreen_show_member_barcode_label);
        content.showMemberBarcodeRow.checkBoxRight.getView().setChecked(RootApplication.getIxsaliaPreferenceManager().isShowMemberBarcodeEnabled());

        content.apb_left_radio.setText("External adverts");
        content.apb_right_radio.setText("Shop pictures");
        // Attached after setChecked above, so the initial state does not fire it; setupListener
        // runs later and replaces it with its own listener.
        content.showProductsRow.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            IxsaliaPreferenceManager settingManager = new IxsaliaPreferenceManager(getActivity());
            settingManager.setShowOrdersEnabled(isChecked);
            settingManager.close();

            if (!isChecked && DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.getReference().setProductsVisible(false);
            }
        });
        content.advertCheckLayout.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // A forced closure stops the switch before any network check or request.
            if (RootApplication.getIxsaliaPreferenceManager().isAdvertForcedClosed()) {
                ToastUtils.INSTANCE.showStringRes(R.string.forced_closure_of_external_advertisements);
                return;
            }
            // 判断网络是否通畅
            if (NetworkUtil.isNetworkAvailable(this)) {
                AdvertManager advertManager = AdvertManager.Companion.newInstance();
                // The argument is 2 in shop picture mode and 1 in advert mode. The request runs on
                // the io scheduler and its result is handled on the main thread.
                advertManager.requestClientOnline(!dualScreenAdvert ? 2 : 1)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ClientOnlineObserver(this, advertManager));
            } else {
                ToastUtil.showMessage(getString(R.string.advert_network_exception));
            }
        });
    }

    @Override
    public void scrollToAdvertCertification(@NotNull int[] location) {
        final int[] position = new int[2];
        content.advertScroll.getLocationInWindow(position);

        content.advertScroll.smoothScrollTo(0, content.advertScroll.getScrollY() + location[1] - position[1]);
    }

    /**
     * Looks up every content view once from the inflated root. The three rows take their ids when
     * the fields are initialised and bind to views in the constructor.
     */
    public static class ContentHolder {
        View root;
        TextView settingsLabel;
        LayoutLeftTextRightCheckBox showProductsRow = new LayoutLeftTextRightCheckBox(R.id.layout_show_products);
        LayoutLeftTextRightCheckBox showMemberRow = new LayoutLeftTextRightCheckBox(R.id.layout_show_member);
        LayoutLeftTextRightCheckBox showMemberBarcodeRow = new LayoutLeftTextRightCheckBox(R.id.layout_show_member_barcode);
        AppCompatRadioButton apb_left_radio;
        AppCompatRadioButton apb_right_radio;
        ScrollView advertScroll;
        ViewGroup fragmentContainer;
        ViewGroup advertCheckLayout;

        public ContentHolder(View root) {
            this.root = root;
            settingsLabel = (TextView) ViewUtils.findView(root, R.id.tv_settings_label);
            showProductsRow.init(ViewUtils.findView(root, showProductsRow.getId()));
            showMemberRow.init(ViewUtils.findView(root, showMemberRow.getId()));
            showMemberBarcodeRow.init(ViewUtils.findView(root, showMemberBarcodeRow.getId()));
            apb_left_radio = (AppCompatRadioButton) ViewUtils.findView(root, com.ixsalia.vip.R.id.apb_left_radio);
            apb_right_radio = (AppCompatRadioButton) ViewUtils.findView(root, com.ixsalia.vip.R.id.apb_right_radio);
            advertScroll = (ScrollView) ViewUtils.findView(root, R.id.advertScroll);
            fragmentContainer = (ViewGroup) ViewUtils.findView(root, com.ixsalia.meituan.R.id.fragment_container);
            advertCheckLayout = (ViewGroup) ViewUtils.findView(root, R.id.rlAdvertCheck);
        }

        public static ContentHolder create(Activity activity) {
            // Inflated with no parent and then set as the whole content view, so this is where the
            // window's content is first added.
            View root = LayoutInflater.from(activity).inflate(R.layout.activity_dual_screen_with_advert, null);
            activity.setContentView(root);
            return new ContentHolder(root);
        }
    }

    /**
     * Keeps the two radio buttons opposite, with the left one checked in advert mode.
     */
    public void setAdvertCheckBox() {
        content.apb_left_radio.setChecked(dualScreenAdvert);
        content.apb_right_radio.setChecked(!dualScreenAdvert);
    }
}
