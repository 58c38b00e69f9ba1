/*
 * Persists receipt settings in one private SharedPreferences file named TICKET_CONFIG under three
 * keys: the whole config bean as a JSON string, the print copy count, and a flag for printing
 * product codes. Each getter reads straight from preferences with a default, and each setter
 * writes with apply(), which updates the in-memory copy at once and writes to disk in the
 * background. countDigits counts ASCII digits only, and the view model uses it to cap phone number
 * length.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;

public final class TicketConfigUtils {

    /**
     * 获取小票设置配置信息
     */
    public static TicketConfigBean getTicketConfig() {
        SharedPreferences spConfig = AppUtils.getApplication().getSharedPreferences("TICKET_CONFIG", Context.MODE_PRIVATE);
        String config = spConfig.getString("TICKET_CONFIG", "");
        // An empty stored string skips parsing, and a null parse result falls back to a new
        // default bean, so callers never receive null.
        TicketConfigBean ticketConfigBean = TextUtils.isEmpty(config) ? null : JsonUtils.fromJson3(config, TicketConfigBean.class);
        return ticketConfigBean == null ? new TicketConfigBean() : ticketConfigBean;
    }

    /**
     * 保存小票设置配置信息
     *
     * @param ticketConfig bean
     */
    public static void saveTicketConfig(TicketConfigBean ticketConfig) {
        // A null bean is ignored and the stored config stays unchanged.
        if (ticketConfig == null) {
            return;
        }
        SharedPreferences spConfig = AppUtils.getApplication().getSharedPreferences("TICKET_CONFIG", Context.MODE_PRIVATE);
        String config = JsonUtils.toJson2(ticketConfig);
        spConfig.edit().putString("TICKET_CONFIG", config).apply();
    }

    /**
     * 获取小票打印份数
     *
     * @return 打印份数
     */
    public static int getPrintCount() {
        SharedPreferences spConfig = AppUtils.getApplication().getSharedPreferences("TICKET_CONFIG", Context.MODE_PRIVATE);
        // Defaults to one copy when nothing was saved; no range is enforced here.
        return spConfig.getInt("TICKET_PRINT_COUNT", 1);
    }

    /**
     * 保存小票打印份数
     *
     * @param printCount 打印份数
     */
    public static void savePrintCount(int printCount) {
        SharedPreferences spConfig = AppUtils.getApplication().getSharedPreferences("TICKET_CONFIG", Context.MODE_PRIVATE);
        spConfig.edit().putInt("TICKET_PRINT_COUNT", printCount).apply();
    }

    /**
     * 打印小票是否打印商品码
     */
    public static boolean isPluHelpEnabled() {
        SharedPreferences spConfig = AppUtils.getApplication().getSharedPreferences("TICKET_CONFIG", Context.MODE_PRIVATE);
        // Product-code printing is on by default until it is explicitly disabled.
        return spConfig.getBoolean("SP_TICKET_PRINT_PLU_HELP", true);
    }

    /**
     * 小票打印是否打印商品码
     *
     * @param isEnabled 商品码
     */
    public static void setPluHelpEnabled(boolean isEnabled) {
        SharedPreferences spConfig = AppUtils.getApplication().getSharedPreferences("TICKET_CONFIG", Context.MODE_PRIVATE);
        spConfig.edit().putBoolean("SP_TICKET_PRINT_PLU_HELP", isEnabled).apply();
    }

    /**
     * @param check 检查字符（串）
     * @return 位数
     */
    public static int countDigits(String check) {
        // Null or empty input counts as zero digits; otherwise every character 0-9 is counted
        // wherever it appears, e.g. "(010) 1234" gives 7.
        if (TextUtils.isEmpty(check)) {
            return 0;
        } else {
            char[] chars = check.toCharArray();
            int count = 0;
            for (char c : chars) {
                if (isDigit(c)) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Matches only ASCII digits, unlike Character.isDigit, which also accepts other Unicode
     * digits.
     */
    private static boolean isDigit(char c) {
        switch (c) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return true;
            default:
                return false;
        }
    }
}
