/*
 * An activity with no behavior beyond what ActivityRoot provides.
 */
package com.ixsalia.purchase;

import com.ixsalia.ui.ActivityRoot;

public class ReturnActivity extends ActivityRoot {
}
