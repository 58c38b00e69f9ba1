/*
 * Data-binding mapper that registers no layouts: both getDataBinder overloads return null,
 * getLayoutId returns 0, and only binding id 0 converts to a name. Every public method first asks
 * Robust's PatchProxy whether the static changeRedirect holds a replacement for that method and,
 * if so, returns the patched result instead of running its own body. Name lookup goes through the
 * lazily initialised BrIdHolder table built from BindingIds.ALL. The tag check in getDataBinder
 * reads tagRequired, which nothing fills, so it passes for any layout id.
 */
package com.sankuai.erp.base.platform;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlatformDataBinderMapper extends DataBinderMapper {
    /**
     * Shared patch hook passed to every PatchProxy call in this class; the class itself never
     * assigns it.
     */
    public static ChangeQuickRedirect changeRedirect;


    public PlatformDataBinderMapper() {
        // If a patch covers the constructor, it runs instead and the rest of the body is skipped;
        // the body holds nothing else anyway.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ed853ed114a14316b5ef0b1e67630c05",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ed853ed114a14316b5ef0b1e67630c05",
                    new Class[0], void.class);
            return;
        }
    }


    /**
     * layout ids whose root view must carry a tag
     */
    private static final SparseIntArray tagRequired = new SparseIntArray(0);


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{component, view, new Integer(layoutId)}, this, changeRedirect, false,
                "7051cb7c2e234a9285c99bb7b89d402d", 4611686018427387904L,
                new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, view, new Integer(layoutId)},
                    this, changeRedirect, false, "7051cb7c2e234a9285c99bb7b89d402d",
                    new Class[]{DataBindingComponent.class, View.class, int.class}, ViewDataBinding.class);
        }

        // SparseIntArray.get returns 0 for ids it does not hold, so with the table empty this
        // condition is false and no exception is thrown.
        if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        // No generated binding exists for any layout, so callers receive null.
        return null;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{component, views, new Integer(layoutId)}, this, changeRedirect, false,
                "79772919f81b26f23b9467b47683db82", 4611686018427387904L,
                new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class)) {
            return (ViewDataBinding) PatchProxy.accessDispatch(new Object[]{component, views, new Integer(layoutId)},
                    this, changeRedirect, false, "79772919f81b26f23b9467b47683db82",
                    new Class[]{DataBindingComponent.class, View[].class, int.class}, ViewDataBinding.class);
        }

        // Guards the views[0] access below, so a null or empty array yields null instead of an
        // exception.
        if (views == null || views.length == 0) {
            return null;
        }

        // Only the first view's tag is checked, the same test the single-view overload applies.
        if (tagRequired.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }


    /**
     * No layouts are registered, so this always returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeRedirect, false, "c2042fb85cf8159625d6d76c241f71aa",
                4611686018427387904L, new Class[]{String.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{tag}, this, changeRedirect, false,
                    "c2042fb85cf8159625d6d76c241f71aa", new Class[]{String.class}, int.class);
        }
        // A null tag returns 0 before the string is used at all.
        if (tag == null) {
            return 0;
        }
        tag.hashCode();
        return 0;
    }


    @Override
    public String convertBrIdToString(int brId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(brId)}, this, changeRedirect, false,
                "6cad2d716284b29baf1b27fcfafa9269", 4611686018427387904L, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(brId)}, this, changeRedirect, false,
                    "6cad2d716284b29baf1b27fcfafa9269", new Class[]{int.class}, String.class);
        }

        // Touching BrIdHolder here triggers its one-time static initialisation; SparseArray.get
        // returns null for any id other than BindingIds.ALL, so 0 gives "_all" and 5 gives null.
        return BrIdHolder.idToName.get(brId);
    }


    /**
     * Holder class, so the id-to-name table is built only on the first call to
     * convertBrIdToString, and JVM class initialisation builds it exactly once.
     */
    private static class BrIdHolder {
        public static final SparseArray<String> idToName;

        static {
            // Capacity 1 matches the single entry put below.
            SparseArray<String> result = new SparseArray<>(1);

            result.put(BindingIds.ALL, "_all");

            idToName = result;
        }
    }


}
