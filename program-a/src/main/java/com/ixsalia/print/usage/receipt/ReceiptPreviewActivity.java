/*
 * Hosts the screen where receipt printing is configured and previewed. A ReceiptPreviewPresenter
 * owns the settings and pushes each value back through the ReceiptPreviewView setters, which fill
 * the rows of a ReceiptPreviewContainer. Clicks on those rows open selection dialogs whose
 * listeners call back into this activity or the presenter. Choosing a camera or gallery image for
 * the logo or QR code runs a capture or pick, then a crop, then hands the cropped file path to the
 * presenter. Opening either image dialog also scans external and USB volumes, asks for storage
 * permissions and may ask for folder access on those volumes.
 */
package com.ixsalia.print.usage.receipt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.PrintUsageHelper;
import com.ixsalia.print.util.escprinter.EscPrinterDriver;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.cropper.CropImageActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.EditTextDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.file.StorageFileHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view for ReceiptPreviewPresenter and keeps no setting values of its own beyond the
 * image file path and the storage bookkeeping used around activity results.
 */
public class ReceiptPreviewActivity extends AbstractActivity implements ReceiptPreviewView{
    /**
     * Bound to the window's content root, but its rows only exist after init() runs in onCreate,
     * so nothing may touch settingsContainer before that.
     */
    ReceiptPreviewContainer contentContainer = new ReceiptPreviewContainer(android.R.id.content);
    /**
     * Stays null until onCreate, so every listener and callback that uses it depends on onCreate
     * having run first.
     */
    ReceiptPreviewPresenter mPresenter = null;
    boolean blockTextWatcher = false;
    /**
     * Created on first use in showEditDialog and reused, so its content listener is attached only
     * once.
     */
    private EditTextDialog mEditDialog;
    /** 是否开启了会员价格设置，默认为关闭 */
    private boolean isOpenMemBerPrice;


    /**
     * Maps a volume's last path segment to its full path. It is rebuilt by analyseUsbPath and read
     * in onActivityResult to find which volume a granted tree URI belongs to. It stays null until
     * analyseUsbPath receives a non-empty list.
     */
    protected HashMap<String, String> usbInfoMap = null;
    /**
     * Holds the storage permissions still missing at the last check and is cleared at the start of
     * each checkPermission call.
     */
    private ArrayList<String> unPermissionList = new ArrayList<>();
    private String[] permissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Filled in onCreate from StorageFileHelper with the storage paths of the device. It feeds
     * both the volume map and the folder-access requests.
     */
    protected ArrayList<String> arrDevicePath=null;
    /**
     * Tags the storage permission request so onRequestPermissionsResult reacts only to that
     * request.
     */
    private int REQUEST_CODE = 100;

