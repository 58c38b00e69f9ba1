package com.sankuai.erp.retail.business.pay;

import android.os.Looper;
import com.sankuai.erp.base.service.passport.base.impl.epassport.AbsEPassportImpl;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.fragment.PayFragment;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;
import com.sankuai.erp.retail.business.viewmodel.IndexPayViewModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The till that the sale tests share: what RetailApplication sets up for a sale (it boots once a
 * process; StartTest does that), and sales made as the pay screen makes them.
 */
public final class TillSales {
    private TillSales() {
    }

    /**
     * The program's context and log, the opened and emptied order database; the shop takes cash and
     * bank cards and prints no receipt after checkout.
     */
    public static void openTill() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
        OrderDbManager.getInstance().onOpen();
        OrderDbManager.getInstance().deleteAllOrders();
        List<PayType> payTypes = new ArrayList<>();
        payTypes.add(payType(PayType.PAY_TYPE_CASH, "Cash"));
        payTypes.add(payType(PayType.PAY_TYPE_BANK_CARD, "Bank card"));
        PayTypeManager.getInstance().setPayTypes(payTypes);
        RetailSpHelper.setPrintTicketSettle(false);
    }

    /** The shop signed in: its tenant id, which stored orders and handovers carry and lists filter by. */
    public static void signInTenant(String tenantId) throws Exception {
        // The passport service logs and reads its preferences as it starts: the log printer and
        // the application, as the Application sets them.
        Logger.addPrinter(new Logger.LogcatPrinter());
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Field service = PassportManager.class.getDeclaredField("passportService");
        service.setAccessible(true);
        ((AbsEPassportImpl) service.get(null)).setTenantId(tenantId);
    }

    private static PayType payType(int id, String name) {
        PayType type = new PayType();
        type.setPayTypeId(id);
        type.setPayTypeName(name);
        type.setStatus(1);
        return type;
    }

    /** Teas at 15.17 (three: 45.51 due). */
    public static Cart teas(int count) {
        Goods goods = new Goods();
        goods.setId(9L);
        goods.setName("Tea");
        goods.setSellingPrice(1517);
        AccountGoods line = new AccountGoods(goods);
        line.setCount(count);
        Cart cart = new Cart();
        cart.addItem(line);
        return cart;
    }

    /** The teas sold by bank card, settled as the pay screen's confirm does. */
    public static void cardSale(int teas) {
        IndexPayViewModel pay = new IndexPayViewModel();
        pay.listener = () -> { };
        pay.setCart(teas(teas));
        pay.selectPayType(pay.findPayTypeByCode(PayType.PAY_TYPE_BANK_CARD));
        PayChainManager.getInstance().settle(pay.payState, pay);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Three teas in cash: confirm asks for the cash, and the cashier enters the 50.00 handed over
     * for the 45.50 due (the odd cent dropped). keepOddment: the pay screen's callback that keeps the
     * rounding taken off is registered, as its registerCallbacks does.
     */
    public static void cashSale(boolean keepOddment) {
        PayFragment screen = new PayFragment();
        screen.setPayCallback(() -> { });
        IndexPayViewModel pay = (IndexPayViewModel) screen.getViewModel();
        if (keepOddment) {
            pay.payState.addOnPropertyChangedCallback(pay.oddmentChangeCallback);
        }
        pay.setCart(teas(3));
        pay.selectPayType(pay.findPayTypeByCode(PayType.PAY_TYPE_CASH));
        PayChainManager.getInstance().settle(pay.payState, pay);
        screen.confirm(50.00);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
