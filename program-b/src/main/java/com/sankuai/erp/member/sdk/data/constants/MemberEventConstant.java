/*
 * Event keys for member notifications. The string keys name broadcasts (asset refund, and SMS
 * purchase done in the marketing config), and the Integer codes identify member state events such
 * as logout, freeze or level change.
 */
package com.sankuai.erp.member.sdk.data.constants;

/**
 * desc   : 会员事件常量
 */
public final class MemberEventConstant {

    private MemberEventConstant() {
    }

    public static final String MEMBER_EVENT_ASSET_REFUND = "member_event_asset_refund";

    /**
     * These codes are boxed Integer, so compare them with equals rather than ==. No event uses
     * value 2 here.
     */
    public static final Integer MEMBER_EVENT_LOGIN_OUT = 1;   // 退出登录
    public static final Integer MEMBER_EVENT_ASSET_CHANGED = 3;
    public static final Integer MEMBER_EVENT_USE_PRICE = 4;
    public static final Integer MEMBER_EVENT_FREZEE = 5;    //冻结
    public static final Integer MEMBER_EVENT_UNFREZEE = 6;   //解冻
    public static final Integer MEMBER_EVENT_UNREGISTER = 7;   //删除
    public static final Integer MEMBER_EVENT_LEVEL_CHANGED = 8;   //等级变化
    /**
     * 会员营销配置中 短信购买完成广播
     */
    public static final String MEMBER_EVENT_CONFIG_BUY_SMS = "member_event_config_buy_sms";

}
