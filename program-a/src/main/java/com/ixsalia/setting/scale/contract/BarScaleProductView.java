/*
 * Callback contract for a bar-scale product screen. It covers paired show and hide calls for first
 * loading, sending and printing waits, and an initial load versus a refresh of product entities.
 * It also reports failed ids, a bulk state change, messages and whether loading is complete.
 */
package com.ixsalia.setting.scale.contract;

import com.ixsalia.setting.scale.entity.BarScaleProductEntity;

import java.util.ArrayList;
import java.util.List;

public interface BarScaleProductView {
    void showFirstLoadingView();
    void hideFirstLoadingView();
    void showSendWaitView();
    void hideSendWaitView();
    void showPrintWaitView();
    void hidePrintWaitView();
    void load(ArrayList<BarScaleProductEntity> productEntities);
    void refresh(ArrayList<BarScaleProductEntity> productEntities);
    void onFail(List<String> ids);
    void refreshALLState(int state);
    void showMsg(String msg);
    void loadComplete(boolean complete);
}
