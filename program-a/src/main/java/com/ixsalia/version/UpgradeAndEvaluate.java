/*
 * Reuses the upgrade screen of LegacyUpgradeAndEvaluate unchanged and replaces only its three
 * message handlers and its rating adapter with classes from this package.
 */
package com.ixsalia.version;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ixsalia.version.view.LegacyUpgradeAndEvaluate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The upgrade screen of LegacyUpgradeAndEvaluate with this package's handlers and rating
 * listeners: the downloading flag is cleared before installing, and a GOOD rating saves the
 * ratings in the preferences.
 */
public class UpgradeAndEvaluate extends LegacyUpgradeAndEvaluate {

    {
        // An instance initializer runs after the superclass constructor and its field
        // initializers, so these assignments overwrite the handlers the base class created; the
        // base class reads these fields by name when it posts, so every later message reaches
        // these handlers.
        showUpgradeStatusHandler = new UpgradeStatusHandler(this);
        downloadResultHandler = new DownloadResultHandler(this);
        upgradeCheckHandler = new UpgradeCheckHandler(this);
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<HashMap<String, String>> items) {
        // getNewVersionListView builds its list through this hook, so every feature list on this
        // screen uses the adapter below.
        return new NewVersionAdapter(this, items);
    }

    /**
     * Keeps typed references to the screen and the rows so the listeners it creates can reach them
     * through this adapter.
     */
    static class NewVersionAdapter extends LegacyUpgradeAndEvaluate.EvaluateAdapter {
        final UpgradeAndEvaluate evaluate;
        final ArrayList<HashMap<String, String>> featureList;

        NewVersionAdapter(UpgradeAndEvaluate evaluate, ArrayList<HashMap<String, String>> featureList) {
            super(evaluate, featureList);
            this.evaluate = evaluate;
            this.featureList = featureList;
        }

        /**
         * Both factories hand this adapter, the row's two buttons and its position to the
         * listener.
         */
        @Override
        protected View.OnClickListener goodListener(Button bad, Button good, int position) {
            return new GoodEvaluateListener(this, bad, good, position);
        }

        @Override
        protected View.OnClickListener badListener(Button bad, Button good, int position) {
            return new BadEvaluateListener(this, bad, good, position);
        }
    }
}
