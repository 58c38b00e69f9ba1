/*
 * Supplies the extra-settings section of the product edit screen: a product status spinner, a
 * coupon-count field limited to 9999, and toggles for member points and gift-amount payment. The
 * product entity and the create flag arrive as fragment arguments from newInstance and are read
 * back in onCreate. onCreateView inflates the layout, binds the widgets, then fills them from the
 * entity. When the host calls checkData, the current widget values are written back into the
 * entity it passes in. The host activity must implement ProductCreateCallback; onAttach rejects
 * any other host.
 */
package com.ixsalia.product.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.product.callback.ProductCreateCallback;
import com.ixsalia.product.callback.ProductRefreshCallback;
import com.ixsalia.product.fragment2.ProductBaseView;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.communication.CalibEntity;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;

public class ExpandProductEditFragment extends FragmentRoot implements ProductBaseView {
    /**
     * Argument keys shared by newInstance and onCreate. If a key differs between the two, onCreate
     * reads null for the entity and false for the flag.
     */
    private static final String ARG_PARAM_PRODUCTDIALOG_ENTITY = "ARG_PARAM_PRODUCTDIALOG_ENTITY";
    private static final String ARG_PARAM_IS_CREATE = "ARG_PARAM_IS_CREATE";
    private ProductDialogEntity productDialogEntity;
    private boolean isCreate;//true为创建，false为编辑
    private View ll_product_participate_in_member_points;
    private IconFontToggleButton cb_product_participate_in_member_points;//是否参与会员积分
    private LinearLayout llPosProductAllowGiftAmountPay;
    private IconFontToggleButton cbProductAllowGiftAmountPay;
    private EditText etProductExtraCoupon;//商品可使用的优惠券数量
    private Spinner sp_product_status;
    /**
     * Starts as on-sale. Nothing in this class assigns it again, so getProductAttributes writes
     * whatever value it holds when checkData runs.
     */
    int product_status = ProductBusinessModel.STATUS_ON_SALE;
    private View view;

    /**
     * Host activity cast to ProductCreateCallback. It is valid only between onAttach and onDetach.
     */
    private ProductCreateCallback mListener;

