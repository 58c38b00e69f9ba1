/*
 * Edits the pictures shown on the customer-facing presentation display: a grid of full-screen
 * images, a grid of half-screen images, a logo and the rotation interval. onCreateView sets the
 * context, inflates the views, wires their click handlers in setupViews and then runs init, which
 * binds the shop's ImageStore and fills both grids. Adding or replacing a picture is a round trip
 * through startActivityForResult: a source dialog sets selectedImageIndex, the camera or gallery
 * result is copied into a cache file, that path goes to CropImageActivity, and the crop result is
 * stored at the slot that selectedImageIndex still names. Downloaded images come from
 * ImageRefreshTask, which reports through onDownloadProgress.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.main.PosControl;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutPrinterText;
import com.ixsalia.ui.cropper.CropImageActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.text.ByteOrderHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.filter.ServiceLocator;
import com.ixsalia.util.toast.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DualScreenSettingFragment extends FragmentRoot {

    /**
     * Request codes let onActivityResult tell the camera, gallery and crop results apart; the crop
     * code is sent only after one of the other two succeeds.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    private static final int REQUEST_CROP_IMAGE = 3;

    DualScreenSettingViews content;
    IxsaliaPreferenceManager settingsManager;
    /**当前正在编辑的、要应用改变的 picture index, -1 代表新增。100代表逻辑图*/
    private int selectedImageIndex = -1;
    /**
     * Set once in onCreateView. It decides whether the take-photo entry is in each option list,
     * which shifts every later option down by one in onImageActionSelected when it is false.
     */
    boolean checkCameraEnable = false;
    private ImageStore imageStore;
    private Context context;

    private WaitingDialog mWaitingDialog = null;

    /**
     * Set by launchCamera just before the capture intent starts, and read back when
     * REQUEST_TAKE_PHOTO returns, so it must survive the trip.
     */
    File cameraOutputFile;
    /**
     * The cache copy's path, handed to the crop activity as its save path and read again when
     * REQUEST_CROP_IMAGE returns to pick the file to store.
     */
    String cropOutputPath = null;
    private WeChatBindingDialog bindingWechatDialog;

    /**
     * Chooses what a logo tap opens: the preview/replace/delete dialog when true, the add-source
     * dialog when false. init, the crop result and a logo delete keep it in step with the logo
     * file.
     */
    private boolean hasLogoImage;
    /**
     * The order matters: context and settingsManager must exist before setupViews reads the
     * rotation interval, and init runs after setupViews so it can hide views that setupViews has
     * just set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        checkCameraEnable = ToastUtil.hasCamera();
        content = DualScreenSettingViews.inflate6(getActivity());
        settingsManager = new IxsaliaPreferenceManager(context);

        setupViews();
        init();

        return content.root;
    }

    @Nullable
    private File copyStreamToCacheFile(@NonNull final InputStream inputStream) {

        final File cacheDir = getActivity().getExternalCacheDir();
        File output = null;
        try {
            output = File.createTempFile("lqk", "pic", cacheDir);

            if (FileUtils.INSTANCE.writeStreamToPath(output.getAbsolutePath(), inputStream)) {
                // The copy is only a working file for the crop step, so it is removed when the VM
                // exits normally.
                output.deleteOnExit();
                return output;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts on one step of the add/replace chain. The camera and gallery branches
        // act only on RESULT_OK and end by launching the crop activity.
        super.onActivityResult(requestCode, resultCode, data);
        File result;
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to a public pictures file; cropping works on a private
                    // cache copy of it.
                    result = copyToCacheFile(cameraOutputFile);
                    if (result != null) {
                        cropImage(result.getAbsolutePath());
                    } else {
                        ToastUtils.INSTANCE.showToast(context, "Prepare image failed");
                    }
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    result = null;
                    try {
                        // The gallery returns a content Uri, not a file path, so the bytes are
                        // read through the ContentResolver and copied into a cache file.
                        InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                        if (inputStream != null) {
                            result = copyStreamToCacheFile(inputStream);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.INSTANCE.showToast(context, "Prepare image failed");
                    }

                    if (result != null) {
                        cropImage(result.getAbsolutePath());
                    } else {
                        ToastUtils.INSTANCE.showToast(context, "Prepare image failed");
                    }
                }
                break;
            case REQUEST_CROP_IMAGE:
                // Crop success is read from the PHOTO_CROP_RESULT extra, not from resultCode.
                if (data.getBooleanExtra("PHOTO_CROP_RESULT", false)) {
                    if (cropOutputPath != null) {
                        result = new File(cropOutputPath);
                        // The slot was fixed before the source dialog opened. For example, -1 from
                        // the add cell appends a new image, 100 from the logo stores it as the
                        // logo, and 3 from the fourth image replaces that image.
                        if (selectedImageIndex == -1) {
                            imageStore.addImage(result);
                        } else if (selectedImageIndex == 100) {//修改logo
                            imageStore.setLogoFile(result);
                            Picasso.with(context).load(result).into(content.logo);
                            // When a presentation is already on screen, the new logo path is
                            // pushed to its controller so the customer display changes at once.
                            DualScreenPresentation instance = DualScreenPresentation.getReference();
                            if (instance != null) {
                                instance.getController()
                                    .setLogo(cropOutputPath);
                            }
                            hasLogoImage = true;
                        } else {
                            imageStore.replaceImage(result, selectedImageIndex);
                        }
                        // Rebuilds both grids so an added or replaced image shows up in the list.
                        refreshImageLists();
                    }
                }

                break;
        }
    }

    /**
     * Stores the path first because onActivityResult needs it when the crop finishes.
     */
    private void cropImage(String cropOutputPath) {
        this.cropOutputPath = cropOutputPath;
        Intent intent = new Intent();
        intent.setClass(getActivity(), CropImageActivity.class);
        intent.putExtra("PHOTO_CROP_SAVEPATH", cropOutputPath);
        // The logo is cropped square at 600 x 600. Other images are 1024 wide and 576 high (16:9)
        // unless the is_ShowingIndustry flag is true, in which case they are 600 high.
        intent.putExtra("ASPECT_RATIO_X", selectedImageIndex == 100 ? 600 : 1024);
        intent.putExtra("ASPECT_RATIO_Y",
                selectedImageIndex == 100 ? 600
                        : !getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry) ? 576 : 600);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Nullable
    private File copyToCacheFile(@NonNull final File src) {
        final File cacheDir = context.getExternalCacheDir();
        File output = null;
        try {
            output = File.createTempFile("lqk", "pic", cacheDir);
            if (FileUtils.INSTANCE.copyFileByPath(output.getAbsolutePath(), src.getAbsolutePath())) {
                output.deleteOnExit();
                return output;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Labels offered by the rotation interval dialog. The same array is handed to
     * PicSelectionListener with the dialog, so labels and choices use the same indexes.
     */
    final String[] time_str = {"2s","5s","8s","15s","30s"};

    private void showScrollTimeDialog() {
        new SelectDialog<>(context, time_str, new PicSelectionListener(this, time_str)).show();
    }

    private void showImagePreview(File imageFile) {
        new ImagePreviewDialog(context, imageFile).show();
    }

    /**
     * Builds fresh adapters on each call instead of updating old ones. Files are sorted by name so
     * the grid order does not depend on the order getImageFiles returns. The layout resource
     * passed in also picks the adapter's mode: the full-screen layout adds a trailing add cell,
     * the half-screen one does not.
     */
    final void refreshImageLists() {
        File[] imageFiles = imageStore.getImageFiles();
        Arrays.sort(imageFiles, (a, b) -> a.getName().compareTo(b.getName()));
        List<File> imageArray = Arrays.asList(imageFiles);
        ImageListAdapter imageAdapter = new ImageListAdapter(context, imageArray, com.ixsalia.sapphire.R.layout.item_dual_screen_image);
        content.images.setAdapter(imageAdapter);

        File[] halfImageFiles = imageStore.getHalfScreenImageFiles();
        Arrays.sort(halfImageFiles, (a, b) -> a.getName().compareTo(b.getName()));
        List<File> halfArray = Arrays.asList(halfImageFiles);
        ImageListAdapter halfImageAdapter = new ImageListAdapter(context, halfArray, com.ixsalia.sapphire.R.layout.order_dual_screen_image);
        content.half_screen_images.setAdapter(halfImageAdapter);
    }

    /**
     * The item layout id doubles as a mode flag. Comparing it with item_dual_screen_image decides
     * whether the grid has the extra add cell at position files.size().
     */
    public class ImageListAdapter extends BaseAdapter {
        final DualScreenSettingFragment fragment = DualScreenSettingFragment.this;
        Context context;
        List<File> files;
        private int itemLayoutRes = com.ixsalia.sapphire.R.layout.item_dual_screen_image;

        public ImageListAdapter(Context context, List<File> files, int itemLayout) {
            this.context = context;
            this.itemLayoutRes = itemLayout;
            this.files = files;
            // A null list is rejected with InvalidParameterException; an empty list is allowed and
            // gives either one add cell or no cells.
            if (files == null) {
                throw new InvalidParameterException();
            }
        }

        @Override
        public int getCount() {
            // The full-screen grid ends in the add cell (position files.size()); the half-screen
            // pages come only from the download.
            return itemLayoutRes == com.ixsalia.sapphire.R.layout.item_dual_screen_image ? files.size() + 1 : files.size();
        }

        @Override
        public File getItem(int position) {
            if (position == files.size()) {
                return null;
            } else {
                return files.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DualScreenSettingViews.ImageItemViews views;
            View itemView;

            // Recycled rows keep their ImageItemViews in the view tag, so the child views are
            // looked up only once per inflated row.
            if (convertView == null) {
                views = DualScreenSettingViews.ImageItemViews.inflateItem(context,itemLayoutRes);
                itemView = views.root;
                itemView.setTag(views);
            } else {
                itemView = convertView;
                views = (DualScreenSettingViews.ImageItemViews) itemView.getTag();
            }


            if (position == files.size()) {
                views.showAddButton();
                // A recycled row can switch between the add cell and an image cell, so the flipper
                // child and click listener are set again on every bind.
                views.root.setOnClickListener(new ResetClickListener(this));
            } else {
                File file = getItem(position);

                views.showImage();
                // Both caches are skipped, so each bind reads the file from storage again and
                // changed content at the same path is not served from a cache.
                Glide.with(getActivity()).load(file)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(views.ivImage);

            }

            return itemView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * The name comes from the current time to the second, for example yyyyMMdd_HHmmss.jpg in the
     * public pictures directory, so two captures in the same second share one file name.
     */
    final File createCameraImageFile(){
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), timeStamp+".jpg");
    }

    /**
     * Records the target file before starting, because the result branch reads it back.
     * resolveActivity guards against a device with no capture app, which gets a toast instead of
     * an exception.
     */
    final void launchCamera(File cameraOutputFile) {
        this.cameraOutputFile = cameraOutputFile;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraOutputFile));
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
        } else {
            ToastUtils.INSTANCE.showToast(context, context.getString(R.string.pos_no_capture));
        }
    }

    final void pickImageFromGallery() {
        // From KitKat on, GET_CONTENT with the openable category asks for content the app can open
        // as a stream. Older releases pick from the media store. Both routes return under
        // REQUEST_PICK_IMAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }else {
                ToastUtils.INSTANCE.showToast(context,"No gallery app found");
            }
        } else {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }else {
                ToastUtils.INSTANCE.showToast(context,"No gallery app found");
            }
        }
    }

    private void showQrCodeDialog() {
        // The hint string carries a color="black" attribute, which is swapped for the skin's main
        // text color in hex so the hint matches the current theme.
        String url =  RootApplication.getAppResources().getString(com.ixsalia.sapphire.R.string.scan_the_qr_code_dual_screen_hint);
        url=url.replace("color=\"black\"", "color=\"" + ByteOrderHelper.ColorHelper.toHexColor(SkinHelper.getSkinColor(getContext(), R.color.main_text_color_retail)) + "\"");
        // One dialog instance is reused, and a tap while it is already showing does nothing.
        if(bindingWechatDialog!=null&&bindingWechatDialog.isShowing()){
            return;
        }
        if (bindingWechatDialog == null) {
            bindingWechatDialog = new WeChatBindingDialog(getActivity());
        }
        bindingWechatDialog.showWithResource(0, R.drawable.assets_qr, getString(com.ixsalia.sapphire.R.string.scan_the_qr_code_on_your_phone_to_download), url);
    }

    final void downloadImage(){
        // The pair reports two separate URL checks for the shop. A download starts if either is
        // true, and only both false gives the nothing-to-download toast.
        Pair<Boolean, Boolean> hasUrl = PosControl.hasDualScreenUrl(PosSettings.getInstance().getShopUrl());
        // The cache is cleared and the state reset before the check, so they happen even when the
        // toast reports nothing to download.
        imageStore.clearCache();
        imageStore.resetState();
        if(!hasUrl.first&&!hasUrl.second){
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.sapphire.R.string.no_downloadable_secondary_screen_images_detected);
        }else{
            new ImageRefreshTask(new ImageRefreshCallback(this)).execute();
        }
    }

    /**
     * Opened from the add cell. It sets slot -1 so a finished crop is appended rather than
     * replacing an image.
     */
    final void showImageSourceDialog() {
        selectedImageIndex = -1;
        String[] options;

        if (checkCameraEnable) {
            options = new String[]{getString(com.ixsalia.sapphire.R.string.dual_screen_take_photo), getString(com.ixsalia.sapphire.R.string.dual_screen_pick_image)};
        } else {
            options = new String[]{getString(com.ixsalia.sapphire.R.string.dual_screen_pick_image)};
        }

        new SelectDialog<>(context, options, new CameraChoiceListener(this)).show();
    }

    /**
     * Sets slot 100 so the crop is square and the result is stored as the logo.
     */
    private void showLogoSourceDialog() {
        selectedImageIndex = 100;
        String[] options;

        if (checkCameraEnable) {
            options = new String[]{getString(com.ixsalia.sapphire.R.string.dual_screen_take_photo), getString(com.ixsalia.sapphire.R.string.dual_screen_pick_image)};
        } else {
            options = new String[]{getString(com.ixsalia.sapphire.R.string.dual_screen_pick_image)};
        }

        new SelectDialog<>(context, options, new AdvertChoiceListener(this)).show();
    }

    /**
     * Stores the slot, which may be 100 for the logo, before the dialog opens. The option order
     * here must match the cases in onImageActionSelected: camera, gallery, preview, delete, with
     * camera dropped when checkCameraEnable is false.
     */
    private void showImageActionDialog(int index) {
        selectedImageIndex = index;
        String[] options;

        if (checkCameraEnable) {
            options = new String[]{
                    getString(com.ixsalia.sapphire.R.string.dual_screen_take_photo),
                    getString(com.ixsalia.sapphire.R.string.dual_screen_pick_image),
                    getString(com.ixsalia.sapphire.R.string.dual_screen_preview_image),
                    getString(com.ixsalia.sapphire.R.string.dual_screen_delete_image)};
        } else {
            options = new String[]{
                    getString(com.ixsalia.sapphire.R.string.dual_screen_pick_image),
                    getString(com.ixsalia.sapphire.R.string.dual_screen_preview_image),
                    getString(com.ixsalia.sapphire.R.string.dual_screen_delete_image)};
        }

        new SelectDialog<>(getContext(), options, new SettingPickListener(this)).show();
    }

    /**
     * @return Returns the selected route's presentation display if available, otherwise null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Display getPresentationDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final MediaRouter router = (MediaRouter) ServiceLocator.getService(context, Context.MEDIA_ROUTER_SERVICE);
            final MediaRouter.RouteInfo route = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            if (route != null) {
                return route.getPresentationDisplay();
            }
        }
        return null;
    }

    private void init() {
        // The store is per shop, and every later handler reads it. It must be set before
        // refreshImageLists and before any dialog callback.
        imageStore = ImageStore.forShop(settingsManager.getShopId());
        refreshImageLists();

        // DualScreenService is started only when the live-video route has a presentation display
        // attached.
        if (getPresentationDisplay() != null) {
            context.startService(new Intent(context, DualScreenService.class));
        }

        //init logo
        String logoPath = imageStore.getLogoPath();
        // A logo saved earlier is shown at once, and the flag is set so a tap opens the edit
        // actions instead of the add dialog.
        if(!TextUtils.isEmpty(logoPath)){
            content.logo.setImageURI(Uri.parse(logoPath));
            hasLogoImage = true;
        }

        // For any of these editions, the label, the rotation interval row and the full-screen grid
        // are hidden. The half-screen grid, the logo and the refresh controls stay visible.
        if(AppConfig.getInstance().isOemEdition()
            ||AppConfig.getInstance().isAgentEdition()
            ||AppConfig.getInstance().isPartnerEdition()
            ||AppConfig.getInstance().isResellerEdition()
            ||AppConfig.getInstance().isDistributorEdition()
            ||AppConfig.getInstance().isWhiteLabelEdition()
            ||AppConfig.getInstance().isCustomEdition()
            ||AppConfig.getInstance().isBrandedEdition()
            ||AppConfig.getInstance().isLicensedEdition()
            ||AppConfig.getInstance().isRegionalEdition()
            ||AppConfig.getInstance().isEnterpriseEdition()
            ||AppConfig.getInstance().isCooperationEdition()
            ||AppConfig.getInstance().isChinaMobile()
            ||AppConfig.getInstance().isTelecomEdition()
            ||AppConfig.getInstance().isBankEdition()
            ||AppConfig.getInstance().isFranchiseEdition()
            ||AppConfig.getInstance().isThirdPartyEdition()
            ||AppConfig.getInstance().isPrivateDeployEdition()
            ||AppConfig.getInstance().isSubBrandEdition()
            ||AppConfig.getInstance().isHardwareVendorEdition()){
            content.label.setVisibility(View.GONE);
            content.scrollTimeRow.getView().setVisibility(View.GONE);
            content.images.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        content.scrollTimeRow.getView().setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.scrollTimeRow.tvLeft.getView().setText(com.ixsalia.sapphire.R.string.scroll_time);
        // Shows the stored interval with an s suffix, for example 5 becomes "5s", in the same form
        // as the dialog labels in time_str.
        content.scrollTimeRow.tvRight.getView().setText(settingsManager.getRotationIntervalSeconds() + "s");

        content.label.setText(getString(com.ixsalia.sapphire.R.string.dual_screen_image_setting_label));

        content.scrollTimeRow.getView().setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            showScrollTimeDialog();
        });

        content.tv_refresh_image_list.setOnClickListener(v->{
            TrackViewHelper.trackViewOnClick(v);
            // While the confirm-refresh preference is on, the first tap asks first;
            // showRefreshConfirmDialog turns it off, so later taps download directly.
            if(RootApplication.getIxsaliaPreferenceManager().isConfirmRefreshEnabled()){
                showRefreshConfirmDialog(getActivity());
            } else {
                downloadImage();
            }
        });

        content.tv_download_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        content.tv_download_hint.setOnClickListener(v->{
            TrackViewHelper.trackViewOnClick(v);
            showQrCodeDialog();
        });

        content.logo.setOnClickListener(v->{
            TrackViewHelper.trackViewOnClick(v);
            // The logo uses the same action dialog as grid images, with slot 100.
            if(hasLogoImage){
                showImageActionDialog(100);
            }else{
                showLogoSourceDialog();
            }

        });
    }

    /**
     * index is the position tapped in the list built by showImageActionDialog. With a camera, 0 is
     * camera, 1 is gallery, 2 is preview and 3 is delete; without one each is one lower, so index
     * 1 means preview. Camera and gallery leave selectedImageIndex as it is, so the later crop
     * replaces that slot.
     */
    public void onImageActionSelected(int index) {
        File file;
        // For grid images, Picasso's cached bitmap for the file is dropped before the file may be
        // replaced or deleted. The logo slot 100 is skipped.
        if(selectedImageIndex!=100){
            Picasso.with(getActivity()).invalidate(imageStore.getFile(selectedImageIndex));
        }
        if (checkCameraEnable) {
            switch (index) {
                case 0:
                    launchCamera(createCameraImageFile());
                    break;
                case 1:
                    pickImageFromGallery();
                    break;
                case 2:
                    file = selectedImageIndex == 100 ? new File(imageStore.getLogoPath()) : imageStore.getFile(selectedImageIndex);
                    showImagePreview(file);
                    break;
                case 3:
                    if (selectedImageIndex == 100) {
                        // The logo is removed by deleting its file. Only on success does the
                        // button go back to the add icon and the flag clear.
                        if (!new File(imageStore.getLogoPath()).delete()) {
                            ToastUtils.INSTANCE.showToast(getActivity(), "remove failed");
                        } else {
                            content.logo.setImageResource(R.drawable.add_image);
                            hasLogoImage = false;
                        }
                    } else {
                        // A grid image is removed through the store, and the grids are rebuilt
                        // only when the store reports success.
                        if (imageStore.remove(selectedImageIndex)) {
                            refreshImageLists();
                        } else {
                            ToastUtils.INSTANCE.showToast(getActivity(), "remove failed");
                        }
                    }
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    pickImageFromGallery();
                    break;
                case 1:
                    file = selectedImageIndex == 100 ? new File(imageStore.getLogoPath()) : imageStore.getFile(selectedImageIndex);
                    showImagePreview(file);
                    break;
                case 2:
                    if (selectedImageIndex == 100) {
                        if (!new File(imageStore.getLogoPath()).delete()) {
                            ToastUtils.INSTANCE.showToast(getActivity(), "remove failed");
                        } else {
                            content.logo.setImageResource(R.drawable.add_image);
                            hasLogoImage = false;
                        }
                    } else {
                        if (imageStore.remove(selectedImageIndex)) {
                            refreshImageLists();
                        } else {
                            ToastUtils.INSTANCE.showToast(getActivity(), "remove failed");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 刷新和下载图片完成后的UI
     */
    public void onDownloadProgress(int progress) {
        // The dialog is created on the first update and cannot be dismissed by the user. Each
        // later update reuses it.
        if(mWaitingDialog==null){
            mWaitingDialog = new WaitingDialog(getActivity());
            mWaitingDialog.setCancelable(false);
        }
        // 100 marks the end: the button gets its normal label back and the dialog closes. Any
        // other value, such as 40, shows "40%" on the button and keeps the dialog showing.
        if(progress==100){
            content.tv_refresh_image_list.setText(com.ixsalia.sapphire.R.string.refresh_the_secondary_screen_image);
            if(mWaitingDialog!=null){
                mWaitingDialog.dismiss();
            }
        }else{
            content.tv_refresh_image_list.setText(progress+"%");
            if(mWaitingDialog!=null){
                mWaitingDialog.show();
            }
        }
    }
    /**
     * Closes the dialog without restoring the button label. It does nothing if no progress update
     * has arrived yet.
     */
    public void dismissWaitingDialog(){
        if(mWaitingDialog!=null){
            mWaitingDialog.dismiss();
        }
    }


    /**
     * Looks up the screen's views once, by id, when the holder is built. Its fields are
     * package-private and read straight from the fragment.
     */
    public static class DualScreenSettingViews {

        View root;
        /**
         * The interval row wrapper holds only its id until the constructor binds it to the view
         * found under that id.
         */
        LayoutPrinterText scrollTimeRow = new LayoutPrinterText(com.ixsalia.sapphire.R.id.layout_scroll_time);
        TextView label;
        GridView images;
        GridView half_screen_images;
        ImageButton logo;
        View ll_download_line;
        TextView tv_refresh_image_list;
        TextView tv_download_hint;


        public DualScreenSettingViews(View rootView) {
            this.root = rootView;
            this.scrollTimeRow.init(ViewUtils.findViewInView(this.root, this.scrollTimeRow.getId()));

            label = (TextView) ViewUtils.findViewInView(root, com.ixsalia.vip.R.id.tv_label);
            images = (GridView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.images);
            half_screen_images = (GridView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.half_screen_images);
            logo =  (ImageButton) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_add_logo);
            ll_download_line =  ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.ll_download_line);
            tv_refresh_image_list =  (TextView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_refresh_image_list);
            tv_download_hint =  (TextView) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.tv_download_hint);
        }

        public static DualScreenSettingViews inflate6(Activity context) {
            // The layout is inflated with no parent, and the fragment returns the root as its
            // view.
            View v = LayoutInflater.from(context).inflate(com.ixsalia.sapphire.R.layout.fragment_shop_dual_screen_setting, null);

            return new DualScreenSettingViews(v);
        }

        /**
         * Holds one grid cell's views. The flipper's child 0 is the add button and child 1 is the
         * image, which is what showAddButton and showImage switch between.
         */
        public static class ImageItemViews {
            public View root;
            public ViewFlipper flipper;
            public View addButton;
            public ImageView ivImage;
            public ProgressBarCircularIndeterminate progress;

            public ImageItemViews(View rootView) {
                this.root = rootView;
                this.flipper = (ViewFlipper) ViewUtils.findViewInView(root, com.ixsalia.sapphire.R.id.flipper);
                this.addButton = ViewUtils.findViewInView(root, R.id.iv_add);
                this.ivImage =  (ImageView) ViewUtils.findViewInView(root, R.id.ivImage);
                this.progress =  (ProgressBarCircularIndeterminate) ViewUtils.findViewInView(root, R.id.progress);
            }

            public static ImageItemViews inflateItem(Context context, int layoutId) {
                View v = LayoutInflater.from(context).inflate(layoutId, null);
                return new ImageItemViews(v);
            }

            public void showImage() {
                flipper.setDisplayedChild(1);
            }

            public void showAddButton() {
                flipper.setDisplayedChild(0);
            }
        }
    }

    public void showRefreshConfirmDialog(FragmentActivity context) {
        // The preference is turned off before the dialog shows, so the confirmation appears at
        // most once whatever the user answers.
        RootApplication.getIxsaliaPreferenceManager().setConfirmRefreshEnabled(false);
        ConfirmDialog dialog = new ConfirmDialog(context, new DownloadDialogListener(this));
        dialog.setTitle(getString(R.string.crash_m_dialog_t));
        dialog.getCancelButton().setText(getString(R.string.pos_dialog_confirm_no));
        dialog.getConfirmButton().setText(getString(R.string.pos_dialog_confirm_yes));
        dialog.setMessage(getString(com.ixsalia.sapphire.R.string.please_confirm_whether_to_refresh_it));
        dialog.show();

    }

}
