/*
 * Lets the user manage the images held by ScreenImageManager: it shows them in a five-column grid,
 * deletes one after a confirm dialog, and adds one that is picked from the gallery and then
 * cropped. Adding is a chain: choosePhotoFromGallery checks storage permission and opens the
 * picker, then onActivityResult starts a crop into a new file kept in mImageFile, and on the crop
 * result it appends that file's URI to the adapter. Each confirmed delete and each add ends in
 * save, which hands the adapter's whole list back to the manager.
 */
package com.sankuai.erp.retail.business.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions;
import com.sankuai.erp.base.platform.easypermissions.RequestPermission;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ImagePicker;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.ScreenImageAdapter;
import com.sankuai.erp.retail.business.data.bean.screen.ImageItem;
import com.sankuai.erp.retail.business.data.manager.ScreenImageManager;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.io.File;
import java.util.List;

@Route("/retail/business/SndScreenSettingActivity")
public class SndScreenSettingActivity extends BaseActivity {

    /**
     * Size cap in bytes: 10 * 1024 * 1024 = 10485760. The check uses >=, so a file of exactly
     * 10485760 bytes is rejected.
     */
    public static final int IMAGE_FILE_SIZE_LIMIT = 10 * 1024 * 1024;

    private static final int RC_PERMISSION_GALLERY = 0;

    private static final int REQUEST_CODE_GALLERY = 0;

    private static final int REQUEST_CODE_CROP = 1;

    private ScreenImageAdapter mAdapter;

    /**
     * Target file of the pending crop: it is set when the gallery result arrives and read when the
     * crop result returns, which links the two steps.
     */
    private File mImageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarVisibility(false);
        setContentView(R.layout.business_activity_snd_screen_setting);

        List<ImageItem> images = ScreenImageManager.getInstance().getImages();
        mAdapter = new ScreenImageAdapter(this, images);
        mAdapter.setListener(new ScreenImageAdapter.ImageActionListener() {
            @Override
            public void onDeleteClick(int position, ScreenImageAdapter adapter) {
                BusinessDialog.create(1)
                        .setContentWithColor(
                                getString(R.string.business_screen_setting_image_delete_confirm),
                                AppUtils.getColor(R.color.widgetTitleColor))
                        .setLeftText(getString(R.string.business_dlg_cancel))
                        .setLeftListener((dialog, which) -> dialog.dismiss())
                        .setRightText(getString(R.string.business_dlg_confirm))
                        .setRightListener((dialog, which) -> {
                            dialog.dismiss();
                            // Removal and save happen only on confirm; cancel only dismisses, so
                            // the list and storage stay as they were.
                            adapter.removeItem(position);
                            save();
                        })
                        .build(SndScreenSettingActivity.this);
                // The click is reported when the dialog opens, before the user confirms or
                // cancels.
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(SndScreenSettingActivity.this),
                        "b_eco_1df8lksl_mc", null, "c_we4ic3n4");
            }

            @Override
            public void onAddClick() {
                choosePhotoFromGallery();
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(SndScreenSettingActivity.this),
                        "b_eco_w5xp5iue_mc", null, "c_we4ic3n4");
            }
        });
        RecyclerView imageList = (RecyclerView) findViewById(R.id.rv_image_upload_list);
        imageList.setLayoutManager(new GridLayoutManager(this, 5));
        imageList.setAdapter(mAdapter);

        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_eco_pv322f5c_mv", null, "c_we4ic3n4");

    }

    /**
     * Passes the adapter's full current list to ScreenImageManager.saveImages.
     */
    final void save() {
        List<ImageItem> images = mAdapter.getItems();
        ScreenImageManager.getInstance().saveImages(images);
    }

    @RequestPermission(requestCode = RC_PERMISSION_GALLERY)
    public void choosePhotoFromGallery() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without storage permission the method only asks for it, showing the storage rationale
        // text; the picker opens only when permission is already held.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            String rationale = getString(R.string.service_permission_storage);
            requestPermissions(rationale, RC_PERMISSION_GALLERY, perms);
        } else {
            ImagePicker.openGetContent(this, REQUEST_CODE_GALLERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends here with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_GALLERY) {
            try {
                File file = ImagePicker.getFileFromIntent(data, this);
                // The crop target is created and stored first, before the picked file is checked.
                mImageFile = ImagePicker.createImageFile(this);
                Uri imageUri = Uri.fromFile(mImageFile);
                // If no file can be resolved from the intent, the crop starts from the intent's
                // own URI and skips the existence and size checks.
                if (file == null) {
                    ImagePicker.cropImage(this, REQUEST_CODE_CROP, data.getData(), imageUri, 1366, 768, false);
                } else if (!file.exists()) {
                    shortToast(getString(R.string.business_screen_setting_image_file_not_exists));
                } else if (file.length() >= IMAGE_FILE_SIZE_LIMIT) {
                    shortToast(getString(R.string.business_screen_setting_image_file_too_big));
                } else {
                    ImagePicker.cropImage(this, REQUEST_CODE_CROP, ImagePicker.getUriForFile(this, file), imageUri, 1366, 768);
                }
            } catch (Exception e) {
                // Any exception while resolving, creating or cropping is printed, and the pick is
                // dropped with no message.
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // mImageFile is not saved in instance state, so it is null here if this instance never
            // handled a gallery result.
            if (mImageFile == null || !mImageFile.exists()) {
                shortToast(getString(R.string.business_screen_setting_image_file_not_exists));
            } else if (mAdapter != null) {
                ImageItem image = new ImageItem();
                image.uri = mImageFile.toURI().toString();
                mAdapter.addItem(image);
                save();
            }
        }
    }
}
