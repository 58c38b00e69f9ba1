/*
 * Gives tag-template list fragments a shared selected index, a way to store a chosen template in
 * shop settings, and a default-template choice dialog that is built lazily.
 */
package com.ixsalia.print.selflabel.fragment

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.businessmodel.ShopSettingModel
import com.ixsalia.dualscreenadvert.base.BaseMvpFragment
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.sapphire.R
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.ui.dialog.ArrayChoiceDialog
import com.ixsalia.ui.dialog.SelectDialog2

abstract class BaseTagTemplateFragment<T : BasePresenter<*>> : BaseMvpFragment<T>() {

    /**
     * Starts at -1 and changes only through setCurrentIndex; subclasses read it with
     * getCurrentIndex.
     */
    private var currentIndex: Int = -1


    protected fun getCurrentIndex(): Int {
        return currentIndex
    }

    protected fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    /**
     * Arguments of any other type are ignored. For a list item, the template ID and shop ID are
     * saved as strings together with fromType, and the settings model is closed straight after
     * each save.
     */
    open fun recordTemplateUsage(param: Any) {
        if (param is TagTemplateListItemEntity) {
            val shopSettingModel = ShopSettingModel(RootApplication.getApplication())
            shopSettingModel.saveShopSetting(
                param.tagTemplateV2Entity.tagTemplateID.toString(),
                param.fromType,
                param.shopId.toString()
            )
            shopSettingModel.close()
        }
    }

    /**
     * Built on first access with the fragment's activity at that moment, then reused; its listener
     * gets this fragment.
     */
    internal val defaultTemplateSelectDialog: SelectDialog2<CharSequence> by lazy {
        ArrayChoiceDialog(
            activity,
            R.array.pos_default_select_template,
            DefaultTemplateSelectListener(this)
        )
    }
}
