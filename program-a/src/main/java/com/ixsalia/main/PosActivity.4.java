package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.PosProductImageEntity;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.entity.VipPasswordEntity;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.entity.PushMessage;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.module.coupon.dy.PosActivityDyCouponFragment;
import com.ixsalia.main.poscache.PosSettingEntity;
import com.ixsalia.member.FilterParams;
import com.ixsalia.member.query.MemberQueryParams;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.help.NewsFetcher;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.product.NewProductEditActivity;
import com.ixsalia.product.ProductImageLoader;
import com.ixsalia.product.fragment2.ProductOperationListener;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.barcode.BarcodeDbOperator;
import com.ixsalia.product.barcode.DbPathUtils;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.CouponCodeHelper;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.HtmlFormatter;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.filter.ServiceLocator;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Triple;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosActivity extends PosManagerActivity implements ProductView,
        ProductOperationListener, TextToSpeech.OnInitListener, PosActivityDyCouponFragment.CertificateProductListener {
    private ArrayList<PrinterSelection> mSelections;

    private RelativeLayout settlementButton;

    PosSettingEntity posSettingEntity;

    ProductTypePanel productTypeAdapter;

    private String threadNameLast;

    private int nPage = 0;
    String sBarcode = "";
    private String keyboardSearchText = "";

    private WaitingDialog mWaitingDialog;
    private CompositeDisposable destroyDisposable = new CompositeDisposable();

    private boolean scaleCodeAmountProduct;

    /**
     * Three fixed decimals, so 1.2 is shown as "1.200".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    Handler barcodeHandler = new ProductQueryHandler(this);

    @SuppressLint("CheckResult")
    private void editProduct(ProductEntity productEntity) {
        showWaitingDialog(true);
        // Added to destroyDisposable so it is disposed together with the activity's other
        // subscriptions.
        destroyDisposable.add(Observable.create((ObservableOnSubscribe<ProductDialogEntity>) e -> {
            String type;
            double fcostprice;
            String sPlaceOfOrigin = "";
            String sIngredientDescription = "";

            // Type ID 500000 is replaced by the configured default type only when one has been
            // set. Otherwise the ID is passed through unchanged.
            if (500000L == productEntity.getTypeID()) {
                if (posSettingEntity.isHasNewDefaultTypeID()) {
                    type = posSettingEntity.getDefaultProductTypeID();
                } else {
                    type = productEntity.getTypeID() + "";
                }

            } else {
                type = productEntity.getTypeID() + "";
            }
            // Network mode 0 uses the locally stored stock price. Any other mode asks the server
            // for the cost price and aborts with a network error message if that request fails.
            if (posSettingEntity.getNetworkMode() == 0) {
                fcostprice = productEntity.getStockPrice();
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("productId", productEntity.getID());
                NetworkClient nc = new NetworkClient();
                LqkResponse response = nc.post(nc.buildRequestBody(map), ServerUrls.INSTANCE.costPrice(), 1);
                if (!response.getIsSuccess()) {
                    throw new IllegalAccessException(getString(com.ixsalia.sapphire.R.string.failed_to_query_product_information_please_check_the_network));
                }
                fcostprice = StringUtils.parseDouble(ToastUtil.format(ToastUtil.toDouble(response.getMessage()), true, false));
            }
            String sSpareField1 = productEntity.getsSpareField1();
            double dExtraCoupon = 0D;
            // Extra fields live as JSON in sSpareField1. If parsing fails, the error is logged and
            // origin, ingredients and extra coupon keep their empty or zero defaults.
            if (!TextUtils.isEmpty(sSpareField1)) {
                try {
                    JSONObject jsonObject = new JSONObject(sSpareField1);
                    sPlaceOfOrigin = jsonObject.optString("placeOfOrigin", "");
                    sIngredientDescription = jsonObject.optString("ingredientDescription", "");
                    dExtraCoupon = jsonObject.optDouble("extraCoupon", 0D);
                } catch (Exception e2) {
                    printErrorMessage(e2);
                }
            }
            PosProductImageEntity posProductImageEntity = productEntity.getsDefaultImage();
            posProductImageEntity = ProductImageLoader.INSTANCE.parseDefaultImage(posProductImageEntity, sSpareField1, System.currentTimeMillis(), productEntity.ID);
            ProductSpareFieldModel productSpareFieldModel = new ProductSpareFieldModel(this);
            ProductDialogEntity productDialogEntity = productSpareFieldModel.queryProductDialogEntity(productEntity.ID + "");
            productSpareFieldModel.close();
            ProductDialogEntity.Builder builder = new ProductDialogEntity.Builder();
            builder.sProductID(productEntity.ID + "");
            builder.sProductName(productEntity.name);
            builder.sProductName2(productEntity.name2);
            builder.sBarcode(productEntity.barcode);
            builder.sPrice(ToastUtil.formatPrice(productEntity.getPrice()));
            builder.sQty(ToastUtil.formatDecimal(productEntity.getQuantity(), 3));
            builder.nShowWhere(5);
            // Stock price and cost price are both filled from the same looked-up cost.
            builder.fStockPrice(ToastUtil.formatPrice(fcostprice));
            builder.fCostPrice(ToastUtil.formatPrice(fcostprice));
            builder.type(type);
            builder.fVipPrice(ToastUtil.formatPrice(productEntity.getMemberPrice()));
            builder.hotKey(productDialogEntity.getHotKey());
            builder.priceType(productDialogEntity.getPriceType());
            builder.weight(String.valueOf(productEntity.isWeightFlag()));
            builder.weightExtra(String.valueOf(productEntity.getWeightExtra()));
            builder.isWeightOpen(productDialogEntity.isWeightOpen());
            builder.plu(productDialogEntity.getPlu());
            builder.productOrigin(sPlaceOfOrigin);
            builder.ingredientDescription(sIngredientDescription);
            builder.productSpecification(productDialogEntity.getProductSpecification());
            builder.extraCoupon(dExtraCoupon);
            builder.guaranteePeriod(productDialogEntity.getGuaranteePeriod());
            builder.guaranteePeriodOpen(productDialogEntity.isGuaranteePeriodOpen());
            builder.guaranteePeriodPreDay(productDialogEntity.getGuaranteePeriodPreDay());
            builder.partInMemberPoint(productEntity.isPartInMemberPoint());
            builder.scaleCode(productEntity.getnSpareField3() + "");
            builder.warnStock(productEntity.getWarnStock() + "");
            builder.isAllowedGiftAmountPay2(productEntity.isAllowedGiftAmountPay());
            builder.sAttributeGroupIDs(productEntity.getAttributeGroupID());
            builder.imageUrl(posProductImageEntity != null ? posProductImageEntity.getImagePath() : null);
            builder.imageUrlCreateTime(posProductImageEntity != null ? posProductImageEntity.getImageKey() : System.currentTimeMillis());
            builder.productUnitEntity(productEntity.getProductUnitEntity());
            builder.warnStockOpen2(productEntity.isWarnStockOpen());
            e.onNext(builder.build());
        }).b(io.reactivex.f.b_2.Cwa())
                .a(AndroidSchedulers.mainThread())
                .subscribe(productDialogEntity -> {
                    showWaitingDialog(false);
                    Intent intent = new Intent(this, NewProductEditActivity.class);
                    intent.putExtra("sProductAttributes", productDialogEntity);
                    intent.putExtra("isCreate", false);
                    startActivityForResult(intent, 102);
                }, throwable -> {
                    showWaitingDialog(false);
                    printErrorMessage(throwable);
                    ToastUtils.INSTANCE.showMessage(throwable.getMessage());
                }));
    }


    final void emptyAi() {
        // The timer is stopped before the pending recognition is cancelled.
        stopTimerIdentifyProduct();
        cancelIdentifyProduct();
    }

    private PrinterSession findSelectedPrinter(String number) {
        PrinterSession printer = null;
        for (PrinterSelection selection : mSelections) {
            // The first printer whose identifier equals number wins. Null is returned when no
            // selection matches.
            if (number.equals(selection.getPrinter().getIdentifier())) {
                printer = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                break;
            }
        }
        return printer;
    }

    private void freeReturn() {
        ButtonTrackHelper.trackEvent(this,"退货模式");
        // Switches to the opposite mode of the settlement button's current selection.
        boolean isSalesOrder = !settlementButton.isSelected();
        changeSalesOrder(isSalesOrder, true);
    }

    private void getChannelMessage(String jsonMessage) {
        if (TextUtils.isEmpty(jsonMessage))
            return;
        try {
            // A malformed array throws here, so no message is shown at all. Entries that are not
            // objects are skipped.
            JSONArray jsonArray = new JSONArray(jsonMessage);
            List<PushMessage> data = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    PushMessage pushMessage = PushMessage.fromJson(jsonObject.toString());
                    data.add(pushMessage);
                }
            }
            for (PushMessage pushMessage : data) {
                showOneMessage(pushMessage);
            }
        } catch (JSONException e) {
            printErrorMessage(e);
        }
    }

    /**
     * Synchronized so that overlapping lookups never share the barcode database at the same time.
     */
    private synchronized void getData(String currentThreadName) {
        BarcodeDbOperator barcodeDBHelper = new BarcodeDbOperator(this, DbPathUtils.getBarcodeDir(this) + "barcode.db", com.ixsalia.sapphire.R.raw.barcode);
        Pair pair = barcodeDBHelper.getProductInfoByBarcode(sBarcode);
        barcodeDBHelper.close();
        String productName = null;
        String productId = null;
        if (pair != null) {
            productId = pair.first + "";
            productName = pair.second + "";
        }


        Message message = new Message();
        if (productId != null) {

            // what 1 is a hit in the local barcode database, and obj holds barcode, product ID and
            // name. what 2 carries the server lookup result instead.
            message.what = 1;
            message.obj = new String[]{sBarcode, productId, productName};
        } else {

            // do server query
            AppLogger.INSTANCE.info("getData", "server");
            message.obj = PosControl.getProductInfoByBarcode(sBarcode).second;
            message.what = 2;
        }
        // Results are only delivered if the waiting dialog is still open and this is the most
        // recent query thread. A slower, older lookup is dropped instead of overwriting a newer
        // one.
        if (getWaitingDialog().isShowing() && currentThreadName.equals(threadNameLast)) {
            barcodeHandler.sendMessage(message);
        }
    }

    private int getDefaultStableTimes() {
        return posSettingEntity.getWeightStabilityCheck();
    }

    final String getKeyboardSearchText() {
        return keyboardSearchText;
    }


    @NonNull
    final String getShowProductTypeIds() {
        // Search state 0 means no type filter, so an empty list is returned.
        if (getSearchAllProductByState() == 0) {
            return "";
        }
        try {
            ArrayList<ProductTypeEntity> typeList = productTypeAdapter.getTypeList();
            StringBuilder typeIds = new StringBuilder();
            for (ProductTypeEntity productTypeEntity : typeList) {
                // Null entries and type ID 0 are skipped, and the rest are joined with commas,
                // such as "3,7,12".
                if (productTypeEntity != null && productTypeEntity.ID != 0) {
                    if (typeIds.length() != 0) {
                        typeIds.append(",");
                    }
                    typeIds.append(productTypeEntity.ID);
                }
            }
            return typeIds.toString();
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            return "";
        }
    }

    /**
     * 获取对应的使用短信的优惠券码
     *
     */
    @SuppressLint("CheckResult")
    private void getSmsCouponCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        } catch (JSONException e) {
            printErrorMessage(e);
        }
        destroyDisposable.add(Observable.fromCallable(() -> HttpRequestHelper.INSTANCE.postEncryptedEntity(jsonObject.toString(), ServerUrls.INSTANCE.smsUrl(), 1))
                .b(io.reactivex.f.b_2.Cwa())
                .a(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LqkResponse>) response -> {
                    if (response.isSuccess()) {
                        ArrayList<HashMap<String, Object>> dataMaps = JsonUtils.toObjectMapList(response.getMessage());
                        // Acts only when the first returned entry has a couponCode.
                        if (dataMaps != null && !dataMaps.isEmpty() && dataMaps.get(0).containsKey("couponCode")) {
                            //使用短信的优惠券码对应的是100017
                            String COUPON_CODE_SMS = "100017";
                            // The coupon is handled only when the check reports false.
                            CouponCodeHelper.checkCouponCode(COUPON_CODE_SMS, aBoolean -> {
                                if (!aBoolean)
                                    CouponCodeHelper.handleCouponCode(COUPON_CODE_SMS);
                            });
                        }
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // 请求失败
                    printErrorMessage(throwable);
                }));
    }

    @TargetApi(17)
    private Display getPresentationDisplay() {
        // Presentation displays need API 17. Below that, or with no live-video route selected,
        // there is no second display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final MediaRouter mediaRouter = (MediaRouter) ServiceLocator.getService(PosActivity.this, MEDIA_ROUTER_SERVICE);
            MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            android.view.Display presentationDisplay = route != null ? route.getPresentationDisplay() : null;
            return presentationDisplay;
        } else {
            return null;
        }
    }

    private ProductEntity getProduct(String sBarcode) {
        // Placeholder product: ID 0, a no-name label, the no-barcode text, and the given value
        // passed as the last argument.
        return getProduct(0L, getString(com.ixsalia.sapphire.R.string.pos_product_no_name), getString(com.ixsalia.db.R.string.pos_no_barcode), sBarcode);
    }

    final ArrayList<ProductEntity> getProductInfoByBarcode() {
        RetailProductBusinessModel productSql = new RetailProductBusinessModel(this);
        // Exact barcode match first, falling back to a substring keyword search. Both fetch pages
        // of 10 at the current page.
        ArrayList<ProductEntity> list = productSql.queryByBarcode(sBarcode, 10, nPage);
        if (list == null || list.isEmpty()) {
            String barcode = "%" + sBarcode + "%";
            list = productSql.searchByKeyword(barcode, 10, nPage);
        }

        productSql.close();
        // Advances after every call, so the next call returns the following page of the same
        // search.
        nPage++;
        return list;
    }

    @SuppressLint("LongLogTag")
    private PosActivityProductEntity getProductInfoByScaleCode(String scaleCode) {
        AppLogger.INSTANCE.info("getProductInfoByScaleCode", scaleCode);
        String formatStr = posSettingEntity.getFormatBarcode();
        RetailProductBusinessModel productSql = new RetailProductBusinessModel(this);
        PosActivityProductEntity resultProductEntity = null;
        // The format string marks fields by letter: the run of 's' gives the product code, 'z' the
        // weight and 'e' the amount. Each field is cut from scaleCode at the same positions, from
        // the first to the last index of its letter. For example, format "ssssseeeee" with code
        // "0012300450" yields product code "00123" and amount digits "00450". The format must
        // contain 's', and scaleCode must be at least as long as the format.
        String productSeries = scaleCode.substring(formatStr.indexOf("s"), formatStr.lastIndexOf("s") + 1);
        boolean hasWeight = formatStr.contains("z");
        boolean hasAmount = formatStr.contains("e");
        // Product code "00000" with an amount field means no catalogue product. A product with ID
        // 0 is built that carries only the amount. With amount decimals 2, the digits "00450"
        // become 4.5, and all zeros become 0.
        if ("00000".equals(productSeries) && hasAmount) {
            // 编码为00000时没有对应商品，返回一个商品ID为0、只带金额的商品
            String priceStr = scaleCode.substring(formatStr.indexOf("e"), formatStr.lastIndexOf("e") + 1).replaceFirst("^0*", "");    // 去除左侧的0
            return createPosActivityProductEntity(getProduct(String.valueOf(TextUtils.isEmpty(priceStr) ? 0 : ToastUtil.toDouble(priceStr) / Math.pow(10, posSettingEntity.getAmountDecimal()))));
        }
        ProductEntity productEntity = productSql.getProductByScaleCode(productSeries);
        productSql.close();

        if (productEntity != null) {
            resultProductEntity = createPosActivityProductEntity(productEntity);
            boolean measurement = productEntity.isWeightFlag();
            double kg;
            if (hasWeight) {
                String weightStr = scaleCode.substring(formatStr.indexOf("z"), formatStr.lastIndexOf("z") + 1).replaceFirst("^0*", "");
                // A weighed product's digits are scaled by the weight decimal setting, so "01250"
                // with 3 decimals gives 1.25. For any other product the digits are taken as a
                // whole count.
                if (measurement) {
                    kg = ToastUtil.toDouble(weightStr) / Math.pow(10, posSettingEntity.getWeightDecimal());
                } else {
                    kg = ToastUtil.toDouble(weightStr);
                }
                // Converts the scale weight into the product's own unit before it is stored as the
                // sales volume.
                double unitKg = ProductUnitUtil.INSTANCE.convertWeight(kg, productEntity.getUnitId(), true, false);
                // When the code carries both weight and amount, the scale's amount is kept as
                // given. The quantity is rounded to 3 decimals and the price type is reset to 0.
                if (hasAmount) {
                    String priceStr = scaleCode.substring(formatStr.indexOf("e"), formatStr.lastIndexOf("e") + 1).replaceFirst("^0*", "");    // 去除左侧的0
                    double price = ToastUtil.toDouble(priceStr) / Math.pow(10, posSettingEntity.getAmountDecimal());
                    resultProductEntity.setSalesVolumes(ToastUtil.toDouble(ToastUtil.format(unitKg, false, false, 3)));
                    resultProductEntity.setAmount(price);
                    resultProductEntity.calculationValueAmount(true);
                    resultProductEntity.setPriceType(0);
                    // Every path that matches a product sets this flag.
                    scaleCodeAmountProduct = true;
                } else {
                    resultProductEntity.setSalesVolumes(ToastUtil.toDouble(ToastUtil.format(kg, false, false)));
                    resultProductEntity.calculationValueAmount();
                    scaleCodeAmountProduct = true;
                }
            } else {
                // No weight field, so the code's amount is divided by the unit price to get a
                // quantity. Here kg holds that amount, not a weight.
                String priceStr = scaleCode.substring(formatStr.indexOf("e"), formatStr.lastIndexOf("e") + 1).replaceFirst("^0*", "");
                kg = ToastUtil.toDouble(priceStr) / Math.pow(10, posSettingEntity.getAmountDecimal());
                // A zero unit price would divide by zero, so the quantity falls back to 1. For
                // example, amount 12.00 at price 4.00 gives quantity 3.000.
                double qty = resultProductEntity.getPrice() == 0 ? 1 : kg / resultProductEntity.getPrice();

                resultProductEntity.setSalesVolumes(ToastUtil.toDouble(ToastUtil.format(qty, false, false, 3)));

                // The sales price is recomputed from the rounded quantity, so that quantity times
                // price matches the scanned amount.
                resultProductEntity.setSalesPrice(ToastUtil.toDouble(ToastUtil.format(kg / qty, true, false)));

                resultProductEntity.setAmount(kg);
                scaleCodeAmountProduct = true;
                resultProductEntity.calculationValueAmount();
            }
        }
        return resultProductEntity;
    }

    private MemberRankDiscount getMemberRankDiscount(long nMemberRankID) {
        SettingTableModel tableModel = new SettingTableModel(this);
        MemberRankDiscount memberRankDiscount = tableModel.getMemberRankDiscount(nMemberRankID);
        tableModel.close();
        return memberRankDiscount;
    }

    final double getMinWeight(){
        // Converts the configured starting recognition weight with unit ID 0.
        return ProductUnitUtil.INSTANCE.toUnitWeight(posSettingEntity.getAIStartingRecognitionWeight(), 0L);
    }

    /**
     * 获取新闻条数
     */
    private void getNewsCount() {
        long lastTime = getIxsaliaPreferenceManager().getLastNewsTime();

        NewsFetcher newsFetcher = new NewsFetcher(new NewsHandler(this));
        newsFetcher.setLastTime(lastTime);
    }

    /**
     * The first value reports whether the server answered with results, and the second is the
     * match count. A VipEntity is filled in only when exactly one member matched. An empty reply,
     * a failed result or no matches give (false, 0, VIP_ENTITY_NONE). Several matches give (true,
     * count, VIP_ENTITY_NONE).
     */
    private Triple<Boolean, Integer, VipEntity> getOnlineVipEntity(String phoneorcard) {
        ArrayList<Map<String, String>> dataList = new ArrayList<>();
        String result;
        FilterParams filterParams = new FilterParams();
        filterParams.setOrderBy(" sNumber ");
        filterParams.setFilter("%" + phoneorcard + "%");
        HashMap<String, String> p = MemberQueryParams.create(0, filterParams);
        // Member type 4 is sent when members may only be found by card, 5 otherwise. The filter
        // matches the input anywhere in the field.
        p.put("bpartner_type", (posSettingEntity.isMemberOnlyReadCard() ? 4 : 5) + "");
        result = HttpUtil.post(RootApplication.getIxsaliaPreferenceManager().isNewMemberApi() ? ServerUrls.INSTANCE.listMembers() : ServerUrls.INSTANCE.memberList(), RootApplication.getApplication().getApplicationContext(), p);
        if (!TextUtils.isEmpty(result)) {
            HashMap<String, Object> map = JsonUtils.toMap(result);
            if (map.containsKey("result") && "TRUE".equals(String.valueOf(map.get("result")))) {
                dataList = JsonUtils.toMapList(map.get("message"));
                if (dataList.isEmpty()) {
                    return new Triple<>(false, 0, VipEntity.VIP_ENTITY_NONE);
                }
                if (dataList.size() == 1) {
                    Map<String, String> tempMap = dataList.get(0);
                    VipEntity vipEntity = new VipEntity();
                    vipEntity.ID = com.ixsalia.util.toast.StringUtils.parseLong(tempMap.get("_id"));
                    vipEntity.name = tempMap.get("_id");
                    vipEntity.phone = tempMap.get("sContactMobilePhone");
                    vipEntity.discount = com.ixsalia.util.toast.StringUtils.INSTANCE.parseDouble(tempMap.get("fDiscount"));
                    vipEntity.balance = com.ixsalia.util.toast.StringUtils.INSTANCE.parseDouble(tempMap.get("fAmount"));
                    vipEntity.card = tempMap.get("sNumber");
                    vipEntity.point = com.ixsalia.util.toast.StringUtils.parseLong(tempMap.get("fPoints"));
                    vipEntity.vipPasswordEntity = new VipPasswordEntity(tempMap.get("sSpareField3"));
                    vipEntity.belongShopID = com.ixsalia.util.toast.StringUtils.parseInt(tempMap.get("nBelongShopID"));
                    vipEntity.remark = tempMap.get("sField1");
                    vipEntity.endTime = tempMap.get("fSpareField3");
                    result = tempMap.get("nBPartnerType");
                    // A missing member type is read as level 0. A non-numeric value would make
                    // parseLong throw.
                    if (TextUtils.isEmpty(result)) {
                        result = "0";
                    }
                    vipEntity.levelNumber = Long.parseLong(result);
                    vipEntity.levelName = tempMap.get("sBPartnerTypeName");
                    vipEntity.status=tempMap.get("nSpareField1");
                    return new Triple<>(true, 1, vipEntity);
                } else {
                    return new Triple<>(true, dataList.size(), VipEntity.VIP_ENTITY_NONE);
                }
            }
        }
        return new Triple<>(false, 0, VipEntity.VIP_ENTITY_NONE);
    }

    private String getPayBankCard() {
        String bankCard = DbUtils.INSTANCE.getIxsaliaPreferenceManager().getBankCard();
        // An unset card shows the localized unknown-state text.
        if (StringUtils.isNull(bankCard)) {
            return getString(com.ixsalia.vip.R.string.diagnose_state_unknown);
        }
        // Only the last four characters are shown, so "6222021234" becomes "1234". A card of four
        // characters or fewer is returned as is.
        if (bankCard.length() <= 4) {
            return bankCard;
        }
        return bankCard.substring(bankCard.length() - 4);
    }

    double mWeight;

    final double getWeight() {
        return getWeight(mWeight);
    }

    private Spannable getWeightSpannable(double weight) {
        String text = decimalFormat.format(weight) + " " + ProductUnitUtil.INSTANCE.getWeightUnitName();
        // The last two characters, the unit suffix when the unit name has two letters, are drawn
        // at half size.
        return HtmlFormatter.buildSizeSpannable(text, new float[]{1, 0.5f}, new int[]{text.length() - 2, text.length()});
    }

    final WaitingDialog getWaitingDialog() {
        // Created lazily on first use, so the dismiss listener is attached only once.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(this);
            mWaitingDialog.setOnDismissListener(new ProductQueryDismissListener(this));
        }
        return mWaitingDialog;
    }


}
