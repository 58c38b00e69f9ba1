/*
 * Shows a fixed help page on guarantee-period warnings: a layout with a custom title, a title
 * string, and one TextView filled with Chinese HTML text.
 */
package com.ixsalia.product;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

public class GuaranteePeriodWarnHelpActivity extends ActivityRoot {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_guarantee_period_warn_help);
        setTitleTextView(R.string.pos_guarantee_period_warn_help);

        // The help text is a literal in this call, not a resource, so wording changes are made
        // here; br tags set the line breaks, and each section opens with a bold heading.
        final TextView tvGuaranteePeriodHelp = ((TextView)findViewById(R.id.tvGuaranteePeriodWarnHelp));
        // Html.fromHtml renders the bold headings and #333 color. Each indent is four &ensp;
        // entities, one en space each.
        tvGuaranteePeriodHelp.setText(Html.fromHtml(" <b><font color=\"#333\">请注意：</font></b><br/>&ensp;&ensp;&ensp;&ensp;对于保质期的预警，无法做到绝对准确，仅供参考，还请您根据店内实际情况核查<br/>"+
        "<b><font color=\"#333\">预警的规则：</font></b><br>"+
        "&ensp;&ensp;&ensp;&ensp;销售商品时，根据各批次保质期早晚的原则，依次扣减该商品各批次的剩余数量<br/>"+
        "&ensp;&ensp;&ensp;&ensp;保质期预警计算时，根据各批次是否剩余商品，以及各批次的保质期到期时间判断"+
                "<br/><b><font color=\"#333\">建议：</font></b>&ensp;&ensp;&ensp;&ensp;为了尽量让预警准确，请在店内货架上，尽量只摆放先入库的那一个批次的商品"+
                "<br/>&ensp;&ensp;&ensp;&ensp;等最早的批次销售完，再摆放之后的批次，否则有些顾安故意先挑选比较新的商品，导致计算不准确<br/>"));
    }
    
}
