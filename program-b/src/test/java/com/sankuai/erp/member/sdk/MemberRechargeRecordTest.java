/*
 * Robolectric tests that feed recharge results and an unregister through MemberManager, then read
 * totals and rows back through MemberSDKService for a time window. A dynamic proxy implements
 * IBusinessProvider and reads the static poiId and cashier on each call, so setting those fields
 * between recharges decides the shop and cashier of each record. Windows are measured from a
 * timestamp taken before recharging.
 */
package com.sankuai.erp.member.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrderExport;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.member.MemberSDKService;
import com.squareup.okhttp.OkHttpClient;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The member recharges the till records (MemberManager writes them to member.db after the member
 * service confirms) and what the shift report reads back: the shop's recharge total and one
 * cashier's recharges within the shift.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberRechargeRecordTest {
    private static final long HOUR = 3_600_000L;
    /**
     * Static and mutable: the proxy reads it on each call, so a record takes the value set just
     * before it was made.
     */
    private static String poiId;
    private static long cashier;
    private final IMemberSDKService service = new MemberSDKService();

    @Before
    public void signedInShop() {
        // What the Application hands the member SDK: the signed-in shop and cashier.
        MemberSDK.setBizProvider((IBusinessProvider) Proxy.newProxyInstance(IBusinessProvider.class.getClassLoader(),
                new Class[]{IBusinessProvider.class}, (proxy, method, args) -> {
                    // Dispatches on the method name alone; any unlisted method returns null when
                    // void and an empty string for every other return type.
                    switch (method.getName()) {
                        case "poiId": return poiId;
                        case "bizAccid": return cashier;
                        case "bizAccName": return "cashier " + cashier;
                        case "getApp": return RuntimeEnvironment.getApplication();
                        case "getMemberHostUrl": return "http://localhost/";
                        case "generateOKHttpClient": return new OkHttpClient();
                        case "isDebug": case "isBindPoi": return false;
                        default: return method.getReturnType() == void.class ? null : "";
                    }
                }));
    }

    /**
     * The customer id and order id are both built from cents, so 5000 gives c5000 and order-5000.
     */
    private static void recharge(long cents, String payTypeName) {
        BillAssetRechargeResp result = new BillAssetRechargeResp();
        result.depositAmt = cents;
        result.customerId = "c" + cents;
        result.customerName = "member";
        result.payType = 1;
        result.payTypeName = payTypeName;
        MemberManager.getInstance().handleMemberRechargeResult(result, "order-" + cents);
    }

    @Test
    public void theShopsRechargeTotalIsItsRechargesLessUnregisterRefunds() {
        // Taken before any recharge, so every record below falls between now - HOUR and now + HOUR
        // while the test runs for under an hour.
        long now = System.currentTimeMillis();
        // A 9000 recharge under another shop, which the total for shop 2001 must leave out.
        poiId = "2002";
        recharge(9000, "现金");
        poiId = "2001";
        cashier = 7;
        recharge(5000, "现金");
        recharge(3000, "微信");
        // An unregister with a 2000 deposit amount for shop 2001; the expected 6000 holds only if
        // it is subtracted.
        MemberUnRegister unregister = new MemberUnRegister();
        unregister.bill = new MemberBillInfo();
        unregister.bill.setDepositAssetAmt(2000);
        unregister.bill.setCustomerId(42);
        MemberManager.getInstance().handleMemberUnregister(unregister);

        // 5000 + 3000 - 2000 = 6000; the 9000 of shop 2002 is not counted.
        assertEquals(6000, service.queryRechargeAmountByTime(RuntimeEnvironment.getApplication(), now - HOUR, now + HOUR));
        // This window ends an hour before now and holds none of the records, so the total is 0.
        assertEquals(0, service.queryRechargeAmountByTime(RuntimeEnvironment.getApplication(), now - 2 * HOUR, now - HOUR));
    }

    @Test
    public void aCashiersShiftListsOnlyTheirOwnRechargesInTheShift() {
        long now = System.currentTimeMillis();
        poiId = "3001";
        cashier = 8;
        recharge(1500, "支付宝");
        cashier = 9;
        recharge(2500, "现金");

        // As the shift report asks: shift start, shift end, then the cashier.
        List<MemberRechargeOrderExport> shift = service.queryRechargeDetailByBizIdAndTime(RuntimeEnvironment.getApplication(), now - HOUR, now + HOUR, 8);
        // Only cashier 8's single 1500 recharge matches, with its own pay type name.
        assertEquals(1, shift.size());
        assertEquals(1500, shift.get(0).getAmount());
        assertEquals("支付宝", shift.get(0).getPayTypeName());
        assertEquals(0, service.queryRechargeDetailByBizIdAndTime(RuntimeEnvironment.getApplication(), now - 2 * HOUR, now - HOUR, 8).size());
        // Without the cashier argument the same window returns both rows, those of cashier 8 and
        // cashier 9.
        assertEquals(2, service.queryRechargeDetailByTime(RuntimeEnvironment.getApplication(), now - HOUR, now + HOUR).size());
    }

    @Test
    public void aRechargeAtTheEndOfTheReportIsListedAndCountedInTheTotal() {
        long now = System.currentTimeMillis();
        poiId = "4001";
        cashier = 10;
        recharge(4000, "现金");
        // Reads back the stored creation time of the single recharge so that the next window can
        // end exactly on it.
        long at = service.queryRechargeDetailByTime(RuntimeEnvironment.getApplication(), now - HOUR, now + HOUR).get(0).getCreateTime();

        // A report that ends the very millisecond of the recharge lists it, so its total counts it too.
        assertEquals(1, service.queryRechargeDetailByTime(RuntimeEnvironment.getApplication(), now - HOUR, at).size());
        // The total uses the same end time, so 4000 shows it treats that boundary as the detail
        // query does.
        assertEquals(4000, service.queryRechargeAmountByTime(RuntimeEnvironment.getApplication(), now - HOUR, at));
    }
}