    /**
     * Replaces usbInfoMap with a new map on each call and skips the primary external storage
     * directory. For example, "/storage/USB1" is stored under the key "USB1". When two paths end
     * in the same name, the later path overwrites the earlier one.
     */
    private void analyseUsbPath(ArrayList<String> arrDevicePath) {
        if (arrDevicePath == null || arrDevicePath.isEmpty()) {
            return;
        }
        usbInfoMap = new HashMap<>();
        for (String path : arrDevicePath) {
            //跳过主存储目录
            if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(path)) {
                continue;
            }
            // String.split drops trailing empty pieces, so a path such as "/mnt/usb/" still yields
            // "usb" as its last element.
            String[] pathParts = path.split("/");
            String sdcardName = pathParts[pathParts.length - 1];
            usbInfoMap.put(sdcardName, path);
        }

    }

    /**
     * Checks each permission on its own, but when any is missing it requests the whole
     * permissionList again under REQUEST_CODE rather than only the missing entries.
     */
    private void checkPermission() {
        unPermissionList.clear();
        for (String permission : permissionList) {
            // 如果 没有获取权限，那么就将这个权限添加到unPermissionList
            if (ContextCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED) {
                unPermissionList.add(permission);
            }
        }
        // 如果 unPermissionList不为空，表示有权限没有获取到，那么就直接获取
        if (!unPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList,
                    REQUEST_CODE);
        }
    }
    /**
     * 检查u盘权限
     * */
    private void checkUsbPermission() {
        // Bails out before the map is built or any permission is requested, so a restricted card
        // leaves usbInfoMap unchanged.
        if (StorageFileHelper.INSTANCE.isSdCardRestricted()){
            return;
        }
        // The map has to exist before the folder-access request below, because its result is
        // matched against usbInfoMap in onActivityResult.
        analyseUsbPath(arrDevicePath);
        checkPermission();
        if (StorageFileHelper.INSTANCE.canWriteAnyPath(this,arrDevicePath)) {
            // 跳转至系统授权外置sd卡文件对话框
            showOpenDocumentTree(arrDevicePath);
        }
    }
    /**
     * Turns a delay count into its label: 0 gives the no-delay string, and 1 to 3 give the number
     * followed by the seconds unit, so 2 becomes "2 " plus that unit. Any other value gives an
     * empty string. The four labels line up with positions 0–3 of the delay dialog.
     */
    private String getDelayString(int delayNum){
        String value;
        switch (delayNum){
            case 0: value=getString(R.string.printer_usage_no_delay);break;
            case 1: case 2: case 3:value=String.format("%d %s",delayNum,getString(R.string.unit_second));break;
            default: value="";
        }
        return value;
    }
    /**
     * Sets the titles and skins and labels each row, once per creation. It must run after the
     * container is initialised and after isOpenMemBerPrice is read, because both are used here.
     */
    private void initViews() {
        ((TextView)findViewById(com.ixsalia.db.R.id.ui_titlebar_txt)).setText(R.string.printer_usage_receipt);

        ((Button)findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn)).setText(getString(R.string.print_usage_save));
        // The title bar's help button is repurposed as the save button.
        findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).setOnClickListener(new SaveFinishClickListener(this));
        findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.widthItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.copiesItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.delayItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.logoItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.pageHeaderItem.getView(), com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.titleSizeItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.fontSizeItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.priceItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.discountPriceItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.memberPriceItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        // 设置关闭/打开会员价设置
        if (isOpenMemBerPrice) {
            contentContainer.settingsContainer.memberPriceItem.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.settingsContainer.memberPriceItem.getView().setVisibility(View.GONE);
        }
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.qrCodeItem.getView(), com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.footerItem.getView(), com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.bottomLineItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);

        bindView(contentContainer.settingsContainer.widthItem.tvLeft, getString(R.string.printer_usage_size));
        bindView(contentContainer.settingsContainer.copiesItem.tvLeft, getString(R.string.printer_usage_copies));
        bindView(contentContainer.settingsContainer.pageHeaderItem.tvLeft, getString(R.string.printer_usage_title));
        bindView(contentContainer.settingsContainer.titleSizeItem.tvLeft, getString(R.string.printer_usage_title_size));
        bindView(contentContainer.settingsContainer.fontSizeItem.tvLeft, getString(R.string.printer_usage_font_size));
        bindView(contentContainer.settingsContainer.priceItem.tvLeft, getString(com.ixsalia.sapphire.R.string.receipt_item_gross_price));
        bindView(contentContainer.settingsContainer.logoItem.tvLeft, getString(R.string.printer_usage_logo));
        bindView(contentContainer.settingsContainer.qrCodeItem.tvLeft, getString(R.string.printer_usage_qrcode));
        bindView(contentContainer.settingsContainer.footerItem.tvLeft, getString(R.string.printer_usage_bottom));
        bindView(contentContainer.settingsContainer.bottomLineItem.tvLeft, getString(R.string.printer_usage_bottom_line));
        bindView(contentContainer.settingsContainer.delayItem.tvLeft, getString(R.string.printer_usage_delay));
        bindView(contentContainer.settingsContainer.discountPriceItem.tvLeft, getString(com.ixsalia.sapphire.R.string.printer_usage_adjusted_price_as_discount));
        bindView(contentContainer.settingsContainer.memberPriceItem.tvLeft, getString(com.ixsalia.sapphire.R.string.printer_usage_member_price));

        // Limits the copies field to digits and to a single character, so typed values stay within
        // 0–9. The copies dialog offers 1–9.
        contentContainer.settingsContainer.copiesItem.tvRight.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        contentContainer.settingsContainer.copiesItem.tvRight.getView().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
    }

    /**
     * Wires each settings row to a listener, most of which call back into the onLayout…Click
     * methods or into the presenter.
     */
    private void setListeners() {
        contentContainer.settingsContainer.widthItem.getView().setOnClickListener(new WidthClickListener(this));
        contentContainer.settingsContainer.testPrintItem.getView().setOnClickListener(new TestPrintClickListener(this));
        contentContainer.settingsContainer.logoItem.getView().setOnClickListener(new LogoClickListener(this));
        contentContainer.settingsContainer.pageHeaderItem.editText.getView().addTextChangedListener(new PageHeaderTextWatcher(this));
        contentContainer.settingsContainer.titleSizeItem.getView().setOnClickListener(new TitleSizeClickListener(this));
        contentContainer.settingsContainer.fontSizeItem.getView().setOnClickListener(new FontSizeClickListener(this));
        // A click anywhere on the price row is forwarded to its checkbox, so the checkbox's change
        // listener below is the one place that updates the presenter.
        contentContainer.settingsContainer.priceItem.getView().setOnClickListener((v) -> {
            TrackViewHelper.trackViewOnClick(v);
            contentContainer.settingsContainer.priceItem.checkBoxRight.getView().performClick();
        });
        contentContainer.settingsContainer.priceItem.checkBoxRight.getView().setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            // Checked maps to price type 1 and unchecked to 0. setShowPrice reverses this by
            // treating any non-zero type as checked.
            if (isChecked) {
                mPresenter.setPriceType(1);
            } else {
                mPresenter.setPriceType(0);
            }
        });
        contentContainer.settingsContainer.discountPriceItem.getView().setOnClickListener(new DiscountPriceClickListener(this));
        contentContainer.settingsContainer.discountPriceItem.checkBoxRight.getView().setOnCheckedChangeListener(new PrintDiscountCheckListener(this));
        contentContainer.settingsContainer.memberPriceItem.getView().setOnClickListener(new MemberPriceClickListener(this));
        // 设置会员价默认隐藏
        // No receipt printer reads the receipt's member-price switch, so the row stays hidden
        // whatever initViews chose.
        contentContainer.settingsContainer.memberPriceItem.getView().setVisibility(View.GONE);
        contentContainer.settingsContainer.memberPriceItem.checkBoxRight.getView().setOnCheckedChangeListener(new MemberPriceCheckListener(this));
        contentContainer.settingsContainer.qrCodeItem.getView().setOnClickListener((v) -> {
            TrackViewHelper.trackViewOnClick(v);
            onLayoutQrCodeClick();
        });
        // Returning true consumes every touch on the footer field, so it cannot be edited in
        // place. The dialog is opened with the trimmed text instead. This runs for each touch
        // event, and showEditDialog resets the content each time but shows the dialog only when it
        // is not already showing.
        contentContainer.settingsContainer.footerItem.editText.getView().setOnTouchListener((v, event) -> {
            showEditDialog(contentContainer.settingsContainer.footerItem.editText.getView().getText().toString().trim());
            return true;
        });
        contentContainer.settingsContainer.footerItem.editText.getView().addTextChangedListener(new FooterTextWatcher(this));
        contentContainer.settingsContainer.bottomLineItem.getView().setOnClickListener(new BottomClickListener(this));
        contentContainer.settingsContainer.copiesItem.getView().setOnClickListener(new CopiesClickListener(this));
        contentContainer.settingsContainer.delayItem.getView().setOnClickListener(new DelayClickListener(this));
    }
    /**
     * Adds a 52mm choice before 58mm and 80mm only when the ESC printer driver reports a supported
     * model. The same flag and start value are passed to WidthSelectListener so it can read the
     * chosen position against the list that was actually shown.
     */
    final void onWidthLayoutClick() {
        final boolean isSupportEscPrint = EscPrinterDriver.INSTANCE.isSupportedModel();
        final int startValue = 52;

        SelectDialog<String> dialog = new SelectDialog<String>(this
                , isSupportEscPrint ? new String[]{startValue + "mm", "58mm", "80mm"}
                : new String[]{"58mm", "80mm"}
                , new WidthSelectListener(this, isSupportEscPrint, startValue), true);
        dialog.setTitle(getString(com.ixsalia.eleme.R.string.printer_usage_width_dialog_title));
        dialog.show();
    }
    final void onTestPrintButtonClick() {
        mPresenter.testPrint();
    }
    final void onLayoutLogoClick() {
        // Without a camera the camera entry is left out, so the gallery moves from position 2 to
        // position 1.
        final String[] options = checkCameraEnable
                ? new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_camera), getString(R.string.printer_usage_image_gallery)}
                : new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_gallery)};
        SelectDialog<String> dialog = new SelectDialog<String>(this, options
                , new LogoSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_logo_dialog_title));
        dialog.show();
        //检查u盘权限
        checkUsbPermission();
    }
    final void onLayoutTitleSizeClick() {
        SelectDialog<String> dialog = new SelectDialog<String>(this, new String[]{getString(R.string.printer_font_size_small), getString(R.string.printer_font_size_large)}
                , new TitleSizeSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_title_size));
        dialog.show();
    }
    final void onLayoutFontSizeClick() {
        SelectDialog<String> dialog = new SelectDialog<String>(this, new String[]{getString(R.string.printer_font_size_small), getString(R.string.printer_font_size_large)}
                , new FontSizeSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_font_size_dialog));
        dialog.show();
    }
    /**
     * Builds one of four option lists. Store types that are neither chain nor branch get an extra
     * "store image" entry at position 1, and devices without a camera lose the camera entry.
     * onImageOptionSelected undoes these shifts to recover the action.
     */
    private void onLayoutQrCodeClick() {
        final String[] options = !AppConfig.getInstance().isChainStore() && !AppConfig.getInstance().isBranchStore() ?
                checkCameraEnable
                        ? new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_store), getString(R.string.printer_usage_image_camera), getString(R.string.printer_usage_image_gallery)}
                        : new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_store), getString(R.string.printer_usage_image_gallery)}
                : checkCameraEnable
                        ? new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_camera), getString(R.string.printer_usage_image_gallery)}
                        : new String[]{getString(R.string.printer_usage_image_none), getString(R.string.printer_usage_image_gallery)};

        SelectDialog<String> dialog = new SelectDialog<String>(this, options
                , new ItemSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_qrcode_dialog_title));
        dialog.show();
        //检查u盘权限
        checkUsbPermission();
    }
    final void onLayoutBottomClick() {
        // Offers bottom margins of 1 to 20.
        SelectDialog<String> dialog = new SelectDialog<String>(this
                , new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"}
                , new BottomSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_bottom_line));
        dialog.show();
    }
    final void onLayoutCopiesClick() {
        // Offers 1 to 9 copies, matching the one-digit limit on the copies field.
        SelectDialog<String> dialog = new SelectDialog<String>(this
                , new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}
                , new CopiesSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_copies));
        dialog.show();
    }
    final void onLayoutDelayClick() {
        // Builds the labels from getDelayString so each position 0–3 matches the delay value of
        // the same number.
        SelectDialog<String> dialog = new SelectDialog<String>(this
                , new String[]{getDelayString(0), getDelayString(1), getDelayString(2), getDelayString(3)}
                , new DelaySelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_delay));
        dialog.show();
    }

    /**
     * Saves through the presenter and always shows the success toast, whatever the save did.
     */
    final void save() {
        mPresenter.saveSettings();
        ToastUtils.INSTANCE.showMessageRes(this, com.ixsalia.sapphire.R.string.pos_toast_save_suc);
    }
    private void showExitingDialog() {
        // What happens on confirm or cancel is decided by SaveDialogListener.
        ConfirmDialog dialog = new ConfirmDialog(this, new SaveDialogListener(this));
        dialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    private final String logoFileName="logo";
    private final String qrCodeFileName="qrcode";
    /**
     * Carries the image file path across the camera, gallery and crop round trips. It is set in
     * startCameraCapture or in the gallery branch of onActivityResult, then read when the crop
     * result arrives.
     */
    private String filePath = "";



    /**
     * Needs API 24 for StorageManager.getStorageVolume. It fires one access request per path that
     * resolves to a volume, all under request code 8000. createAccessIntent(null) asks for the
     * whole volume. When that yields no intent, a generic document-tree picker is opened instead.
     * An exception on one path is printed and the loop moves on to the next.
     */
    private void showOpenDocumentTree(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        if (StorageFileHelper.INSTANCE.isSdCardRestricted()){
           return;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N){
            return;
        }
        StorageManager sm = getSystemService(StorageManager.class);
        for (String path : paths) {
            StorageVolume volume = sm.getStorageVolume(new File(path));
            if (volume == null) {
                continue;
            }
            try {
                Intent intent = volume.createAccessIntent(null);
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                }
                startActivityForResult(intent, 8000);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Handles three kinds of result. Request code 8000 returns folder access. RESULT_OK returns a
     * camera shot or gallery pick, which is then sent to the cropper. Result code 13 returns from
     * the cropper. Request codes 1 and 3 mean logo, and 2 and 4 mean QR code. Codes 1 and 2 come
     * from the camera and 3 and 4 from the gallery.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8000) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                for (Map.Entry<String, String> entry : usbInfoMap.entrySet()) {
                    // Matches the granted URI to a volume by checking whether its text contains
                    // the volume's directory name. The grant is kept only with the read and write
                    // bits that the result actually carries, and it is saved against the volume's
                    // full path.
                    if (uri.toString().contains(entry.getKey())) {
                        getContentResolver().takePersistableUriPermission(uri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        StorageFileHelper.INSTANCE.saveTreeUri(this, entry.getValue(), uri);
                    }
                }
            }
            // Folder-access results never fall through to the image handling below.
            return;
        }
        if (resultCode == RESULT_OK) {
            // The camera has already written to filePath through EXTRA_OUTPUT, so there is nothing
            // to copy before cropping.
            if (requestCode == 1 || requestCode == 2) {//拍照
            } else {
                // A gallery pick is a content URI, so it is copied into a fixed file under
                // /ixsalia/ first and the cropper works on that file.
                Uri imageUri = data.getData();
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                if (requestCode == 3) {//logo
                    // Logo and QR picks are written to separate fixed names, so a new pick
                    // overwrites the previous image of the same kind.
                    filePath = Environment.getExternalStorageDirectory() + "/ixsalia/" + logoFileName;
                } else if (requestCode == 4) {//二维码
                    filePath = Environment.getExternalStorageDirectory() + "/ixsalia/" + qrCodeFileName;
                }
                if (inputStream != null) {
                    FileUtils.INSTANCE.writeStreamToPath(filePath, inputStream);
                }
            }
            // The cropper is started with the same request code, so its result can still be told
            // apart as logo or QR code.
            Intent intent = CropImageActivity.starter(this, filePath, false);
            startActivityForResult(intent, requestCode);
        } else if (resultCode == 13) {
            if (data.getAction() != null || data.getExtras() != null) {
                boolean cropSuccess = data.getBooleanExtra("PHOTO_CROP_RESULT", false);
                if (!cropSuccess){
                    return;
                }
                //type 0 none 1 store 2 custom
                switch (requestCode) {
                    case 1:
                    case 3:
                        // Type 2 stores the cropped file at filePath as the custom image.
                        mPresenter.setLogo(2, filePath);
                        break;
                    case 2:
                    case 4:
                        mPresenter.setQrCode(2, filePath);
                        break;
                }
            }
        }

    }

    /**
     * Offers the save prompt only when the presenter reports unsaved changes. Otherwise it leaves
     * at once.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter.isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, and the custom
        // title layout can only be set after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.sapphire.R.layout.activity_receipt_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.ui_titlebar);

        // Read before any dialog is built, because the logo and QR option lists and their index
        // mapping depend on it.
        checkCameraEnable = ToastUtil.isCameraAvailable();
        // Views are bound before the presenter is created and initialised, so any setter the
        // presenter calls during init finds its rows.
        contentContainer.init(findViewById(contentContainer.getId()));
        mPresenter = new ReceiptPreviewPresenter(this, this);
        // Must be read before initViews, which uses it to choose the member-price row's
        // visibility.
        isOpenMemBerPrice = !PosSettings.getInstance().isMemberPriceClosed();
        mPresenter.init();

        initViews();
        setListeners();

        arrDevicePath=new ArrayList<>();
        // The stored paths are only used later, when the logo or QR dialog triggers
        // checkUsbPermission.
        arrDevicePath = StorageFileHelper.INSTANCE.getStoragePaths(this,true);

    }


    /**
     * Built once and reused, so repeated denials never stack dialogs.
     */
    private AlertDialog mPermissionDialog = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean needShowPermissionDialog = false;
        // Shows the settings prompt if any result for the storage request is a denial. An empty
        // result array, which is what a cancelled request returns, shows nothing.
        if (REQUEST_CODE == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    needShowPermissionDialog = true;
                    break;
                }
            }
        }

        if (needShowPermissionDialog) {
            showPermissionDialog();
        }
    }

    /**
     * The positive button opens this app's system details page, where permissions can be granted
     * by hand, and the negative button only closes the dialog.
     */
    private void showPermissionDialog() {
        if (null == mPermissionDialog) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.disabled_permissions_grant_manually)
                    .setPositiveButton(R.string.request_permission_setting, (dialog, which) -> {
                        TrackViewHelper.trackViewOnClick(dialog, which);
                        mPermissionDialog.cancel();

                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    })
                    .setNegativeButton(com.ixsalia.db.R.string.pos_product_canal, (dialog, which) -> {
                        TrackViewHelper.trackViewOnClick(dialog, which);
                        mPermissionDialog.cancel();

                    })
                    .create();
        }

        if (!mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
    }

    /**
     * Request code 2 writes to the QR file and any other code writes to the logo file. The same
     * path is kept in filePath for the crop step. If no camera app can handle the intent, a toast
     * is shown and no result will arrive.
     */
    final void startCameraCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
        filePath = Environment.getExternalStorageDirectory() + "/ixsalia/" + (requestCode == 2 ? qrCodeFileName : logoFileName);
        File tempFile = new File(filePath);
        try {
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            startActivityForResult(intent,
                    requestCode);
        } catch (ActivityNotFoundException e){
            ToastUtils.INSTANCE.showToast(this, "找不到相机应用");
        }
    }

    /**
     * On API 19 and above it asks for any openable image content. Below that it picks from the
     * external image store. Either way, a failure to start is only printed.
     */
    final void startGallerySelect(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a position in the QR dialog back to an action. For chain or branch stores without a
     * camera, the list is [none, gallery], so position 1 becomes 2 and opens the gallery with code
     * 4. For other stores without a camera, the list is [none, store, gallery], so position 2
     * becomes 3, which is again the gallery. The camera always uses code 2.
     */
    public void onImageOptionSelected(int position) {
        if (AppConfig.getInstance().isChainStore() || AppConfig.getInstance().isBranchStore()) {
            if (!checkCameraEnable && position >= 1) {
                position++;
            }
            switch (position) {
                case 0:
                    mPresenter.setQrCode(0, null);
                    break;
                case 1://拍照
                    startCameraCapture(2);
                    break;
                case 2://相册
                    startGallerySelect(4);
                    break;
            }
        } else {
            if (!checkCameraEnable && position >= 2) {
                position++;
            }
            switch (position) {
                case 0:
                    mPresenter.setQrCode(0, null);
                    break;
                case 1:
                    mPresenter.setQrCode(1, null);
                    break;
                case 2://拍照
                    startCameraCapture(2);
                    break;
                case 3://相册
                    startGallerySelect(4);
                    break;
            }
        }
    }


    @Override
    public void setBottomMargin(int value) {
        // Shows the stored bottom-margin value in the row's right-hand text.
        bindView(contentContainer.settingsContainer.bottomLineItem.tvRight, value);
    }

    /**
     * A single copy hides the delay row and gives the copies row the closing background. More than
     * one copy shows the delay row beneath it and switches copies to the middle background, since
     * copies is then no longer the last row.
     */
    @Override
    public void setCopies(int value) {
        bindView(contentContainer.settingsContainer.copiesItem.tvRight, value);
        if (value <= 1) {
            contentContainer.settingsContainer.delayItem.getView().setVisibility(View.GONE);
            SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.copiesItem.getView(), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        } else {
            contentContainer.settingsContainer.delayItem.getView().setVisibility(View.VISIBLE);
            SkinHelper.setSkinBackground(this, contentContainer.settingsContainer.copiesItem.getView(), com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
        }
    }

    @Override
    public void setDelay(int delayNum) {
        // Values outside 0–3 display as empty text, through getDelayString.
        bindView(contentContainer.settingsContainer.delayItem.tvRight, getDelayString(delayNum));
    }

    @Override
    public void setFontSize(int type) {
        // Type 1 is small and 2 is large. Any other value leaves the row's text as it was.
        if (type == 1) {
            bindView(contentContainer.settingsContainer.fontSizeItem.tvRight, getString(R.string.printer_font_size_small));
        } else if (type == 2) {
            bindView(contentContainer.settingsContainer.fontSizeItem.tvRight, getString(R.string.printer_font_size_large));
        }
    }

    @Override
    public void setLogo(int type) {
        // Type 0 is none, 1 is the store image and 2 is a custom file. Other values leave the text
        // unchanged.
        switch (type) {
            case 0:
                bindView(contentContainer.settingsContainer.logoItem.tvRight, getString(R.string.printer_usage_image_none));
                break;
            case 1:
                bindView(contentContainer.settingsContainer.logoItem.tvRight, getString(R.string.printer_usage_image_store));
                break;
            case 2:
                bindView(contentContainer.settingsContainer.logoItem.tvRight, getString(R.string.printer_usage_image_custom));
                break;
        }
    }

    @Override
    public void setPageFooter(String footer) {
        bindView(contentContainer.settingsContainer.footerItem.editText, footer);
    }

    @Override
    public void setPageHeader(String pageHeader) {
        bindView(contentContainer.settingsContainer.pageHeaderItem.editText, pageHeader);
    }

    @Override
    public void setPreview(PrintContent printContent, int maxTitlePrintLength) {
        // Renders the preview text through PrintUsageHelper, passing the title length limit
        // supplied by the presenter.
        bindView(contentContainer.previewContainer.tv, PrintUsageHelper.buildSpannableContent(this, printContent, maxTitlePrintLength));
    }

    @Override
    public void setPrintProductDiscountPrice(boolean isPrintDiscountPrice) {
        bindView(contentContainer.settingsContainer.discountPriceItem.checkBoxRight, isPrintDiscountPrice);
    }

    @Override
    public void setQrCode(int type) {
        // Uses the same 0/1/2 coding as setLogo and the crop handling in onActivityResult.
        switch (type) {
            case 0:
                bindView(contentContainer.settingsContainer.qrCodeItem.tvRight, getString(R.string.printer_usage_image_none));
                break;
            case 1:
                bindView(contentContainer.settingsContainer.qrCodeItem.tvRight, getString(R.string.printer_usage_image_store));
                break;
            case 2:
                bindView(contentContainer.settingsContainer.qrCodeItem.tvRight, getString(R.string.printer_usage_image_custom));
                break;
        }

    }

    @Override
    public void setShowMemberPrice(boolean isValue) {
        bindView(contentContainer.settingsContainer.memberPriceItem.checkBoxRight, isValue);
    }

    @Override
    public void setShowPrice(int type) {
        // Any non-zero type counts as showing the price, matching the 1/0 written by the checkbox
        // listener.
        boolean isChecked = type != 0;
        bindView(contentContainer.settingsContainer.priceItem.checkBoxRight, isChecked);
    }

    @Override
    public void setTitleSize(int type) {
        if (type == 1) {
            bindView(contentContainer.settingsContainer.titleSizeItem.tvRight, getString(R.string.printer_font_size_small));
        } else if (type == 2) {
            bindView(contentContainer.settingsContainer.titleSizeItem.tvRight, getString(R.string.printer_font_size_large));
        }
    }

    @Override
    public void setWidth(int typedInt) {
        // For example, 58 is shown as "58mm".
        bindView(contentContainer.settingsContainer.widthItem.tvRight, String.format("%dmm", typedInt));
    }


    /**
     * Set in onCreate from ToastUtil.isCameraAvailable(). While false, the camera entries are
     * dropped from both image dialogs.
     */
    boolean checkCameraEnable = false;

    /**
     * Each call refreshes the dialog with the given text. An edit is sent to the presenter and
     * also written into the footer field, and that setText also fires the FooterTextWatcher added
     * in setListeners.
     */
    public void showEditDialog(String content) {
        if (mEditDialog == null) {
            mEditDialog = new EditTextDialog(this);
            mEditDialog.setOnContentChangedListener((newcontent, position) -> {
                mPresenter.setFooter(newcontent);
                contentContainer.settingsContainer.footerItem.editText.getView().setText(newcontent);
            });
        }

        mEditDialog.setContent(mEditDialog.getSpannableStringBuilder(content));

        if (!mEditDialog.isShowing()) {
            mEditDialog.show();
        }
    }


}
