/*
 * Activity opened after a crash, with the log's path and crash time passed in its intent extras.
 * With an empty path it shows an error toast and routes onward at once. Otherwise it builds a
 * CrashUploader that reports to CrashMethodHandler and asks, through a ConfirmDialog, whether to
 * send the log. RetryCallback then takes over: Send starts the uploader, and Cancel may start a
 * background upload before calling openHomeOrLogin. That method picks the next screen, resets the
 * start-date globals and finishes this activity.
 */
package com.ixsalia.crash;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.crash.model.CrashLogConfig;
import com.ixsalia.crash.model.CrashUploader;
import com.ixsalia.db.R;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.db.preferences.UserPreferenceManager;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.AppUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.Locale;

/**
 * 奔溃处理，创建弹出窗口
 */
public class CrashMethod extends Activity {

    CrashLogConfig crashRecord = new CrashLogConfig();
    /**
     * 日志存放路径
     */
    private String path;
    /**
     * 奔溃时间
     */
    private String crashTime;
    /**
     * Created in onCreate only when a path is present, and started by RetryCallback.onConfirm, so
     * it stays null on the empty-path branch.
     */
    CrashUploader upLoader;

    /**
     * 获取开机日期
     */
    private void initDatabaseTime() {
        DatabaseSettings database = new DatabaseSettings(getBaseContext());
        long milestone = database.getMilestoneTimestamp();
        // A stored milestone timestamp above zero sets both globals from it; zero or a negative
        // value falls back to the fixed constant pair below.
        if (milestone > 0) {
            AppDateConstants.timestampStart = milestone;
            AppDateConstants.yearStart = DateHelper.getYear(milestone);
        } else {
            AppDateConstants.timestampStart = 1325347200000L;
            AppDateConstants.yearStart = 2012;
        }
        database.close();
    }

    /**
     * 根据是否已登陆跳转
     */
    final void openHomeOrLogin() {
        UserPreferenceManager preferenceManager = new UserPreferenceManager(this);
        //首先判断员工有没有登陆
        //从SharePrePrefence获得员工登陆成功后返回的用户ID
        String UserID = preferenceManager.getUserId();//获取当前的用户id
        boolean isLogin = preferenceManager.isLoggedIn();//查看用户是否登录
        preferenceManager.close();

        DatabaseRestorer restorer = new DatabaseRestorer(this);
        final Cursor userCursor = restorer.queryUser(UserID);
        //已经登录状态时跳转到桌面界面
        Class cls = AppUtil.getCrashActivityClass(getBaseContext());
        // The crash activity class from AppUtil is kept only if all three hold: the user query
        // returned a cursor, that cursor has at least one row, and the stored login flag is set.
        // Otherwise the login screen is used.
        if (userCursor == null || !userCursor.moveToFirst() || !isLogin) {
            //此时为未登录状态，则需要跳转到登录界面
            cls = LoginActivity.class;
        }

        if (null != userCursor) {
            userCursor.close();
        }
        restorer.close();
        
        initDatabaseTime();

        // The default locale is forced to US only when the app's current locale is not one that
        // ToastUtil supports.
        if (!ToastUtil.isLocaleSupported(RootApplication.getApplication()))
            Locale.setDefault(Locale.US);//崩溃处理时，将语言切换为英文；
        Intent goLogin = new Intent(this.getBaseContext(), cls);
        goLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goLogin);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle infos = getIntent().getExtras();
        path = infos.getString("path");
        crashTime = infos.getString("crashtime");

        // An empty path means there is no log to offer, so the user is routed onward without any
        // dialog.
        if (path.length() == 0 || path.equals("")) {
            ToastUtils.INSTANCE.showToast(getBaseContext(), getString(com.ixsalia.sapphire.R.string.crash_m_error_mettion));
            openHomeOrLogin();
        } else {

            CrashMethodHandler handler = new CrashMethodHandler(this);

            // The upload starts only when the user presses Send (RetryCallback.onConfirm).
            upLoader = new CrashUploader(this, handler, path, crashTime);

            //弹窗询问用户是否允许发送奔溃日志
            RetryCallback retry = new RetryCallback(this);

            ConfirmDialog dialog = new ConfirmDialog(this, 3, retry);
            dialog.setTitle(getString(R.string.crash_m_dialog_t));
            dialog.setMessage(getString(com.ixsalia.sapphire.R.string.crash_m_error_mettion));
            dialog.setPositiveButton(getString(com.ixsalia.sapphire.R.string.crash_m_send));

            dialog.show();
        }


    }

}
