/*
 * Looks up products by barcode and passes them to the edit view. searchBarcode asks the shared
 * BarcodeCacheManager, and onDataLoaded then fills the view directly for one match or opens a
 * selection dialog for several. queryBarcodeAsync checks the local repository off the main thread
 * and hands the answer to BarcodeMessageHandler, which shows the duplicate hint. mView and
 * listDialog are package-visible so that BarcodeSelectListener and BarcodeMessageHandler can reach
 * them.
 */
package com.ixsalia.product.datasource;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.print.SelectListAdapter;
import com.ixsalia.product.BarcodeCacheManager;
import com.ixsalia.product.fragment2.ProductEditView;
import com.ixsalia.product.repository.ProductReadRepository;
import com.ixsalia.product.repository.contract.LocalProductReadRepository;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;
import com.ixsalia.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * Barcode lookup Presenter — shows a selection dialog
 * when multiple matching products are found.
 */
@SuppressWarnings("rawtypes")
public class BarcodePresenter implements BarcodeCacheManager.BarcodeDataCallback {
    private Activity mContext;
    ProductEditView mView;
    /**
     * Rebuilt on every multi-match result; BarcodeSelectListener reads the chosen row from its
     * data and cancels it.
     */
    SelectDialog<List<Map<String, Object>>> listDialog;
    private ProductReadRepository repository;
    ChoiceListener selectListeners = new BarcodeSelectListener(this);

    public BarcodePresenter(Activity context, ProductEditView productView) {
        mContext = context;
        this.mView = productView;

        repository = new LocalProductReadRepository(context);
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * presenter, and results are delivered there.
     */
    Handler handler = new BarcodeMessageHandler(this);

    public void searchBarcode(String barcode) {
        BarcodeCacheManager barcodeCacheManager = BarcodeCacheManager.getInstance(mContext);
        barcodeCacheManager.fetchBarcode(barcode);

        // Results arrive through onDataLoaded
        barcodeCacheManager.setCallback(BarcodePresenter.this);
    }


    /**
     * Asynchronous barcode uniqueness check — runs in a background thread
     * and notifies the view on the main thread via Handler.
     */
    public void queryBarcodeAsync(String barcode) {
        new Thread(() -> {
            // The repository query runs on the new thread; only the boolean answer crosses back
            // through the handler.
            boolean hasBarcode = repository.hasBarcode(barcode);
            Message msg = handler.obtainMessage();
            msg.obj = hasBarcode;
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * Query product name by barcode.
     */
    public String getBarcodeName(String barcode) {
        return repository.getProductNameByBarcode(barcode);
    }

    /**
     * Query product count.
     */
    public int getBarcodeCount() {
        return repository.getProductCount();
    }

    /**
     * Barcode query result callback — populates selection dialog
     * when multiple matching products are found.
     */
    @Override
    public void onDataLoaded(List<Map<String, Object>> list) {
        // A null list and an empty list both end in the no-result toast.
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                // Single match: the name and sale price strings are trimmed and passed straight to
                // the view, with no dialog.
                mView.afterGetBarcodeOperation(list.get(0).get("sProductName").toString()
                                .trim(),
                        list.get(0).get("fSalePrice").toString().trim());
            } else if (list.size() > 1) {
                try {
                    SelectListAdapter adapter = new SelectListAdapter(
                            mContext, list, selectListeners);
                    // Rows show the product name; the barcode is set as the left key but hidden.
                    adapter.setRightKey("sProductName");
                    adapter.setLeftKey("sBarcode");
                    adapter.setLeftVisible(false);
                    listDialog = new SelectDialog<List<Map<String, Object>>>(mContext);
                    listDialog.setAdapter(adapter);
                    listDialog.setAdapterMode(true);
                    listDialog.setData(list);
                    listDialog.setWidth(500);
                    listDialog.show();
                } catch (Exception e) {
                    // Any failure while building or showing the dialog is only printed, and the
                    // view is left unchanged.
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.showToast(R.string.pos_query_barcode_no_result);
        }
    }

    /**
     * Comes from the repository's type count, not the product count that getBarcodeCount returns.
     */
    public int getProductCount() {
        return repository.getTypeCount();
    }

    public int getExistingCount() {
        return repository.getStockCount();
    }
}
