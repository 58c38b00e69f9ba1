/*
 * Shows and edits a shop's online-store details and cover picture. onCreateView inflates the
 * layout, binds its views into a FragmentContent, attaches a WeshopSettingsPresenter and installs
 * one small listener object per control, and each listener holds this fragment and calls back into
 * it. The WeshopSettingsView set methods fill the controls from outside. A cover picture picked
 * from the gallery or taken with the camera arrives in onActivityResult, is copied into the cache
 * file when it comes from the gallery, and is then handed to an ImageUploadThread while the
 * loading view shows.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.container.BusinessHoursHolder;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.PrinterEditHolder;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.TimePickerDialog2;
import com.ixsalia.util.ImageLoaderUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Page version of the shop info screen: open/closed, name, address, contact, introduction,
 * business hours and the cover picture, read and saved through WeshopSettingsPresenter.
 */
public class WeshopInfoFragment extends FragmentRoot implements WeshopSettingsView {
    FragmentContent content;
    WeshopSettingsPresenter presenter;
    /**
     * Replaced by a new picker on every anchorPopup call, so it always belongs to the time text
     * clicked last.
     */
    TimePickerDialog2 alignPopup;
    ImageUploadHandler showUploadViewHandler;

    String sClickedImageNetPath;
    /**
     * While this map is null, onActivityResult ignores every result; its entry under cachePhotoKey
     * is the file a picked picture is written to.
     */
    HashMap<String, File> arrCachePhoto;
    final String cachePhotoKey = "cover_figure";
    String clickedPhotoKey;
    /**
     * Set once in onCreateView from FEATURE_CAMERA_ANY; showCoverDialog uses it to decide whether
     * taking a photo is offered.
     */
    boolean checkCameraEnable;
    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * setCoverFigure keeps this flag and coverFigureUrl in step: the flag is true exactly when the
     * URL has text, and the URL is never null after that call.
     */
    boolean hasCoverFigure;
    String coverFigureUrl = "";
    /**
     * The four hour and minute fields are written only by setBusinessHours and stay 0 until it
     * receives text of the right shape.
     */
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;

    /** What the cover dialog's listener needs: this page and the picture to preview. */
    static class CoverPhotoContext {
        final WeshopInfoFragment fragment;
        /**
         * Copied from coverFigureUrl when the dialog opens, so a later setCoverFigure does not
         * change what an already open dialog previews.
         */
        final String previewImageName;

        CoverPhotoContext(WeshopInfoFragment fragment, String previewImageName) {
            this.fragment = fragment;
            this.previewImageName = previewImageName;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weshop_info, container, false);
        // Must come first, because initViewStyle and setListeners reach every view through
        // content.
        content = FragmentContent.create(view);
        // Read before any listener is installed, since the cover listener builds its option list
        // from this flag.
        checkCameraEnable = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        showUploadViewHandler = new ImageUploadHandler(this);
        initViewStyle();
        // The presenter gets the activity as its context; attachView links it back to this page as
        // its view.
        presenter = new WeshopSettingsPresenter(getActivity());
        presenter.attachView(this);
        setListeners();
        return view;
    }

    private void initViewStyle() {
        content.openShopRow.tvLeft.getView().setText(R.string.weshop_info_open_shop);
        content.shopNameItem.tvLeft.getView().setText(R.string.pos_shop_info_name);
        content.addressItem.tvLeft.getView().setText(R.string.pos_shop_info_address);
        content.contactItem.tvLeft.getView().setText(R.string.pos_shop_info_contact);
        content.shopInfoItem.tvLeft.getView().setText(R.string.shop_info_label);
        content.businessHoursLayout.leftLabelView.getView().setText(R.string.weshop_info_business_hours);
        // Only the labels change here; the hour fields are left at 0.
        content.businessHoursLayout.tvLeft.getView().setText("00:00");
        content.businessHoursLayout.tvRight.getView().setText("23:59");
    }

