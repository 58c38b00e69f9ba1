/*
 * Answers JS bridge calls through JsCallback, using successCallback or failCallback. Login and
 * user info come from PassportManager, and login answers only after a passport broadcast arrives.
 * City and location come from the provider held by LocateServiceHolder. Choosing an image takes
 * several steps: chooseImage checks permissions, creates a target file and opens the camera, the
 * gallery or a picker sheet. ImageChooseListener then receives each activity result, starts a crop
 * and answers with a file URI or a base64 data URI. Several calls answer ERR_NOT_IMPLEMENTED.
 */
package com.sankuai.erp.base.service.knb;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTChooseImage;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTDownloadImage;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTImageInfo;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansadapter.JsBridgeApiAdapter;
import com.dianping.titansmodel.apimodel.BindRequest;
import com.dianping.titansmodel.apimodel.ChooseImageRequest;
import com.dianping.titansmodel.apimodel.DownloadImageRequest;
import com.dianping.titansmodel.apimodel.FingerprintRequest;
import com.dianping.titansmodel.apimodel.PayRequest;
import com.dianping.titansmodel.apimodel.PreviewImageRequest;
import com.dianping.titansmodel.apimodel.SendSmsRequest;
import com.dianping.titansmodel.apimodel.ShareRequest;
import com.dianping.titansmodel.apimodel.UploadPhotoRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ImagePicker;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.locate.LocationProvider;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;
import com.sankuai.erp.base.service.ui.alertcontroller.ActionSheetDialog;
import com.sankuai.erp.base.service.ui.alertcontroller.AlertAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Answers JS bridge calls. A failure carries a code in errorCode and a message in errorMsg. The
 * codes are -1 for invalid parameters or no location, -2 for missing permissions, and -3 when an
 * image step is cancelled or fails.
 */
