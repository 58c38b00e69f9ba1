/*
 * Shows shop tag templates in a four-column grid and keeps the chosen template in a view model
 * shared with the activity. Each onResume asks the presenter to load templates, and the results
 * arrive through the TagTemplateView overrides: showTemplates, showEmptyState and the download
 * success and failure callbacks. Tapping a template selects it, and downloads it first when its
 * status is 1; tapping the other item type opens the editor to add a template. Ids returned by the
 * editor are held until the next showTemplates, so the added or edited template is selected. An
 * empty result starts a template sync whose progress and completion come back through
 * SyncCallback.
 */
package com.ixsalia.print.selflabel.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.sync.SyncProgessMessage
import com.ixsalia.models.TagTemplateRepository
import com.ixsalia.print.selflabel.NewTagTemplateEditActivity
import com.ixsalia.print.selflabel.adapter.TagTemplateListAdapter
import com.ixsalia.print.selflabel.download.TemplateDownloadTask
import com.ixsalia.print.selflabel.model.TagTemplateListSharedViewModel
import com.ixsalia.print.selflabel.presenter.TagTemplatePresenter
import com.ixsalia.print.selflabel.presenter.TagTemplateView
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.FragmentShopTagTemplateListBinding
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.recycleview.SpacesItemDecoration
import com.ixsalia.util.toast.ToastUtils

class ShopTagTemplateListFragment : BaseTagTemplateFragment<TagTemplatePresenter>(), TagTemplateView {

    /**
     * Scoped to the activity, so the selection is shared with everything else using this view
     * model in that activity.
     */
    private val model: TagTemplateListSharedViewModel by activityViewModels()
    /**
     * Starts empty; showTemplates fills it through setNewData.
     */
    private val mAdapter: TagTemplateListAdapter by lazy {
        TagTemplateListAdapter(ArrayList())
    }

    /**
     * Set in initView; any use before that throws.
     */
    private lateinit var binding: FragmentShopTagTemplateListBinding
    // Id returned by the editor after adding a template; selected on the next load
    private var addedTemplateId: Long = -1;

