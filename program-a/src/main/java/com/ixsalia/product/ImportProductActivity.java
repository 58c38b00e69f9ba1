/*
 * Screen that imports product files from a path found by the presenter's device search. onCreate
 * binds the views, creates the ImportPresenter with this activity as its view, wires the click
 * listeners and starts a device query. The presenter then calls back into the FileImportView
 * methods to show search, progress and result states. Tapping the import frame reads the path
 * shown on screen and starts an Excel or lqk import. The progressDialog field and the clickable
 * state of the import frame and template link are the state shared between these callbacks.
 */
package com.ixsalia.product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.product.datasource.ImportPresenter;
import com.ixsalia.product.importer.FileImportView;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ImportProductActivity extends ActivityRoot implements FileImportView, View.OnClickListener {

    private TextView tv_udisk_status;
    private TextView tv_import_path;
    private TextView tv_import_path_title;
    TextView tv_import_result;
    private FrameLayout frameLayout_import_lqk;
    private TextView tv_import_lqk;
    private ProgressBarCircularIndeterminate ivExportProgress_lqk;
    private ProgressBarCircularIndeterminate ivProgress;
    private View v_ok, v_right_arrow;
    private TextView tv_download_template;

    private RelativeLayout rl_status;

    /**
     * Last path taken from tv_import_path when the import frame was tapped; it stays empty until
     * the first tap.
     */
    protected String sSelDevicePath = "";
    protected ArrayList<HashMap<String, String>> arrDevicePath = null;
    private Context mContext;

    /**
     * Latest loading dialog created by a processing view. It is null until one of them runs, which
     * is why every dismiss checks for null first.
     */
    private ImportLoadingDialog progressDialog;

    //导入
    private ImportPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires custom-title features to be requested before setContentView, and
        // setFeatureInt to be called after it, so these three lines must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.vip.R.layout.activity_import_product);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
        super.onCreate(savedInstanceState);
        mContext = this;
        setTitleTextViewHideRightView(R.string.pos_product_import);
        initView();

        //导入
        mPresenter = new ImportPresenter(this, this);
        // Listeners need the views bound by initView and the presenter created just above, so this
        // call must come after both.
        setListener();
        // The presenter reports the outcome of this first search through queryFilesView,
        // noFilesView or queryFilesSuccess.
        mPresenter.getDevice();

        System.out.println("list=" + ToastUtil.getList(this, true));
    }

    /**
     * 开始导入Excel文件
     */
    @Override
    public void excelProcessingView() {
        // Unlike the lqk dialog, this one shows progress text and a cancel control, and cancelling
        // asks the presenter to stop the import.
        final ImportLoadingDialog progressDialog = new ImportLoadingDialog(mContext);
        progressDialog.setProgressVisible(true);
        progressDialog.setCancelVisible(true);
        progressDialog.setCancelListener(() -> mPresenter.stopImport());
        progressDialog.showDialog();

        // Overwrites the field, so later dismiss and progress-text calls reach only this newest
        // dialog.
        this.progressDialog = progressDialog;
        tv_import_result.setVisibility(View.GONE);
        // Blocks a second import while one runs; resetView or endImport makes the frame clickable
        // again.
        frameLayout_import_lqk.setClickable(false);
    }

    /**
     * 显示结束导入结束
     *
     * @param tip 提示文案
     */
    @Override
    public void successfulView(final String tip) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        ivExportProgress_lqk.setVisibility(View.GONE);
        tv_import_result.setVisibility(View.VISIBLE);
        tv_import_result.setText(tip);
        // The result hides itself 5000 ms later. Earlier pending hides are not removed, so a
        // second result shown within those 5 s can disappear sooner.
        tv_import_result.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_import_result.setVisibility(View.GONE);
            }
        }, 5000);
        // Re-enables both triggers, because either the import frame or the template link may have
        // been disabled by a processing view.
        resetView();
    }

    /**
     * 显示结束导入结束
     *
     * @param tip 提示文案
     */
    @Override
    public void failureView(String tip) {
        // Same steps as successfulView; only the tip text differs.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        ivExportProgress_lqk.setVisibility(View.GONE);
        tv_import_result.setVisibility(View.VISIBLE);
        tv_import_result.setText(tip);
        tv_import_result.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_import_result.setVisibility(View.GONE);
            }
        }, 5000);
        resetView();
    }

    /**
     * Shared end state after success or failure: both the import frame and the template link
     * become clickable, the spinner is hidden and the import label is shown.
     */
    private void resetView() {
        frameLayout_import_lqk.setClickable(true);
        tv_download_template.setClickable(true);
        ivExportProgress_lqk.setVisibility(View.GONE);
        tv_import_lqk.setVisibility(View.VISIBLE);
    }

    @Override
    public void queryFilesView() {
        ivProgress.setVisibility(View.VISIBLE);
        tv_udisk_status.setVisibility(View.VISIBLE);
        tv_udisk_status.setText(getString(R.string.pos_product_searching_for_udisk));
        v_ok.setVisibility(View.GONE);
        v_right_arrow.setVisibility(View.GONE);
        tv_import_path_title.setVisibility(View.GONE);
        tv_import_path.setVisibility(View.GONE);
        // Passing true marks the frame activated and makes it unclickable while the search runs.
        setFrameLayoutActivated(true);
    }

    @Override
    public void noFilesView(String tip) {
        ivProgress.setVisibility(View.GONE);
        tv_udisk_status.setVisibility(View.VISIBLE);
        tv_udisk_status.setText(tip);
        v_ok.setVisibility(View.GONE);
        // Shows the arrow next to the status text. rl_status is the view that, when tapped, runs
        // getDevice again.
        v_right_arrow.setVisibility(View.VISIBLE);
        tv_import_path_title.setVisibility(View.GONE);
        tv_import_path.setVisibility(View.GONE);
        setFrameLayoutActivated(true);
    }

    @Override
    public void queryFilesSuccess(String path) {
        ivProgress.setVisibility(View.GONE);
        tv_udisk_status.setVisibility(View.GONE);
        v_ok.setVisibility(View.VISIBLE);
        v_right_arrow.setVisibility(View.GONE);
        tv_import_path_title.setVisibility(View.VISIBLE);
        tv_import_path.setVisibility(View.VISIBLE);
        // This text is the only place the found path is kept; onClick reads it back from here to
        // choose the import.
        tv_import_path.setText(path);
        // False makes the frame clickable, so an import can start only after a path has been
        // found.
        setFrameLayoutActivated(false);
    }

    @Override
    public void lqkProcessingView() {
        // Plain dialog, shown without the progress or cancel options set, so stopImport cannot be
        // reached from it.
        final ImportLoadingDialog progressDialog = new ImportLoadingDialog(mContext);
        progressDialog.show();
        this.progressDialog = progressDialog;
        tv_import_result.setVisibility(View.GONE);
        frameLayout_import_lqk.setClickable(false);
    }

    public void downTemplateProcessingView() {
        final ImportLoadingDialog progressDialog = new ImportLoadingDialog(mContext);
        progressDialog.show();
        this.progressDialog = progressDialog;
        tv_import_result.setVisibility(View.GONE);
        // Disables the template link rather than the import frame; resetView re-enables it.
        tv_download_template.setClickable(false);
    }


    /**
     * 设置点击状态
     *
     * @param isActivated true 禁止点击，false 允许点击
     */
    private void setFrameLayoutActivated(boolean isActivated) {
        // Activated and clickable are always set to opposite values. For example, true gives
        // activated and not clickable. The result text and import spinner are hidden in both
        // cases.
        tv_import_result.setVisibility(View.GONE);
        frameLayout_import_lqk.setActivated(isActivated);
        frameLayout_import_lqk.setClickable(!isActivated);
        ivExportProgress_lqk.setVisibility(View.GONE);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // IDs come from several R classes, and every lookup depends on setContentView having
        // already run in onCreate.
        ivProgress = (ProgressBarCircularIndeterminate) findViewById(R.id.ivProgress);
        tv_download_template = (TextView) findViewById(com.ixsalia.eleme.R.id.tv_download_template);
        tv_import_result = (TextView) findViewById(com.ixsalia.eleme.R.id.tv_import_result);
        v_ok = findViewById(R.id.v_ok);
        v_right_arrow = findViewById(com.ixsalia.eleme.R.id.v_right_arrow);
        tv_udisk_status = (TextView) findViewById(com.ixsalia.eleme.R.id.tv_udisk_status);
        tv_import_path = (TextView) findViewById(com.ixsalia.eleme.R.id.tv_import_path);
        tv_import_path_title = (TextView) findViewById(com.ixsalia.eleme.R.id.tv_import_path_title);

        tv_import_lqk = (TextView) findViewById(com.ixsalia.eleme.R.id.tv_import_lqk);
        frameLayout_import_lqk = (FrameLayout) findViewById(com.ixsalia.eleme.R.id.frameLayout_import_lqk);
        ivExportProgress_lqk = (ProgressBarCircularIndeterminate) findViewById(com.ixsalia.eleme.R.id.ivImportProgress_lqk);

        rl_status = (RelativeLayout) findViewById(com.ixsalia.eleme.R.id.rl_status);

    }

    private void setListener() {
        frameLayout_import_lqk.setOnClickListener(this);
        rl_status.setOnClickListener(this);
        tv_download_template.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == com.ixsalia.eleme.R.id.tv_download_template) {//下载模板
            // The template link triggers scanDevices, while rl_status triggers getDevice.
            mPresenter.scanDevices();
        } else if (id == com.ixsalia.eleme.R.id.rl_status) {//获取设备列表
            mPresenter.getDevice();
        } else if (id == com.ixsalia.eleme.R.id.frameLayout_import_lqk) {
            String path = tv_import_path.getText().toString().trim();
            sSelDevicePath = path;
            // indexOf matches the extension anywhere in the path, not only at the end. Entry 0 is
            // tested first, so a path containing both goes to Excel, and a path containing neither
            // starts nothing.
            if (sSelDevicePath.indexOf(ImportPresenter.FILE_EXTENSIONS[0]) >= 0) {// Excel
                mPresenter.importExcel(this, sSelDevicePath);
            } else if (sSelDevicePath.indexOf(ImportPresenter.FILE_EXTENSIONS[1]) >= 0) {// lqk
                mPresenter.importLqk(this, sSelDevicePath);
            }
        }
    }

    /**
     * 结束导入结束
     */
    @Override
    public void endImport() {
        // Unlike resetView, this re-enables only the import frame and leaves the template link and
        // labels as they are.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        frameLayout_import_lqk.setClickable(true);
    }

    @Override
    public void updateWaitingDialogProgress(String progressText) {
        // Progress updates that arrive before any dialog exists are dropped.
        if (null != progressDialog) {
            progressDialog.setProgressText(progressText);
        }
    }
}
