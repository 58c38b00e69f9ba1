/*
 * Saves and loads the current user's cart list in SerialFileStore under group
 * "block_cart_manager", keyed per user. saveCarts and loadCarts wrap persistCarts and readCarts in
 * Observables through action objects, do the file work on the io scheduler and deliver results on
 * the main thread. loadCarts passes the loaded object through filter, flatten and map steps,
 * collects the surviving items into a list and merges it with the caller's current list.
 */
package com.sankuai.erp.retail.business.data.manager;

import android.util.Log;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.utils.SerialFileStore;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CartManager2 {

    /**
     * Creates the instance on the first get().
     */
    private static LazySingleton<CartManager2> singleton = new LazySingleton<CartManager2>() {
        @Override
        public CartManager2 create() {
            return new CartManager2();
        }
    };

    public CartManager2() {
        super();
    }

    public static CartManager2 getInstance() {
        return singleton.get();
    }

    public Observable<Boolean> saveCarts(List<Cart> carts) {
        // unsafeCreate lets the action call the subscriber directly, without the wrapping
        // Observable.create would add. Because doOnError comes after observeOn, the error logging
        // runs on the main thread.
        return Observable.unsafeCreate(new SaveCartAction(this, carts)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorHandlerAction.instance);
    }

    public Observable<List<Cart>> loadCarts(List<Cart> current) {
        // Reading runs on io and processing on computation. If the first filter drops the loaded
        // object, nothing reaches toList, which then emits an empty list, and that empty list is
        // what ListMergeFunc receives along with current.
        return Observable.unsafeCreate(new LoadCartAction(this)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .filter(ResultMapper.instance)
                .map(ResultConverter.instance)
                .flatMap(ListToObservableFunc.instance)
                .filter(ValueTransformer.instance)
                .map(ItemTransformer.instance)
                .toList().map(new ListMergeFunc(current))
                .observeOn(AndroidSchedulers.mainThread()).doOnError(ErrorReporterAction.instance);
    }

    /**
     * Read at each call, so carts of different users stay apart; for example, user name 1001 gives
     * key cart_1001.
     */
    private String getCartKey() {
        return "cart_" + PassportManager.getUserName();
    }

    // Replaces the stored carts of the current user with a copy of the given list
    public final void persistCarts(final List carts, final Subscriber subscriber) {
        // The copy keeps later changes to the caller's list out of the saved object. When carts
        // fails the isNoneEmpty check, an empty list is saved instead.
        ArrayList newCart = new ArrayList();
        if (CollectionUtils.isNoneEmpty(carts)) {
            newCart.addAll(carts);
        }
        SerialFileStore.deleteObject("block_cart_manager", this.getCartKey());
        SerialFileStore.saveObject("block_cart_manager", this.getCartKey(), newCart);
        // TRUE is emitted once both store calls return. If either throws, the exception leaves
        // this method and the subscriber gets neither onNext nor onError.
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }

    public final void readCarts(final Subscriber subscriber) {
        subscriber.onStart();
        // The stored object is emitted as it comes, with no type check; type checks are left to
        // the steps that follow.
        subscriber.onNext(SerialFileStore.loadObject("block_cart_manager", this.getCartKey()));
        subscriber.onCompleted();
    }

    /**
     * instanceof gives false for null, and isCart behaves the same way.
     */
    public static final Boolean isList(Object o) {
        return (o instanceof List);
    }

    /**
     * A plain cast: null passes through, and any other non-List throws ClassCastException.
     */
    public static final List asList(Object o) {
        return (List) o;
    }

    public static final Boolean isCart(final Object o) {
        return (o instanceof Cart);
    }

    public static final Cart asCart(final Object o) {
        return (Cart) o;
    }

    /**
     * Refills origin in place, so anyone holding origin sees the new content, and returns news
     * rather than origin. If both arguments are the same list, clear() empties it first, so the
     * result is empty.
     */
    public static final List replaceCarts(List origin, List news) {
        origin.clear();
        origin.addAll(news);
        return news;
    }

    public static final void logSaveError(final Throwable error) {
        // String.valueOf turns a null message into the text null rather than passing null to
        // Log.e.
        Log.e("cart save", String.valueOf(error.getMessage()), error);
    }

    public static final void logLoadError(final Throwable error) {
        Log.e("cart load", String.valueOf(error.getMessage()), error);
    }

}
