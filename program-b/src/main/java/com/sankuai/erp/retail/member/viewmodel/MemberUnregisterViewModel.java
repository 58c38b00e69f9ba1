/*
 * Holds the display strings for a member unregister screen as LiveData fields that the view binds
 * to, and forwards the screen's actions to a callback. setMemberDetail fills name, phone and card
 * number at once, then observes the repository's assets LiveData and rewrites the point, assets
 * and refund strings each time it emits. The callback comes from CallbackViewModel, so actions
 * still run, as no-ops, when no callback was set.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.view.View;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

@ViewModelCallBack(callbackInterface = MemberUnregisterViewModel.MemberUnRegisterCallback.class)
public class MemberUnregisterViewModel extends CallbackViewModel<MemberUnregisterViewModel.MemberUnRegisterCallback> {

    private MemberRepo mRepo;

    private LiveData<MemberAssets> mAssetsData;

    private Observer<MemberAssets> mAssetsObserver;

    /**
     * All six fields are created here so the view can bind to them before setMemberDetail runs;
     * until then each holds null.
     */
    public MemberUnregisterViewModel() {
        super();
        name = new MutableLiveData<>();
        phone = new MutableLiveData<>();
        cardNo = new MutableLiveData<>();
        point = new MutableLiveData<>();
        assets = new MutableLiveData<>();
        refund = new MutableLiveData<>();
    }

    public void setDataSource(MemberRepo repo) {
        mRepo = repo;
    }

    /**
     * A null detail does nothing: earlier values and the current assets observer stay as they are.
     */
    public void setMemberDetail(MemberDetail memberDetail) {
        if (memberDetail != null) {
            name.setValue(memberDetail.name);
            phone.setValue(MemberUtil.getEncryptPhone(memberDetail.mobile));
            // Non-card members get an empty string, so a card number shown for an earlier member
            // is cleared.
            if (memberDetail.isCardMember()) {
                cardNo.setValue(memberDetail.memberNo);
            } else {
                cardNo.setValue("");
            }

            // setDataSource must be called before this, or mRepo is null here. Each call replaces
            // the previous observer, which is also removed when the ViewModel is cleared.
            removeAssetsObserver();
            // memberNo is passed even for non-card members, whose card field is shown empty above.
            mAssetsData = mRepo.getMemberAssets(memberDetail.memberNo, memberDetail.customerId);
            mAssetsObserver = new Observer<MemberAssets>() {
                        @Override
                        public void onChanged(MemberAssets assets) {
                            // A null emission leaves point, assets and refund unchanged.
                            if (assets != null) {
                                MemberUnregisterViewModel.this.point.setValue("" + assets.getPoint());
                                // Produces "<total>元 （实收<deposit> 赠送<grant>）", each amount
                                // converted from cents to yuan and formatted to 2 decimal digits.
                                MemberUnregisterViewModel.this.assets.setValue(MemberPriceUtils
                                        .formatDecimalDigits(MemberPriceUtils.convertCentToYuan(assets.getAsset()),
                                                2)
                                        + "元 （实收" + MemberPriceUtils.formatDecimalDigits(
                                        MemberPriceUtils.convertCentToYuan(assets.getDepositAsset()), 2)
                                        + " 赠送" + MemberPriceUtils.formatDecimalDigits(
                                        MemberPriceUtils.convertCentToYuan(assets.getGrantAsset()), 2) + "）");
                                // Refund shows only the deposit part; the grant part is not
                                // included.
                                MemberUnregisterViewModel.this.refund.setValue(MemberPriceUtils
                                        .formatDecimalDigits(
                                                MemberPriceUtils.convertCentToYuan(assets.getDepositAsset()), 2)
                                        + "元");
                            }
                        }
                    };
            // observeForever ignores any lifecycle, so this observer stays active until
            // removeAssetsObserver detaches it.
            mAssetsData.observeForever(mAssetsObserver);
        }
    }

    /**
     * Does nothing if no observer is attached; clearing both references keeps a second call from
     * removing again.
     */
    private void removeAssetsObserver() {
        if (mAssetsData != null && mAssetsObserver != null) {
            mAssetsData.removeObserver(mAssetsObserver);
        }
        mAssetsData = null;
        mAssetsObserver = null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The base onCleared runs first and drops the callback; the assets observer is detached
        // after.
        removeAssetsObserver();
    }

    public MutableLiveData<String> name;

    public MutableLiveData<String> phone;

    public MutableLiveData<String> cardNo;

    public MutableLiveData<String> point;

    public MutableLiveData<String> assets;

    public MutableLiveData<String> refund;

    /**
     * The clicked view is passed on to handleClose, while unregister drops it.
     */
    public void close(View view) {
        getCallbackImpl().handleClose(view);
    }

    public void unregister(View view) {
        getCallbackImpl().handleUnRegister();
    }

    /**
     * Takes no view, so it is called from code rather than bound to a click.
     */
    public void unregisterSuccess() {
        getCallbackImpl().handleUnRegisterSuccess();
    }

    /**
     * Named in the class annotation, so CallbackViewModelFactory sets it as the callback class and
     * the no-op proxy implements it.
     */
    public interface MemberUnRegisterCallback extends ICallback {
        void handleClose(View view);

        void handleUnRegister();

        void handleUnRegisterSuccess();
    }
}
