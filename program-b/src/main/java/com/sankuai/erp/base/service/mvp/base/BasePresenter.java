/*
 * A presenter base class that holds its view weakly and collects Rx subscriptions. attachView and
 * detachView set and clear that weak reference. getMvpView returns the attached view while it is
 * still reachable. Otherwise it returns a cached object that PresenterFactory builds for the
 * MvpView interface found among the subclass's generic type arguments, so callers always get a
 * non-null view-typed object to call. unsubscribe cancels every subscription added through
 * addSubscription but leaves the collection open for new ones.
 */
package com.sankuai.erp.base.service.mvp.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.PresenterFactory;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscription;

/**
 * 普通的Presenter实现
 *
 * @param <V> View
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * clear() is used in unsubscribe rather than unsubscribe() on the composite, so the same
     * composite still accepts addSubscription afterwards.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * A weak reference, so an attached view can still be garbage collected while this presenter
     * lives on.
     */
    private WeakReference<V> viewRef;

    /**
     * Built by createMvpView only when needed, then kept for every later fallback.
     */
    private V mvpView;

    public BasePresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d457e23f70b29cee725f70f4f4664c34",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d457e23f70b29cee725f70f4f4664c34", new Class[0], void.class);
            return;
        }
        subscriptions = new rx.subscriptions.CompositeSubscription();
        mvpView = null;
    }

    @Override
    public void attachView(V view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "aea105c1e0bb4cb9ae64e76683117db4", 4611686018427387904L, new Class[]{MvpView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "aea105c1e0bb4cb9ae64e76683117db4", new Class[]{MvpView.class}, void.class);
            return;
        }
        // Replaces any earlier reference without clearing it; the old view simply stops being
        // returned.
        viewRef = new WeakReference<V>(view);
    }

    @Override
    public void unsubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41101c7a1e23b4a62e5053e8626a701c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "41101c7a1e23b4a62e5053e8626a701c", new Class[0], void.class);
            return;
        }
        subscriptions.clear();
    }

    public void addSubscription(Subscription subscription) {
        if (PatchProxy.isSupport(new Object[]{subscription}, this, changeQuickRedirect, false,
                "eff9b5e7da3a80dd1ead0cd47924daf8", 4611686018427387904L, new Class[]{Subscription.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{subscription}, this, changeQuickRedirect, false,
                    "eff9b5e7da3a80dd1ead0cd47924daf8", new Class[]{Subscription.class}, void.class);
            return;
        }
        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fc8e7cef579c05b8d15cf63f8146a71",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7fc8e7cef579c05b8d15cf63f8146a71", new Class[0], void.class);
            return;
        }
        // With the null check, a second detachView call, or one made before attachView, does
        // nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 创建一个指定接口的实现类，当View为空的时候返回实现类
     */
    @SuppressWarnings("unchecked")
    private V createMvpView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ce0662099a7ab5843244b2dd16893cf",
                4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5ce0662099a7ab5843244b2dd16893cf", new Class[0], MvpView.class);
        }
        if (mvpView == null) {
            Class mvpViewIml = null;//View接口
            Class clazz = this.getClass();
            // Example: for MainPresenter extends BasePresenter<MainView>, the generic superclass
            // is BasePresenter<MainView>, which is parameterized, and MainView is an interface
            // extending MvpView, so it is picked. If SubPresenter extends MainPresenter without
            // type arguments, the inner loop first climbs from SubPresenter to MainPresenter.
            while (mvpViewIml == null){
                Type type = clazz.getGenericSuperclass();
                while (!(type instanceof ParameterizedType)){//获取父类的接口实现的类，比如BaseActivity<MainView, MainPresenter>
                    clazz = clazz.getSuperclass();
                    type = clazz.getGenericSuperclass();
                }
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();//参数类型：MainView、MainPresenter
                for (int i = 0; i < types.length; i++) {//通过遍历，找到项目中MVPActivity泛型中View的实现
                    // The instanceof Class test passes over type variables such as V and
                    // parameterized arguments such as List<X>, which are not Class objects.
                    if (types[i] instanceof Class && ((Class) types[i]).isInterface() && MvpView.class.isAssignableFrom((Class) types[i])){//是接口，且是MvpView的子类
                        mvpViewIml = (Class) types[i];
                        break;
                    }
                }
                // This runs even after a match; the outer loop then ends because mvpViewIml is
                // set. Without a match, the search goes on in the next superclass up.
                clazz = clazz.getSuperclass();
            }
            // Cached in mvpView, so the reflective search and the factory call run at most once
            // for each presenter instance.
            mvpView = (V) PresenterFactory.create(mvpViewIml);
            return mvpView;
        }
        return mvpView;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dacf1e83386f12f8690a7363f0ba2a56",
                4611686018427387904L, new Class[0], MvpView.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dacf1e83386f12f8690a7363f0ba2a56", new Class[0], MvpView.class);
        }
        // A view that was never attached, was detached, or has been collected all end in the
        // fallback.
        V view = viewRef != null ? viewRef.get() : null;
        return view != null ? view : createMvpView();
    }

}
