/*
 * SMS purchase screen. It shows the number of messages left from the intent, then loads the
 * billing service's packages on a background thread and lists them on the UI thread. Tapping a
 * package opens QrCodePayDialog with its id and price. Once paid, the SMS account is read again in
 * the background and the count left is refreshed. The coupon setters only store their values.
 */
package com.ixsalia.member.setting.sms;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.member.setting.sms.adapter.RcSmsPackaeAdapter;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.vip.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信购买: opened with the number of messages left under "SMS_QUANTITY_LEFT" (a missing extra
 * reads as 0), which it shows. The coupon amount and its minimum spend are kept as the coupon
 * row reports them. The billing service's SMS packages are listed; a tapped package opens its pay
 * code (QrCodePayDialog), and once paid the quantity left is read again.
 */
public class BuySmsActivity extends ActivityRoot {

    static final String EXTRA_SMS_QUANTITY_LEFT = "SMS_QUANTITY_LEFT";

    private int smsQuantityLeft;
    private double couponAmount;
    private double couponMinAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_buy_sms);
        TitleBar2 titleBar = TitleBar2.create(this);
        titleBar.tvTitle.setText(R.string.vip_buy_sms);

        // A missing extra reads as 0.
        smsQuantityLeft = getIntent().getIntExtra(EXTRA_SMS_QUANTITY_LEFT, 0);
        TextView quantityLeftView = findViewById(R.id.tv_sms_quantity_left);
        quantityLeftView.setText(getString(R.string.vip_sms_quantity_left, String.valueOf(smsQuantityLeft)));
        RecyclerView packageList = findViewById(R.id.rv_sms_packages);
        packageList.setLayoutManager(new LinearLayoutManager(this));
        // The network call runs off the UI thread, and the adapter is built back on it. A failed
        // load gives an empty list.
        new Thread(() -> {
            List<SmsPackage> packages = loadPackages();
            runOnUiThread(() -> {
                RcSmsPackaeAdapter adapter = new RcSmsPackaeAdapter(this, packages);
                // The click handler looks up the same list the adapter was built from, by
                // position.
                adapter.setOnItemChildClickListener((a, view, position) -> pay(packages.get(position)));
                packageList.setAdapter(adapter);
            });
        }).start();
    }

    /** The billing service's SMS packages ("meals": id, quantity, amount, origin, discount). */
    private List<SmsPackage> loadPackages() {
        List<SmsPackage> packages = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", RootApplication.getIxsaliaPreferenceManager().getUsername());
        params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
        try {
            // The reply's "message" field is itself a JSON array in text form, so it is parsed a
            // second time. If the parse fails partway, the packages read before the failure are
            // kept.
            JSONArray meals = new JSONArray(new JSONObject(HttpUtil.post(ServerUrls.INSTANCE.smsPurchaseMeals(), this, params)).getString("message"));
            for (int i = 0; i < meals.length(); i++) {
                JSONObject meal = meals.getJSONObject(i);
                // The opt getters give defaults for missing fields: 0 for numbers, "" for strings
                // and NaN for doubles.
                SmsPackage item = new SmsPackage(meal.optInt("quantity"), meal.optString("discount"), meal.optDouble("amount"),
                        meal.optDouble("origin"), 0);
                item.id = meal.optLong("id");
                packages.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    private void pay(SmsPackage item) {
        // The pay listener starts a thread that reads the SMS account again, then updates the
        // count on the UI thread.
        new QrCodePayDialog(this, item.id, item.price, () -> new Thread(() -> {
            SmsAccount account = MemberSettings.getInstance().querySmsSetting();
            runOnUiThread(() -> {
                // A null account leaves the count shown as it was.
                if (account != null) {
                    smsQuantityLeft = account.nSMSQuantityLeft;
                    ((TextView) findViewById(R.id.tv_sms_quantity_left)).setText(getString(R.string.vip_sms_quantity_left, String.valueOf(smsQuantityLeft)));
                }
            });
        }).start()).show();
    }

    /**
     * Stored only; this class does not read it.
     */
    void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    void setCouponMinAmount(double couponMinAmount) {
        this.couponMinAmount = couponMinAmount;
    }
}
