/*
 * Searches products by a query and a type, then passes the result to an AddProductView. onProgress
 * fetches at most 50 matches. None shows a not-found message, one goes straight to the view, and
 * several open a SelectDialog. PickResultListener handles a pick and SearchCancelListener handles
 * a cancel. With the same-price flag set, the chosen product is replaced by up to 50 products
 * sharing its price. Both listeners read this presenter's package-private fields, so onProgress
 * must fill mList and psDialog first.
 */
package com.ixsalia.product.presenter;

import android.content.Context;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.print.SelectListAdapter;
import com.ixsalia.product.datasource.ImportProgressCallback;
import com.ixsalia.product.importer.AddProductView;
import com.ixsalia.product.models.ProductStockModel;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类实现了根据条件在数据库查找商品,多个结果时弹出选择框;
 */
public class ProductSearchPresenter implements ImportProgressCallback {

    //用于与View的交互
    AddProductView view;
    private Context mContext;
    //用于管理已选的索引
    private int selectedIndex = -1;

    /**
     * 是否查询相同价格的商品
     */
    boolean samePriceMode = false;

    ProductStockModel productModel;

    /**
     * 商品选择面板
     */
    SelectDialog psDialog;
    /**
     * 当前选择的商品项
     */
    ProductEntity productEntity;
    /**
     * 搜索得到的结果
     */
    List<ProductEntity> mList;
    /**
     * 选择某项结果后回调
     */
    SelectDialog.ChoiceListener pickListener = new PickResultListener(this);

    /**
     * @param mContext 上下文
     * @param listener 实现搜索的回调
     */
    public ProductSearchPresenter(Context mContext, AddProductView listener) {
        this.view = listener;
        this.mContext = mContext;
        productModel = new ProductStockModel(mContext);
    }

    /**
     * Builds one map per result, in list order, with name and code keys that match the adapter's
     * left and right keys. Three results give three rows, and row i stands for mList entry i.
     */
    private List<Map<String, Object>> buildDisplayMaps(List<ProductEntity> results) {
        //根据搜索结果生成Map<List>,以便一次性展示所有条件给用户看
        List<Map<String, Object>> list = new ArrayList<>();

        for (int i = 0; i < results.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", results.get(i).name);
            map.put("code", results.get(i).barcode);
            list.add(map);
        }

        return list;
    }

    @Override
    public void onProgress(String result, int type, boolean samePrice) {
        //是否查询相同价格的商品
        samePriceMode = samePrice;
        //返回查询的list,最多有50条
        mList = productModel.searchProducts(result, 50, type);

        if (mList.size() > 1) {
            //List>1,有多种选择情况,打开选择框
            List<Map<String, Object>> list = buildDisplayMaps(mList);
            //使用通用显示列表
            SelectListAdapter adapter = new SelectListAdapter(mContext, list, pickListener);
            adapter.setLeftKey("name");
            adapter.setRightKey("code");
            //选择框打开
            psDialog = new SelectDialog<>(mContext);
            psDialog.setWidthRatio(0.4);
            psDialog.setSelect(selectedIndex);
            psDialog.setAdapter(adapter);
            psDialog.setCancelOnTouchOutside(true);
            psDialog.setCancelOnBack(true);
            psDialog.setOnCancelListener(new SearchCancelListener(this));
            psDialog.show();

        } else if (mList.size() == 1) {
            //List==1,直接返回结果
            if (!samePrice) {
                view.addData(mList.get(0));
            } else {
                String samePriceString = String.valueOf(mList.get(0).getPrice());
                ArrayList<ProductEntity> arrayList = productModel.listByPrice(samePriceString, 50, 0);
                view.addSamePriceData(arrayList);
            }
        } else {
            //条件无查询结果
            view.showMsg(mContext.getString(R.string.pos_check_product_search_nothing));
        }
    }
}
