/*
 * Supplies promotion data to the promotion module from local storage and, for member ranks, from a
 * server. getAllPromotions returns the stored promotions, and when member ranks are enabled it
 * adds one store-wide promotion for each rank whose discount is not 100. Those ranks come from the
 * server in business mode 1, or else from the local settings table. Each query opens its own
 * database model and closes it before returning. getPromotionProducts always returns an empty
 * list.
 */
package com.ixsalia.promotion.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.PromotionBusinessModel2;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PeopleTypeEntity;
import com.ixsalia.db.promotion.entity.StorewideTypeEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.ProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.util.DateRangeUtil;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.promotion.R;
import com.ixsalia.promotion.datasource.PromotionDataSource;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 促销相关的数据提供器
 */
public class PosPromotionProvider implements PromotionDataSource {

  private Context mContext;

  public PosPromotionProvider(Context context) {
    mContext = context;
  }

  /**
   * 从服务器获取会员折扣数据
   */
  private List<MemberRankDiscount> loadMemberRanks() {
    // Makes a synchronous HTTP request, so it must not run on the main thread. An empty response,
    // or any exception while parsing, returns whatever ranks were added before that point.
    List<MemberRankDiscount> memberRankDiscounts = new ArrayList<>();
    String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
    HashMap<String, String> params = new HashMap<>();
    params.put("shopid", shopId);
    String result = HttpUtil.request(ServerUrls.INSTANCE.checkBpartner(), RootApplication.getApplication().getApplicationContext(), params);
    if (!TextUtils.isEmpty(result)) {
      try {
        HashMap<String, Object> map = JsonUtils.jsonToMap(result);

        // The three fixed card levels get IDs made by appending a fixed suffix to the shop ID
        // string and parsing it as a long, and levels 0, 1 and 2.
        JSONObject silver = new JSONObject(String.valueOf(map.get("sSilverCard")));
        MemberRankDiscount silverRank = new MemberRankDiscount(Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "26001"), 0,
                silver.getDouble("start_amount"),
                silver.getDouble("discount"), silver.getString("name"),
                1.0, 0
        );
        memberRankDiscounts.add(silverRank);

        JSONObject gold = new JSONObject(String.valueOf(map.get("sGoldCard")));
        MemberRankDiscount goldRank = new MemberRankDiscount(Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "26002"), 1,
                gold.getDouble("start_amount"),
                gold.getDouble("discount"), gold.getString("name"),
                1.0, 0
        );
        memberRankDiscounts.add(goldRank);

        JSONObject diamond = new JSONObject(String.valueOf(map.get("sDiamondCard")));
        MemberRankDiscount diamondRank = new MemberRankDiscount(Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId() + "26003"), 2,
                diamond.getDouble("start_amount"),
                diamond.getDouble("discount"), diamond.getString("name"),
                1.0, 0
        );
        memberRankDiscounts.add(diamondRank);

        // The extra levels use their server id as both ID and level. The opt* reads supply
        // defaults for missing fields, so a malformed entry still adds a rank.
        String memberArray = String.valueOf(map.get("sMoreMemberLevels"));
        // String.valueOf turns a missing key into the text "null", which is not empty, so the
        // JSONArray parse then throws and is caught below.
        if (!TextUtils.isEmpty(memberArray)) {
          JSONArray memberLevels = new JSONArray(memberArray);
          for (int i = 0; i < memberLevels.length(); i++) {
            JSONObject objMemberRankType = memberLevels.optJSONObject(i);
            Integer id = objMemberRankType.optInt("id");
            String rankName = objMemberRankType.optString("name");
            Double startAmount = objMemberRankType.optDouble("start_amount");
            Double discount = objMemberRankType.optDouble("discount");
            MemberRankDiscount memberRankDiscount = new MemberRankDiscount(id, id, startAmount, discount, rankName);
            memberRankDiscounts.add(memberRankDiscount);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return memberRankDiscounts;
  }

  /**
   * Formats the rank discount in one of two forms, chosen by a boolean resource. For a rank
   * discount of 85, the first form is 100 - 85 = 15 followed by "%", and the second is 85 / 10 =
   * 8.5 followed by the discount unit string.
   */
  @NonNull
  private String formatDiscount(MemberRankDiscount memberRankDiscount) {
    return mContext.getResources().getBoolean(R.bool.is_DiscountConvertion)
        ? ToastUtil.formatDouble(100 - memberRankDiscount.getRankDiscount()) + "%" :
        ToastUtil.formatDouble(memberRankDiscount.getRankDiscount() / 10) + mContext.getString(R.string.member_discount_unit);
  }

  @Override
  public ArrayList<PromotionEntity> getAllPromotions() {
    // The model is closed right after the query, before any member rank work starts.
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    ArrayList<PromotionEntity> promotions = promotionCashier.queryPromotions(true);
    promotionCashier.close();

    if (PosSettings.getInstance().isMemberRankEnabled()) {
      List<MemberRankDiscount> memberRankDiscounts;
      if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
        memberRankDiscounts = loadMemberRanks();
      } else {
        SettingTableModel model = new SettingTableModel(mContext);
        memberRankDiscounts = model.getMemberRankDiscounts();
        model.close();
      }
      for (MemberRankDiscount memberRankDiscount : memberRankDiscounts) {
        // A rank discount of exactly 100 adds no promotion; any other value, above or below, adds
        // one.
        if (memberRankDiscount.getRankDiscount() != 100) {
          // Each rank promotion is named from the rank name and the formatted discount, targets
          // that rank's people type and applies store-wide.
          PromotionEntity entity = DateRangeUtil.createPromotion(memberRankDiscount.getRankName() + " " + formatDiscount(memberRankDiscount), mContext, 1);
          entity.setPeopleTypeEntity(new PeopleTypeEntity(memberRankDiscount.getId(), memberRankDiscount.getRankName()));
          entity.setStorewideTypeEntity(new StorewideTypeEntity(2, mContext.getString(R.string.promotion_storewide)));
          entity.setDiscount(memberRankDiscount.getRankDiscount());
          promotions.add(entity);
        }
      }
    }
    return promotions;
  }

  @Override
  public PosActivityProductPromotionEntity findProductPromotion(long productId, long quantity, double price, double amount, VipEntity vipEntity) {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    PosActivityProductPromotionEntity productEntity = promotionCashier.queryProductPromotion(productId, vipEntity);
    promotionCashier.close();
    return productEntity;
  }

  @Override
  public ArrayList<ProductPromotionEntity> getPromotionProducts(long promotionID, long currentShopId) {
    return new ArrayList<>();
  }

  @Override
  public boolean hasProductPromotion() {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean hasPromotion = promotionCashier.hasProductPromotion();
    promotionCashier.close();
    return hasPromotion;
  }
}
