package com.ixsalia.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 抹零设置: the master switch and which of the four ways the change of a payable amount is
 * treated. Type 0 drops it to whole yuan (4.65 gives 4.0), type 1 to whole jiao (4.6), type 2
 * rounds half up to yuan (5.0), type 3 rounds half up to jiao (4.7). Kept as JSON in its own
 * preferences file.
 */
public class NeglectSmallChangesEntity {
    public static final NeglectSmallChangesEntity DEFAULT = new NeglectSmallChangesEntity(false, false, true, false, false);

    private static final String PREFERENCES = "neglect_small_changes";
    private static final String KEY = "setting";

    public final boolean neglectEnabled;
    public final boolean neglect2Yuan;
    public final boolean neglect2Jiao;
    public final boolean round2Yuan;
    public final boolean round2Jiao;

    public NeglectSmallChangesEntity(boolean neglectEnabled, boolean neglect2Yuan, boolean neglect2Jiao,
                                     boolean round2Yuan, boolean round2Jiao) {
        this.neglectEnabled = neglectEnabled;
        this.neglect2Yuan = neglect2Yuan;
        this.neglect2Jiao = neglect2Jiao;
        this.round2Yuan = round2Yuan;
        this.round2Jiao = round2Jiao;
    }

    private static SharedPreferences preferences() {
        return RootApplication.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The saved setting; DEFAULT when none was saved.
     */
    public static NeglectSmallChangesEntity getInstance() throws JSONException {
        String json = preferences().getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return DEFAULT;
        }
        JSONObject object = new JSONObject(json);
        return new NeglectSmallChangesEntity(object.getBoolean("neglectEnabled"), object.getBoolean("neglect2Yuan"),
                object.getBoolean("neglect2Jiao"), object.getBoolean("round2Yuan"), object.getBoolean("round2Jiao"));
    }

    /**
     * The saved setting; DEFAULT when none was saved or it can't be read.
     */
    public static NeglectSmallChangesEntity loadSaved() {
        try {
            return getInstance();
        } catch (JSONException e) {
            e.printStackTrace();
            return DEFAULT;
        }
    }

    public static boolean save(NeglectSmallChangesEntity entity) {
        if (entity == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("neglectEnabled", entity.neglectEnabled);
            object.put("neglect2Yuan", entity.neglect2Yuan);
            object.put("neglect2Jiao", entity.neglect2Jiao);
            object.put("round2Yuan", entity.round2Yuan);
            object.put("round2Jiao", entity.round2Jiao);
            return preferences().edit().putString(KEY, object.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The amount after the change is treated by type (0 to 3, as in the class comment); any other
     * type leaves it as it is.
     */
    public static double calculateNeglectedAmount(double amount, int type) {
        BigDecimal value = BigDecimal.valueOf(amount);
        switch (type) {
            case 0:
                return value.setScale(0, RoundingMode.DOWN).doubleValue();
            case 1:
                return value.setScale(1, RoundingMode.DOWN).doubleValue();
            case 2:
                return value.setScale(0, RoundingMode.HALF_UP).doubleValue();
            case 3:
                return value.setScale(1, RoundingMode.HALF_UP).doubleValue();
            default:
                return amount;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NeglectSmallChangesEntity)) return false;
        NeglectSmallChangesEntity that = (NeglectSmallChangesEntity) o;
        return neglectEnabled == that.neglectEnabled && neglect2Yuan == that.neglect2Yuan
                && neglect2Jiao == that.neglect2Jiao && round2Yuan == that.round2Yuan && round2Jiao == that.round2Jiao;
    }

    @Override
    public int hashCode() {
        int result = neglectEnabled ? 1 : 0;
        result = 31 * result + (neglect2Yuan ? 1 : 0);
        result = 31 * result + (neglect2Jiao ? 1 : 0);
        result = 31 * result + (round2Yuan ? 1 : 0);
        return 31 * result + (round2Jiao ? 1 : 0);
    }
}
