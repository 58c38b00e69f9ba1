/*
 * Scale callback that drives the PosActivity weighing screen from each reading. onWeightReceived
 * updates the reading time and checks, and returns early when the displayed value already equals
 * the reading. It then detects an item placed on an empty scale, starts or resets AI product
 * identification, resets the continuous-weighing totals at zero, and animates the displayed
 * weights. onScaleReset detaches the callback and reinitialises the scale. All state is kept in
 * PosActivity fields that this class reads and writes.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.util.StringUtils;

class WeightReadListener implements NewScaleModel.ScaleCallback {

    final PosActivity posActivity;

    WeightReadListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onWeightReceived(double weight) {

        NewScaleModel.INSTANCE.logDebug("NowScale", "weightInfoState: " + posActivity.weightInfoState
                + " tv_weight_rounding " + posActivity.tv_weight_rounding.getVisibility());
        if (posActivity.weightInfoState != 0) {
            posActivity.updateWeightInfoState(0);
        }

        //记录最近一次读到重量的时间
        posActivity.readTime = System.currentTimeMillis();

        // readTime and checkWeight are handled before the unchanged-reading return below, so both
        // are updated for every reading.
        posActivity.checkWeight(weight);

        // A weight at or below the minimum counts as an empty scale.
        boolean scaleIsZero = weight <= posActivity.getMinWeight();

        if (posActivity.posSettingEntity.isCanUseAI() && posActivity.isTheWeightStable) {
            if (scaleIsZero) {//天平归零时开始自动学习
                posActivity.automaticLearningStart();
            }
        }

        // Returns when the displayed text, minus the weight unit, parses to the same value, so
        // nothing below runs for a repeated reading. A parse failure is logged and processing
        // continues.
        try {

            //检查上次的读数是否与此次相同
            if (StringUtils.parseDouble(posActivity.getWeightTextView()
                    .getText().toString()
                    .replace(ProductUnitUtil.INSTANCE.getWeightUnit(),
                            "")) == weight) {
                return;
            }
        } catch (Exception e) {
            posActivity.printErrorMessage(e);
        }

        //从归零状态放上物品且读数变化时识别商品
        boolean isRead = false;

        // With a minimum of 0.005, a previous 0 and a new 0.250 set isRead. A previous 0.100 does
        // not, because the scale was not empty.
        if (weight > posActivity.getMinWeight() && posActivity.mWeight <= posActivity.getMinWeight()) {
            if (posActivity.mWeight != weight) {
                isRead = true;
            }
        }

        NewScaleModel.INSTANCE.logDebug("PosActivity", "isRead:" + isRead + " mWeight:" + posActivity.mWeight + " weight:" + weight);

        //读数修改
        double mWeight_old = posActivity.mWeight;

        //单品增量
        double singleWeightJustNow = posActivity.mWeight - posActivity.singleTotalWeight;

        // The previous reading and the per-item increment above are taken before mWeight is
        // overwritten here.
        posActivity.mWeight = weight;
        posActivity.tagTemplatePrintManager.updateWeight(posActivity.mWeight);
        if (posActivity.posSettingEntity.isCanUseAI()) {
            if (posActivity.settlementFinishButton.getVisibility() == View.VISIBLE) {
                posActivity.initValueAfterSettlement(false, true);
            }
            if (isRead) {
                posActivity.startTimerIdentifyProduct(weight);
            } else if (scaleIsZero) {
                // On an empty scale, the stored stable-weight flags are cleared before the AI
                // state is emptied.
                if (posActivity.isSameTheWeightStable || posActivity.nextWeightStableValue > posActivity.getMinWeight()) {
                    posActivity.isSameTheWeightStable = false;
                    posActivity.nextWeightStableValue = 0;

                }

                posActivity.emptyAi();
            }
        }


        //当前重量归零时重置连续称重的起始时间和总重量
        if (scaleIsZero) {
            posActivity.nowContinuousWeighingTime = System.currentTimeMillis();
            posActivity.singleTotalWeight = 0;
        }

        //重量改变时更新显示
        if (mWeight_old != weight) {

            // Weights are animated as integers scaled by 1000, so 0.25 becomes 250; the cast drops
            // any further fraction.
            posActivity.na.animateValue(
                    (int) (mWeight_old * 1000),
                    (int) (weight * 1000),
                    posActivity.getWeightTextView());
            if (posActivity.posSettingEntity.isOpenContinuousWeighing()) {
                // The per-item view animates from the old increment to weight minus
                // singleTotalWeight, which is already zero if the scale has just emptied.
                posActivity.currentProductNa.animateValue((int) (singleWeightJustNow * 1000),
                        (int) ((weight - posActivity.singleTotalWeight) * 1000),
                        posActivity.tv_current_item_weight);
            }
        }

        // When weight rounding is on, each changed reading is pushed into the open edit dialog.
        if (posActivity.weightRounding) {
            posActivity.selectedAdapter.updateEditDialogValue(weight);
        }

    }

    @Override
    public void onWeightChanged(double previousWeight) {
        //不需要实现
    }

    @Override
    public void onScaleReset() {
        NewScaleModel.INSTANCE.logDebug("setMReadWeightListener", "onReboot");
        // The callback is cleared before initScale, which sets up the scale again.
        NewScaleModel.INSTANCE.setScaleCallback((NewScaleModel.ScaleCallback)null);
        posActivity.initScale();

    }
}
