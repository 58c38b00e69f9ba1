/*
 * Gives the app's fragments the preference manager held by RootApplication.
 */
package com.ixsalia.ui;

import androidx.fragment.app.Fragment;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * Base of the app's fragments.
 */
public class FragmentRoot extends Fragment {

    /**
     * Uses a static accessor rather than the fragment's context, so it also works while the
     * fragment is detached.
     */
    public IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        return RootApplication.getIxsaliaPreferenceManager();
    }
}
