/*
 * Hosts the tag print screen, where the user picks a label template and products and watches a
 * preview of the label. TagPrintController is given the views and the selected product list, and
 * BarcodeTagPrintPresenter takes weighing, USB receiver registration, product queries and loading
 * the default template; both are given this activity. The chosen template decides weight mode,
 * which switches between weighing a single product and selecting several. Template and product
 * picks come back through onActivityResult, where the multi-product case loads products on a
 * background thread before refreshing the preview.
 */
package com.ixsalia.print.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.print.barcode.presenter.BarcodeTagPrintPresenter;
import com.ixsalia.print.selflabel.TagTemplateListActivity;
import com.ixsalia.product.ImportLoadingDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.sapphire.R;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.template.TagTemplateV2Entity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagPrintActivity extends ActivityRoot implements TagPrintView {
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_TEMPLATE = 1;
    private static final int REQUEST_CODE_SELECT_MULTI_PRODUCT = 2;

    /**
     * Created in onCreate with the mTagEntities list and used by most methods here, so it must
     * exist before any callback arrives.
     */
    private TagPrintController viewModel;

    private Context context;
    private TitleBar2 titleBar;
    private ImportLoadingDialog loadingWaitDialog;

    private BarcodeTagPrintPresenter printPresenter;
    /**
     * True when the current template has a weight item; it is set only in updateTemplateInfo and
     * read when creating scale codes.
     */
    private boolean isWeight;
    private long[] productIDs = new long[0];//已选择的商品
    /**
     * Products shown on the label; cleared and refilled by product selection, or replaced by a
     * single weighed product.
     */
    private List<ProductEntity> mTagEntities = new ArrayList<>();

    private void initTitle() {
        titleBar.actionView.setVisibility(View.GONE);
        titleBar.tvTitle.setText(R.string.pos_activity_title_tag_print);
    }

    /**
     * Applies a template: a missing V2 entity leaves mode, controller and preview unchanged;
     * otherwise weight mode is derived from the template items and then the controller is updated.
     */
    private void updateTemplateInfo(TagTemplateListItemEntity tagTemplateEntity) {
        TagTemplateV2Entity tagTemplateV2Entity = tagTemplateEntity.tagTemplateV2Entity;
        if (tagTemplateV2Entity == null) {
            return;
        }

        // Either weight item turns weight mode on, e.g. a template holding only
        // productWeighBarcode still counts as weighed.
        isWeight = tagTemplateV2Entity.haveItem("productWeigh")
                || tagTemplateV2Entity.haveItem("productWeighBarcode");
        printPresenter.setWeightMode(isWeight);

        // Weight mode starts weighing and hides multi-select, because weighing shows one product
        // at a time (see refreshNewProductPreview); otherwise the button is shown again.
        if (isWeight) {
            printPresenter.startWeighing();
            hideMultiSelectButton();
        } else {
            viewModel.showMultiSelectButton();
        }

        // The template is stored before the preview and row builders run, so those later steps see
        // the new template rather than the previous one.
        viewModel.setTemplateEntity(tagTemplateEntity);
        viewModel.refreshPreview();
        viewModel.addCreateDateRow();
        viewModel.addTemplateRows();
    }

    /**
     * Gives a weighed product a scale code when it lacks one: nothing happens outside weight mode
     * or when nSpareField3 already holds a non-empty, non-zero value. The business model is closed
     * right after the update, before the sync and settings steps.
     */
    @Override
    public void checkToCreateProductScaleCode(ProductEntity entity) {
        //创建 条码
        if (isWeight && ToastUtil.isEmptyOrZero(entity.getnSpareField3())) {
            int nScaleCode = PosSettings.getInstance().getMaxScaleCode();
            RetailProductBusinessModel retailProductBusinessModel = new RetailProductBusinessModel(context);
            // The next code follows the stored maximum, e.g. from 12 it comes back from
            // nextScaleCode.
            nScaleCode = retailProductBusinessModel.nextScaleCode(nScaleCode);
            // The new code is written to the product as a string, and the model reports whether
            // that update took effect.
            boolean isSuccess = retailProductBusinessModel.updateScaleCode(entity.getID(), nScaleCode + "");
            retailProductBusinessModel.close();
            if (isSuccess) {
                // Only a successful update passes the product's ID to SyncManager2.deleteProduct.
                SyncManager2.INSTANCE.deleteProduct(entity.getID());
            }
            // The new code is saved as the maximum whether or not the update succeeded, and set on
            // the entity only when it did.
            PosSettings.getInstance().setMaxScaleCode(nScaleCode);
            if (isSuccess) {
                entity.setnSpareField3(nScaleCode);
            }
        }
    }

    public void hideMultiSelectButton() {
        viewModel.hideMultiSelectButton();
    }

    /**
     * Only dismisses the dialog, which is created in showPreparePrintContentLoadingView, so that
     * must have run first.
     */
    @Override
    public void hidePreparePrintContentLoadingView() {
        loadingWaitDialog.dismiss();
    }

    /**
     * Opens the retail product list in multi-select mode and passes the current IDs, so the
     * earlier selection goes into the picker.
     */
    @Override
    public void jumpSelectMultiProduct() {
        Intent intent = new Intent(context, RetailProductList.class);
        intent.putExtra("productIDs", productIDs);
        intent.putExtra("selectProduct", true);
        intent.putExtra("singleProduct", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_MULTI_PRODUCT);
    }

    @Override
    public void jumpSelectTemplate() {
        // The current template is passed only when one is set, so the first pick opens the list
        // without one.
        Intent intent = new Intent(this, TagTemplateListActivity.class);
        TagTemplateListItemEntity tagTemplateEntity = viewModel.getTagTemplateEntity();
        if (tagTemplateEntity != null) {
            intent.putExtra("tagTemplateEntity", tagTemplateEntity);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_TEMPLATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A template result that is not OK falls through to break and leaves the screen as it was.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_TEMPLATE:
                if (resultCode == Activity.RESULT_OK) {
                    //选择模板之后
                    TagTemplateListItemEntity tagTemplateEntity = (TagTemplateListItemEntity) data
                            .getSerializableExtra("tagTemplateEntity");
                    updateTemplateInfo(tagTemplateEntity);
                    return;
                }
                break;
            case REQUEST_CODE_SELECT_MULTI_PRODUCT://选择多个商品 回调
                // A cancelled result or one without data returns before productIDs is touched,
                // keeping the previous selection.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                long[] IDs = data.getLongArrayExtra("IDs");
                // A missing IDs extra counts as choosing nothing.
                if (IDs == null) {
                    IDs = new long[]{};
                }
                productIDs = IDs;
                // The old entities are dropped as soon as the result arrives, not when the new
                // products finish loading.
                mTagEntities.clear();
                // Zero IDs empties the search text and redraws the preview with no products.
                if (IDs.length == 0) {
                    viewModel.setSearchViewText("");
                    viewModel.refreshPreview();
                    return;
                }
                // A copy is captured for the background lambda, and its length fills the quantity
                // text, e.g. three chosen IDs format the string with 3.
                final long[] finalIDs = IDs.clone();
                viewModel.setSearchViewText(String.format(getString(R.string.pos_barcode_tag_quantity_product), finalIDs.length));
                // The query runs on the IO scheduler, the model is closed in finally even when it
                // throws, and results and errors are both handled on the main thread.
                io.reactivex.Single.fromCallable(() -> {
                    RetailProductBusinessModel productBusinessModel = new RetailProductBusinessModel(context);
                    try {
                        return productBusinessModel.getProductsByIds(finalIDs, true);
                    } finally {
                        productBusinessModel.close();
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listData -> {
                    // Cleared again so only the loaded rows remain; each map becomes an entity
                    // with its name given twice, prices parsed to double, the barcode from
                    // sBarcode and sSpareField1 copied across.
                    mTagEntities.clear();
                    for (HashMap<String, String> map : listData) {
                        long id = ToastUtil.parseLong(map.get("id"));
                        ProductEntity.Builder builder = new ProductEntity.Builder(id, map.get("name"), map.get("name"));
                        builder.setMemberPrice(ToastUtil.parseDouble(map.get("memberPrice")));
                        builder.setPrice(ToastUtil.parseDouble(map.get("price")));
                        builder.setBarcode(map.get("sBarcode"));
                        ProductEntity entity = builder.build();
                        entity.setsSpareField1(map.get("sSpareField1"));
                        mTagEntities.add(entity);
                    }
                    viewModel.refreshPreview();
                }, throwable -> {
                    // On failure the search text is reset, the error's text is toasted and the
                    // preview is redrawn from whatever mTagEntities holds.
                    viewModel.setSearchViewText("");
                    Toast.makeText(context, throwable.toString(), Toast.LENGTH_SHORT).show();
                    viewModel.refreshPreview();
                });
                return;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added to the window, so this runs
        // ahead of binding the views and the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        context = this;

        TagPrintViews tagPrintViews = TagPrintViews.bindToWindow(getWindow());
        titleBar = TitleBar2.create(this);
        // The controller receives this activity in two roles, the bound views, and the
        // mTagEntities list.
        viewModel = new TagPrintController(this, tagPrintViews, this, mTagEntities);
        initTitle();
        viewModel.refreshPreview();
        //绑定相关view动作
        viewModel.setupViews();
        // The presenter comes after the controller because updateTemplateInfo, reached through
        // setDefaultTemplate, uses both of them.
        printPresenter = new BarcodeTagPrintPresenter(this, this);
        printPresenter.regUsbReceiver();
        printPresenter.loadDefaultTemplate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printPresenter.onDestroy();
    }

    /**
     * The presenter is paused before super.onPause and resumed after super.onResume, so it runs
     * only between those two framework steps.
     */
    @Override
    protected void onPause() {
        printPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        printPresenter.onResume();
    }

    @Override
    public void refreshNewProductPreview(double weight, ProductEntity entity) {
        mTagEntities.clear();
        mTagEntities.add(entity);
        // The new weight is applied before the preview is redrawn, so the redraw includes it.
        viewModel.refreshWeigh(weight);
        viewModel.refreshPreview();
    }

    @Override
    public void refreshWeigh(double weight) {
        viewModel.refreshWeigh(weight);
        viewModel.refreshPreview();
    }

    @Override
    public void searchProduct(String keyword) {
        // The keyword is wrapped in % on both sides, e.g. tea becomes %tea% and an empty keyword
        // becomes %%.
        printPresenter.query("%" + keyword + "%");
    }

    @Override
    public void setDefaultTemplate(TagTemplateListItemEntity tagTemplateEntity) {
        updateTemplateInfo(tagTemplateEntity);
    }

    @Override
    public void setSearchViewText(String text) {
        viewModel.setSearchViewText(text);
    }

    @Override
    public void showPreparePrintContentLoadingView() {
        // The dialog and its loading text are created on first show and reused on every later
        // show.
        if (loadingWaitDialog == null) {
            loadingWaitDialog = new ImportLoadingDialog(this);
            loadingWaitDialog.setLoadingText(getString(R.string.pos_tag_template_prepare_content));
        }
        loadingWaitDialog.show();
    }
}
