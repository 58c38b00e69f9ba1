/*
 * Keeps the state of the user privacy protocol prompt. checkProtocolExist asks the protocol API
 * about the current protocol type and, back on the main thread, passes the reply through
 * ProtocolExistAction to handleProtocolExist, which stores protocol and protocolUrl and sets
 * protocolShown. signProtocol reads that stored protocol, so it sends nothing until a check has
 * returned one. Failures of either request are only logged through the static error callbacks.
 */
package com.sankuai.erp.retail.business.privacy.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.protocol.bean.RetailProtocol;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.privacy.data.api.ProtocolApiHolder;
import com.sankuai.erp.retail.business.privacy.data.bean.ProtocolExistVO;
import com.sankuai.erp.retail.business.privacy.data.bean.ProtocolSignBean;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 视图数据模型：用户隐私协议数据
 */
public class UserProtocolViewModel extends ViewModel {
    private static final String logTag = UserProtocolViewModel.class.getName();

    public MutableLiveData<Boolean> protocolShown;
    public MutableLiveData<Boolean> signed;
    /**
     * Persists across checks: a later reply that carries no protocol leaves the previous url in
     * place.
     */
    public String protocolUrl;
    public CommandChannel<Object> signCommand;
    /**
     * Set from the last non-null check reply, possibly to null; signProtocol needs it non-null.
     */
    public RetailProtocol protocol;

    public UserProtocolViewModel() {
        protocolShown = new MutableLiveData<>();
        signed = new MutableLiveData<>();
        protocolUrl = null;
        signCommand = new CommandChannel<>();
        protocol = null;
    }

    public void checkProtocolExist() {
        // Returns without a request or any LiveData update when BrandUtils reports the feature off
        // or the current user has no role.
        if (!BrandUtils.isFeatureEnabled()) {
            return;
        }
        if (!PermissionManager.getInstance().hasCurrentUserRole()) {
            return;
        }
        ProtocolApiHolder
                .getProtocolApi()
                .protocolExist(RetailProtocol.getPType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProtocolExistAction(this), LogErrorAction.instance);
    }

    public final void handleProtocolExist(ProtocolExistVO protocolExistVO) {
        if (protocolExistVO == null) {
            return;
        }
        protocol = protocolExistVO.protocol;
        if (protocol != null) {
            protocolUrl = protocol.url;
        }
        // 协议有地址时，未签署则需要展示
        if (!TextUtils.isEmpty(protocolUrl)) {
            // For example, exist=false with a non-empty url sets true, so the prompt is shown;
            // with an empty or null url, protocolShown is left unchanged.
            protocolShown.setValue(!protocolExistVO.exist);
        }
    }

    public static final void logProtocolExistError(Throwable e) {
        Logger.logError(logTag, e.getMessage());
    }

    public void signProtocol() {
        // Nothing is sent before handleProtocolExist has stored a protocol.
        if (protocol == null) {
            return;
        }
        ProtocolSignBean protocolSignBean = new ProtocolSignBean();
        protocolSignBean.setProtocolNo(protocol.protocolNo);
        ProtocolApiHolder
                .getProtocolApi()
                .signProtocol(protocolSignBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignedStateAction.instance,
                        SignErrorAction.instance);
    }

    public static final void logSignError(Throwable e) {
        Logger.logError(logTag, e.getMessage());
    }

    /**
     * The sign request's result does not reach this LiveData; it changes only here or through the
     * public field.
     */
    public void setSigned(boolean signed) {
        this.signed.setValue(signed);
    }

    public static final void onSignedChanged(Boolean signed) {
    }
}
