/*
 * Runs attribute queries off the main thread and hands the results to a ProductAttributeView. Each
 * method builds a callable that opens an AttributeModel in try-with-resources, queries on the io
 * scheduler and delivers on the main thread. searchAttributes and loadAttributes show the loading
 * state before the query and hide it on completion, and addAttribute shows no loading state. All
 * subscriptions go into one CompositeDisposable.
 */
package com.ixsalia.product;

import android.content.Context;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.util.toast.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ProductAttributePresenter {
    ProductAttributeView mView;
    Context context;
    /**
     * Holds every subscription this presenter starts.
     */
    private CompositeDisposable destroyDisposable = null;

    public ProductAttributePresenter(ProductAttributeView mView, Context context) {
        this.mView = mView;
        this.context = context;
        this.destroyDisposable = new CompositeDisposable();
    }

    /**
     * 搜索规格属性
     */
    public void searchAttributes(String typeID, String strNameCodeBarCode, String strResType) {
        mView.showLoading(true);
        // fromCallable emits one list and completes, so loading is hidden after showSearchResult;
        // an exception inside the query is caught and yields an empty list.
        destroyDisposable.add(Observable.fromCallable(() -> {
            try (AttributeModel model = new AttributeModel(context)) {
                return model.queryAttributes(typeID, "" + strNameCodeBarCode, "" + strResType, false);
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.showSearchResult(result),
                        error -> mView.showSearchResult(new ArrayList<>()),
                        () -> mView.showLoading(false)));
    }

    /**
     * Shows an attribute that was just created or given another rule type (typeId, nSpareField1)
     * in its group of the dialog: the group holding it, with only this attribute, goes to
     * showSearchResult. The attribute is the shop's, so productId narrows nothing here.
     */
    public void addAttribute(String attributeId, String productId, String typeId) {
        // The callable returns as soon as the first rule with a matching id is found, so at most
        // one group is sent, holding only that rule.
        destroyDisposable.add(Observable.fromCallable(() -> {
            ArrayList<SpecificationAttributesEntity> result = new ArrayList<>();
            try (AttributeModel model = new AttributeModel(context)) {
                for (Object item : model.queryAttributes("", "", typeId, false)) {
                    SpecificationAttributesEntity group = (SpecificationAttributesEntity) item;
                    for (ProductAttributeRuleEntity rule : group.getProductAttributeRuleEntities()) {
                        if (String.valueOf(rule.id).equals(attributeId)) {
                            ArrayList<ProductAttributeRuleEntity> rules = new ArrayList<>();
                            rules.add(rule);
                            // The found group's rule list is replaced by the one-element list
                            // before the group is returned.
                            group.setProductAttributeRuleEntities(rules);
                            result.add(group);
                            return result;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no match, or after a caught exception, the view gets an empty list.
            return result;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.showSearchResult(result),
                        error -> mView.showSearchResult(new ArrayList<>())));
    }

    public void loadAttributes(boolean filterByType, String typeID, String strNameCodeBarCode, String strResType, boolean isProductTypeGroup) {
        mView.showLoading(true);
        destroyDisposable.add(Observable.fromCallable(() -> {
            try (AttributeModel model = new AttributeModel(context)) {
                // With filterByType, strResType is appended to the fixed list, e.g. "5" gives
                // "0,1,2,3,4,5"; a value StringUtils.isNull counts as null leaves the fixed list
                // alone.
                if (filterByType) {
                    String attribute_res_type_all = "0,1,2,3,4";
                    attribute_res_type_all += StringUtils.isNull(strResType) ? "" : "," + strResType;
                    return model.queryAttributes(typeID, strNameCodeBarCode, attribute_res_type_all, isProductTypeGroup);
                } else {
                    // Without filterByType, the type id and name filters are dropped and only the
                    // fixed list and the group flag are used.
                    return model.queryAttributes("", "", "0,1,2,3,4", isProductTypeGroup);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.showAttributes(result),
                        error -> mView.showAttributes(new ArrayList<>()),
                        () -> mView.showLoading(false)));
    }
}
