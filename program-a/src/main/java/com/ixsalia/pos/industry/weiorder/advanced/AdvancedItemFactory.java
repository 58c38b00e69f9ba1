/*
 * Builds a new fixed list of AdvancedItem rows on every call, describing the advanced-edition
 * offer page: a greeting, a pitch paragraph, six feature cards, contact details and an agreement
 * notice. Item ids act as view types: 1 for the greeting, 2 for the pitch, 3 for plain text rows,
 * 4 for the row holding the cards and 5 for an image row. Colors and images are resource ids, with
 * 0 where a row sets none.
 */
package com.ixsalia.pos.industry.weiorder.advanced;

import com.ixsalia.db.R;

import java.util.ArrayList;

public class AdvancedItemFactory {

    /**
     * Rows are added in top-to-bottom order; a row inserted in the middle moves every row after
     * it.
     */
    public static ArrayList<AdvancedItem> createItems() {
        ArrayList<AdvancedItem> res = new ArrayList<>();

        res.add(new AdvancedItem(1, "尊敬的用户,", true, false, new ArrayList<AdvancedFeature>(), R.color.member_list_item_max, 0, "联系客服开通", R.color.first_text_color_retail, 18));
        res.add(new AdvancedItem(2, "", true, false, new ArrayList<AdvancedFeature>(), R.color.member_list_item_max, 0, "我们隆重向你推荐高级版的微信外卖\n它帮你建起自己的外卖配送体系,对接了骑手平台\n从此,可以积累自己的私有客流量,减少被外卖大平台暴力抽佣", R.color.member_list_item_max, 14));
        res.add(new AdvancedItem(3, "", true, false, new ArrayList<AdvancedFeature>(), R.color.edit_text_color_retail, 0, "\n\n我们的6大优势\n", R.color.edit_text_color_retail, 18));
        // All six cards share the same title and description colors, the sizes 16 and 10, and one
        // drawable; only their titles and descriptions differ.
        ArrayList<AdvancedFeature> advancedFeatures = new ArrayList<>();
        advancedFeatures.add(new AdvancedFeature(R.color.member_list_item_max, 16, R.color.lightgrey_lable, 10, "对接了专业的配送平台\n对接后一键发配送\n将来会有多家配送可选", R.drawable.advanced_weshop, "配送对接"));
        advancedFeatures.add(new AdvancedFeature(R.color.member_list_item_max, 16, R.color.lightgrey_lable, 10, "无需繁琐的去申请公众号\n开通后立即就能用\n顾客用小程序点外卖", R.drawable.advanced_weshop, "无需公众号"));
        advancedFeatures.add(new AdvancedFeature(R.color.member_list_item_max, 16, R.color.lightgrey_lable, 10, "在手机上就能管理店铺\n无需再配备电脑\n轻松易用，随时随地", R.drawable.advanced_weshop, "手机端"));
        advancedFeatures.add(new AdvancedFeature(R.color.member_list_item_max, 16, R.color.lightgrey_lable, 10, "能跟我们收银系统打通\n在收银机接单打印\n多平台外卖单汇总", R.drawable.advanced_weshop, "打通收银"));
        advancedFeatures.add(new AdvancedFeature(R.color.member_list_item_max, 16, R.color.lightgrey_lable, 10, "积累店铺自己的私有客流\n减少被大平台暴力抽佣\n维护长久的店客关系", R.drawable.advanced_weshop, "私域流量"));
        advancedFeatures.add(new AdvancedFeature(R.color.member_list_item_max, 16, R.color.lightgrey_lable, 10, "别人家，年费都好几千上万\n你猜我们多么便宜？你猜\n别猜了，联系客服问问吧", R.drawable.advanced_weshop, "非常优惠"));
        // The type 4 row carries the cards as its subItems and has empty text of its own.
        res.add(new AdvancedItem(4, "", true, false, advancedFeatures, R.color.edit_text_color_retail, 0, "", R.color.edit_text_color_retail, 18));
        res.add(new AdvancedItem(3, "", true, false, new ArrayList<AdvancedFeature>(), R.color.edit_text_color_retail, 0, "\n\n\n联系客服\n", R.color.edit_text_color_retail, 18));
        res.add(new AdvancedItem(3, "", false, false, new ArrayList<AdvancedFeature>(), 0, 0, "专业人员为你解答和服务，请垂询", R.color.lightgrey_lable, 14));
        res.add(new AdvancedItem(3, "", false, false, new ArrayList<AdvancedFeature>(), 0, 0, "\n电话：13800000000\n", R.color.member_list_item_max, 16));
        res.add(new AdvancedItem(3, "", false, false, new ArrayList<AdvancedFeature>(), 0, 0, "微信号", R.color.member_list_item_max, 16));
        // The type 5 row shows only its drawable: its text is empty and its text color is 0.
        res.add(new AdvancedItem(5, "", false, false, new ArrayList<AdvancedFeature>(), 0, R.drawable.takeaway_customer_service_wechat, "", 0, 16));
        res.add(new AdvancedItem(3, "", false, false, new ArrayList<AdvancedFeature>(), 0, 0, "扫二维码加微信", R.color.lightgrey_lable, 14));
        res.add(new AdvancedItem(3, "", true, false, new ArrayList<AdvancedFeature>(), 0, 0, "\n\n\n温馨提醒", R.color.lightgrey_lable, 16));


        res.add(new AdvancedItem(3, "", false, false, new ArrayList<AdvancedFeature>(), 0, 0, "\n开通本服务后，就表示您已经同意以下服务协议\n", R.color.lv_item_bg_color, 14));
        // The only row built with clickable set to true.
        res.add(new AdvancedItem(3, "", false, true, new ArrayList<AdvancedFeature>(), 0, 0, "查看服务协议", R.color.editable_edittext_value_txt, 14));
        // Trailing row of blank lines that pads the end of the list.
        res.add(new AdvancedItem(3, "", false, false, new ArrayList<AdvancedFeature>(), 0, 0, "\n\n", R.color.editable_edittext_value_txt, 14));

        return res;
    }

}