public class BridgeApiHandler extends JsBridgeApiAdapter {
    /**
     * Each method begins with a guard on this field. When PatchProxy.isSupport reports support,
     * the call goes to PatchProxy.accessDispatch and the body below the guard is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    public BridgeApiHandler() {
        // No return follows the dispatch here because the constructor has nothing after the guard.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "98f31c76d5481bf00f34e4bc91a75f8e", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "98f31c76d5481bf00f34e4bc91a75f8e", new Class[0], void.class);
        }
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through a cast to BaseJsHandler, so a callback of any other type
     * makes the cast throw ClassCastException.
     */
    @Override
    public void bind(BindRequest apiRequest, final JsCallback<TTBind> callback) {

        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this,
                quickRedirect, false, "72769a83d938bee88935726fc204977c",
                4611686018427387904L, new Class[]{BindRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect,
                    false, "72769a83d938bee88935726fc204977c",
                    new Class[]{BindRequest.class, JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Nothing is sent to JS from this method itself. The answer comes only from the receiver
     * below, when one of the three passport broadcasts arrives.
     */
    @Override
    public void login(final JsCallback<TTResult> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this,
                quickRedirect, false, "c05ca795d541bbe6dbb1fa6a3dca707c",
                4611686018427387904L, new Class[]{JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect,
                    false, "c05ca795d541bbe6dbb1fa6a3dca707c",
                    new Class[]{JsCallback.class}, void.class);
            return;
        }

        final TTUserInfo userInfo = new TTUserInfo();
        // Each login call registers its own receiver, which captures callback and userInfo.
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect,
                        false, "6f429d42685f728a7aae44f2f2ea09e2",
                        4611686018427387904L, new Class[]{Context.class, Intent.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this,
                            changeQuickRedirect, false, "6f429d42685f728a7aae44f2f2ea09e2",
                            new Class[]{Context.class, Intent.class}, void.class);
                    return;
                }

                // Unregistering first means each receiver answers at most one broadcast. Any
                // exception thrown here is ignored and handling goes on.
                try {
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                }

                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        // A failed login answers with a null payload, so JS receives no errorCode
                        // or errorMsg.
                        case "passport.action.login.fail":
                            callback.failCallback(null);
                            break;
                        case "passport.action.login.success":
                        case "passport.action.register.success":
                            // Login and registration success both answer with the user id in userId
                            // and the token in token, read when the broadcast arrives.
                            userInfo.userId = PassportManager.getUserName();
                            userInfo.token = PassportManager.getSessionId();
                            callback.successCallback(userInfo);
                            break;
                    }
                }
            }
        };

        // These are the three actions the receiver's switch handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("passport.action.login.success");
        filter.addAction("passport.action.login.fail");
        filter.addAction("passport.action.register.success");
        // The receiver is registered on the callback's context. If registration throws, the error
        // is ignored and the login below still starts.
        try {
            callback.getContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
        // Login starts only after the receiver is registered, so a result broadcast sent right
        // away is not missed.
        PassportManager.login();
    }

    /**
     * Checks the request, permissions and target file, and fails early if any check fails.
     * Otherwise it opens the image source and installs ImageChooseListener, which carries the flow
     * on through activity results.
     */
    @Override
    public void chooseImage(ChooseImageRequest apiRequest, final JsCallback<TTChooseImage> callback) {

        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this,
                quickRedirect, false, "ba9ea22c609e513eda099d2776bd638c",
                4611686018427387904L, new Class[]{ChooseImageRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect,
                    false, "ba9ea22c609e513eda099d2776bd638c",
                    new Class[]{ChooseImageRequest.class, JsCallback.class}, void.class);
            return;
        }

        // The answer always holds exactly one image entry. The listener later fills in its url.
        final TTChooseImage result = new TTChooseImage();
        result.photoInfos = new TTImageInfo[1];
        result.photoInfos[0] = new TTImageInfo();
        // A null request or null source fails with -1 before any permission check. An empty source
        // is valid and leads to the picker sheet.
        if (apiRequest != null && apiRequest.source != null) {
            // Both sizes fall back to 300 when the request value is not positive. For example,
            // height = 0 gives 300 and height = 640 keeps 640.
            result.photoInfos[0].height = apiRequest.height > 0 ? apiRequest.height : 300;
            result.photoInfos[0].width = apiRequest.width > 0 ? apiRequest.width : 300;
            // TextUtils.equals accepts null, so a missing returnType gives a file URI answer
            // rather than base64.
            boolean isBase64 = TextUtils.equals("base64", apiRequest.returnType);

            // The callback's context must be an Activity, since the camera, gallery, dialog and
            // permission request all use it; otherwise this cast throws.
            final Activity activity = (Activity) callback.getContext();
            // When checkPermissions returns false it has already sent the failure, so nothing more
            // happens here.
            if (checkPermissions(callback, result, activity)) {
                // The file is created before the source is examined, even for gallery picks,
                // because the crop step writes into it. A null result means createFile has already
                // answered with a failure.
                final File photoFile = createFile(callback, result);
                if (photoFile == null) return;

                // Request codes link the stages: 256 for the camera, 512 for the gallery, and 768
                // for the crop the listener starts afterwards.
                switch (apiRequest.source) {
                    case "camera": {
                        ImagePicker.openCamera(activity, photoFile, 256);
                        break;
                    }
                    case "gallery": {
                        ImagePicker.openPicker(activity, 512);
                        break;
                    }
                    // An empty source shows an action sheet. Its camera and gallery entries start
                    // the same activities with the same request codes as the direct cases, and the
                    // cancel entry has no callback.
                    case "": {
                        new ActionSheetDialog(activity)
                                .addAction(new AlertAction(activity.getString(R.string.service_picture_from_camera),
                                        AlertAction.AlertActionStyle.Destructive,
                                        new AlertAction.AlertActionCallback() {
                                            public static ChangeQuickRedirect quickRedirect;

                                            @Override
                                            public void run() {
                                                if (PatchProxy.isSupport(new Object[0], this, quickRedirect,
                                                        false, "6eb602504a96de0cfa4ab530540bc8b4",
                                                        4611686018427387904L, new Class[0], void.class)) {
                                                    PatchProxy.accessDispatch(new Object[0], this,
                                                            quickRedirect, false, "6eb602504a96de0cfa4ab530540bc8b4",
                                                            new Class[0], void.class);
                                                    return;
                                                }

                                                ImagePicker.openCamera(activity, photoFile, 256);
                                            }
                                        }))
                                .addAction(new AlertAction(activity.getString(R.string.service_picture_from_gallery),
                                        AlertAction.AlertActionStyle.Destructive,
                                        new AlertAction.AlertActionCallback() {
                                            public static ChangeQuickRedirect quickRedirect;

                                            @Override
                                            public void run() {
                                                if (PatchProxy.isSupport(new Object[0], this, quickRedirect,
                                                        false, "0930606f1469bb40d3b3b1b01fa32455",
                                                        4611686018427387904L, new Class[0], void.class)) {
                                                    PatchProxy.accessDispatch(new Object[0], this,
                                                            quickRedirect, false, "0930606f1469bb40d3b3b1b01fa32455",
                                                            new Class[0], void.class);
                                                    return;
                                                }

                                                ImagePicker.openPicker(activity, 512);
                                            }
                                        }))
                                .addAction(new AlertAction(R.string.service_dialog_button_cancel,
                                        AlertAction.AlertActionStyle.Cancel,
                                        null))
                                .show();
                        break;
                    }
                    // Any other source fails with -1 and returns before the listener is set; the
                    // file has already been created by then.
                    default: {
                        result.errorCode = -1;
                        result.errorMsg = "param invalid";
                        callback.failCallback(result);
                        return;
                    }
                }

                // The listener is set after the activity starts. It keeps callback, result, file
                // and the base64 choice for every later stage.
                callback.setOnActivityResultListener(new ImageChooseListener(callback, result, photoFile, isBase64));
            }
        } else {
            result.errorMsg = "param invalid";
            result.errorCode = -1;

            callback.failCallback(result);
        }
    }

    /**
     * Returns true only when write storage, read storage and camera are all granted. Otherwise it
     * answers the call with -2 first and then requests permission, so JS has to call again once
     * the user grants it.
     */
    private boolean checkPermissions(final JsCallback<TTChooseImage> callback, TTChooseImage result, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{callback, result, activity}, this, quickRedirect, false,
                "91a99c895c40ea9bdf8e8c3a6e67736e",
                4611686018427387904L, new Class[]{JsCallback.class, TTChooseImage.class, Activity.class},
                boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{callback, result, activity}, this, quickRedirect, false,
                    "91a99c895c40ea9bdf8e8c3a6e67736e",
                    new Class[]{JsCallback.class, TTChooseImage.class, Activity.class},
                    boolean.class);
        }

        //检测文件读写及相机权限，缺少时回调失败并请求授权
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            result.errorMsg = "permission denied for camera or external sdcard.";
            result.errorCode = -2;
            callback.failCallback(result);

            // All three permissions are requested even when only one of them is missing.
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
            // Request code 1 is passed to requestPermissions. If the request throws, the
            // service_permission_take_photo toast is shown instead.
            try {
                ActivityCompat.requestPermissions((Activity) callback.getContext(),
                        permissions,
                        1);
            } catch (Exception e) {
                Toast.makeText(activity, activity.getString(R.string.service_permission_take_photo), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns a new image file from ImagePicker. If creation throws IOException, it fails the call
     * and returns null; the failure carries result as it stands, with no errorCode or errorMsg set
     * here.
     */
    private File createFile(JsCallback<TTChooseImage> callback, TTChooseImage result) {
        File photoFile;
        try {
            photoFile = ImagePicker.createImageFile(callback.getContext());
        } catch (IOException e) {
            callback.failCallback(result);
            return null;
        }
        return photoFile;
    }

    /**
     * Handles the image flow once the first activity has started. Its fields are set at
     * construction and used for the camera or gallery result and then for the crop result.
     */
    private static class ImageChooseListener implements JsCallback.OnActivityResultListener {
        public static ChangeQuickRedirect quickRedirect;
        private JsCallback<TTChooseImage> callback;

        /**
         * The same object chooseImage built: width and height come from the request, and url is
         * written at the end.
         */
        private TTChooseImage image;
        /**
         * The crop's target in every case, and also the crop's source for camera photos.
         */
        private File file;
        private boolean useBase64;

        public ImageChooseListener(JsCallback<TTChooseImage> callback,
                                   TTChooseImage image, File file, boolean useBase64) {
            if (PatchProxy.isSupport(new Object[]{callback, image, file, new Byte(useBase64 ? (byte) 1 : (byte) 0)}, this,
                    quickRedirect, false, "8cb89ef037b0e1eb4d4f21bf08681b8f",
                    6917529027641081856L, new Class[]{JsCallback.class, TTChooseImage.class, File.class, boolean.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{callback, image, file, new Byte(useBase64 ? (byte) 1 : (byte) 0)}, this, quickRedirect,
                        false, "8cb89ef037b0e1eb4d4f21bf08681b8f",
                        new Class[]{JsCallback.class, TTChooseImage.class, File.class, boolean.class},
                        void.class);
                return;
            }
            this.callback = callback;
            this.image = image;
            this.file = file;
            this.useBase64 = useBase64;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this,
                    quickRedirect, false, "a152f7b594b7efc1ec399e06e61c7368",
                    4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, quickRedirect,
                        false, "a152f7b594b7efc1ec399e06e61c7368",
                        new Class[]{int.class, int.class, Intent.class}, void.class);
                return;
            }

            Activity activity = (Activity) callback.getContext();
            // -1 is Activity.RESULT_OK. Any other result code at any stage, a cancel for example,
            // fails with -3.
            if (resultCode != -1) {
                image.errorCode = -3;
                callback.failCallback(image);
                return;
            }
            // Request codes other than 256, 512 and 768 match no case and get no answer.
            switch (requestCode) {
                case 256: {
                    Uri fileUri = ImagePicker.getUriForFile(activity, file);
                    // The photo is cropped in place, with the same file as source and target. The
                    // size arguments are passed as width, then height.
                    ImagePicker.cropImage(activity, 768, fileUri, fileUri, image.photoInfos[0].width, image.photoInfos[0].height);
                    break;
                }
                // The picked image's Uri is cropped into the prepared file. Any exception along
                // the way fails with -3.
                case 512: {
                    try {
                        Uri sourceUri = ImagePicker.getPathFromUri(data, activity);
                        ImagePicker.cropImage(activity, 768, sourceUri, Uri.fromFile(file), image.photoInfos[0].width, image.photoInfos[0].height);
                    } catch (Exception e) {
                        image.errorCode = -3;
                        callback.failCallback(image);
                    }
                    break;
                }
                // By this point the crop has written its output to file, and the answer is built
                // from that file.
                case 768: {
                    if (useBase64) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // decodeFile returns null when the file cannot be decoded as an image,
                        // which fails with -3.
                        Bitmap image_bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (image_bmp != null) {
                            // Compressed as JPEG at quality 50. The pixel size is whatever the
                            // crop produced.
                            image_bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                            byte[] endata = baos.toByteArray();
                            // Flag 0 is Base64.DEFAULT. The encoded text is placed after the
                            // data:image/jpeg;base64, prefix.
                            byte[] base64Code = Base64.encode(endata, 0);
                            image.photoInfos[0].url = String.format("data:%s;base64,%s", "image/jpeg", new String(base64Code));
                        } else {
                            image.errorCode = -3;
                            callback.failCallback(image);
                            return;
                        }
                    } else {
                        image.photoInfos[0].url = Uri.fromFile(file).toString();
                    }
                    callback.successCallback(image);
                    break;
                }
            }
        }
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through the BaseJsHandler cast.
     */
    @Override
    public void downloadImage(DownloadImageRequest apiRequest, final JsCallback<TTDownloadImage> callback) {
        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this,
                quickRedirect, false, "0b8924da5044f01cf4754b27a9c7c4f3",
                4611686018427387904L, new Class[]{DownloadImageRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect, false,
                    "0b8924da5044f01cf4754b27a9c7c4f3",
                    new Class[]{DownloadImageRequest.class, JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Succeeds only when a city name is known. With no location provider, locCityName stays empty
     * and the call fails.
     */
    @Override
    public void getCity(final JsCallback<TTCityInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false,
                "dc73f575898a86ca4afabfac4cb91833", 4611686018427387904L, new Class[]{JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false,
                    "dc73f575898a86ca4afabfac4cb91833", new Class[]{JsCallback.class}, void.class);
            return;
        }

        final TTCityInfo sCityInfo = new TTCityInfo();
        LocationProvider locationProvider = LocateServiceHolder.getLocateService();
        // With no provider, all four city fields stay unset.
        if (locationProvider != null) {
            // City id and name are each written twice: cityId and cityName are copied into
            // locCityId and locCityName.
            sCityInfo.cityId = String.valueOf(locationProvider.getCityId());
            sCityInfo.cityName = locationProvider.getCity();
            sCityInfo.locCityId = sCityInfo.cityId;
            sCityInfo.locCityName = sCityInfo.cityName;
        }
        // type is set to "mt" on every answer, failures included.
        sCityInfo.type = "mt";

        // Success depends only on locCityName, so a provider that returns an empty city name also
        // fails, even when a city id is set.
        if (TextUtils.isEmpty(sCityInfo.locCityName)) {
            sCityInfo.errorMsg = "city info is null";
            callback.failCallback(sCityInfo);
        } else {
            callback.successCallback(sCityInfo);
        }
    }

    /**
     * Answers with the id in userId and the token in token when logged in. Otherwise it fails
     * with no payload and does not start a login.
     */
    @Override
    public void getUserInfo(final JsCallback<TTUserInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false,
                "81eddcb905730193b19a5b23364e9b38", 4611686018427387904L,
                new Class[]{JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect,
                    false, "81eddcb905730193b19a5b23364e9b38",
                    new Class[]{JsCallback.class}, void.class);
            return;
        }

        // Id and token are read from PassportManager at the time of the call.
        if (PassportManager.isLoggedIn()) {
            TTUserInfo userInfo = new TTUserInfo();
            userInfo.token = PassportManager.getSessionId();
            userInfo.userId = PassportManager.getUserName();
            callback.successCallback(userInfo);
        } else {
            callback.failCallback(null);
        }
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through the BaseJsHandler cast.
     */
    @Override
    public void getFingerprint(FingerprintRequest apiRequest, final JsCallback<TTFingerprint> callback) {
        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this,
                quickRedirect, false, "f0516120c94579942e5f60d3a9d629cb",
                4611686018427387904L, new Class[]{FingerprintRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect,
                    false, "f0516120c94579942e5f60d3a9d629cb",
                    new Class[]{FingerprintRequest.class, JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Logs out, then answers success with a null payload at once, without waiting for any
     * broadcast.
     */
    @Override
    public void logout(final JsCallback<TTResult> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect,
                false, "9ee0a08b3d06b072410076033926122b", 4611686018427387904L, new Class[]{JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect,
                    false, "9ee0a08b3d06b072410076033926122b", new Class[]{JsCallback.class}, void.class);
            return;
        }

        PassportManager.logout();
        callback.successCallback(null);
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through the BaseJsHandler cast.
     */
    @Override
    public void pay(PayRequest apiRequest, final JsCallback<TTPay> callback) {
        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this,
                quickRedirect, false, "8778c0dcf24ea15f0e9ec55ac0651227",
                4611686018427387904L, new Class[]{PayRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect, false,
                    "8778c0dcf24ea15f0e9ec55ac0651227", new Class[]{PayRequest.class,
                            JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public void uploadPhoto(UploadPhotoRequest apiRequest, final JsCallback<TTUploadPhoto> callback) {
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through the BaseJsHandler cast.
     */
    @Override
    public void previewImage(PreviewImageRequest apiRequest, final JsCallback<TTResult> callback) {
        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this, quickRedirect,
                false, "4543375b35016f8f4a336adea74a8066", 4611686018427387904L, new Class[]{PreviewImageRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect,
                    false, "4543375b35016f8f4a336adea74a8066", new Class[]{PreviewImageRequest.class, JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through the BaseJsHandler cast.
     */
    @Override
    public void sendSms(final SendSmsRequest apiRequest, final JsCallback<TTResult> callback) {
        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this, quickRedirect, false,
                "c0822b4c6fdbca038e78ce82a178aa4d", 4611686018427387904L, new Class[]{SendSmsRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect,
                    false, "c0822b4c6fdbca038e78ce82a178aa4d", new Class[]{SendSmsRequest.class, JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Answers ERR_NOT_IMPLEMENTED through the BaseJsHandler cast.
     */
    @Override
    public void share(final ShareRequest apiRequest, final JsCallback<TTShare> callback) {
        if (PatchProxy.isSupport(new Object[]{apiRequest, callback}, this,
                quickRedirect, false, "35fc1071a384cfb127cf402fb63f76c9",
                4611686018427387904L, new Class[]{ShareRequest.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiRequest, callback}, this, quickRedirect, false,
                    "35fc1071a384cfb127cf402fb63f76c9",
                    new Class[]{ShareRequest.class, JsCallback.class}, void.class);
            return;
        }

        ((BaseJsHandler) callback).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Answers with the current coordinates when a location exists, or fails with -1 and "location
     * is null" when it does not.
     */
    @Override
    public void getLocation(final JSONObject params, final JsCallback<JsBridgeResult> callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, quickRedirect, false,
                "ce676802aaef5abe9406e83d2d56b3d9",
                4611686018427387904L, new Class[]{JSONObject.class, JsCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, quickRedirect, false,
                    "ce676802aaef5abe9406e83d2d56b3d9",
                    new Class[]{JSONObject.class, JsCallback.class}, void.class);
            return;
        }

        // On success the coordinates are stored under the keys lat and lng.
        final JsBridgeResult result = new JsBridgeResult();
        // The location is fetched again for each use, so the null check, lat and lng come from
        // three separate getLocation calls.
        if (LocateServiceHolder.getLocateService().getLocation() != null) {
            result.put("lat", LocateServiceHolder.getLocateService().getLocation().getLatitude());
            result.put("lng", LocateServiceHolder.getLocateService().getLocation().getLongitude());
            callback.successCallback(result);
        } else {
            result.errorMsg = "location is null";
            result.errorCode = -1;
            callback.failCallback(result);
        }
    }
}
