/*
 * Runs as a started service that draws a full-screen lock overlay through the window manager when
 * it is created and removes the overlay when it is destroyed. The overlay holds a numeric keypad
 * whose digit, delete and clear buttons edit lock_pwd through the listener classes, which reach
 * back into this service's package-private view fields. A forgot panel lets the user type the
 * account password. A correct one stops the service, and destroying the service takes the overlay
 * down.
 */
package com.ixsalia.LockScreen;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.log.AppLogger;

public class LockScreenService extends Service {
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    LinearLayout lockView;

    /**
     * Password entered on the keypad. The number, delete and clear listeners edit it at its
     * cursor.
     */
    EditText lock_pwd;
    TextView lock_pwd_show;
    Button btnPosClear;
    Button btnPosDel;

    Button fogot_back;

    Button fogot_btn;

    TextView lock_pwd_fogot_btn;

    /**
     * show_fogot_view and show_lock_view are the overlay's two panels, and the forgot listeners
     * swap which one is visible.
     */
    LinearLayout show_fogot_view;

    LinearLayout show_lock_view;
    /**
     * Digit keys. Each one gets its digit as a string tag, which the shared number listener
     * inserts.
     */
    Button btnPosPayNumber7 = null;
    Button btnPosPayNumber8 = null;
    Button btnPosPayNumber9 = null;
    Button btnPosPayNumber4 = null;
    Button btnPosPayNumber5 = null;
    Button btnPosPayNumber6 = null;
    Button btnPosPayNumber1 = null;
    Button btnPosPayNumber2 = null;
    Button btnPosPayNumber3 = null;
    Button btnPosPayNumber0 = null;

    EditText fogot_user;

    EditText fogot_pwd;

    /**
     * Returning null means no client can bind, so the service is only started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Builds the overlay in order: window parameters, inflation and adding to the window, then
     * view lookups and listener wiring. Runs once, from onCreate.
     */
    private void addLockScreenView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) this.getApplication().getSystemService(
                this.getApplication().WINDOW_SERVICE);
        AppLogger.INSTANCE.logObject("FxService", "mWindowManager--->" + windowManager);
        // TYPE_PHONE puts the view in a system window above ordinary apps, and
        // FLAG_SHOW_WHEN_LOCKED lets it show over the keyguard.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        layoutParams.gravity = android.view.Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;


        // Centred at offset 0,0 and matching the parent in both directions, the overlay covers the
        // whole screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        lockView = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.lock_screen, null);
        // Adding the view shows the overlay at once. The lookups below search the inflated tree,
        // not the window.
        windowManager.addView(lockView, layoutParams);
        lock_pwd = lockView.findViewById(R.id.lock_pwd);
        lock_pwd_show = lockView.findViewById(R.id.lock_pwd_show);
        btnPosClear = lockView.findViewById(R.id.btnPosClear);
        btnPosDel = lockView.findViewById(R.id.btnPosDel);
        fogot_back = lockView.findViewById(R.id.fogot_back);
        fogot_btn = lockView.findViewById(R.id.fogot_btn);
        lock_pwd_fogot_btn = lockView.findViewById(R.id.lock_pwd_fogot_btn);
        show_fogot_view = lockView.findViewById(R.id.show_fogot_view);
        show_lock_view = lockView.findViewById(R.id.show_lock_view);
        // Preferences are opened here only to prefill the account name on the forgot panel, and
        // are closed right after.
        IxsaliaPreferenceManager pfm = new IxsaliaPreferenceManager(LockScreenService.this);
        fogot_user = lockView.findViewById(R.id.fogot_user);
        fogot_pwd = lockView.findViewById(R.id.fogot_pwd);
        fogot_user.setText(pfm.getUserName());
        pfm.close();

        lock_pwd_fogot_btn.setOnClickListener(new ForgotPasswordClickListener(this));
        fogot_back.setOnClickListener(new ForgotBackClickListener(this));
        fogot_btn.setOnClickListener(new VerifyPasswordClickListener(this));


        // One listener instance serves all ten digit keys and tells them apart by their tags.
        View.OnClickListener numberListener = new NumberKeyClickListener(this);


        btnPosPayNumber7 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber7);
        btnPosPayNumber7.setTag("7");
        btnPosPayNumber8 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber8);
        btnPosPayNumber8.setTag("8");
        btnPosPayNumber9 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber9);
        btnPosPayNumber9.setTag("9");
        btnPosPayNumber4 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber4);
        btnPosPayNumber4.setTag("4");
        btnPosPayNumber5 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber5);
        btnPosPayNumber5.setTag("5");
        btnPosPayNumber6 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber6);
        btnPosPayNumber6.setTag("6");
        btnPosPayNumber1 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber1);
        btnPosPayNumber1.setTag("1");
        btnPosPayNumber2 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber2);
        btnPosPayNumber2.setTag("2");
        btnPosPayNumber3 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber3);
        btnPosPayNumber3.setTag("3");
        btnPosPayNumber0 = lockView.findViewById(com.ixsalia.db.R.id.btnPosPayNumber0);
        btnPosPayNumber0.setTag("0");

        btnPosPayNumber9.setOnClickListener(numberListener);
        btnPosPayNumber8.setOnClickListener(numberListener);
        btnPosPayNumber7.setOnClickListener(numberListener);
        btnPosPayNumber6.setOnClickListener(numberListener);
        btnPosPayNumber5.setOnClickListener(numberListener);
        btnPosPayNumber4.setOnClickListener(numberListener);
        btnPosPayNumber3.setOnClickListener(numberListener);
        btnPosPayNumber2.setOnClickListener(numberListener);
        btnPosPayNumber1.setOnClickListener(numberListener);
        btnPosPayNumber0.setOnClickListener(numberListener);

        btnPosDel.setOnClickListener(new DeleteKeyClickListener(this));
        btnPosClear.setOnClickListener(new ClearKeyClickListener(this));

        lock_pwd.addTextChangedListener(new LockPasswordWatcher(this));

        // Measures the inflated tree with no size limit in either direction.
        lockView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.INSTANCE.logObject("FxService", "oncreat");
        // The overlay appears as soon as the service is created, before any start command arrives.
        addLockScreenView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lockView is null only if the overlay was never inflated. Otherwise the view added during
        // creation is removed so it does not stay on screen after the service ends.
        if (lockView != null) {
            windowManager.removeView(lockView);
        }
    }
}
