/*
 * Finds a storage device, gets access to it, and lets the user start either of two product exports
 * (lqk or Excel), with the device lookup handled by ExportPresenter. onCreate builds the views,
 * gives itself to the presenter as the UdiskImportView, fills the product count and asks for a
 * device. The UdiskImportView callbacks then switch the screen between searching, no device,
 * device found, export running, and success or failure. A found path also goes through
 * checkDevice, which may request storage permissions and open the system folder picker; the
 * picker's answer returns in onActivityResult.
 */
package com.ixsalia.product;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixsalia.product.datasource.ExportPresenter;
import com.ixsalia.product.importer.UdiskImportView;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.file.StorageFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExportProductActivity extends ActivityRoot implements UdiskImportView{

	ExportPresenter mPresenter;
	private View v_ok;
	private View v_right_arrow;
	private TextView tv_udisk_status;
	TextView tv_export_path;
	private ProgressBarCircularIndeterminate ivProgress;
	private TextView tv_export_path_title;
	private TextView tv_product_qty;
	TextView tv_export_result;
	private FrameLayout framelayout_export_lqk;
	private TextView tv_export_lqk;
	private ProgressBarCircularIndeterminate ivExportProgress_lqk;
	private FrameLayout framelayout_export_excel;
	private TextView tv_export_excel;
	private ProgressBarCircularIndeterminate ivExportProgress_excel;
	private boolean mIsLqk;
	/**
	 * Pending task from failureView; kept so successfulView can cancel it.
	 */
	private Runnable mExportResultHideRunnable;
	private RelativeLayout rl_status;
	/**
	 * 外部存储的集合
	 */
	protected ArrayList<HashMap<String, String>> arrDevicePath = null;

	/**
	 * 已确认的存储路径
	 */
	protected String sSelDevicePath = "";
	/**
	 * 未授权的权限
	 */
	private ArrayList<String> unPermissionList = new ArrayList<>();
	/**
	 * 适配6.0以上需要动态的申请权限
	 */
	private String[] permissionList = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Maps volume name to mount path. It stays null until analyseUsbPath gets a non-empty list,
	 * and onActivityResult matches the picker's URI against its keys.
	 */
	protected HashMap<String, String> usbInfoMap = null;
	private int REQUEST_CODE = 100 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before setContentView adds content; setFeatureInt
		// then installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.activity_export_product);
		super.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, com.ixsalia.db.R.layout.pos_title);
		super.onCreate(savedInstanceState);
		super.setTitleTextViewHideRightView(com.ixsalia.db.R.string.pos_product_export);
		// getView runs first so the views exist before the presenter and listeners use them.
		getView();
		mPresenter = new ExportPresenter(this,this);
		mPresenter.updateCountTitle();
		setListener();
		mPresenter.getDevice();
	}
	private void getView(){
		tv_product_qty = (TextView)findViewById(R.id.tv_product_qty);
		ivProgress = (ProgressBarCircularIndeterminate)findViewById(com.ixsalia.db.R.id.ivProgress);
		tv_export_result = (TextView)findViewById(R.id.tv_export_result);
		v_ok = findViewById(com.ixsalia.db.R.id.v_ok);
		v_right_arrow = findViewById(com.ixsalia.eleme.R.id.v_right_arrow);
		tv_udisk_status = (TextView)findViewById(com.ixsalia.eleme.R.id.tv_udisk_status);
		tv_export_path = (TextView)findViewById(R.id.tv_export_path);
		tv_export_path_title = (TextView)findViewById(R.id.tv_export_path_title);
		tv_export_lqk = (TextView)findViewById(R.id.tv_export_lqk);
		framelayout_export_lqk = (FrameLayout)findViewById(R.id.frameLayout_export_lqk);
		ivExportProgress_lqk = (ProgressBarCircularIndeterminate)findViewById(R.id.ivExportProgress_lqk);
		tv_export_excel = (TextView)findViewById(R.id.tv_export_excel);
		framelayout_export_excel = (FrameLayout)findViewById(R.id.frameLayout_export_excel);
		ivExportProgress_excel = (ProgressBarCircularIndeterminate)findViewById(R.id.ivExportProgress_excel);
		rl_status = (RelativeLayout)findViewById(com.ixsalia.eleme.R.id.rl_status);
	}
	private void setListener(){
		framelayout_export_lqk.setOnClickListener(btn_export_lqk_lsn);
		framelayout_export_excel.setOnClickListener(btn_export_excel_lsn);
		rl_status.setOnClickListener(query_device_lsn);
	}
	private void resetView(){
		framelayout_export_lqk.setClickable(true);
		ivExportProgress_lqk.setVisibility(View.GONE);
		tv_export_lqk.setVisibility(View.VISIBLE);
		framelayout_export_excel.setClickable(true);
		ivExportProgress_excel.setVisibility(View.GONE);
		tv_export_excel.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

//获取USB插入的数据，根据文件获取usb的挂载地址与名称
	private void analyseUsbPath(ArrayList<String> arrDevPathSrc){
		// A null or empty list leaves usbInfoMap unchanged. Otherwise the map is rebuilt, so only
		// paths from this call remain. From checkDevice the list has one path, so the map ends
		// with one entry, or none when that path is the primary external storage.
		if (arrDevPathSrc != null && !arrDevPathSrc.isEmpty()) {
			String[] buf;
			usbInfoMap = new HashMap<>();
			for (String devPath : arrDevPathSrc ) {
				//过滤内置存储
				if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(devPath)) {
					continue;
				}
				buf = devPath.split("/");
				// buf[buf.length-1] U盘插入名称 如 4C0D-1F1A
				//devPath 是地址如：/storage/4C0D-1F1A
				usbInfoMap.put(buf[buf.length - 1], devPath);
			}
		}
	}
	/**
	 * 检查权限
	 */
	private void checkPermission(){
		unPermissionList.clear(); // 清空没有通过的权限
		// 逐个判断是否还有未通过的权限
		for (String permission:permissionList){
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
				unPermissionList.add(permission);
			}
		}
		if (unPermissionList.size() > 0){ // 有权限没有通过，需要申请
			// Requests every entry of permissionList under REQUEST_CODE, even those already
			// granted; the user's answer arrives asynchronously.
			ActivityCompat.requestPermissions(this, permissionList, REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 8000 pairs this result with the picker started in showOpenDocumentTree; a result
		// without a URI is ignored.
		if (requestCode == 8000 && data != null && data.getData() != null) {
			Uri uri = data.getData();// 获取授权目录URI成功
			for (Map.Entry<String, String> entry : usbInfoMap.entrySet()) {
				// Matches by substring: a tree URI containing 4C0D-1F1A matches the key 4C0D-1F1A,
				// and that mount path is saved with the URI.
				if (uri.toString().contains(entry.getKey())) {
					// Only the read and write grant bits are kept, because those are the flags
					// takePersistableUriPermission accepts; the grant then lasts beyond this
					// session.
					final int takeFlags = data.getFlags()
							& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					//存储授权的usb根目录
					getContentResolver().takePersistableUriPermission(uri, takeFlags);
					isUseDisk= false;
					StorageFileHelper.INSTANCE.saveTreeUri(this,entry.getValue(),uri);
				}
			}
		}
	}
	private boolean isUseDisk = false;
	private boolean isFirst= true;
	// 启动系统授权页面，需要用户确认授权该U盘
	private void showOpenDocumentTree(String path){
		// createAccessIntent and getStorageVolume(File) need API 24, so older devices, restricted
		// SD cards and empty paths never get the prompt.
		if (path != null && !StringUtils.isNull(path) && !StorageFileHelper.INSTANCE.isSdCardRestricted() && Build.VERSION.SDK_INT >= 24) {
			StorageManager storageManager = getActivity().getSystemService(StorageManager.class);
			StorageVolume storageVolume = storageManager.getStorageVolume(new File(path));
			if (storageVolume != null) {
				try {
					// A null directory asks for the whole volume. If no scoped intent is returned,
					// the generic folder picker is opened instead.
					Intent openDocumentTreeIntent = storageVolume.createAccessIntent(null);
					if (openDocumentTreeIntent == null) {
						openDocumentTreeIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
					}
					// If the launch throws, the exception is only printed, so no access gets
					// saved.
					startActivityForResult(openDocumentTreeIntent, 8000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * @param path 找到的U盘路径或者手机内(Sdcard)部信息
	 */
	public void checkDevice(String path){
		// If StorageFileHelper reports the SD card as restricted, no mapping, permission request
		// or picker takes place.
		if (!StorageFileHelper.INSTANCE.isSdCardRestricted()) {
			ArrayList<String> buff = new ArrayList<>(Collections.singleton(path));
			analyseUsbPath(buff);
			//申请权限 6.0以上
			checkPermission();
			/**
			 * 5.0以上u盘等需要安全授权。 适配SD卡
			 */
			if (StorageFileHelper.INSTANCE.needsDocumentAccess(getApplicationContext(), path)) {
				showOpenDocumentTree(path);
			}
		}
	}
	/**
	 * No device: shows the message and the arrow, hides the path and result, and blocks both
	 * export buttons.
	 */
	@Override
	public void noUdiskView(String message) {
		ivProgress.setVisibility(View.GONE);
		tv_udisk_status.setVisibility(View.VISIBLE);
		tv_udisk_status.setText(message);
		v_ok.setVisibility(View.GONE);
		v_right_arrow.setVisibility(View.VISIBLE);
		tv_export_path_title.setVisibility(View.GONE);
		tv_export_path.setVisibility(View.GONE);
		tv_export_result.setVisibility(View.GONE);
		setFrameLayoutActivated(true);
	}

	/**
	 * checkDevice runs before the screen updates, so a permission or picker prompt may appear
	 * first. The path is then shown and both export buttons become clickable.
	 */
	@Override
	public void queryUdiskSuccess(String path) {
		checkDevice(path);
		ivProgress.setVisibility(View.GONE);
		tv_udisk_status.setVisibility(View.GONE);
		v_ok.setVisibility(View.VISIBLE);
		v_right_arrow.setVisibility(View.GONE);
		tv_export_path_title.setVisibility(View.VISIBLE);
		tv_export_path.setVisibility(View.VISIBLE);
		tv_export_path.setText(path);
		tv_export_result.setVisibility(View.GONE);
		setFrameLayoutActivated(false);
	}

	/**
	 * Searching: shows the spinner and the searching text, and blocks the export buttons until a
	 * result arrives.
	 */
	@Override
	public void queryUdiskView() {
		ivProgress.setVisibility(View.VISIBLE);
		tv_udisk_status.setVisibility(View.VISIBLE);
		tv_udisk_status.setText(getString(com.ixsalia.db.R.string.pos_product_searching_for_udisk));
		v_ok.setVisibility(View.GONE);
		v_right_arrow.setVisibility(View.GONE);
		tv_export_path_title.setVisibility(View.GONE);
		tv_export_path.setVisibility(View.GONE);
		tv_export_result.setVisibility(View.GONE);
		setFrameLayoutActivated(true);
	}

	@Override
	public TextView getCountView() {
		return tv_product_qty;
	}
	
	/**
	 * Activated and clickable are always set opposite. True marks both buttons activated and
	 * blocks clicks; false enables them. Both spinners are hidden in either case.
	 */
	private void setFrameLayoutActivated(boolean isActivated){
		//lqk
		framelayout_export_lqk.setActivated(isActivated);
		framelayout_export_lqk.setClickable(!isActivated);
		ivExportProgress_lqk.setVisibility(View.GONE);
		//excel
		framelayout_export_excel.setActivated(isActivated);
		framelayout_export_excel.setClickable(!isActivated);
		ivExportProgress_excel.setVisibility(View.GONE);
	}

	/**
	 * Blocks both buttons while an export runs, so a second export can't be started, and swaps
	 * this button's label for its spinner.
	 */
	@Override
	public void lqkProcessingView(boolean isLqk) {
		mIsLqk = isLqk;
		ivExportProgress_lqk.setVisibility(View.VISIBLE);
		tv_export_result.setVisibility(View.GONE);
		framelayout_export_excel.setClickable(false);
		framelayout_export_lqk.setClickable(false);
		tv_export_lqk.setVisibility(View.GONE);
	}

	@Override
	public void excelProcessingView(boolean isLqk) {
		mIsLqk = isLqk;
		ivExportProgress_excel.setVisibility(View.VISIBLE);
		tv_export_result.setVisibility(View.GONE);
		framelayout_export_excel.setClickable(false);
		framelayout_export_lqk.setClickable(false);
		tv_export_excel.setVisibility(View.GONE);
	}

	/**
	 * Removes any hide task left by an earlier failure, which would otherwise clear this text; no
	 * new hide is scheduled, so the success text stays.
	 */
	@Override
	public void successfulView(String path) {
		if (mExportResultHideRunnable != null) {
			tv_export_result.removeCallbacks(mExportResultHideRunnable);
		}
		tv_export_result.setVisibility(View.VISIBLE);
		tv_export_result.setText(path);
		resetView();
	}

	@Override
	public void failureView(String error) {
		tv_export_result.setVisibility(View.VISIBLE);
		tv_export_result.setText(getString(com.ixsalia.db.R.string.pos_product_export_failed));
		// ExportResultHideRunnable runs 5000 ms later unless successfulView removes it first.
		mExportResultHideRunnable = new ExportResultHideRunnable(this);
		tv_export_result.postDelayed(mExportResultHideRunnable, 5000);
		resetView();
	}

	/**
	 * Field initializers run at construction, before onCreate, so these listeners exist when
	 * setListener attaches them.
	 */
	View.OnClickListener btn_export_excel_lsn = new ExportExcelClickListener(this);
	View.OnClickListener btn_export_lqk_lsn = new ExportLqkClickListener(this);
	View.OnClickListener query_device_lsn = new QueryDeviceClickListener(this);
}
