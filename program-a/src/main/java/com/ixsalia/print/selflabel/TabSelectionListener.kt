/*
 * Switches the template list between the shop and company fragments when a tab is picked, showing
 * the sync row only for shop. Tabs are told apart by the string tag given when they are created;
 * any other tag just hides the row. Leaving or reselecting a tab does nothing.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val activity: TagTemplateListActivity) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.tag) {
            "shop" -> {
                activity.activityTemplateListBinding.llSync.visibility = View.VISIBLE
                activity.replaceFragment("shop")
            }

            "company" -> {
                activity.activityTemplateListBinding.llSync.visibility = View.GONE
                activity.replaceFragment("company")
            }

            else -> {
                activity.activityTemplateListBinding.llSync.visibility = View.GONE
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
