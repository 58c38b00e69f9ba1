/*
 * Defines the integer ids that name bindable properties for data binding in this package, one
 * public static final int per property. Ids run consecutively from 0 for _all through 142 for vm,
 * with the names after _all sorted by name and numbered from 1, so every value is unique. Most ids
 * have constant initializers, but five are blank finals filled in by the static block when the
 * class initializes. DataBinderMapperImpl reads _all, model, statusModel, uiHandler and viewHolder
 * to build its table that turns ids back into names.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

/**
 * Holds only static ids. A new property needs an id that no field here already uses, because a
 * repeated value would make two names indistinguishable to any lookup from id to name.
 */
public class BR {
    /**
     * Id 0 sits apart from the property ids, which start at 1, and DataBinderMapperImpl maps it
     * back to the string "_all". It has no initializer here because the static block assigns it.
     */
    public static final int _all;
    /**
     * From here the numbering follows position in name order: address is 1, each following name is
     * one higher, and the list ends with vm at 142.
     */
    public static final int address = 1;
    public static final int autoAcceptOrder = 2;
    public static final int autoOddment = 3;
    public static final int autoOddmentBySetting = 4;
    public static final int barcodeScaleFillings = 5;
    public static final int businessType = 6;
    public static final int buyCount = 7;
    public static final int buyGiveGoods = 8;
    public static final int campaignitem = 9;
    public static final int cart = 10;
    public static final int cartEmpty = 11;
    public static final int category = 12;
    public static final int config = 13;
    public static final int configType = 14;
    public static final int content = 15;
    public static final int conversionId = 16;
    public static final int count = 17;
    public static final int createViewModel = 18;
    public static final int customerName = 19;
    public static final int customerPhone = 20;
    public static final int data = 21;
    public static final int deliveryFee = 22;
    public static final int deliveryTime = 23;
    public static final int dialog = 24;
    public static final int discountItem = 25;
    public static final int dishitem = 26;
    public static final int displayValue = 27;
    public static final int dueCharges = 28;
    public static final int editMore = 29;
    public static final int empty = 30;
    public static final int fee = 31;
    public static final int formatCreateTime = 32;
    public static final int formatPeriod = 33;
    public static final int formatStatus = 34;
    public static final int formatType = 35;
    public static final int fullReduceRules = 36;
    public static final int giveCount = 37;
    public static final int giveGoods = 38;
    public static final int giveGoodsList = 39;
    public static final int goods = 40;
    public static final int goodsCategory = 41;
    public static final int goodsCategoryCirclePoint = 42;
    public static final int goodsCirclePoint = 43;
    public static final int goodsEditViewModel = 44;
    public static final int goodsHomeViewModel = 45;
    public static final int handler = 46;
    public static final int highlightSubTitle = 47;
    public static final int id = 48;
    public static final int importShouldShow = 49;
    public static final int isBindedData = 50;
    public static final int isCombo = 51;
    public static final int isEditMode = 52;
    public static final int isHideBuyGive = 53;
    public static final int isHideFullGive = 54;
    public static final int isHideFullReduce = 55;
    public static final int isHideSecondDiscount = 56;
    public static final int isHideSpecial = 57;
    public static final int isInManageMode = 58;
    public static final int isInfoEmpty = 59;
    public static final int isSupportComboPay = 60;
    public static final int item = 61;
    public static final int keyWord = 62;
    public static final int level = 63;
    public static final int manageBatchStatus = 64;
    public static final int manageNormalStatus = 65;
    public static final int manageSearchStatus = 66;
    public static final int manualOddment = 67;
    public static final int member = 68;
    /**
     * Blank final that gets 69 from the static block, filling the gap between member (68) and
     * monetary (70).
     */
    public static final int model;
    public static final int monetary = 70;
    public static final int multiSelectStatus = 71;
    public static final int name = 72;
    public static final int negative = 73;
    public static final int obj = 74;
    public static final int oddment = 75;
    public static final int onClick = 76;
    public static final int onClickCancel = 77;
    public static final int onClickInput = 78;
    public static final int onClickSearch = 79;
    public static final int onDeleteClickListener = 80;
    public static final int onLongClickInput = 81;
    public static final int orderSeq = 82;
    public static final int orderdetail = 83;
    public static final int orderdetailfield = 84;
    public static final int parentSkuId = 85;
    public static final int parentSkuName = 86;
    public static final int parentUnitName = 87;
    public static final int participantCategory = 88;
    public static final int participantCategoryList = 89;
    public static final int participantGoods = 90;
    public static final int participantGoodsList = 91;
    public static final int pay = 92;
    public static final int payCode = 93;
    public static final int payData = 94;
    public static final int payResult = 95;
    public static final int payType = 96;
    public static final int payed = 97;
    public static final int pcImportGoodsUrl = 98;
    public static final int phone = 99;
    public static final int pickType = 100;
    public static final int positive = 101;
    public static final int price = 102;
    public static final int promotionCreateHandler = 103;
    public static final int promotionDetail = 104;
    public static final int promotionDetailHandler = 105;
    public static final int pvm = 106;
    public static final int realCharges = 107;
    public static final int record = 108;
    public static final int reduceAmount = 109;
    /**
     * refreshStatue, statue (121) and uiStatue (136) are distinct ids from status (122). Similar
     * names still get separate numbers.
     */
    public static final int refreshStatue = 110;
    public static final int rider = 111;
    public static final int rule = 112;
    public static final int searchStatus = 113;
    public static final int selected = 114;
    public static final int selectedId = 115;
    public static final int showError = 116;
    public static final int showTip = 117;
    public static final int smallMode = 118;
    public static final int specialForm = 119;
    public static final int specialGoods = 120;
    public static final int statue = 121;
    public static final int status = 122;
    /**
     * Set to 123 in the static block, between status (122) and subQuantity (124).
     */
    public static final int statusModel;
    public static final int subQuantity = 124;
    public static final int subSkuId = 125;
    public static final int subSkuName = 126;
    public static final int subTitle = 127;
    public static final int subUnitName = 128;
    public static final int timeStr = 129;
    public static final int tip = 130;
    public static final int title = 131;
    public static final int totalCanSale = 132;
    public static final int totalCost = 133;
    public static final int type = 134;
    /**
     * Set to 135 in the static block, between type (134) and uiStatue (136).
     */
    public static final int uiHandler;
    public static final int uiStatue = 136;
    public static final int updateDate = 137;
    public static final int valueStr = 138;
    public static final int viewHeight = 139;
    /**
     * Set to 140 in the static block, between viewHeight (139) and viewModel (141).
     */
    public static final int viewHolder;
    public static final int viewModel = 141;
    /**
     * Highest id, 142. Together with _all at 0, the class covers 143 distinct values.
     */
    public static final int vm = 142;

    // Assigned here rather than inline so that these ids are not compile-time constants
    static {
        // Each blank final must be assigned exactly once here or the class will not compile. Other
        // code reads these five values when BR initializes instead of having the numbers copied
        // in, and none of the five can serve as a case label in a switch.
        _all = 0;
        model = 69;
        statusModel = 123;
        uiHandler = 135;
        viewHolder = 140;
    }
}
