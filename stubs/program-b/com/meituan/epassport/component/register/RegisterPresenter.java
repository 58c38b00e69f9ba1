// Stand-in for the sign-in SDK's register presenter: sends an SMS code to a phone and registers a
// new account with phone, code and password. A plain local stand-in: no SMS is sent; the code
// "sent" is written to the log and must be typed back; the account then signs in as a new user.
package com.meituan.epassport.component.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.modules.login.model.User;

import java.security.SecureRandom;
import java.util.UUID;

public class RegisterPresenter {
    private final RegisterView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sentPhone;
    private String sentCode;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /** The code last "sent" to the phone (there is no SMS gateway here). */
    public String getSentCode() {
        return sentCode;
    }

    public void sendSmsCode(String phone) {
        if (TextUtils.isEmpty(phone) || !phone.matches("\\d{11}")) {
            fail(1, "请输入正确的手机号");
            return;
        }
        sentPhone = phone;
        sentCode = String.format(java.util.Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        Log.i("EPassport", "SMS code for " + phone + ": " + sentCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onSmsCodeSent();
            }
        });
    }

    public void register(String phone, String smsCode, String password) {
        if (TextUtils.isEmpty(phone) || !phone.equals(sentPhone)) {
            fail(2, "请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(smsCode) || !smsCode.equals(sentCode)) {
            fail(3, "验证码错误");
            return;
        }
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            fail(4, "密码至少6位");
            return;
        }
        final User user = new User();
        user.setLogin(phone);
        user.setPartKey(phone);
        user.setBizAcctId(((phone + "@" + phone).hashCode() & 0x3fffffff) + 1);
        user.setAccessToken(UUID.randomUUID().toString().replace("-", ""));
        Context context = view.getActivity();
        EPassportSDK.getInstance().saveUser(context, user);
        sentCode = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onPostSuccess(user);
            }
        });
    }

    private void fail(int code, String message) {
        final EpassportException e = new EpassportException(code, message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onPostFailure(e);
            }
        });
    }
}