    /**
     * Only this factory fills the arguments. A fragment built any other way reaches setUpView with
     * a null entity, and setUpView dereferences it.
     */
    public static ExpandProductEditFragment newInstance(ProductDialogEntity productDialogEntity, boolean is_create) {
        ExpandProductEditFragment fragment = new ExpandProductEditFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_PRODUCTDIALOG_ENTITY, productDialogEntity);
        args.putSerializable(ARG_PARAM_IS_CREATE, is_create);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the entity stays null and isCreate stays false. Both are left
        // untouched rather than replaced with defaults.
        if (getArguments() != null) {
            productDialogEntity = (ProductDialogEntity) getArguments().getSerializable(ARG_PARAM_PRODUCTDIALOG_ENTITY);
            isCreate = getArguments().getBoolean(ARG_PARAM_IS_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_expand_product_edit, container, false);
        // initView must run first, because setUpView writes into the widgets that initView looks
        // up and stores in fields.
        initView();
        setUpView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time rather than on first use, so a host without
        // ProductCreateCallback cannot show this fragment at all.
        if (context instanceof ProductCreateCallback) {
            mListener = (ProductCreateCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBaseProductEditFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity once the fragment is detached, so the activity is
        // not reached through a detached fragment.
        mListener = null;
    }


    /**
     * 获取页面属性
     */
    private boolean getProductAttributes(ProductDialogEntity productDialogEntity) {
        // Copies the widget state into the given entity through chained setters and returns true
        // on every path. The coupon text is trimmed and then handed to ToastUtil.parseDouble. The
        // member-points toggle is read even while its row is hidden, so its value is written
        // whether or not the member feature is on.
        boolean isCheckS = false;

        productDialogEntity.extraCoupon(ToastUtil.parseDouble(etProductExtraCoupon.getText().toString().trim()))// 优惠券数量
                .setAllowedGiftAmountPay(cbProductAllowGiftAmountPay.isChecked())
                .partInMemberPoint(cb_product_participate_in_member_points.isChecked())
                .productStatus(product_status);
        isCheckS = true;
        return isCheckS;
    }


    private void initView() {
        ll_product_participate_in_member_points = view.findViewById(R.id.ll_product_participate_in_member_points);
        cb_product_participate_in_member_points = (IconFontToggleButton) view.findViewById(R.id.cb_product_participate_in_member_points);
        llPosProductAllowGiftAmountPay = (LinearLayout) view.findViewById(R.id.ll_pos_product_allow_gift_amount_pay);
        cbProductAllowGiftAmountPay = (IconFontToggleButton) view.findViewById(R.id.cb_product_allow_gift_amount_pay);

        etProductExtraCoupon = (EditText) view.findViewById(R.id.et_product_extra_coupon);
        sp_product_status = (Spinner) view.findViewById(R.id.sp_product_status);
        //限制优惠券的输入
        etProductExtraCoupon.setFilters(InputFilterUtil.maxValueFilters(9999));
        // Builds the status spinner from a string array. setUpView maps on-sale to position 0 and
        // every other status to position 1, so the array's order must match that mapping.
        String[] arrProductStatus = getResources().getStringArray(R.array.product_edit_status);
        ArrayAdapter adapterProductStatus = new ArrayAdapter<>(getActivity(), com.ixsalia.db.R.layout.item_spinselect, arrProductStatus);
        adapterProductStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        /**
         * 商品状态
         */
        sp_product_status.setAdapter(adapterProductStatus);

        sp_product_status.setOnItemSelectedListener(new ProductStatusSpinnerListener(this));
        // When the member feature is off, only the row is hidden; the toggle keeps its checked
        // state.
        boolean isOpenMembersVip = PosSettings.getInstance().isMemberOpen();//判断是否打开了会员功能
        ll_product_participate_in_member_points.setVisibility(isOpenMembersVip ? View.VISIBLE : View.GONE);

    }


    // 把数据填充到各组件中去
    private void setUpView() {
        // Example: an entity whose status equals STATUS_ON_SALE selects position 0. Any other
        // status value, whatever it is, selects position 1.
        sp_product_status.setSelection(productDialogEntity.getProductStatus() == ProductBusinessModel.STATUS_ON_SALE ? 0 : 1);
        etProductExtraCoupon.setText(ToastUtil.formatNumber(productDialogEntity.getExtraCoupon()));
        // 是否参与会员积分
        cb_product_participate_in_member_points.setChecked(productDialogEntity.isPartInMemberPoint());
        // Puts the cursor in the coupon field once the screen has been filled.
        etProductExtraCoupon.requestFocus();
        // The click listeners go on the whole rows and are given the toggle buttons, so tapping
        // anywhere in a row reaches that listener.
        ll_product_participate_in_member_points.setOnClickListener(new ExpandProductEmptyToggleListener(this, getActivity(), cb_product_participate_in_member_points));
        //是否允许赠送额支付
        cbProductAllowGiftAmountPay.setChecked(productDialogEntity.isAllowedGiftAmountPay());
        llPosProductAllowGiftAmountPay.setOnClickListener(new ExpandProductNoopListener(this, getActivity(), cbProductAllowGiftAmountPay));
    }

    @Override
    public boolean checkData(ProductDialogEntity entity, ProductRefreshCallback callback) {
        // The refresh callback is not used; validation here is only the attribute copy, which
        // always succeeds.
        return getProductAttributes(entity);
    }

    @Override
    public boolean isCheckPriceAndSalesPrice(ProductDialogEntity productDialogEntity) {
        // This section has no price fields, so the price check always passes.
        return true;
    }

    @Override
    public boolean isOpenUploadProduct() {
        return false;
    }

    @Override
    public void initDefaultData() {
        // Position 0 is the on-sale entry under the setUpView mapping. Both toggles start on, and
        // the coupon count starts at zero.
        sp_product_status.setSelection(0);
        cb_product_participate_in_member_points.setChecked(true);
        cbProductAllowGiftAmountPay.setChecked(true);
        etProductExtraCoupon.setText("0");
    }

    @Override
    public void setProductBitmap(Bitmap bitmap, CalibEntity entity) {

    }

    @Override
    public void requestSelectSalesPriceViewFocus() {

    }
}
