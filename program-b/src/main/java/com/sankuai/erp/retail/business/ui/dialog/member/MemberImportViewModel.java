/*
 * Holds the member-import screen's state: the import URL to display, the email bound to the input,
 * and a command channel through which it asks the view to act. fetchImportUrl loads the URL from
 * the admin host and falls back to defaultEmail on failure. sendImportEmail validates the email
 * and queues a command for each outcome. When the address is valid, it posts the address to the
 * admin host and, on success, stores it for the next dialog. The static helpers turn a result into
 * a toast on a given ImportViewActions.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.net.RetrofitFactory2;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.DevelopPreferences;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.api.GoodsApi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class MemberImportViewModel extends ViewModel {
    /**
     * Holds BrandUtils.buildImportUrl(), computed once at class load; it is the initial importUrl
     * and the value restored on a fetch error.
     */
    private static final String defaultEmail;

    static {
        defaultEmail = BrandUtils.buildImportUrl();
    }

    public CommandChannel<ImportViewActions> commands;
    public MutableLiveData<String> importUrl;
    public MutableLiveData<String> email;

    public MemberImportViewModel() {
        commands = new CommandChannel<>();
        importUrl = new MutableLiveData<>();
        email = new MutableLiveData<>();
        importUrl.setValue(defaultEmail);
    }

    public void fetchImportUrl() {
        // Results are delivered on the main thread, which LiveData.setValue in both callbacks
        // requires.
        RetrofitFactory2.createDefault().create(GoodsApi.class).getImportUrl(HostConfig.getAdminHost() + "api/v1/imports/url")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UrlLoadedAction(this), new UrlErrorAction(this));
    }

    public final void setImportUrl(String url) {
        // The fetched url is shown with the business_member_import_url string placed in front of
        // it.
        importUrl.setValue(AppUtils.getString(R.string.business_member_import_url, new Object[0]) + url);
    }

    public final void onUrlError(Throwable throwable) {
        importUrl.setValue(defaultEmail);
    }

    public void onImportClick(View view) {
        commands.add(ResetImportDialogCommand.INSTANCE);
    }

    public void onSendClick(View view) {
        sendImportEmail();
    }

    public void sendImportEmail() {
        // Checks run in order, empty and then format; each failure queues its own command and
        // returns before any request is made.
        if (TextUtils.isEmpty(email.getValue())) {
            commands.add(ReloadMemberCommand.INSTANCE);
            return;
        }

        if (!Pattern.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", email.getValue())) {
            commands.add(ValidateImportCommand.INSTANCE);
            return;
        }

        // Queued before the request is sent, so it is added to the channel ahead of either
        // result's commands.
        commands.add(FinishImportCommand.INSTANCE);

        Map<String, String> param = new HashMap<>();
        param.put("userEmail", email.getValue());
        RetrofitFactory2.createDefault().create(GoodsApi.class)
                .sendImportUrl(HostConfig.getAdminHost() + "api/v1/goods/import-url-sending", param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImportItemsAction(this), new ImportErrorAction(this));
    }

    public static final void showEmptyEmailError(ImportViewActions actions) {
        actions.showToast(AppUtils.getString(R.string.business_member_email_empty, new Object[0]));
    }

    public static final void showEmailFormatError(ImportViewActions actions) {
        actions.showToast(AppUtils.getString(R.string.business_member_email_wrong, new Object[0]));
    }

    public final void onSendSuccess(Object responseBody) {
        // Three commands are queued in this order, and the email is saved only after a successful
        // send.
        commands.add(ImportSuccessCommand.INSTANCE);
        commands.add(ClearImportResultCommand.INSTANCE);
        commands.add(CloseImportDialogCommand.INSTANCE);
        // MemberImportDialog.restoreSavedEmail reads this key to prefill the field next time.
        DevelopPreferences.getInstance().putString2("import_member_email", email.getValue());
    }

    public final void onSendError(Throwable throwable) {
        commands.add(DismissImportCommand.INSTANCE);
        // The failure itself is handed to this command, so whoever runs it has the original
        // throwable.
        commands.add(new ThrowErrorCommand(throwable));
    }

    public static final void showSendError(Throwable error, ImportViewActions actions) {
        // The fixed Chinese text is the default message passed to ErrorParser alongside the error.
        actions.showToast(ErrorParser.getErrorMessage(error, "邮件发送失败"));
    }

    /**
     * MemberImportDialog implements this and passes itself as this type to each command it
     * executes.
     */
    public interface ImportViewActions {
        void showToast(String error);

        void hideActivityKeyboard();

        void showProgress();

        void hideProgress();

        void showImportSuccess();
    }
}
