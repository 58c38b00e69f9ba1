/*
 * Groups the view holders of a member rank panel. There are two upgrade amount texts, plus a name
 * text, an icon, a discount text and a containing linear layout for each of three tiers: silver,
 * gold and diamond. Each holder is made only from a view id in the member rank layout. Nothing
 * here sets text, images or visibility, so callers fill every view themselves.
 */
package com.ixsalia.ui.container;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public class LayoutMemberRank extends ViewHolder<ViewGroup> {
    public static final int LAYOUT_ID = R.layout.item_layout_member_rank;

    public ViewHolder<TextView> tvFirstUpgradeAmount = new ViewHolder<>(R.id.member_rank_first_upgrade_amount);
    public ViewHolder<TextView> tvSecondUpgradeAmount = new ViewHolder<>(R.id.member_rank_second_upgrade_amount);
    public ViewHolder<TextView> tvSilverMember = new ViewHolder<>(R.id.member_rank_silver_member_tv);
    public ViewHolder<ImageView> ivSilver = new ViewHolder<>(R.id.member_rank_silver_iv);
    public ViewHolder<TextView> tvSilverDiscount = new ViewHolder<>(R.id.member_rank_silver_discount_tv);
    public ViewHolder<TextView> tvGoldMember = new ViewHolder<>(R.id.member_rank_gold_member_tv);
    public ViewHolder<ImageView> ivGold = new ViewHolder<>(R.id.member_rank_gold_iv);
    public ViewHolder<TextView> tvGoldDiscount = new ViewHolder<>(R.id.member_rank_gold_discount_tv);
    public ViewHolder<TextView> tvDiamondMember = new ViewHolder<>(R.id.member_rank_diamond_member_tv);
    public ViewHolder<ImageView> ivDiamond = new ViewHolder<>(R.id.member_rank_diamond_iv);
    public ViewHolder<TextView> tvDiamondDiscount = new ViewHolder<>(R.id.member_rank_diamond_discount_tv);
    /**
     * These holders point at the container of each tier, apart from the tier's text and icon
     * holders, so a whole tier can be reached as one view.
     */
    public ViewHolder<LinearLayout> llSilver = new ViewHolder<>(R.id.member_rank_silver_ll);
    public ViewHolder<LinearLayout> llGold = new ViewHolder<>(R.id.member_rank_gold_ll);
    public ViewHolder<LinearLayout> llDiamond = new ViewHolder<>(R.id.member_rank_diamond_ll);

    public LayoutMemberRank(int layoutId) {
        super(layoutId);
    }
}
