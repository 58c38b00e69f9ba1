/*
 * Implements MainActions for the main screen, mostly by forwarding each action to PosActivity.
 * refresh instead opens one of two help pages in an external viewer, chosen by AppConfig's
 * domestic-host setting. closeShift starts ShiftActivity itself rather than delegating.
 */
package com.ixsalia.main;

import android.content.Intent;
import android.net.Uri;

import com.ixsalia.auth.ShiftActivity;
import com.ixsalia.config.AppConfig;

class HelpLinkHandler implements MainActions {
    private final PosActivity posActivity;

    HelpLinkHandler(PosActivity posActivity){
        this.posActivity = posActivity;
    }

    @Override
    public void refresh() {
        final String url = AppConfig.getInstance().useDomesticHost() ? "http://help-domestic.example" : "http://help-global.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // This flag makes the view intent start its activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        posActivity.startActivity(intent);
    }

    @Override
    public boolean checkNetwork() {
        return posActivity.checkNetwork();
    }

    @Override
    public void openCashBox() {
        posActivity.openCashBox();
    }

    @Override
    public void promptBeforeQuit() {
        posActivity.promptBeforeQuit();
    }

    @Override
    public void rePrint() {
        posActivity.rePrint();
    }

    @Override
    public void startFeedback() {
        posActivity.startFeedback();
    }

    @Override
    public void closeShift() {
        posActivity.startActivity(new Intent(posActivity, ShiftActivity.class));
    }
}
