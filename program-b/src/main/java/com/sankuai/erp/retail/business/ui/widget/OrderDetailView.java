/*
 * A vertical layout that shows the detail of one order: header fields, goods list, promotion and
 * points rows, payments, member info, comment and related orders, plus refund and print actions.
 * The constructor inflates the layout and caches every child view, then applies the XML attributes
 * that toggle the title, the print button and the related-order section. setData drives all
 * rendering from a single BaseOrder, stores it as currentOrder, and calls the section setters in
 * turn; setOrderPayInfo ends by starting an asynchronous member-bill request that later fills the
 * refund give-points row. onClick reads currentOrder for both the refund and the print actions.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.OrderGoodsAdapter;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.databinding.OrderPaymentBinding;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundHelper;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own click listener for the refund and print buttons, and dispatches on the clicked
 * view's id in onClick.
 */
public class OrderDetailView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private LinearLayout contentContainer;
    private TextView detailTitle;
    private TextView localIdTitle;
    private TextView localIdText;
    private TextView payTimeTitle;
    private TextView payTimeText;
    private TextView creatorNameText;
    private TextView goodsCountText;
    private RecyclerView goodsList;

    private LinearLayout amountContainer;
    private TextView amountText;

    private LinearLayout specialContainer;
    private TextView specialText;

    private LinearLayout secondDiscountContainer;
    private TextView secondDiscountText;

    private LinearLayout memberContainer;
    private TextView memberText;

    private LinearLayout reduceContainer;
    private TextView reduceText;

    private LinearLayout memberDiscountContainer;
    private TextView memberDiscountTitle;
    private TextView memberDiscountText;

    private LinearLayout discountContainer;
    private TextView discountText;

    private LinearLayout scoreDiscountContainer;
    private TextView scoreDiscountText;

    private LinearLayout refundPayPointsContainer;
    private TextView refundPayPointsText;
    private LinearLayout refundGivePointsContainer;
    private TextView refundGivePointsText;

    private TextView paymentTitle;
    private ViewGroup autoOddmentContainer;
    private TextView autoOddmentText;
    private LinearLayout oddmentContainer;
    private TextView oddmentText;
    private LinearLayout receivableRefundContainer;
    private TextView receivableRefundTitle;
    private TextView receivableRefundText;
    private LinearLayout payedContainer;
    private RecyclerView paysList;
    private ViewGroup changeOddmentContainer;
    private TextView changeOddmentText;

    private LinearLayout memberInfoContainer;
    private TextView memberNameText;
    private TextView memberPhoneText;

    private LinearLayout commentContainer;
    private TextView commentText;
    private LinearLayout relContainer;
    private TextView relTitle;
    private RecyclerView relList;

    private TextView refundButton;
    private TextView printButton;
    private View noDataView;

    private TextView localIdRelInfo;
    private ImageView orderIcon;


    /**
     * Read once from XML in readAttributes, with defaults false, true and true. showRel is checked
     * again by setRelInfo on every setData call.
     */
    private boolean showTitle;
    private boolean showPrint;
    private boolean showRel;

    private OrderGoodsAdapter goodsAdapter;
    private DividerItemDecoration goodsItemDecoration;
    private RelatedOrderAdapter relAdapter;
    private PayAdapter payAdapter;

    /**
     * Assigned only by setData with a non-null order, so it stays null until the first such call.
     * It is the shared input for refreshGoods, setOrderPayInfo and onClick.
     */
    private BaseOrder currentOrder;

    /**
     * Holds the in-flight member refund-bill request. loadRefundBill cancels it before starting a
     * new one, so a late reply for an earlier order cannot write into the rows of the order now
     * shown.
     */
    private Subscription refundBillSubscription;

    /**
     * Reports the print outcome under the "print_result" event. On failure, it checks the cashier
     * printer status at that moment to choose which report variant carries the error message.
     */
    private PrintCallback printCallback = new PrintCallback() {
        @Override
        public void onSuccess() {
            EventReporter.reportDefault("print_result");
        }

        @Override
        public void onFailure(String erroMsg) {
            if (PrinterProxy.getInstance().getCashierPrinterStatus() != PrintDeviceManager.PrinterStatus.CONNECTED) {
                EventReporter.reportAlternateWithDetail("print_result", erroMsg);
            } else {
                EventReporter.reportWithDetail("print_result", erroMsg);
            }
        }
    };

    public OrderDetailView(Context context) {
        this(context, null);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * initViews must run before readAttributes, because readAttributes sets visibility and padding
     * on detailTitle, printButton and contentContainer, and those fields are only assigned in
     * initViews.
     */
    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderDetailView);
        showTitle = ta.getBoolean(R.styleable.OrderDetailView_showTitle, false);
        showPrint = ta.getBoolean(R.styleable.OrderDetailView_showPrint, true);
        showRel = ta.getBoolean(R.styleable.OrderDetailView_showRel, true);
        // The TypedArray is recycled as soon as the three flags are copied out, so nothing after
        // this point reads it.
        ta.recycle();

        if (showTitle) {
            detailTitle.setVisibility(VISIBLE);
        } else {
            detailTitle.setVisibility(GONE);
        }

        // With the print button shown, the content has no bottom padding. Without it, a 20dp
        // bottom padding is added in its place.
        if(showPrint){
            printButton.setVisibility(VISIBLE);
            contentContainer.setPadding(0,0,0,0);
        } else {
            printButton.setVisibility(GONE);
            contentContainer.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_20));
        }
    }

    private void initViews(){
        setOrientation(VERTICAL);
        setVisibility(VISIBLE);

        // The layout is inflated with this view as the root, so its children attach directly here
        // and the findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.business_widget_order_detail, this);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        detailTitle = (TextView) findViewById(R.id.order_detail_title);
        localIdTitle = (TextView) findViewById(R.id.order_local_id_title);
        localIdText = (TextView) findViewById(R.id.order_local_id);
        orderIcon = (ImageView) findViewById(R.id.order_icon);
        localIdRelInfo = (TextView)findViewById(R.id.order_local_id_rel_info);

        payTimeTitle = (TextView) findViewById(R.id.order_pay_time_title);
        payTimeText = (TextView) findViewById(R.id.order_pay_time);
        creatorNameText = (TextView) findViewById(R.id.order_creator_name);
        goodsCountText = (TextView) findViewById(R.id.order_goods_count);
        goodsList = (RecyclerView) findViewById(R.id.order_goods_list);

        amountContainer = (LinearLayout) findViewById(R.id.order_amount_container);
        amountText = (TextView) findViewById(R.id.order_amount);

        specialContainer = (LinearLayout) findViewById(R.id.order_special_container);
        specialText = (TextView) findViewById(R.id.order_special);

        secondDiscountContainer = (LinearLayout) findViewById(R.id.order_second_discount_container);
        secondDiscountText = (TextView) findViewById(R.id.order_second_discount);

        memberContainer = (LinearLayout) findViewById(R.id.order_member_container);
        memberText = (TextView) findViewById(R.id.order_member);

        reduceContainer = (LinearLayout) findViewById(R.id.order_reduce_container);
        reduceText = (TextView) findViewById(R.id.order_reduce);

        memberDiscountContainer = (LinearLayout) findViewById(R.id.order_member_discount_container);
        memberDiscountTitle = (TextView) findViewById(R.id.order_member_discount_title);
        memberDiscountText = (TextView) findViewById(R.id.order_member_discount);

        discountContainer = (LinearLayout) findViewById(R.id.order_discount_container);
        discountText = (TextView) findViewById(R.id.order_discount);

        scoreDiscountContainer = (LinearLayout) findViewById(R.id.order_score_discount_container);
        scoreDiscountText = (TextView) findViewById(R.id.order_score_discount);

        refundPayPointsContainer = (LinearLayout) findViewById(R.id.order_refund_pay_points_container);
        refundPayPointsText = (TextView)findViewById(R.id.order_refund_pay_points);
        refundGivePointsContainer = (LinearLayout) findViewById(R.id.order_refund_give_points_container);
        refundGivePointsText = (TextView)findViewById(R.id.order_refund_give_points);

        paymentTitle = (TextView) findViewById(R.id.order_payment_title);
        autoOddmentContainer = (ViewGroup) findViewById(R.id.order_auto_oddment_container);
        autoOddmentText = (TextView) findViewById(R.id.order_auto_oddment);
        oddmentContainer = (LinearLayout) findViewById(R.id.order_oddment_container);
        oddmentText = (TextView) findViewById(R.id.order_oddment);
        receivableRefundContainer = (LinearLayout) findViewById(R.id.order_receivable_refund_container);
        receivableRefundTitle = (TextView) findViewById(R.id.order_receivable_refund_title);
        receivableRefundText = (TextView) findViewById(R.id.order_receivable_refund);
        payedContainer = (LinearLayout) findViewById(R.id.order_payed_container);
        changeOddmentContainer = (ViewGroup) findViewById(R.id.order_change_oddment_container);
        changeOddmentText = (TextView) findViewById(R.id.order_change_oddment);

        memberInfoContainer = (LinearLayout) findViewById(R.id.member_info_container);
        memberNameText = (TextView) findViewById(R.id.order_member_name);
        memberPhoneText = (TextView) findViewById(R.id.order_member_phone);

        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        commentText = (TextView) findViewById(R.id.order_comment);
        relContainer = (LinearLayout) findViewById(R.id.rel_container);
        relTitle = (TextView) findViewById(R.id.rel_title);
        relList = (RecyclerView) findViewById(R.id.rel_list);

        refundButton = (TextView) findViewById(R.id.order_refund);
        printButton = (TextView) findViewById(R.id.order_print);
        noDataView = findViewById(R.id.tv_detail_no_data);
        paysList = (RecyclerView) findViewById(R.id.rv_pays);

        // Both lists have nested scrolling disabled, so they do not handle nested scroll events
        // themselves.
        goodsList.setNestedScrollingEnabled(false);
        relList.setNestedScrollingEnabled(false);

        refundButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

        // The payment adapter is created once here. setOrderPayInfo only refills it and never
        // replaces it.
        payAdapter = new PayAdapter();
        paysList.setAdapter(payAdapter);
    }

    /**
     * 设置数据
     *
     * @param order
     */
    public void setData(BaseOrder order) {
        // A null order only shows the no-data view and returns. The previous order's rows and
        // currentOrder are left as they were.
        if (order == null) {
            noDataView.setVisibility(VISIBLE);
            return;
        } else {
            noDataView.setVisibility(GONE);
        }

        currentOrder = order;
        setVisibility(VISIBLE);

        List<OrderPayment> orderPayments = currentOrder.getOrderPayments();
        OrderPayment orderPayment = null;
        // Only the first payment decides the mode. Payment type 1 switches every title to its
        // refund wording. An empty or null payment list falls through to the sale wording.
        if (!ListUtils.isEmpty(orderPayments)) {
            orderPayment = orderPayments.get(0);
        }
        if (orderPayment != null && orderPayment.getPaymentType() == 1) {
            localIdTitle.setText(context.getString(R.string.business_order_refund_local_id_title));
            payTimeTitle.setText(context.getString(R.string.business_order_refund_created_time_title));
            orderIcon.setVisibility(View.VISIBLE);
            paymentTitle.setText(context.getString(R.string.business_order_payment_refund_title));
            receivableRefundTitle.setText(context.getString(R.string.business_order_refund_title));
        } else {
            localIdTitle.setText(context.getString(R.string.business_order_pay_local_id_title));
            payTimeTitle.setText(context.getString(R.string.business_order_created_time_title));
            orderIcon.setVisibility(View.GONE);
            paymentTitle.setText(context.getString(R.string.business_order_payment_pay_title));
            receivableRefundTitle.setText(context.getString(R.string.business_order_receivable_title));
        }

        localIdText.setText(currentOrder.getLocalId());
        payTimeText.setText(DateUtils.formatSlashDateTime(order.getCreatedTime()));
        // A null creator name is shown as an empty string so that no stale text remains.
        creatorNameText.setText(currentOrder.getCreatorName() == null ? "" : currentOrder.getCreatorName());


        // These setters all read currentOrder, so it must be assigned first. setOrderPayInfo also
        // starts the asynchronous bill load, so it runs after the synchronous rows are filled.
        setAmountInfo(currentOrder);
        refreshGoods();
        setOrderPayInfo(currentOrder.getOrderPayments());

        if (currentOrder.getOrderVip() == null) {
            memberInfoContainer.setVisibility(GONE);
        } else {
            memberInfoContainer.setVisibility(VISIBLE);
            memberNameText.setText(currentOrder.getOrderVip().getName() == null ? "" : currentOrder.getOrderVip().getName());
            memberPhoneText.setText(currentOrder.getOrderVip().getMobile() == null ? "" : currentOrder.getOrderVip().getMobile());
        }

        setCommentInfo(order);

        setRelInfo(order);
    }

    /**
     * Reads the first payment; an order without payments is treated as a sale. The amount row is
     * shown only for sale orders.
     */
    public void setAmountInfo(BaseOrder order){
        OrderPayment orderPayment = ListUtils.isEmpty(order.getOrderPayments()) ? null : order.getOrderPayments().get(0);

        if (orderPayment != null && orderPayment.getPaymentType() == 1) {
            amountContainer.setVisibility(GONE);
        }else{
            amountContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the comment row when the comment is null or empty. Otherwise it shows the comment
     * text.
     */
    private void setCommentInfo(BaseOrder order) {
        if (TextUtils.isEmpty(order.getComment())) {
            commentContainer.setVisibility(GONE);
        } else {
            commentContainer.setVisibility(VISIBLE);
            commentText.setText(order.getComment());
        }
    }

    /**
     * When showRel is false, the related list, the refund-status tag and the refund button are all
     * hidden, and the method returns before any refund lookup.
     */
    private void setRelInfo(BaseOrder order) {
        if (!showRel) {
            relContainer.setVisibility(GONE);
            localIdRelInfo.setVisibility(GONE);
            refundButton.setVisibility(GONE);
            return;
        }

        OrderPayment orderPayment = ListUtils.isEmpty(order.getOrderPayments()) ? null : order.getOrderPayments().get(0);
        boolean isRefundOrder = (orderPayment != null && orderPayment.getPaymentType() == 1);

        // The fully-refunded state is looked up by local id and used twice: it picks the wording
        // of the status tag and decides whether the refund button is enabled.
        boolean isFullyRefunded = OriginalRefundHelper.isFullyRefunded(order.getLocalId());
        // A new layout manager is set on every call. The adapter is created only once and then
        // reused with new data.
        relList.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if (relAdapter == null) {
            relAdapter = new RelatedOrderAdapter();
        }

        // For a sale order, the related list shows the local ids of all its refund orders, with
        // flag true. For a refund order, it shows only the single original order id, with flag
        // false.
        if (!isRefundOrder) {
            relTitle.setText(context.getString(R.string.business_order_refund_rel_title));

            List<BaseOrder> refundRelOrders = order.getRefundRelOrders();
            if (ListUtils.isEmpty(refundRelOrders)) {
                relContainer.setVisibility(GONE);
                localIdRelInfo.setVisibility(GONE);
            } else {
                localIdRelInfo.setVisibility(VISIBLE);
                if(isFullyRefunded){
                    localIdRelInfo.setText(context.getString(R.string.business_order_local_id_rel_all));
                }else{
                    localIdRelInfo.setText(context.getString(R.string.business_order_local_id_rel_part));
                }

                relContainer.setVisibility(VISIBLE);
                List<String> relLocalIds = new ArrayList<>();
                // Only the local ids are passed to the adapter, in the same order as
                // getRefundRelOrders returns them.
                for (BaseOrder refundOrder : refundRelOrders) {
                    relLocalIds.add(refundOrder.getLocalId());
                }
                relAdapter.setData(relLocalIds, true);
            }
        } else {
            localIdRelInfo.setVisibility(GONE);
            relTitle.setText(context.getString(R.string.business_order_original_rel_title));
            // For a refund order, both the raw relation string and the parsed relation bean must
            // be present. Otherwise the related section stays hidden.
            if (TextUtils.isEmpty(order.getRefundRel()) || order.getRefundRelWithBean() == null) {
                relContainer.setVisibility(GONE);
            } else {
                relContainer.setVisibility(VISIBLE);
                List<String> relLocalIds = new ArrayList<>();
                relLocalIds.add(order.getRefundRelWithBean().originLocalId);
                relAdapter.setData(relLocalIds, false);
            }
        }
        relList.setAdapter(relAdapter);

        // The refund button never appears on a refund order. On a sale order it stays visible but
        // is disabled once the order is fully refunded.
        if (isRefundOrder) {
            refundButton.setVisibility(GONE);
        } else {
            refundButton.setVisibility(VISIBLE);
            refundButton.setEnabled(!isFullyRefunded);
        }
    }

    /**
     * Items of type 2 add one each, while other items add their own count. The running total is
     * cast back to int after every addition. For example, counts 1.5, then a type-2 item, then 2.5
     * give 1, then 2, then 4.
     */
    private void refreshGoods() {
        int count = 0;
        List<OrderGoodsItem> orderGoodsItems = currentOrder.getOrderGoodsItems();
        if (orderGoodsItems != null) {

            for (OrderGoodsItem item : orderGoodsItems) {
                if (item.getType() == 2) {
                    count++;
                } else {
                    double dVal = item.getCount() + count;
                    count = (int) dVal;
                }
            }
        }

        // Goods discounts are shown only when the order has a refund relation with a non-empty
        // original local id.
        boolean needShowGoodsDiscount = !TextUtils.isEmpty(currentOrder.getRefundRel()) && currentOrder.getRefundRelWithBean() != null && !TextUtils.isEmpty(currentOrder.getRefundRelWithBean().originLocalId);

        // A null goods list shows a count of 0.
        goodsCountText.setText(context.getString(R.string.business_order_goods_count, orderGoodsItems == null ? 0 : count));
        // The first call builds the layout manager, the adapter and the divider. Later calls only
        // update the items, so the divider decoration is never added a second time.
        if (goodsAdapter != null && goodsItemDecoration != null) {
            goodsAdapter.updateItems(orderGoodsItems, needShowGoodsDiscount);
        } else {
            goodsList.setLayoutManager(new LinearLayoutManager(context));
            goodsAdapter = new OrderGoodsAdapter(context, orderGoodsItems, needShowGoodsDiscount);
            goodsList.setAdapter(goodsAdapter);

            goodsItemDecoration = new DividerItemDecoration(context);
            goodsList.addItemDecoration(goodsItemDecoration);
        }
    }

    /**
     * An empty payment list returns at once, so none of the amount, promotion or oddment rows are
     * updated and the previous order's values stay on screen. The same return also keeps
     * loadRefundBill, which reads the first payment directly, from running for an order with no
     * payments.
     */
    private void setOrderPayInfo(List<OrderPayment> orderPayments) {
        if (ListUtils.isEmpty(orderPayments)) {
            return;
        }

        boolean isRefundOrder = orderPayments.get(0).getPaymentType() == 1;

        amountText.setText(AppUtils.getString2(R.string.business_order_money_positive, MoneyUtils.formatCents(currentOrder.getAmount(), false)));
        // The promotion breakdown comes from OrderUtils. Each of the following rows is hidden when
        // its value is 0, but its text is still set.
        OrderDetailPromotionInfo orderPromotionInfo = OrderUtils.getPromotionInfo(currentOrder);
        setVisibilityByValue(specialContainer, orderPromotionInfo.orderSpecial);
        specialText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(orderPromotionInfo.orderSpecial, false)));
        setVisibilityByValue(secondDiscountContainer, orderPromotionInfo.orderSecondDiscount);
        secondDiscountText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(orderPromotionInfo.orderSecondDiscount, false)));

        setVisibilityByValue(memberContainer, orderPromotionInfo.orderMember);
        memberText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(orderPromotionInfo.orderMember, false)));


        setVisibilityByValue(reduceContainer, orderPromotionInfo.orderReduce);
        reduceText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(orderPromotionInfo.orderReduce, false)));

        setVisibilityByValue(memberDiscountContainer, orderPromotionInfo.orderMemberDiscount);
        // An empty promotion title keeps whatever title the member-discount row already shows.
        if(!TextUtils.isEmpty(orderPromotionInfo.orderMemberDiscountTitle)){
            memberDiscountTitle.setText(orderPromotionInfo.orderMemberDiscountTitle);
        }
        memberDiscountText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(orderPromotionInfo.orderMemberDiscount, false)));

        // The discount row only sets its text when the value is non-zero, unlike the rows above.
        if (orderPromotionInfo.orderDiscount == 0) {
            discountContainer.setVisibility(GONE);
        } else {
            discountContainer.setVisibility(VISIBLE);
            discountText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(orderPromotionInfo.orderDiscount, false)));
        }

        // Refund orders hide the score row and show the paid points as a plain number. The
        // give-points row is left to loadRefundBill. Sale orders hide both refund point rows and
        // show the points together with their money value in one string.
        if(isRefundOrder) {
            scoreDiscountContainer.setVisibility(GONE);
            if(orderPromotionInfo.orderPointsDiscount == 0){
                refundPayPointsContainer.setVisibility(GONE);
            }else{
                refundPayPointsContainer.setVisibility(VISIBLE);
                refundPayPointsText.setText(String.valueOf(orderPromotionInfo.orderPoints));
            }
        }else{
          refundPayPointsContainer.setVisibility(GONE);
          refundGivePointsContainer.setVisibility(GONE);

          if(orderPromotionInfo.orderPointsDiscount == 0){
            scoreDiscountContainer.setVisibility(GONE);
          }else{
            scoreDiscountContainer.setVisibility(VISIBLE);
            scoreDiscountText.setText(AppUtils.getString2(R.string.business_order_detail_points, orderPromotionInfo.orderPoints,
                    MoneyUtils.formatCents(orderPromotionInfo.orderPointsDiscount, false)));
          }
        }

        // The row is hidden at zero. A positive oddment uses the negative-money format. A negative
        // one is negated and shown with the add format, so -30 is passed to formatCents as 30.
        if (currentOrder.getOddment() == 0) {
            oddmentContainer.setVisibility(GONE);
        } else {
            oddmentContainer.setVisibility(VISIBLE);
            if (currentOrder.getOddment() > 0) {
                oddmentText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(currentOrder.getOddment(), false)));
            } else {
                oddmentText.setText(AppUtils.getString2(R.string.business_order_money_add, MoneyUtils.formatCents(-currentOrder.getOddment(), false)));
            }
        }

        // Auto oddment follows the same sign rule as the manual oddment above.
        if (currentOrder.getAutoOddment() == 0) {
            autoOddmentContainer.setVisibility(GONE);
        } else {
            autoOddmentContainer.setVisibility(VISIBLE);
            if (currentOrder.getAutoOddment() > 0) {
                autoOddmentText.setText(AppUtils.getString2(R.string.business_order_money_negative, MoneyUtils.formatCents(currentOrder.getAutoOddment(), false)));
            } else {
                autoOddmentText.setText(AppUtils.getString2(R.string.business_order_money_add, MoneyUtils.formatCents(-currentOrder.getAutoOddment(), false)));
            }
        }

        receivableRefundText.setText(AppUtils.getString2(R.string.business_order_money_positive, MoneyUtils.formatCents(currentOrder.getReceivable(), false)));
        if(payAdapter != null){
            payAdapter.setPayments(orderPayments);
        }

        // Change is hidden at zero and otherwise shown as a positive amount.
        if (currentOrder.getChangeOddment() == 0) {
            changeOddmentContainer.setVisibility(GONE);
        } else {
            changeOddmentContainer.setVisibility(VISIBLE);
            changeOddmentText.setText(AppUtils.getString2(R.string.business_order_money_positive, MoneyUtils.formatCents(currentOrder.getChangeOddment(), false)));
        }

        loadRefundBill(currentOrder);
    }

    /**
     * Any earlier request is cancelled first. For a refund order, the request needs a member, a
     * refund relation bean and a non-empty original local id, and it sends the vip id as a string.
     * Results are observed on the main thread and handed to consumers built with this view. If the
     * member service cannot be loaded, no request is made and the give-points row keeps its
     * current visibility.
     */
    public void loadRefundBill(BaseOrder order) {
        if (refundBillSubscription != null) {
            refundBillSubscription.unsubscribe();
            refundBillSubscription = null;
        }
        // Sale orders never show the give-points row, so it is hidden here without any request.
        if (order.getOrderPayments().get(0).getPaymentType() != 1) {
            refundGivePointsContainer.setVisibility(GONE);
            return;
        }

        if (order.getOrderVip() != null && order.getRefundRelWithBean() != null && !TextUtils.isEmpty(order.getRefundRelWithBean().originLocalId)) {
            IMemberSDKService memberSDKService = MemberServiceLoader.loadService();
            if (memberSDKService != null) {
                refundBillSubscription = memberSDKService.getRefundBillInfo(String.valueOf(order.getOrderVip().getVipId()), order.getRefundRelWithBean().originLocalId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MemberBillInfoConsumer(this), new OrderErrorConsumer(this));
            }
        } else {
            refundGivePointsContainer.setVisibility(GONE);
        }
    }

    /**
     * Hides the row when there is no bill or the granted points are 0. Otherwise it shows the
     * points with a leading minus, so 120 is shown as "-120".
     */
    public final void showGrantPoints(MemberBillInfo orderNumberReviseInfo) {
        if (orderNumberReviseInfo == null || orderNumberReviseInfo.getGrantPoint() == 0) {
            refundGivePointsContainer.setVisibility(GONE);
        } else {
            refundGivePointsContainer.setVisibility(VISIBLE);
            refundGivePointsText.setText("-" + orderNumberReviseInfo.getGrantPoint());
        }
    }

    /**
     * A failed bill request hides the give-points row rather than leaving stale points on screen.
     */
    public final void onBillError(Throwable throwable) {
        refundGivePointsContainer.setVisibility(GONE);
    }

    /**
     * Zero hides the view, and any other value, negative ones included, shows it.
     */
    private void setVisibilityByValue(View view, long value){
        view.setVisibility(value == 0 ? GONE : VISIBLE);
    }

    /**
     * Keeps its own list. setPayments copies the caller's payments into it before sorting, so the
     * caller's list order is not changed.
     */
    class PayAdapter extends RecyclerView.Adapter{

        private List<OrderPayment> payments;

        public PayAdapter(){
            payments = new ArrayList<>();
        }

        public void setPayments(List<OrderPayment> newPayments){
            payments.clear();
            // A null or empty input leaves the list empty, which clears the displayed payments.
            if(CollectionUtils.isNoneEmpty(newPayments)){
                payments.addAll(newPayments);
            }

            // Payments are ordered by PayTypeHelper's ranking of their pay types, not by the order
            // in which they arrive.
            Collections.sort(payments, (first, second) -> PayTypeHelper.comparePayTypeOrder(first.getPayType(), second.getPayType()));


            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated through data binding and not attached to the parent;
            // RecyclerView attaches it itself.
            OrderPaymentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_widget_order_detail_pay_item, parent, false);
            return new PayViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PayViewHolder hd = (PayViewHolder) holder;
            hd.bind(payments.get(position));

        }

        @Override
        public int getItemCount() {
            return payments.size();
        }
    }

    /**
     * Wraps the data-binding object for one payment row. bind hands the payment to the binding,
     * which fills the row.
     */
    private class PayViewHolder extends RecyclerView.ViewHolder{

        private OrderPaymentBinding binding;

        public PayViewHolder(OrderPaymentBinding payBinding){
            super(payBinding.getRoot());
            this.binding = payBinding;
        }

        public void bind(OrderPayment payment){
            if(binding != null){
                binding.setOrderPayment(payment);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Refund first records the click, then blocks orders outside the refund period with a
        // toast. Without the POS_CONFIRM_RETURN permission, nothing further happens here.
        // Otherwise it opens the refund screen for this order's local id with request code 101.
        if (view.getId() == R.id.order_refund) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_dksvw5po", null, "c_1471zxnq");
            // 此处需要检查一下有效期
            if(!OriginalRefundHelper.isWithinRefundPeriod(currentOrder)){
                UiUtils.showFormattedToast(R.string.business_order_refund_time_invalid_tips, this.getContext());
                return;
            }

            if(PermissionManager.getInstance().checkPermission("POS_CONFIRM_RETURN")){
                RouterFacade.buildRouter("/retail/business/OriginalRefundFragment", this.getContext())
                        .with("localId", currentOrder.getLocalId())
                        .requestCode(101)
                        .go(this.getContext());
            }
        }else if(view.getId() == R.id.order_print){
            // Printing only starts when the cashier printer is connected and an order is loaded.
            // Otherwise the no-printer dialog is shown.
            if (PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED
                    && currentOrder != null) {
                OrderUtils.printOrder(currentOrder, printCallback, false, false);
            }else{
                RetailPrintHelper.showNoPrinterDialog(context);
            }

            // The print click is reported in both cases, with the user name from PassportManager
            // passed as "poi_id".
            Map<String, Object> labParams = new HashMap<>();
            labParams.put("poi_id", PassportManager.getUserName());
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_1isdtasj_mc", labParams, "c_1471zxnq");
        }
    }

}