    // Id returned by the editor after editing a template; selected on the next load
    private var editedTemplateId: Long = -1;
    /**
     * Needs binding, so it must run after binding is assigned in initView.
     */
    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        val gridLayoutManager = GridLayoutManager(activity, 4)
        binding.rvTempList.addItemDecoration(SpacesItemDecoration(24, 0, 10, 0))
        (binding.rvTempList.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvTempList.setLayoutManager(gridLayoutManager)
        binding.rvTempList.adapter = mAdapter


        binding.rvTempList.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val tagTemplateListItemEntity = mAdapter.getData()[position]
                // Type 0 is a template; any other type acts as the add tile and opens the editor
                // with request code 1.
                if (tagTemplateListItemEntity.itemType == 0) {
                    mAdapter.changeSelectPosition(position)
                    mAdapter.setSelectedEntity(tagTemplateListItemEntity)
                    // Status 1 items are downloaded with shouldEdit false and shouldSelect true,
                    // so the shared model is set later in showDownloadSuccess; other items are
                    // selected at once.
                    if (tagTemplateListItemEntity.status == 1) {
                        mPresenter.downloadTemplate(tagTemplateListItemEntity, false, true)
                    } else {
                        model.setSelectedTemplate(tagTemplateListItemEntity)
                    }

                } else {
                    val intent = Intent(context, NewTagTemplateEditActivity::class.java)
                    intent.putExtra("isAdd", true)
                    startActivityForResult(intent, 1)
                }
            }

            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val tagTemplateListItemEntity = mAdapter.getData()[position]
                // Opens only for items whose type is not 1 and only if the dialog is not already
                // up; the stored index is what recordTemplateUsage later passes to
                // changeSelectAndDefault.
                if (tagTemplateListItemEntity.itemType != 1 && !defaultTemplateSelectDialog.isShowing) {
                    setCurrentIndex(position)
                    defaultTemplateSelectDialog.showFor(tagTemplateListItemEntity)
                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val tagTemplateListItemEntity = mAdapter.getData()[position]
                // Only the edit view is handled; a status 1 item is downloaded with shouldEdit
                // true, and showDownloadSuccess then opens the editor.
                if (view.id == R.id.tv_edit_tmeplate) {
                    if (tagTemplateListItemEntity.status == 1) {
                        mPresenter.downloadTemplate(tagTemplateListItemEntity, true, false)
                    } else {
                        openEditor(tagTemplateListItemEntity)
                    }
                }
            }


        })
    }

    /**
     * Request code 2 makes onActivityResult store the returned id in editedTemplateId.
     */
    private fun openEditor(tagTemplateListItemEntity: TagTemplateListItemEntity) {
        val intent = Intent(context, NewTagTemplateEditActivity::class.java)
        intent.putExtra("tagTemplateEntity", tagTemplateListItemEntity)
        intent.putExtra("isEdit", true)
        startActivityForResult(intent, 2)
    }

    override fun showTemplates(list: List<TagTemplateListItemEntity>) {


        // An added id only sets the adapter's selection, while an edited id also updates the
        // shared model; each id is reset to -1 after one use so later reloads don't select it
        // again. If no item matches, the added branch passes null, and the edited branch does
        // nothing.
        if (addedTemplateId != -1L) {
            mAdapter.setSelectedEntity(list.find { it.tagTemplateV2Entity.tagTemplateID == addedTemplateId })
            addedTemplateId = -1L
        }

        if(editedTemplateId != -1L){
            list.find { it.tagTemplateV2Entity.tagTemplateID == editedTemplateId }?.apply {
                model.setSelectedTemplate(this)
                mAdapter.setSelectedEntity(this)
            }
            editedTemplateId = -1L
        }
        // Runs after the selection is set, so the new data is bound with the selection already in
        // place.
        mAdapter.setNewData(list)
    }

    override fun showEmptyState() {
        // SyncCallback posts progress to updateSyncProgress, and on completion SyncSuccessRunnable
        // reloads the list.
        TemplateDownloadTask(SyncCallback(this@ShopTagTemplateListFragment)).execute()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
    }

    /**
     * Created on first use; if the activity is null then, the cached value stays null and every
     * later call is skipped.
     */
    private val syncLoading by lazy {
        activity?.run {
            WaitingDialog(activity).apply {
                setCancelable(false)
                updatePercent(true, SyncProgessMessage.START)
            }
        }
    }

    /**
     * 100 dismisses the dialog; any other value, such as 40, shows it and sets it to that percent,
     * unless the activity is finishing.
     */
    fun updateSyncProgress(percent: Int) {
        if (percent == 100) {
            syncLoading?.dismiss()
        } else if (activity?.isFinishing != true) {
            syncLoading?.show()
            syncLoading?.updatePercent(true, percent)

        }
    }


    override fun showDownloadFailure() {
        ToastUtils.showStringRes(R.string.pos_product_down_tag_fail)
    }

    /**
     * Looks up the item in the adapter's current data by tagTemplateID; when none matches, only
     * the toast appears.
     */
    override fun showDownloadSuccess(tagTemplateListItemEntity: TagTemplateListItemEntity, shouldEdit: Boolean, shouldSelect: Boolean) {
        ToastUtils.showStringRes(com.ixsalia.vip.R.string.pos_product_down_success)

        val index = mAdapter.getData().indexOfFirst { it.tagTemplateV2Entity.tagTemplateID == tagTemplateListItemEntity.tagTemplateV2Entity.tagTemplateID }
        if (index != -1) {
            val tagTemplateListItemEntity1 = mAdapter.getData()[index]
            tagTemplateListItemEntity1.status = 0

            // Fills content from the repository using the passed entity; the adapter item takes
            // its tagTemplateV2Entity, and a null result shows an error message instead.
            val tagTemplateListItemEntity2 = TagTemplateRepository(RootApplication.getApplication()).fillTemplateContent(tagTemplateListItemEntity)
            if (tagTemplateListItemEntity2 != null) {
                tagTemplateListItemEntity1.tagTemplateV2Entity = tagTemplateListItemEntity2.tagTemplateV2Entity

                if (shouldEdit) {
                    openEditor(tagTemplateListItemEntity1);

                }
                if (shouldSelect) {
                    mAdapter.setSelectedEntity(tagTemplateListItemEntity1)
                    model.setSelectedTemplate(tagTemplateListItemEntity1)
                }
                // Writes the changed item back at the same index so only that cell refreshes.
                mAdapter.setData(index, tagTemplateListItemEntity1)
            } else {
                ToastUtils.showMessage("读取本地模版文件失败")
            }


        }
    }

    /**
     * A TagTemplateListItemEntity becomes both the adapter and shared selection; the index comes
     * from setCurrentIndex, set on long press.
     */
    override fun recordTemplateUsage(param: Any) {
        super.recordTemplateUsage(param)
        if (param is TagTemplateListItemEntity) {
            mAdapter.setSelectedEntity(param)
            model.setSelectedTemplate(param)
        }
        mAdapter.changeSelectAndDefault(getCurrentIndex())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; onActivityResult runs before onResume, whose reload reaches
        // showTemplates, which consumes the stored id.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // A missing intent or extra gives -1, which showTemplates treats as no id.
                    addedTemplateId = data?.getLongExtra("tagTemplateID", -1) ?: -1;
                }
                2 -> editedTemplateId =  data?.getLongExtra("tagTemplateID", -1) ?: -1;


            }
        }
    }

    // Gives SyncSuccessRunnable access to the presenter
    internal val presenter: TagTemplatePresenter get() = mPresenter

    override fun createPresenter(): TagTemplatePresenter {
        // requireContext throws if the fragment is not attached.
        return TagTemplatePresenter(this, requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_tag_template_list
    }

    override fun setListeners() {
        super.setListeners()
        // Observed with the fragment as lifecycle owner, so a selection set anywhere on the shared
        // model updates this adapter's highlight.
        model.selectedTemplate.observe(this, {
            mAdapter.setSelectedEntity(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the return from the editor.
        mPresenter.loadTemplates()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun initView(rootView: View) {
        // Binding must exist before initAdapter, which uses it.
        binding = FragmentShopTagTemplateListBinding.bind(rootView)
        initAdapter()
    }

    companion object {

        /**
         * The arguments bundle is empty.
         */
        fun newInstance(): ShopTagTemplateListFragment {
            val args = Bundle()
            val fragment = ShopTagTemplateListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