    private void setListeners() {
        // alignRow is built from the same layout id as businessHoursLayout, so the two time texts
        // given click listeners below are those of the business-hours row.
        content.openShopRow.checkBoxRight.getView().setOnCheckedChangeListener(new OpenShopSwitchListener(this));
        content.shopNameItem.editText.getView().addTextChangedListener(new ShopNameWatcher(this));
        content.addressItem.editText.getView().addTextChangedListener(new DetailedAddressWatcher(this));
        content.contactItem.editText.getView().addTextChangedListener(new ContactWatcher(this));
        content.shopInfoItem.editText.getView().addTextChangedListener(new ShopInfoWatcher(this));
        content.alignRow.tvLeft.getView().setOnClickListener(new LeftAlignPopupClickListener(this));
        content.alignRow.tvRight.getView().setOnClickListener(new RightAlignPopupClickListener(this));
        content.coverLayout.setOnClickListener(new CoverClickListener(this));
        content.btnSave.setOnClickListener(new PresenterClickListener(this));
    }

    /** Points the time picker at the business-hours text that was clicked. */
    void anchorPopup(TextView timeView) {
        // The picker is bound to the clicked text and the "HH:mm" pattern; the previous picker is
        // dropped.
        alignPopup = new TimePickerDialog2(getActivity(), timeView, "HH:mm");
        alignPopup.setListener(new WeshopInfoTimeListener(this));
    }

    /** Lists take photo (with a camera), gallery, view and clear for the cover picture. */
    void showCoverDialog() {
        String[] labels;
        // With a camera the list has four entries, without one it has three and every option moves
        // up one place, so a position does not name the same option in both cases.
        if (checkCameraEnable) {
            labels = new String[]{getString(R.string.wechat_product_photo_take), getString(R.string.wechat_product_photo_sel),
                    getString(R.string.weshop_info_cover_view), getString(R.string.weshop_info_cover_clear)};
        } else {
            labels = new String[]{getString(R.string.wechat_product_photo_sel),
                    getString(R.string.weshop_info_cover_view), getString(R.string.weshop_info_cover_clear)};
        }
        new SelectDialog<>(getActivity(), labels,
                new CoverPhotoSourceSelectListener(new CoverPhotoContext(this, coverFigureUrl))).show();
    }

