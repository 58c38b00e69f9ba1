/*
 * Supplies one shared RxJava error action that logs whatever Throwable it receives through
 * Logger.logError.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandlerAction implements Action1 {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The shared instance is set once in the static initializer. It stays null when PatchProxy
         * takes over class initialization.
         */
        public static final Action1 instance;

        static {
            // When a patch claims the static initializer, accessDispatch runs instead and no
            // instance is created.
            if(PatchProxy.isSupport(new Object[0],null,patchRedirect,true,"a8f8c7621e118010d3ddbd255668ac85",4611686018427387904L,new Class[0],Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0],null,patchRedirect,true,"a8f8c7621e118010d3ddbd255668ac85",new Class[0],Void.TYPE);
                instance = null;
            }else {
                instance = new ErrorHandlerAction();
            }
        }

        @Override
        public void call(Object throwable) {
            if(PatchProxy.isSupport(new Object[]{throwable},this,patchRedirect,false,"3e06b27b4bcbe9cf44cbb2cfeb9750c8",4611686018427387904L,new Class[]{Object.class},Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{throwable},this,patchRedirect,false,"3e06b27b4bcbe9cf44cbb2cfeb9750c8",new Class[]{Object.class},Void.TYPE);
            }else {
                // The argument must be a Throwable, or this cast throws ClassCastException before
                // anything is logged.
                Logger.logError((Throwable) throwable);
            }
        }
    }
