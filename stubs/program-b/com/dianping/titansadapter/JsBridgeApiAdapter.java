// Stand-in for the web container's JS-bridge adapter: the host extends it to answer each JS API
// with its request model and a callback for the API's result model.
package com.dianping.titansadapter;

import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTChooseImage;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTDownloadImage;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindRequest;
import com.dianping.titansmodel.apimodel.ChooseImageRequest;
import com.dianping.titansmodel.apimodel.DownloadImageRequest;
import com.dianping.titansmodel.apimodel.FingerprintRequest;
import com.dianping.titansmodel.apimodel.PayRequest;
import com.dianping.titansmodel.apimodel.PreviewImageRequest;
import com.dianping.titansmodel.apimodel.SendSmsRequest;
import com.dianping.titansmodel.apimodel.ShareRequest;
import com.dianping.titansmodel.apimodel.UploadPhotoRequest;

import org.json.JSONObject;

public abstract class JsBridgeApiAdapter {

    public abstract void bind(BindRequest request, JsCallback<TTBind> callback);

    public abstract void login(JsCallback<TTResult> callback);

    public abstract void chooseImage(ChooseImageRequest request, JsCallback<TTChooseImage> callback);

    public abstract void downloadImage(DownloadImageRequest request, JsCallback<TTDownloadImage> callback);

    public abstract void getCity(JsCallback<TTCityInfo> callback);

    public abstract void getUserInfo(JsCallback<TTUserInfo> callback);

    public abstract void getFingerprint(FingerprintRequest request, JsCallback<TTFingerprint> callback);

    public abstract void logout(JsCallback<TTResult> callback);

    public abstract void pay(PayRequest request, JsCallback<TTPay> callback);

    public abstract void uploadPhoto(UploadPhotoRequest request, JsCallback<TTUploadPhoto> callback);

    public abstract void previewImage(PreviewImageRequest request, JsCallback<TTResult> callback);

    public abstract void sendSms(SendSmsRequest request, JsCallback<TTResult> callback);

    public abstract void share(ShareRequest request, JsCallback<TTShare> callback);

    public abstract void getLocation(JSONObject params, JsCallback<JsBridgeResult> callback);
}
