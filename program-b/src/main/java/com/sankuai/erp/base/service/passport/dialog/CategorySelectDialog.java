/*
 * Shows a category picker dialog backed by a RecyclerView and a CategoryAdapter created once per
 * fragment. Each onCreateView starts loadCategories, which either requests the list from the
 * register API or reuses the cached categories. Results arrive on the main thread:
 * CategoryLoadAction passes a list to setCategories, and CategoryErrorAction passes a failure to
 * onLoadError, which shows a toast. setCategoryLiveData hands a caller's LiveData to the adapter
 * for the selected category, and every method first yields to a PatchProxy replacement when one is
 * registered.
 */
package com.sankuai.erp.base.service.passport.dialog;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.databinding.ServiceRegisterSelectCategoryBinding;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.passport.adapter.CategoryAdapter;
import com.sankuai.erp.base.service.passport.api.RegisterApiProvider;
import com.sankuai.erp.base.service.passport.bean.Category;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CategorySelectDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor and kept across view recreation, so data set before or after the
     * view exists reaches the same adapter.
     */
    private CategoryAdapter adapter;
    /**
     * Written only by setCategories; loadCategories checks it to decide between a new request and
     * reuse.
     */
    private List<Category> categories;

    public CategorySelectDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c12fa4740b6f4510f6a54a8dd9f80698", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c12fa4740b6f4510f6a54a8dd9f80698", new Class[0], Void.TYPE);
            return;
        }
        this.adapter = new CategoryAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "86a1707e172c2ec14047a6522c7f3924", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "86a1707e172c2ec14047a6522c7f3924", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Loading starts before inflation, but a fetched list is delivered later on the main
        // thread, after setAdapter below has run.
        this.loadCategories();
        ServiceRegisterSelectCategoryBinding binding = ServiceRegisterSelectCategoryBinding.inflate(layoutInflater, viewGroup, false);
        binding.recyclerView.setAdapter(this.adapter);
        return binding.getRoot();
    }

    // Fetches the categories once, then reuses the cached list
    private void loadCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54ed16a460b69ba65198de58ab36b387", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54ed16a460b69ba65198de58ab36b387", new Class[0], Void.TYPE);
            return;
        }
        if (CollectionUtils.isAnyEmpty(this.categories)) {
            // The argument 2 is passed to getCategories unchanged, and observeOn moves
            // setCategories and the error toast onto the UI thread.
            RegisterApiProvider.getRegisterApi()
                    .getCategories(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoryLoadAction(this), CategoryErrorAction.instance);
        } else {
            // Cached path: the adapter gets the stored list again without a request, for example
            // after the view is recreated.
            this.adapter.setCategories(categories);
        }
    }

    /**
     * Takes a raw List because CategoryLoadAction passes the untyped emitted value; the list is
     * both cached and shown.
     */
    public final void setCategories(List categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "ec43259a53a15a08475d9618c2605978", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "ec43259a53a15a08475d9618c2605978", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.categories = categories;
        this.adapter.setCategories(categories);
    }

    /**
     * Hands the caller's LiveData to the adapter as the holder for the chosen category; this
     * dialog keeps no reference to it.
     */
    public void setCategoryLiveData(MutableLiveData<Category> liveData) {
        if (PatchProxy.isSupport(new Object[]{liveData}, this, changeQuickRedirect, false, "ef99473efffa117a93e301c277efdef7", 4611686018427387904L, new Class[]{MutableLiveData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{liveData}, this, changeQuickRedirect, false, "ef99473efffa117a93e301c277efdef7", new Class[]{MutableLiveData.class}, Void.TYPE);
            return;
        }
        this.adapter.setSelectedCategory(liveData);
    }

    /**
     * Static because CategoryErrorAction holds no dialog reference. It passes 行业加载失败 ("industry
     * loading failed") as the default text to ErrorParser.getErrorMessage and shows the result as
     * a long toast.
     */
    public static final void onLoadError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "3290b10efb9b856e4acee5cfd1b8c436", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "3290b10efb9b856e4acee5cfd1b8c436", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        UiUtils.showToastLong(ErrorParser.getErrorMessage(throwable, "行业加载失败"));
    }
}
