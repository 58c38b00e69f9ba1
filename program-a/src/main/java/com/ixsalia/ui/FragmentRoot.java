package com.ixsalia.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class FragmentRoot extends Fragment {
}
