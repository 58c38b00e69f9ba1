/*
 * Public entry point that forwards each RetailBot_Api_* call to one IFreshGoodsDistinguish
 * delegate obtained in the constructor and returns the delegate's integer code unchanged. The
 * overloads only fill in defaults (mode, model type, a null log or an immediate-upload flag)
 * before calling the one full delegate method. Only the RetailBot_Api_Init and
 * RetailBot_Api_ModelInit families catch BaseError and turn it into the code -6100; every other
 * method lets whatever the delegate throws reach the caller. The public string constants are not
 * read inside this class; they are for callers to build Exec configs and read results by key.
 */
package com.jalririx.freshgoodsdistinguishsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jalririx.freshgoodsdistinguishsdk.business.ActivationCallbackListener;
import com.jalririx.freshgoodsdistinguishsdk.business.FreshGoodsDistinguish;
import com.jalririx.freshgoodsdistinguishsdk.business.IFreshGoodsDistinguish;
import com.jalririx.freshgoodsdistinguishsdk.business.Mode;
import com.jalririx.freshgoodsdistinguishsdk.business.ModelType;
import com.jalririx.freshgoodsdistinguishsdk.business.RefreshFeatureCallbackListener;
import com.jalririx.freshgoodsdistinguishsdk.business.TakePictureCallbackListener;
import com.jalririx.freshgoodsdistinguishsdk.exception.BaseError;

import java.util.List;
import java.util.Map;

/**
 * 새상품 관리계약 서ービス 인입구
 */
public class FreshGoodsManager {
    private static final String TAG = "FreshGoodsManager";
    /**
     * Delegate behind every method; it is set once in the constructor and never reassigned, so
     * every call on this object reaches the same instance.
     */
    IFreshGoodsDistinguish mManager;

    /**
     * RetailBot_API_Exec의 method 인자에 전달할 수 있는 값
     **/
    //自動校正
    public static final String RETAILBOT_API_EXEC_AUTOCALIB = "AutoCalib";
    //商品IDを削除する
    public static final String RETAILBOT_API_EXEC_DELETEREGISTEREDITEMID = "DeleteRegisteredItemID";
    //アクティベートを実行する
    public static final String RETAILBOT_API_EXEC_ACTIVEDEVICE = "ActiveDevice";
    //校正結果読み取り
    public static final String RETAILBOT_API_EXEC_GETCALIB = "GetCalib";
    //校正結果追加変更
    public static final String RETAILBOT_API_EXEC_SETCALIB = "SetCalib";
    //写真を取る
    public static final String RETAILBOT_API_EXEC_GETIMAGE = "GetImage";
    //端末情報を取得
    public static final String RETAILBOT_API_EXEC_GETDEVICEINFO = "GetDeviceInfo";
    /**
     * RetailBot_API_Execパラメータキー
     **/
    public static final String RETAILBOT_API_EXEC_METHOD = "method";
    /**
     * Together with RETAILBOT_API_EXEC_METHOD, these name the keys of the Exec config; the method
     * value is one of the RETAILBOT_API_EXEC_* names above.
     */
    public static final String RETAILBOT_API_EXEC_PARAMETERS = "parameters";
    /**
     * 校正パラメータキー
     **/
    public static final String CALIB_LEFT = "left";
    /**
     * The four CALIB_* keys give a calibration area as left and top position plus width and
     * height.
     */
    public static final String CALIB_TOP = "top";
    public static final String CALIB_WIDTH = "width";
    public static final String CALIB_HEIGHT = "height";

    /**
     * 取った写真戻りキー
     **/
    public static final String IMAGE_IMAGE = "Image";
    /**
     * Key for the MD5 digest that goes with the Image entry of a taken picture.
     */
    public static final String IMAGE_IMAGEMD5 = "ImageMD5";
    /**
     * 商品ID
     **/
    public static final String ITEM_ID="itemId";
    /**
     * 会社ID
     **/
    public static final String CLIENT_ID = "clientID";
    /**
     * 会社名前
     **/
    public static final String CLIENT_NAME = "clientName";
    /**
     * 呼び出し元のContext
     **/
    Context context;

    /**
     * Stores the caller's Context, which is not read again in this class, and fetches the delegate
     * through the SINGLETON constant's getInstance with that context; no method checks mManager
     * for null, so the delegate must exist before any call.
     */
    public FreshGoodsManager(Context context) {
        this.context = context;
        //単例模式を使って初期化する
        mManager = FreshGoodsDistinguish.FreshGoodsDistinguishInstance.SINGLETON.getInstance(context);
    }

