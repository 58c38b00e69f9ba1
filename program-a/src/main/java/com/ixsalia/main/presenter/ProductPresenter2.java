/*
 * Turns product list actions into repository calls and reports the outcome to a ProductView. Pin,
 * unpin, drop-off and activity checks run on the caller's thread and pick a success or failure
 * message from the boolean or string the repository returns. The three load methods read a total
 * count and one page inside a single callable, then deliver both as a Pair on the main thread,
 * where the view either replaces its list or appends at begin. The advert methods fetch a default
 * image through the lazy ApiService and hand its path to the dual-screen controller. Each Rx
 * subscription goes into one CompositeDisposable.
 */
package com.ixsalia.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.dualscreenadvert.entity.AdvertDefaultImage;
import com.ixsalia.dualscreenadvert.network.api.ApiService;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.ProductItemWrapper;
import com.ixsalia.main.SelectedProductAdapter;
import com.ixsalia.main.callback.ProductView;
import com.ixsalia.main.repository.ProductRepository;
import com.ixsalia.main.repository.impl.ProductRepositoryImpl;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.LazyValue;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenter2 {
    private static final String TAG = "o";
    private ProductView mView;
    private Context mContext;
    private ProductRepository repository;
    /**
     * Holds every subscription started by the load and advert methods.
     */
    private CompositeDisposable disposables;
    /**
     * Both advert methods reach the service only through get(), so building it is left to
     * AdvertServiceLazy.init.
     */
    private LazyValue<ApiService> advertService = new AdvertServiceLazy(this);

    public ProductPresenter2(ActivityRoot activityRoot, ProductView view) {
        this.mView = view;
        this.mContext = activityRoot;
        // The activity is passed as context; the repository builds its own data source from it.
        repository = new ProductRepositoryImpl(mContext);
        disposables = new CompositeDisposable();
    }

    /**
     * Synchronous pass-through. loadProductsByType calls the same repository method with a type
     * ID, but there 1 is added to the result, and here it is not.
     */
    public int countProductsByType(long recordCount) {
        return repository.countProductsByType(recordCount);
    }

    /**
     * The adapter goes through the repository to its data source.
     */
    public void setDataListener(SelectedProductAdapter handler) {
        repository.setDataListener(handler);
    }

    /**
     * Runs on the calling thread. On true the view gets the success text and the row index so it
     * can move that row. On false only the failure text is shown, and the list is left as it is.
     */
    public void sortProductToTop(ProductEntity productEntity, int fromPosition) {
        if (repository.sortProductToTop(productEntity)) {
            mView.showMsg(mContext.getString(R.string.pos_set_product_sort_to_top_success));
            mView.setProductSortTopSuccess(fromPosition);
        } else {
            mView.showMsg(mContext.getString(R.string.pos_set_product_sort_to_top_fail));
        }
    }

    /**
     * A null or empty message means no problem and gives false. Any other text is shown and gives
     * true. ToastUtil.println is called with the message either way, null included.
     */
    public boolean checkActivityProducts(ArrayList<PosActivityProductEntity> posActivityProductEntities) {
        String msg = repository.checkActivityProducts(posActivityProductEntities);
        boolean hasError = false;
        if (!TextUtils.isEmpty(msg)) {
            hasError = true;
            mView.showMsg(msg);
        }
        ToastUtil.println(msg);
        return hasError;
    }

    /**
     * With needCount false, the total stays 0 and updateProductTotalCount is not called. On
     * refresh the page replaces the list with isFirstSetData, header and footer all false,
     * ignoring showHeader and showFooter. Otherwise the page is appended at begin with the given
     * flags.
     */
    public void loadProductsByType(ProductTypeEntity productTypeEntity, final boolean isRefresh, final int begin, final int count, final boolean showHeader, boolean showFooter, final boolean needCount) {
        TrackLogger.INSTANCE.trackInfoLog("queryProductByType", "queryProductByType() called with: productTypeEntity = [" + productTypeEntity.name +
                "], isRefresh = [" + isRefresh +
                "], begin = [" + begin + "]");
        // Count and page are read in the same callable on an io thread, so the view gets both in
        // one main-thread callback.
        disposables.add(Observable.fromCallable(() -> {
            AppLogger.INSTANCE.info(TAG, "queryProductByType: " + Thread.currentThread().getName());
            // The total sent to the view is the repository count plus one. For example, 20
            // products of the type are reported as 21.
            int cursorCount = needCount ? repository.countProductsByType(productTypeEntity.ID) + 1 : 0;
            List<ProductItemWrapper> cursor = repository.queryProductsByType(productTypeEntity.ID,
                    String.valueOf(PosSettings.getInstance().getShopId()),
                    begin,
                    count);
            // first is the total and second is the page; first is read only when needCount is set.
            return Pair.create(cursorCount, cursor);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    TrackLogger.INSTANCE.trackInfoLog("queryProductByType", "queryProductByType() end with: productTypeEntitySize = " + pair.second.size());
                    if (needCount) {
                        mView.updateProductTotalCount(pair.first);
                    }
                    if (isRefresh) {
                        mView.setNewProductData(pair.second, false, false, false);

                    } else {
                        mView.addNewProductData(pair.second, begin, showHeader, showFooter);
                    }


                }, e -> {
                    AppLogger.INSTANCE.info(TAG, e.toString());
                    TrackLogger.INSTANCE.reportException(e);
                    ToastUtil.showToast("load data fail!");

                }));
    }

    /**
     * Fetched on an io thread and handled on the main thread. Errors are only printed.
     */
    public void loadDefaultAdImage(DualScreenPresentation dualScreenPresentation) {
        disposables.add(advertService
                .get()
                .fetchDefaultImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lqkAdvertNetWorkResponse -> {
                    AdvertDefaultImage advertDefaultImage = lqkAdvertNetWorkResponse.getData();
                    // Both the data and the advert setting are checked when the response arrives,
                    // so the setting in force then decides whether anything is shown.
                    if (advertDefaultImage != null && PosSettings.getInstance().isAdvertEnabled()) {
                        String imagePath = advertDefaultImage.getDefault_ad_image();
                        // The path is set before showDefaultAdImage, so the show call uses the
                        // newly fetched image.
                        dualScreenPresentation.getController().setDefaultAdImage(imagePath);
                        dualScreenPresentation.getController().showDefaultAdImage();
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Same pattern as sortProductToTop: the success text plus the row index for the view, or only
     * the failure text.
     */
    public void dropOffProduct(ProductEntity productEntity, int fromPosition) {
        if (repository.dropOffProduct(productEntity)) {
            mView.showMsg(mContext.getString(R.string.pos_drop_off_product_success));
            mView.productDropOffSuccess(fromPosition);
        } else {
            mView.showMsg(mContext.getString(R.string.pos_product_drop_off_fail));
        }
    }


    /**
     * Loads the products matching the filter; with needCount the total count is updated as well.
     */
    public void loadProductsByFilter(String filter, final boolean isRefresh, final int begin, final int count, final boolean showHeader, boolean showFooter, int type, boolean needCount, String typeFilter) {
        // Works like loadProductsByType, but the count and page come from filter, type and
        // typeFilter.
        TrackLogger.INSTANCE.trackInfoLog(TAG, "queryProductByType() called with: Filter = [" + filter +
                "], isRefresh = [" + isRefresh +
                "], begin = [" + begin + "]");
        // When count is 1 the call is given AndroidSchedulers.mainThread() instead of
        // Schedulers.io(), so a single-item load does not use Schedulers.io().
        disposables.add(Observable.fromCallable(() -> {
            TrackLogger.INSTANCE.trackInfoLog(TAG, "queryProductByType: " + Thread.currentThread().getName());
            // Same plus-one rule as the type load. For example, 7 matches are reported as 8.
            int cursorCount = needCount ? repository.countProductsByFilter(filter, type, typeFilter) + 1 : 0;
            List<ProductItemWrapper> cursor = repository.queryProductsByFilter(filter,
                    String.valueOf(PosSettings.getInstance().getShopId()),
                    begin,
                    count,
                    type,
                    typeFilter);
            return Pair.create(cursorCount, cursor);
        })
                .subscribeOn(count == 1 ? AndroidSchedulers.mainThread() : Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (needCount) {
                        mView.updateProductTotalCount(pair.first);
                    }
                    if (isRefresh) {
                        mView.setNewProductData(pair.second, false, false, false);
                    } else {
                        mView.addNewProductData(pair.second, begin, showHeader, showFooter);
                    }


                }, e -> {
                    AppLogger.INSTANCE.info(TAG, e.toString());
                    TrackLogger.INSTANCE.reportException(e);
                    ToastUtil.showToast("load data fail!");
                }));
    }

    /**
     * Synchronous pass-through on the caller's thread.
     */
    public void saveActivityProduct(PosActivityProductEntity posActivityProductEntity) {
        repository.saveActivityProduct(posActivityProductEntity);
    }

    /**
     * Does the same fetch and image handling as loadDefaultAdImage, and also logs the raw
     * response.
     */
    public void loadAdvertStrategy(DualScreenPresentation dualScreenPresentation) {
        TrackLogger.INSTANCE.trackInfoLog("loadAdvertStrategyPlay", "开始请求图片");
        disposables.add(advertService
                .get()
                .fetchDefaultImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lqkAdvertNetWorkResponse -> {
                    TrackLogger.INSTANCE.trackInfoLog("loadAdvertStrategyPlay", lqkAdvertNetWorkResponse.toString());
                    AdvertDefaultImage advertDefaultImage = lqkAdvertNetWorkResponse.getData();
                    if (advertDefaultImage != null && PosSettings.getInstance().isAdvertEnabled()) {
                        String imagePath = advertDefaultImage.getDefault_ad_image();
                        dualScreenPresentation.getController().setDefaultAdImage(imagePath);
                        dualScreenPresentation.getController().showDefaultAdImage();
                    }
                    // Runs after every successful response, even when the data is null or adverts
                    // are disabled. It does not run when the request fails.
                    AdvertManager.Companion.newInstance().startAdvert();
                }, Throwable::printStackTrace));

    }

    /**
     * Unlike the other loads, the total is always sent. When secondPosition is 0, a refresh
     * replaces the list with isFirstSetData true and the newShowHeader/newShowFooter flags, and a
     * non-refresh appends at begin. Any other secondPosition goes to addSecondProductData, and
     * isRefresh and begin are ignored.
     */
    public void loadProductsByIds(String productIds, final boolean isRefresh, final int begin, final int count, final boolean showHeader, boolean showFooter, final int secondPosition, final boolean newShowHeader, final int maxCount, boolean newShowFooter) {
        TrackLogger.INSTANCE.trackInfoLog(TAG, "queryProductByProductIds() called with: ProductIds = [" + productIds +
                "], isRefresh = [" + isRefresh +
                "], begin = [" + begin + "]");
        disposables.add(Observable.fromCallable(() -> {
            AppLogger.INSTANCE.info(TAG, "queryProductByType: " + Thread.currentThread().getName());
            TrackLogger.INSTANCE.trackInfoLog(TAG, "queryProductByProductIds end");
            // No 1 is added here. With maxCount 100: a count of 150 becomes 99, 100 stays 100, and
            // 30 stays 30.
            int count1 = repository.countProductsByIds(productIds);
            // a total above maxCount is reported as maxCount - 1
            if (count1 > maxCount) {
                count1 = maxCount - 1;
            }
            List<ProductItemWrapper> cursor = repository.queryProductsByIds(productIds, String.valueOf(PosSettings.getInstance().getShopId()), begin, count);
            return Pair.create(count1, cursor);
        })
                .subscribeOn(count == 1 ? AndroidSchedulers.mainThread() : Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Sent before the page, so the view has the new total when the rows arrive.
                    mView.updateProductTotalCount(pair.first);
                    if (secondPosition == 0) {
                        if (isRefresh) {
                            mView.setNewProductData(pair.second, true, newShowHeader, newShowFooter);
                        } else {
                            mView.addNewProductData(pair.second, begin, showHeader, showFooter);
                        }
                    } else {
                        mView.addSecondProductData(pair.second, secondPosition);
                    }
                }, e -> {
                    AppLogger.INSTANCE.info(TAG, e.toString());
                    TrackLogger.INSTANCE.reportException(e);
                    ToastUtil.showToast("load data fail!");
                }));
    }

    /**
     * Mirrors sortProductToTop, with the unpin texts and callback.
     */
    public void cancelSortToTop(ProductEntity productEntity, int fromPosition) {
        if (repository.cancelSortToTop(productEntity)) {
            mView.showMsg(mContext.getString(R.string.pos_cancel_product_sort_to_top_success));
            mView.productCancelSortTopSuccess(fromPosition);
        } else {
            mView.showMsg(mContext.getString(R.string.pos_cancel_product_sort_to_top_fail));
        }
    }
}
