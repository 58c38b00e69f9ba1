/*
 * Data-binding model that holds a title string and a subtitle string, which bound views read
 * through the @Bindable getters. Each setter stores the new value and then calls
 * notifyPropertyChanged with the matching BR2 id, so bindings that watch that property refresh.
 * The getters only return the field and do not go through the patch proxy.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;

/**
 * 标题副标题
 *
 */
public class TitleSubtitleModel extends BaseObservable{
    public static ChangeQuickRedirect changeQuickRedirect;
         private String title;
         private String subtitle;

         public TitleSubtitleModel() {
             // Apart from the patch check, the constructor does nothing, so both fields start as
             // null until a setter is called.
             if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8d9cbf3b42baa7df3cf4e62b8e5a655", 6917529027641081856L, new Class[0], Void.TYPE)) {
                 PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8d9cbf3b42baa7df3cf4e62b8e5a655", new Class[0], Void.TYPE);
                 return;
             }
         }

         @Bindable public String getTitle() {
             return title;
         }

         public void setTitle(String title) {
             // A patched setter returns before the assignment and the notification, so both then
             // depend on the patch.
             if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "1d7cdaad37bd536dfafeaa260625db61", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                 PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "1d7cdaad37bd536dfafeaa260625db61", new Class[]{String.class}, Void.TYPE);
                 return;
             }
             // The field is assigned before the notification, so a binding that reads getTitle in
             // response sees the new value. The notification is sent even when the value has not
             // changed.
             this.title = title;
             notifyPropertyChanged(BR2.title);
         }

         @Bindable public String getSubtitle() {
             return subtitle;
         }

         public void setSubtitle(String subtitle) {
             if (PatchProxy.isSupport(new Object[]{subtitle}, this, changeQuickRedirect, false, "f59e3438f0aefd3a8a85de75a4e45858", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                 PatchProxy.accessDispatch(new Object[]{subtitle}, this, changeQuickRedirect, false, "f59e3438f0aefd3a8a85de75a4e45858", new Class[]{String.class}, Void.TYPE);
                 return;
             }
             // The same order applies here: the value is stored first, and then BR2.subtitle is
             // notified so that getSubtitle returns the updated string.
             this.subtitle = subtitle;
             notifyPropertyChanged(BR2.subtitle);
         }
     }
