/*
 * Product attribute picker shown as a full-width dialog over a transparent background. bindProduct
 * sets the product whose type ID scopes the rule query. loadAttributes reads the matching rules
 * off the main thread and merges them into the inherited attribute list, and updateData forces a
 * full reload. An AttributeRuleDialog created on the first reset reports rule changes through
 * ProductUpdateListener, which calls updateData. onBeforeShow decides from settings and roles
 * whether the adapter shows one extra entry.
 */
package com.ixsalia.main;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixsalia.auth.PermissionChecker;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.model.AttributeModel;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.product.AttributeRuleDialog;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 商品选择属性组件
 */
public class ProductAttributeDialog extends ProductAttributeDialog2 {

    /**
     * Null until bindProduct runs; loadAttributes then queries with an empty type ID.
     */
    PosActivityProductEntity product;
    private ActivityRoot activity;
    private TextView productName;
    private AttributeRuleDialog attributeRuleDialog;

    public ProductAttributeDialog(ActivityRoot activity, AttributeDialogCallback callback) {
        super(activity, R.layout.pos_activity_selected_attribute, callback, new ArrayList<ProductAttributeRuleEntity>());
        this.activity = activity;

        getWindow().setBackgroundDrawableResource(com.ixsalia.db.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;

        initAttributeViews();
    }

    private void initAttributeViews() {
        View left = mView.findViewById(com.ixsalia.db.R.id.left);
        productName = left.findViewById(androidx.media.R.id.title);
        productName.setOnClickListener(new AttributeDialogCloseClickListener(this));


        View bottom = left.findViewById(com.ixsalia.db.R.id.bottom);
        bottom.findViewById(com.ixsalia.db.R.id.canal).setOnClickListener(new AttributeDialogDismissClickListener(this));
        bottom.findViewById(com.ixsalia.vip.R.id.tv_empty).setOnClickListener(new ApplyClickListener(this));
        bottom.findViewById(com.ixsalia.db.R.id.sure).setOnClickListener(new AttributeConfirmClickListener(this));
    }

    @Override
    protected void resetAttributes() {
        // Created lazily, so a single rule dialog and listener are reused across resets. bindRule
        // is then called with all nulls each time.
        if (attributeRuleDialog == null) {
            attributeRuleDialog = new AttributeRuleDialog(activity);
            attributeRuleDialog.setRuleListener(new ProductUpdateListener(this));
        }
        attributeRuleDialog.bindRule(null, null, null, null, null);
    }

    @Override
    protected void onBeforeShow() {
        // 根据权限过滤是否可对属性进行增删改
        PermissionChecker dbPermissionRole = new PermissionChecker(mActivity);
        // The checker is closed right after the query. Only the flag at index 1 is used, as the
        // super-manager role.
        Boolean[] hasRoles = dbPermissionRole.queryRoles();
        dbPermissionRole.close();
        boolean isSuperManager = hasRoles[1];
        // The extra count is 1 only when attribute editing is enabled in settings and that role is
        // held; otherwise it is 0.
        attributeAdapter.setExtraCount(PosSettings.getInstance().isAttributeEditEnabled() && isSuperManager ? 1 : 0);
    }

    @SuppressLint("CheckResult")
    void loadAttributes(boolean replace, boolean notify) {
        // The rule query runs on the io scheduler and the result is merged on the main thread, so
        // the inherited list and adapter are only touched there.
        Observable.fromCallable(() -> {
                    AttributeModel mAttributeModel = new AttributeModel(mActivity);
                    ArrayList<ProductAttributeRuleEntity> productAttributeRuleModelArrayList = mAttributeModel.getAttributeRules(product != null ? "" + product.typeID : "");
                    mAttributeModel.close();
                    return productAttributeRuleModelArrayList;
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
            // With replace, the list is cleared and refilled with the whole query result.
            if (replace) {
                attributeList.clear();
                attributeList.addAll(list);
            } else {
                // Otherwise only entries past the current size are appended. With 3 shown and 5
                // loaded, the items at index 3 and 4 are added; with 5 or more shown, nothing
                // changes.
                for (int i = attributeList.size(); i < list.size(); i++) {
                    attributeList.add(list.get(i));
                }
            }
            if (notify) {
                attributeAdapter.notifyDataSetChanged();
            }
        }, e -> {
            // Load errors are reported and toasted; the list keeps its previous contents.
            TrackLogger.INSTANCE.reportException(e);
            ToastUtil.showToast(com.ixsalia.db.R.string.pos_repair_self_find_fail);

        });
    }

    @Override
    protected void bindProduct(PosActivityProductEntity productEntity) {
        product = productEntity;
        // productName is looked up in initAttributeViews, so this relies on the constructor having
        // run.
        productName.setText(product.nameOfListShow);
    }

    @Override
    AbsListView getListView() {
        // Compact mode is switched on every time the list view is requested.
        setCompactMode(true);
        return mView.findViewById(com.ixsalia.vip.R.id.attribute_body);
    }

    /**
     * 当修改属性,强制更新属性弹窗内容
     */
    public void updateData() {
        // Called by ProductUpdateListener after any rule is created or updated.
        ToastUtil.println("查询了属性");
        // Replaces the rules already shown with the freshly loaded list.
        loadAttributes(true, true);
    }
}
