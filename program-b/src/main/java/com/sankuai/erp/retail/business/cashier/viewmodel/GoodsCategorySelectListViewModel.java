/*
 * Tracks whether a bound category list has entries and, on confirm, hands that list to
 * GoodsCategoryManager2. bindCategories attaches a CategoryListObserver that recomputes
 * hasSelection on every change, and onCleared detaches it.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.viewmodel.Callback2;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModel;
import com.sankuai.erp.base.platform.viewmodel.ViewModelBinding;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager2;

import java.util.List;

@ViewModelBinding(value = GoodsCategorySelectListViewModel.SelectListCallback.class)
public class GoodsCategorySelectListViewModel extends CallbackViewModel<GoodsCategorySelectListViewModel.SelectListCallback> {

    public MutableLiveData<Boolean> hasSelection;
    private LiveData<List<GoodsCategory>> categorySource;
    private Observer<List<GoodsCategory>> categoryObserver;

    public GoodsCategorySelectListViewModel() {
        hasSelection = new MutableLiveData<>();
        categoryObserver = new CategoryListObserver(this);
    }

    /**
     * For example, a list of two categories sets true and an empty list sets false.
     */
    public final void updateHasSelection(List list) {
        hasSelection.setValue(!CollectionUtils.isAnyEmpty(list));
    }

    public void bindCategories(LiveData<List<GoodsCategory>> source) {
        // Detaching from the previous source first keeps exactly one forever registration, so
        // after rebinding an old list no longer drives hasSelection.
        if (categorySource != null) {
            categorySource.removeObserver(categoryObserver);
        }
        categorySource = source;
        categorySource.observeForever(categoryObserver);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Guarded because bindCategories may never have run.
        if (categorySource != null) {
            categorySource.removeObserver(categoryObserver);
        }
    }

    public void cancel() {
        getCallback().hideActivityKeyboard();
    }

    public void confirmSelection() {
        // Needs a prior bindCategories call, since categorySource is read without a null check;
        // the source's current value, possibly null, is passed on as is.
        List<GoodsCategory> list = categorySource.getValue();
        GoodsCategoryManager2.getInstance().updateSelectedCategories(list);
        getCallback().hideActivityKeyboard();
    }

    public interface SelectListCallback extends Callback2 {
        void hideActivityKeyboard();
    }

}