    /**
     定期リフレッシュ特徴量インタフェース
     @param noticeListener　コールバックメソッド
     @return リターンコード
     **/
    public int RetailBot_Api_Refresh_Features(RefreshFeatureCallbackListener noticeListener){
        // Listener is passed through unchanged and the delegate's code is returned; there is no
        // BaseError handling here.
        return mManager.retailBotApiRefreshFeatures(noticeListener);
    }


    /**
     * 初期化　
     */

    public int RetailBot_Api_Init(String type, String appId, @NonNull String credential, int mode){
        // This four-argument form defaults the model type to ModelType.RKNPU, whereas the
        // three-argument form and the four-argument ModelInit default to NCNN.
        return RetailBot_Api_Init(type,appId,credential,mode, ModelType.RKNPU.name());
    }


    /**
     * 初期化　
     */
    public int RetailBot_Api_Init(String type, String appId, @NonNull String credential, int mode, String modelType){
        // A BaseError from the delegate is logged with its toString and mapped to -6100 instead of
        // propagating, so callers see only an int; other exceptions still propagate.
        try{
            return mManager.retailBotApiInit( type, appId, credential, mode, modelType);
        }catch(BaseError e){
            Log.e(TAG, e.toString());
            return -6100;
        }
    }

    /**
     * 初期化　
     */
    public int RetailBot_Api_Init(String type, String appId, @NonNull String credential){
        // Also defaults mode to the ordinal of Mode.NORMAL, so the int passed on depends on that
        // constant's position in the enum.
        return RetailBot_Api_Init(type,appId,credential,Mode.NORMAL.ordinal(), ModelType.NCNN.name());
    }

    /**
     * アクティベート
     **/
    public int RetailBot_Api_Activate(String type, String appId, String companyId, @NonNull String credential, String clientId, String companyName, String branchNumber, @NonNull ActivationCallbackListener noticeListener){
        // All eight arguments are forwarded in the same order; the @NonNull marks are annotations
        // only and do not reject null at run time.
        return mManager.retailBotApiActivate(type, appId, companyId,credential,clientId, companyName, branchNumber, noticeListener);
    }

    /**
     * モデルを初期化
     **/
    public int RetailBot_Api_ModelInit(String type, String appId, @NonNull String credential, int mode){

        // Defaults to NCNN, unlike four-argument RetailBot_Api_Init, which picks RKNPU.
        return RetailBot_Api_ModelInit( type,  appId,  credential,  mode, ModelType.NCNN.name());
    }

    /**
     * モデルを初期化
     **/
    public int RetailBot_Api_ModelInit(String type, String appId, @NonNull String credential, int mode, String modelType){
        try{
            // Same BaseError to -6100 mapping as RetailBot_Api_Init.
            return mManager.retailBotApiModelInit( type, appId, credential, mode, modelType);
        }catch(BaseError e){
            Log.e(TAG, e.toString());
            return -6100;
        }
    }

    /**
     * モデルを解放
     **/
    public int RetailBot_Api_ModelUnInit(){
        return mManager.retailBotApiModelUnInit();

    }
    /**
     * 終了処理
     **/
    public int RetailBot_Api_UnInit(){
        // No exception mapping here, unlike the init methods.
        return mManager.retailBotApiUnInit();

    }

    /**
     * アクティベート未成功のcallbackを設定
     **/
    public int RetailBot_Api_SetUnActivateCallback(@NonNull ActivationCallbackListener listener) {
        return mManager.retailBotApiSetUnActivateCallback(listener);
    }

    /**
     * アンアクティベート
     **/
    public int RetailBot_Api_Un_Activate(String type, @NonNull ActivationCallbackListener callback) {
        return mManager.retailBotApiUnActivate(type, callback);
    }

    /**
     * CAMERA初期化
     **/
    public int RetailBot_Api_CameraInit(@NonNull String config){
        return mManager.retailBotApiCameraInit(config);
    }
    /**
     * CAMERA解放
     **/
    public int RetailBot_Api_CameraUnInit(){
        return mManager.retailBotApiCameraUnInit();

    }
    /**
     * CAMERAapi切り替え
     **/
    public int RetailBot_Api_EnableCamera2Api(boolean api){
        // Flag goes to the delegate as is; what true or false selects is decided there.
        return mManager.retailBotApiEnableCamera2Api(api);

    }

