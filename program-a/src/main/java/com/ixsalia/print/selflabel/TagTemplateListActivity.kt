/*
 * Shows the shop and company tag template lists in one container so the user can pick a template,
 * and returns the pick to the caller. A shared view model holds the selected template and a
 * loading flag. The helper listener and observer classes are given this activity and act on it
 * through replaceFragment, the binding and the model. The fields current and currentFragment track
 * what the container shows, and replaceFragment keeps them in step. Pressing back, directly or via
 * the confirm button, puts any selection into the result.
 */
package com.ixsalia.print.selflabel

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ixsalia.click.setClickListener
import com.ixsalia.newpay.PayConstant
import com.ixsalia.print.selflabel.fragment.ChannelCompanyTagTemplateListFragment
import com.ixsalia.print.selflabel.fragment.ShopTagTemplateListFragment
import com.ixsalia.print.selflabel.model.TagTemplateListSharedViewModel
import com.ixsalia.print.selflabel.presenter.TagTemplateView
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityTemplateListBinding
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.WaitingDialog
import java.io.Serializable

class TagTemplateListActivity : ActivityRoot() {
    /**
     * Starts as the none tag, so the first replaceFragment adds a fragment instead of replacing
     * one.
     */
    private var current: String =
        FragmentTagConstants.getNoneFragmentTag()

    internal val activityTemplateListBinding by lazy {
        ActivityTemplateListBinding.inflate(layoutInflater)
    }

    /**
     * Obtained with viewModels(), so it lives as long as this activity and survives configuration
     * changes.
     */
    internal val model by viewModels<TagTemplateListSharedViewModel>()
    private var currentFragment: Fragment? = null

    private var waitingDialog: WaitingDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom title must be requested before setContentView, and setFeatureInt called after
        // it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(activityTemplateListBinding.root)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.pos_title)
        setTitleTextView(R.string.pos_activity_title_tag_template_choose)
        setTitleTextViewRight(com.ixsalia.db.R.string.pos_confirm, ConfirmClickListener(this))
        // Preselects the template the caller passed in, so confirming without a new pick returns
        // it unchanged.
        intent.getSerializableExtra("tagTemplateEntity")?.let {
            model.setSelectedTemplate(it as TagTemplateListItemEntity)
        }
        model.loading.observe(this, ResetTabObserver(this))
        initView()
        initTabLayout()
        setListener()
        replaceFragment("shop")
    }

    private fun initData() {
    }

    private fun initView() {
    }

    private fun setListener() {
        this.activityTemplateListBinding.llSync.setClickListener {
            // let runs even when currentFragment is null; the is check skips null and any fragment
            // that is not a TagTemplateView.
            currentFragment.let {
                if (it is TagTemplateView) {
                    it.showEmptyState()
                }
            }
        }
    }

    private fun initTabLayout() {
        val ixsaliaPreferenceManager = ixsaliaPreferenceManager
        // Tabs appear only when a channel company id is set; otherwise only the shop list, shown
        // from onCreate, is reachable.
        if (ixsaliaPreferenceManager.channelCompanyId != 0) {

            activityTemplateListBinding.tabLayout.visibility = View.VISIBLE
            activityTemplateListBinding.tabLayout.run {
                addTab(
                    newTab(
                        this,
                        "shop",
                        R.string.tab_layout_tag_template_type_shop
                    )
                )
                addTab(
                    newTab(
                        this,
                        "company",
                        R.string.tab_layout_tag_template_type_company
                    )
                )
                val selectedTabTextColorId = context.resources.getColor(com.ixsalia.db.R.color.red_color_10500)
                setTabTextColors(
                    context.resources.getColor(com.ixsalia.meituan.R.color.text_color_black),
                    selectedTabTextColorId
                )
                setSelectedTabIndicatorColor(selectedTabTextColorId)
                // Registered after both tabs are added, so selecting the first added tab does not
                // call it; the first list comes from onCreate instead.
                addOnTabSelectedListener(TabSelectionListener(this@TagTemplateListActivity))

            }
        } else {
            activityTemplateListBinding.tabLayout.visibility = View.GONE
        }
    }

    /**
     * The tag set here is the string that TabSelectionListener and replaceFragment match on.
     */
    private fun newTab(
        tabLayout: TabLayout,
        @PayConstant.PAY_MODE tabStr: String,
        @StringRes res: Int
    ): TabLayout.Tab {
        val tab = tabLayout.newTab()
        tab.tag = tabStr
        tab.text = getString(res)
        return tab
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Called only after a transaction was committed for a known current tag, so both fields always
     * describe the container together.
     */
    private fun onFragmentReplaced(code: String, fragment: Fragment) {
        current = code
        currentFragment = fragment
    }

    internal fun replaceFragment(target: String) {
        // Returns when the target is already shown or is unknown, so nothing is built or
        // committed. For example, "company" while "shop" is shown replaces the fragment and
        // current becomes "company".
        if (target == this.current) return
        val nextFragment = when (target) {
            "company" -> ChannelCompanyTagTemplateListFragment.newInstance()
            "shop" -> ShopTagTemplateListFragment.newInstance()
            else -> null
        } ?: return
        supportFragmentManager.beginTransaction().apply {
            var hasReplaced = true
            // From the none tag the fragment is added; from shop or company the container is
            // replaced. An unknown current leaves the transaction empty and the state unchanged.
            when (current) {
                FragmentTagConstants.getNoneFragmentTag() -> add(
                    activityTemplateListBinding.fragmentContainer.id,
                    nextFragment
                )

                "shop" -> replace(
                    activityTemplateListBinding.fragmentContainer.id,
                    nextFragment
                )

                "company" -> replace(
                    activityTemplateListBinding.fragmentContainer.id,
                    nextFragment
                )

                else -> hasReplaced = false
            }
            // Allows the switch even after the state was saved, at the cost of losing it if the
            // activity is restored.
            commitAllowingStateLoss()
            if (hasReplaced) {
                onFragmentReplaced(target, nextFragment)
            }
        }
    }

    override fun onBackPressed() {
        // A result is set only for a non-null selection; the launching intent is reused, so its
        // other extras go back too.
        val tagTemplateEntity = this.model.selectedTemplate.value
        if (tagTemplateEntity != null) {
            val intent = intent
            intent.putExtra(
                "tagTemplateEntity",
                tagTemplateEntity as Serializable
            )
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }


    /**
     * Creates the non-cancelable dialog once; hiding cancels it but keeps the instance, so a later
     * show reuses it.
     */
    fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (null == waitingDialog) {
                this.waitingDialog = WaitingDialog(this).also {
                    it.setCancelable(false)
                }
            }
            waitingDialog?.show()
        } else {
            waitingDialog?.cancel()
        }
    }
}
