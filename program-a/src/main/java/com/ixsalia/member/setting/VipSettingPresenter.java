/*
 * Presenter that saves member settings on a background task and reports the outcome to a
 * VipSettingView. saveSettings starts a SaveTask. Its onPreExecute shows progress and, when
 * network is required, checks connectivity, showing a non-cancelable network error dialog if
 * offline. doInBackground writes the member discount settings to PosSettings and runs the sync
 * only if that check passed. onPostExecute hides progress and shows either the success text or the
 * sync failure text.
 */
package com.ixsalia.member.setting;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.vip.R;

public class VipSettingPresenter {
    private Context mContext;
    private VipSettingView mView;
    /**
     * When null, doInBackground skips every local write and goes straight to the sync step.
     */
    private MemberDiscountSettings memberSetting;
    /**
     * Created on the first failed network check and reused afterwards, so repeated saves share one
     * dialog.
     */
    private NetworkErrorDialog mWiFiDialog;

    public VipSettingPresenter(Context context, VipSettingView view){
        this.mContext = context;
        this.mView = view;
    }

    public void saveSettings(boolean needNetwork){
        new SaveTask(needNetwork).execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, Boolean>{
        boolean pass = false;
        boolean needNetwork = false;
        public SaveTask(boolean needNetwork){
            this.needNetwork = needNetwork;
        }

        private boolean checkNetwork(){
            if(!NetworkUtil.isNetworkAvailable(mContext)){
                if(mWiFiDialog!=null){
                    mWiFiDialog.show();
                }else{
                    mWiFiDialog = new NetworkErrorDialog(mContext);
                    mWiFiDialog.setCancelable(false);
                    mWiFiDialog.show();
                }
                return false;
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            // With needNetwork false the check is skipped and pass is true; it runs here on the UI
            // thread because it may show a dialog.
            pass = !needNetwork || checkNetwork();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean ret = false;
            if(memberSetting!=null) {
                if (memberSetting!=null && memberSetting.getMemberDiscountOpen()) {
                    PosSettings.getInstance().setDiscountRate(memberSetting.getDiscountRate());
                    // If the discount update fails, the task returns false before writing the card
                    // name or other settings, and without syncing.
                    if(!MemberSettings.getInstance().updateMemberDiscount(memberSetting.getDiscountRate(), 0)){
                        return ret;
                    }

                }
                PosSettings.getInstance().setCardName(memberSetting.getCardName()); // 设置会员卡名
                PosSettings.getInstance().setMemberDiscountOpen(memberSetting.getMemberDiscountOpen());// 设置会员的打折模式

                PosSettings.getInstance().setCardLevelEnabled(memberSetting.getCardLevelEnabled());
                PosSettings.getInstance().setOnCredit(memberSetting.getOnCredit()); //设置是否允许储值为负
            }
            if(pass){
                ret = MemberSettings.getInstance().syncSettings();
            }
            return ret;
        }


        @Override
        protected void onPostExecute(Boolean ret) {
            try{
                mView.hideSaveProgress();
            }catch (Exception e){
            }
            // When the network check failed, no message is shown because the network error dialog
            // has already been displayed.
            if(!pass) return;
            mView.showError(ret ? mContext.getString(R.string.save_success) : mContext.getString(R.string.sync_failed));
        }
    }

}