    void clearCoverPhoto() {
        // Without a cover there is nothing to clear, so no confirmation is asked.
        if (!hasCoverFigure) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new PhotoDeleteDialogListener(this));
        dialog.setMessageText(getString(R.string.weshop_info_cover_clear));
        dialog.show();
    }

    void showCoverFigure(String url, boolean hasCover) {
        // A cover is loaded only when the flag is set and the URL has text; otherwise the loading
        // and picture views are hidden and only the add icon shows.
        if (hasCover && !TextUtils.isEmpty(url)) {
            ImageLoaderUtil.displayImage(url, content.iv_cover_figure, new CoverImageLoadingListener(this), 0);
        } else {
            content.iv_loading.setVisibility(View.GONE);
            content.iv_cover_figure.setVisibility(View.GONE);
            content.iv_add_icon.setVisibility(View.VISIBLE);
        }
    }

    /** 11 is the gallery, 12 the camera: the picture lands in the cache file, then is uploaded. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or no cache map, leaves the views as they are.
        if (resultCode != android.app.Activity.RESULT_OK || arrCachePhoto == null) {
            return;
        }
        File target = arrCachePhoto.get(cachePhotoKey);
        // Request 11 with a content URI copies that content into the cache file; a failed copy
        // shows a toast and stops before any upload.
        if (requestCode == 11 && data != null && data.getData() != null) {
            if (!copyToFile(data.getData(), target)) {
                ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.wechat_product_photo_upload_fail));
                return;
            }
        } else if (requestCode != 12) {
            return;
        }
        // The upload is told which cache entry it sends, and the views switch to the loading state
        // before the thread starts.
        clickedPhotoKey = cachePhotoKey;
        content.iv_loading.setVisibility(View.VISIBLE);
        content.iv_cover_figure.setVisibility(View.GONE);
        content.iv_add_icon.setVisibility(View.GONE);
        new ImageUploadThread(this).start();
    }

    private boolean copyToFile(Uri uri, File target) {
        // Try-with-resources closes the input stream and, inside, the output stream, even when the
        // copy fails.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            // The result of mkdirs is ignored, so an already existing folder does not stop the
            // copy.
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // n bytes just read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showSaveProgress() {
    }

    @Override
    public void hideSaveProgress() {
    }

    @Override
    public void showError(String error) {
        ToastUtils.INSTANCE.showToast(getActivity(), error);
    }

    @Override
    public boolean isAdd() {
        // Reports whether the fragment is currently attached to its activity.
        return isAdded();
    }

    @Override
    public void loadFail() {
    }

    @Override
    public void loadSuccess() {
    }

    /** "09:00-21:00" fills the start and end times; other text leaves them as they are. */
    @Override
    public void setBusinessHours(String hours) {
        // matches needs the whole text to fit, with exactly two digits on each side of each colon;
        // only the shape is checked.
        if (hours == null || !hours.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")) {
            return;
        }
        // For "09:00-21:00" the labels get "09:00" and "21:00", and the fields get startHour 9,
        // startMinute 0, endHour 21, endMinute 0.
        content.businessHoursLayout.tvLeft.getView().setText(hours.substring(0, 5));
        content.businessHoursLayout.tvRight.getView().setText(hours.substring(6, 11));
        startHour = Integer.parseInt(hours.substring(0, 2));
        startMinute = Integer.parseInt(hours.substring(3, 5));
        endHour = Integer.parseInt(hours.substring(6, 8));
        endMinute = Integer.parseInt(hours.substring(9, 11));
    }

    @Override
    public void setContact(String contact) {
        content.contactItem.editText.getView().setText(contact);
    }

    @Override
    public void setCoverFigure(String url) {
        coverFigureUrl = url == null ? "" : url;
        hasCoverFigure = !TextUtils.isEmpty(coverFigureUrl);
        showCoverFigure(coverFigureUrl, hasCoverFigure);
    }

    @Override
    public void setDetailedAddress(String address) {
        content.addressItem.editText.getView().setText(address);
    }

    @Override
    public void setOpenShop(boolean open) {
        // setChecked notifies the OpenShopSwitchListener installed in setListeners whenever the
        // state actually changes, and setText in the other set methods likewise fires the text
        // watchers.
        content.openShopRow.checkBoxRight.getView().setChecked(open);
    }

    @Override
    public void setShopName(String name) {
        content.shopNameItem.editText.getView().setText(name);
    }

    @Override
    public void setShopinfo(String info) {
        content.shopInfoItem.editText.getView().setText(info);
    }

    static class CoverClickListener implements View.OnClickListener {
        final WeshopInfoFragment fragment;

        CoverClickListener(WeshopInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The click is tracked before the dialog opens.
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            fragment.showCoverDialog();
        }
    }

    /** The page's views. alignRow and businessHoursLayout both hold the business-hours row. */
    public static class FragmentContent extends ViewHolder<ViewGroup> {
        public LayoutLeftTextRightCheckBox openShopRow = new LayoutLeftTextRightCheckBox(R.id.layout_open_shop);
        public PrinterEditHolder shopNameItem = new PrinterEditHolder(R.id.layout_shop_name);
        public PrinterEditHolder addressItem = new PrinterEditHolder(R.id.layout_address);
        public PrinterEditHolder contactItem = new PrinterEditHolder(R.id.layout_contact);
        public PrinterEditHolder shopInfoItem = new PrinterEditHolder(R.id.layout_shop_info);
        public BusinessHoursHolder businessHoursLayout = new BusinessHoursHolder(R.id.layout_business_hours);
        public BusinessHoursHolder alignRow = new BusinessHoursHolder(R.id.layout_business_hours);
        View coverLayout;
        View iv_loading;
        ImageView iv_cover_figure;
        View iv_add_icon;
        Button btnSave;

        public FragmentContent(int id) {
            super(id);
        }

        static FragmentContent create(View view) {
            // The holder takes the root view's id; after init, the plain views are looked up
            // directly in the inflated view.
            FragmentContent content = new FragmentContent(view.getId());
            content.init(view);
            content.coverLayout = view.findViewById(R.id.layout_cover_figure);
            content.iv_loading = view.findViewById(R.id.iv_loading);
            content.iv_cover_figure = view.findViewById(R.id.iv_cover_figure);
            content.iv_add_icon = view.findViewById(R.id.iv_add_icon);
            content.btnSave = view.findViewById(R.id.btn_save);
            return content;
        }
    }
}