    /**
     * 実行
     **/
    public int RetailBot_Api_Exec(String config, @NonNull StringBuffer results, int timeout){
        // results is a mutable StringBuffer, so any text the delegate appends is visible to the
        // caller after return; timeout is forwarded without a range check.
        return mManager.retailBotApiExec(config,results,timeout);
    }
    /**
     * 工場初期化
     **/
    public int RetailBot_Api_FactoryReset() {
        return mManager.retailBotApiFactoryReset();
    }

    /**
     * 実行結果をとる
     **/
    public int RetailBot_Api_GetRecognizedResult(@NonNull StringBuffer results, @NonNull StringBuffer imageMD5){
        // Both buffers work the same way as the Exec results buffer, and the caller reads them
        // after the call.
        return mManager.retailBotApiGetRecognizedResult(results,imageMD5);

    }

    /**
     * SDKバージョンデータを取る
     **/
    public int RetailBot_Api_GetSDKVersion(@NonNull StringBuffer version){
        return mManager.retailBotApiGetSDKVersion(version);

    }

    /**
     * 販売写真のIDを設定
     **/
    public int RetailBot_Api_ItemListMatch(List<Map<String, String>> itemList){
        return mManager.retailBotApiItemListMatch(itemList);

    }

    /**
     * 認識実行
     **/
    public int RetailBot_Api_Recognition(@NonNull StringBuffer clientId, @NonNull StringBuffer clientName, Bitmap bitmap) {
        // clientId and clientName are StringBuffers, so the delegate can hand values back through
        // them alongside the int code.
        return mManager.retailBotApiRecognition(clientId, clientName,bitmap);
    }

    /**
     * 写真を取る
     **/
    public int ReatilBot_Api_TakePicture(TakePictureCallbackListener listener){
        return mManager.reatilBotApiTakePicture(listener);
    }

    /**
     * パラメータを設定
     **/
    public int RetailBot_Api_SetParam(String key, Object value) {
        // Value is typed Object and forwarded without conversion; any type check is left to the
        // delegate.
        return mManager.setParameterVal(key, value);
    }

    /**
     * パラメータ値を取る
     **/
    public int RetailBot_Api_GetParam(String key, StringBuffer value){
        // The int is the delegate's code; the value comes back only through the caller's
        // StringBuffer.
        return mManager.getParameterVal(key, value);
    }

    /**
     * に自動販売時アップロード
     **/
    public int RetailBot_Api_SelectAndUpload(String type, String appId, String clientId, String clientName, String itemId, Bitmap bitmap){

        // Passes null for the log, so this is the same delegate call as the seven-argument form
        // with log set to null.
        return mManager.retailBotApiSelectAndUpload(type,appId,clientId,clientName,itemId,bitmap,null);
    }
    /**
     * ログに自動販売時アップロード
     **/
    public int RetailBot_Api_SelectAndUpload(String type, String appId, String clientId, String clientName, String itemId, Bitmap bitmap,String log){

        return mManager.retailBotApiSelectAndUpload(type,appId,clientId,clientName,itemId,bitmap,log);
    }




    /**
     * ログ定期アップロード
     **/
    public int RetailBot_Api_UploadReport(String type, String appId, String clientId, String clientName, String branchNumber, String log){
        // Defaults now to true; the five-argument form below also passes a null log.
        return mManager.retailBotApiUploadReport(type,appId,clientId,clientName,branchNumber,log,true);
    }

    /**
     * ログ定期アップロード
     **/
    public int RetailBot_Api_UploadReport(String type, String appId, String clientId, String clientName, String branchNumber){
        return mManager.retailBotApiUploadReport(type,appId,clientId,clientName,branchNumber,null ,true);
    }

    /**
     * ログ定期アップロード
     **/
    public int RetailBot_Api_UploadReport(String type, String appId, String clientId, String clientName, String branchNumber, String log,boolean now){
        // Only overload that lets the caller choose now.
        return mManager.retailBotApiUploadReport(type,appId,clientId,clientName,branchNumber,log ,now);
    }


    /**
     * AIカメラがない時設定
     **/
    public void setNoUSB(boolean is_no_usb){
        ((FreshGoodsDistinguish) mManager).setNoUSB(is_no_usb);
    }
}
