/*
 * Maps property names to fixed int ids, with each name a public constant. The ids run from 0 to
 * 142 with no gaps, following the alphabetical order of the names, and 0 goes to _all. Because the
 * numbering follows name order, adding a name in its sorted place renumbers every later constant.
 * Any code that stored a raw number instead of referring to the constant would then point at a
 * different property. Similar names such as statue, status and uiStatue are separate properties
 * with separate ids.
 */
package com.sankuai.erp.member.sdk;

public class BR {
    /**
     * Zero belongs to _all, which sorts before every lowercase name and so takes the first slot.
     */
    public static final int _all = 0;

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

    /**
     * The plain id property is 48 and is a different property from selectedId at 115.
     */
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

    public static final int model = 69;

    public static final int monetary = 70;

    public static final int multiSelectStatus = 71;

    /**
     * The name property is 72, separate from customerName at 19.
     */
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

    /**
     * pvm, vm at 142 and viewModel at 141 are three distinct ids, and none of them is an alias of
     * another.
     */
    public static final int pvm = 106;

    public static final int realCharges = 107;

    public static final int record = 108;

    public static final int reduceAmount = 109;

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

    /**
     * statue at 121 and status at 122 sit next to each other only because of sort order, and they
     * are separate properties.
     */
    public static final int statue = 121;

    public static final int status = 122;

    public static final int statusModel = 123;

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

    public static final int uiHandler = 135;

    public static final int uiStatue = 136;

    public static final int updateDate = 137;

    public static final int valueStr = 138;

    public static final int viewHeight = 139;

    public static final int viewHolder = 140;

    public static final int viewModel = 141;

    /**
     * vm is the last name alphabetically, so it holds the highest id, 142. A new name that sorts
     * after it would take 143 without shifting any other id.
     */
    public static final int vm = 142;
}
