/*
 * Shows tag templates in a four-column grid and lets the user copy one. Each resume asks the
 * presenter to load templates, and the list comes back through showTemplateList. Tapping an item's
 * copy view passes a network check before reaching presenter.copyTemplate. showTemplate answers
 * with a success toast and raises the loading flag on a view model shared with the activity. That
 * same model also pushes the selected template into the adapter.
 */
package com.ixsalia.print.selflabel.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.print.selflabel.adapter.TagTemplateListAdapter
import com.ixsalia.print.selflabel.model.TagTemplateListSharedViewModel
import com.ixsalia.print.selflabel.presenter.TagTemplatePresenter3
import com.ixsalia.print.selflabel.presenter.TagTemplateView2
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.FragmentChannelTagTemplateListBinding
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.ui.recycleview.SpacesItemDecoration
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils

class ChannelCompanyTagTemplateListFragment :
    BaseTagTemplateFragment<TagTemplatePresenter3>(),
    TagTemplateView2 {

    companion object {
        /**
         * An empty arguments bundle is attached, so arguments is non-null on fragments made here.
         */
        fun newInstance(): ChannelCompanyTagTemplateListFragment {
            val fragment = ChannelCompanyTagTemplateListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the hosting activity, so other fragments of that activity share its selection and
     * loading state.
     */
    private val model: TagTemplateListSharedViewModel by activityViewModels()

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentChannelTagTemplateListBinding

    /**
     * Starts with an empty list; showTemplateList replaces its data.
     */
    private val mAdapter: TagTemplateListAdapter by lazy {
        TagTemplateListAdapter(ArrayList())
    }

    /**
     * Needs binding, so it may run only after initView has assigned it.
     */
    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        val layoutManager: GridLayoutManager = GridLayoutManager(activity, 4)
        binding.rvTempList.addItemDecoration(
            SpacesItemDecoration(
                24,
                0,
                10,
                0
            )
        )
        (binding.rvTempList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvTempList.layoutManager = layoutManager
        binding.rvTempList.adapter = mAdapter
        binding.rvTempList.addOnItemTouchListener(object : OnItemClickListener() {

            // Taps on an item itself do nothing; only child-view clicks are handled.
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
            }

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                // position indexes the adapter's current data directly. ll_copy is the only child
                // id handled, so clicks on other child views are dropped.
                val tagTemplateListItemEntity =
                    mAdapter.data[position]
                when (view.id) {
                    R.id.ll_copy -> {
                        copyTemplateIfOnline(tagTemplateListItemEntity)
                    }
                }

            }
        })
    }

    private fun copyTemplateIfOnline(tagTemplateListItemEntity: TagTemplateListItemEntity) {
        // When offline, the user gets a toast and the presenter is never called.
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            ToastUtils.showMessage(RootApplication.getApplication().getString(com.ixsalia.db.R.string.please_check_network))
            return
        }
        mPresenter.copyTemplate(tagTemplateListItemEntity)
    }

    override fun getLayoutId(): Int = R.layout.fragment_channel_tag_template_list

    override fun initView(mRootView: View) {
        binding = FragmentChannelTagTemplateListBinding.bind(mRootView)
        initAdapter()
    }

    override fun recordTemplateUsage(param: Any) {
        super.recordTemplateUsage(param)
        // getCurrentIndex is -1 unless setCurrentIndex has been called, and the adapter receives
        // whatever value it holds.
        mAdapter.changeSelectAndDefault(getCurrentIndex())
    }

    override fun showTemplate(tagTemplateListItemEntity: TagTemplateListItemEntity) {
        ToastUtils.showStringRes(R.string.pos_tag_template_copy_success)
        // The flag goes to the activity-scoped model, so every observer of it sees it.
        model.setLoading(true)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
    }

    override fun showTemplateList(list: List<TagTemplateListItemEntity>) {
        mAdapter.setNewData(list)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the fragment fetches the
        // list again.
        mPresenter.loadTemplates()
    }

    override fun setListeners() {
        super.setListeners()

        // Each selection the shared model emits is passed on to the adapter.
        model.selectedTemplate.observe(this) {
            mAdapter.setSelectedEntity(it)
        }
    }

    override fun showToast(message: String) {
        ToastUtils.showMessage(message)
    }

    override fun createPresenter(): TagTemplatePresenter3 {
        // requireContext throws unless the fragment is attached when the presenter is created.
        return TagTemplatePresenter3(this, requireContext())
    }
}
