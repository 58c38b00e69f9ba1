/*
 * Loads the SMS notice settings from MemberSettings in a background task and keeps two copies:
 * orgSmsEntity as loaded or last saved, and smsSetting as the editable clone. The setters change
 * only the clone and do nothing before it exists, and setupData pushes the clone into the view.
 * Saving checks the network on the UI thread and then writes the clone in the background. On
 * success the original is refreshed from the clone; on failure the clone is restored from the
 * original and the view is redrawn.
 */
package com.ixsalia.member.setting.sms;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

public class SmsSettingsPresenter {
    private SmsSettingsView mView;
    private Context mContext;

    /**
     * Both stay null until LoadSmsTask finishes, so getSmsQuantityLeft and setupData need init()
     * to have completed first.
     */
    public SmsAccount smsSetting;
    public SmsAccount orgSmsEntity;

    public SmsSettingsPresenter(Context context, SmsSettingsView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void init() {
        new LoadSmsTask().execute();
    }

    public boolean isChanged() {
        return false;
    }

    public int getSmsQuantityLeft() {
        return smsSetting.nSMSQuantityLeft;
    }

    public void save() {
        new SaveSmsTask().execute();
    }

    public void setMemberChargeNoticed(boolean noticed) {
        if (smsSetting != null) {
            smsSetting.memberChargeNoticed = noticed;
        }
    }

    public void setMemberConsumeNoticed(boolean noticed) {
        if (smsSetting != null) {
            smsSetting.memberConsumeNoticed = noticed;
        }
    }

    public void setOpenSMSNotice(boolean noticed) {
        if (smsSetting != null) {
            smsSetting.openSmsNotice = noticed;
        }
    }

    public void setSmsQuantityLeft(int value) {
        if (smsSetting != null) {
            smsSetting.nSMSQuantityLeft = value;
        }
    }

    public void setWeixinVerifyNoticed(boolean noticed) {
        if (smsSetting != null) {
            smsSetting.weixinVerifyNoticed = noticed;
        }
    }

    public void setupData() {
        mView.setOpenSMSNotice(smsSetting.openSmsNotice);
        mView.setWeixinVerifyNoticed(smsSetting.weixinVerifyNoticed);
        mView.setMemberChargeNoticed(smsSetting.memberChargeNoticed);
        mView.setMemberConsumeNoticed(smsSetting.memberConsumeNoticed);
        mView.setSmsQuantityLeft(smsSetting.nSMSQuantityLeft);
        mView.setSmsSign(smsSetting.smsSignIndex, smsSetting.smsSign);
    }

    private class LoadSmsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MemberSettings mfw = MemberSettings.getInstance();

            orgSmsEntity = mfw.loadSmsSetting();
            if (orgSmsEntity == null) {
                return false;
            }
            smsSetting = orgSmsEntity.clone();

            return true;
        }

        /**
         * Does nothing when mView.isAdd() is false. A failed load still fills both copies with a
         * default SmsAccount, so setupData always has data to show.
         */
        @Override
        protected void onPostExecute(Boolean loaded) {
            if (!mView.isAdd()) {
                return;
            }
            try {
                mView.hideProgress();
            } catch (Exception e) {
            }

            if (loaded) {
                mView.loadSuccess();
                setupData();
            } else {
                mView.loadFail();
                orgSmsEntity = new SmsAccount();
                smsSetting = orgSmsEntity.clone();
                setupData();
            }
        }
    }

    public class SaveSmsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set by check() on the UI thread before doInBackground reads it; when false the save is
         * skipped, and onPostExecute only hides the progress, since check() has already shown the
         * network message.
         */
        boolean pass = false;

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            pass = check();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (pass) {
                if (MemberSettings.getInstance().saveSmsSetting(smsSetting)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (!mView.isAdd()) {
                return;
            }
            try {
                mView.hideSaveProgress();
            } catch (Exception e) {
            }
            if (!pass) {
                return;
            }
            // The success message goes through showError as well; a failed save rolls the edits
            // back to the last saved state.
            if (saved) {
                orgSmsEntity = smsSetting.clone();
                mView.showError(mContext.getString(R.string.save_success));
            } else {
                mView.showError(mContext.getString(R.string.save_settings_failed));
                smsSetting = orgSmsEntity.clone();
                setupData();
            }
        }

        private boolean check() {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                ToastUtils.INSTANCE.showStringRes(R.string.please_check_network);
                return false;
            }

            return true;
        }

    }

}
