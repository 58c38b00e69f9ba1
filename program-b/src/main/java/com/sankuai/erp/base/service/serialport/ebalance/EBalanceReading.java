/*
 * Adds numeric helpers over the string weight inherited from WeightData.
 */
package com.sankuai.erp.base.service.serialport.ebalance;

import android.text.TextUtils;

import com.sankuai.erp.device.serial.weight.domain.WeightData;

public class EBalanceReading extends WeightData {

    public boolean isValid() {
        // Starts at -1000 so unparsable text such as "full" yields false, while any parsed value
        // above -1000 counts as valid.
        float value = -1000;
        try {
            value = Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value > -1000;
    }

    public boolean isFull() {
        return TextUtils.equals("full", weight);
    }

    public float getWeight() {
        // Unparsable text gives -1, which is also a parsable value.
        float value = -1;
        try {
            value = Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }
}
