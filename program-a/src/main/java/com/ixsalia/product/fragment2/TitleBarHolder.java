/*
 * Holds the views of the custom product edit title bar. create installs the titlebar_product_edit
 * layout as the window's custom title, then the constructor finds the back button, icon, title
 * text, the two info tabs and the two right buttons by id on the activity.
 */
package com.ixsalia.product.fragment2;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.db.R;

public class TitleBarHolder {
    /**
     * 返回按钮
     */
    public LinearLayout backButton;

    /**
     * 标题图标
     */
    public View titleIcon;

    /**
     * 文字标题
     */
    public TextView titleText;

    /**
     * 基础信息和拓展信息切换
     */
    public LinearLayout tabLayout;
    public TextView baseInfoTab;
    public TextView expandInfoTab;

    /**
     * 右侧的两个按钮
     */
    public Button rightOneButton;
    public Button rightTwoButton;

    /**
     * findViewById returns null for ids that are not in the activity's view hierarchy, so building
     * the holder before the title layout is in place leaves those fields null. A view of a
     * different type makes its cast throw ClassCastException.
     */
    public TitleBarHolder(Activity activity) {
        backButton = (LinearLayout) activity.findViewById(R.id.ui_titlebar_back_btn);
        titleIcon = activity.findViewById(R.id.pos_title_icon);
        titleText = (TextView) activity.findViewById(R.id.ui_titlebar_txt);

        // tab切换，基础信息和拓展信息切换按钮
        tabLayout = (LinearLayout) activity.findViewById(com.ixsalia.sapphire.R.id.ll_tab);
        baseInfoTab = (TextView) activity.findViewById(com.ixsalia.sapphire.R.id.tv_tab_base_info);
        expandInfoTab = (TextView) activity.findViewById(com.ixsalia.sapphire.R.id.tv_tab_expand_info);

        // 右侧操作区
        rightOneButton = (Button) activity.findViewById(com.ixsalia.sapphire.R.id.tv_right_one);
        rightTwoButton = (Button) activity.findViewById(com.ixsalia.sapphire.R.id.tv_right_two);
    }

    /**
     * 更换titlebar的样式
     */
    public static TitleBarHolder create(Activity activity) {
        // FEATURE_CUSTOM_TITLE only takes effect if the activity requested that feature before
        // setting its content. This must run before the constructor so the lookups can find the
        // title views.
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.sapphire.R.layout.titlebar_product_edit);
        return new TitleBarHolder(activity);
    }
}
