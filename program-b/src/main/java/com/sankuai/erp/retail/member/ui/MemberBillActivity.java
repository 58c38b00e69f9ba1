/*
 * Shows a member's bill records, lets the user filter them by type and starts refunds from list
 * rows. request opens the screen through the router with a record type and a MemberDetail, and
 * onCreate reads both back from the intent, hands them to MemberBillViewModel, loads data and
 * builds the list. initView then wires the click handlers and subscribes to the view model's
 * LiveData: mRecordType reloads and relabels, loadingStatus and mToast give feedback, and
 * uiHandler commands run against mUiHandler to open the refund dialogs. Most methods first let
 * PatchProxy take the call when changeQuickRedirect supports it, and then skip their own body.
 */
package com.sankuai.erp.retail.member.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.MemberRecordAdapter;
import com.sankuai.erp.retail.member.databinding.MemberActivityBillBinding;
import com.sankuai.erp.retail.member.routerreplace.RouterProxy;
import com.sankuai.erp.retail.member.ui.base.BaseActivity;
import com.sankuai.erp.retail.member.ui.dialog.MemberCannotRefundDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberDataLoadingDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberMessageDialog;
import com.sankuai.erp.retail.member.ui.dialog.MemberRefund2ndConfirmDialog;
import com.sankuai.erp.retail.member.ui.widget.MemberBillTypePw;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;
import com.sankuai.erp.retail.member.utils.MemberDialogUtils;
import com.sankuai.erp.retail.member.viewmodel.MemberBillViewModel;

@Route("/retail/member/MemberBillActivity")
public class MemberBillActivity extends BaseActivity implements MemberRecordAdapter.OnBillRefundListener {
    /**
     * Static field passed to every PatchProxy check in this class, including those inside its
     * anonymous listeners, which reach it as the outer class's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Intent extra keys written by request and read by onCreate; changing the key on only one side
     * loses the member or the type.
     */
    private static final String KEY_MEMBER = "key_member";
    private static final String KEY_TYPE = "key_type";


    /**
     * Assigned in onCreate, so it is null before then; the observers and the refund callback all
     * use this instance.
     */
    public MemberBillViewModel mViewModel;
    /**
     * Type picker popup, built on the first tap on the bill type view and reused on later taps.
     */
    public MemberBillTypePw mTypePw;
    /**
     * Created once in onCreate, then shown or dismissed by showLoadingStatus as loadingStatus
     * changes.
     */
    private MemberDataLoadingDialog mLoadingDialog;

    //截获消息处理
    private MemberBillViewModel.TryRefundHandler mUiHandler = new MemberBillViewModel.TryRefundHandler() {
        // Target of the commands posted on the view model's uiHandler, which initView executes
        // against this object.
        @Override
        public void secondRefundConfirm(MemberBillRecord bill) {
            // Shown as a DialogFragment tagged with its class name through this activity's
            // fragment manager, carrying the bill to confirm.
            MemberRefund2ndConfirmDialog dialog = new MemberRefund2ndConfirmDialog();
            dialog.setBill(bill);
            dialog.show(getSupportFragmentManager(), MemberRefund2ndConfirmDialog.class.getName());
        }

        @Override
        public void cantRefundDialog(String cause) {
            // Unlike the confirm dialog, this is a plain dialog built on the activity and it
            // carries only the reason text.
            MemberCannotRefundDialog dialog = new MemberCannotRefundDialog(MemberBillActivity.this);
            dialog.setReason(cause);
            MemberDialogUtils.showDialogOnActivity(MemberBillActivity.this, dialog);
        }
    };


    /**
     * Opens this screen through the router; type becomes the initial filter and detail becomes the
     * member that onCreate casts back to MemberDetail.
     */
    public static void request(int type, MemberDetail detail, Context context) {
        // The target is null because the method is static; when a redirect is supported, the
        // arguments go to it and the router call is skipped.
        if (PatchProxy.isSupport(new Object[]{type, detail, context}, null, changeQuickRedirect, true, "9cbe872e5f06dcedd8c0257d5b45b3f3", 4611686018427387904L, new Class[]{int.class, MemberDetail.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, detail, context}, null, changeQuickRedirect, true, "9cbe872e5f06dcedd8c0257d5b45b3f3", new Class[]{int.class, MemberDetail.class, Context.class}, Void.TYPE);
            return;
        }
        // The path matches the @Route on this class, and the two keys must match what onCreate
        // reads.
        RouterProxy.build("/retail/member/MemberBillActivity", context)
                .with(KEY_TYPE, type)
                .with(KEY_MEMBER, detail)
                .go(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bbec38ee21b67022a15c797c2e93b32a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bbec38ee21b67022a15c797c2e93b32a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);


        // Built before any observer is registered, so showLoadingStatus always has a dialog to
        // show or dismiss; cancelable lets the user close it with back.
        mLoadingDialog = new MemberDataLoadingDialog(this);
        mLoadingDialog.setLoadingText("正在加载会员账单");
        mLoadingDialog.setCancelable(true);

        MemberActivityBillBinding binding = MemberActivityBillBinding.inflate(getLayoutInflater());
        //需要设置,否则LiveData会失去感应
        binding.setLifecycleOwner(this);

        setContentView(binding.getRoot());

        // Scoped to this activity, so the same view model outlives configuration changes and keeps
        // its LiveData values.
        mViewModel = ViewModelProviders.of(this).get(MemberBillViewModel.class);


        // getSerializableExtra returns null when the key is missing, and that value goes to
        // setMemberDetail unchecked.
        MemberDetail memberDetail = (MemberDetail) getIntent().getSerializableExtra(KEY_MEMBER);
        mViewModel.setMemberDetail(memberDetail);
        // 默认显示全部账单
        int type = getIntent().getIntExtra(KEY_TYPE, 8);
        // The value is set before initView registers its observer; once the activity starts,
        // LiveData delivers this current value to that observer, so the type-change path also runs
        // for the initial type.
        mViewModel.mRecordType.setValue(type);

        // The first load passes true, while later loads triggered by a type change pass false.
        mViewModel.loadMemberAsset(true);

        // Attaches the adapter and its mRecords subscription before the view model is bound and
        // the observers in initView are added.
        setListData(binding);


        binding.setVm(mViewModel);
        initView(binding);



    }

    /**
     * Builds a new MemberRecordAdapter, sends its refund taps to onRefund and subscribes it to
     * mRecords; each call replaces the list's adapter and adds one more mRecords observer.
     */
    private void setListData(MemberActivityBillBinding binding) {
        if (PatchProxy.isSupport(new Object[]{binding}, this, changeQuickRedirect, false, "4845f69743aa520e88222eed75f088a3", 4611686018427387904L, new Class[]{MemberActivityBillBinding.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{binding}, this, changeQuickRedirect, false, "4845f69743aa520e88222eed75f088a3", new Class[]{MemberActivityBillBinding.class}, Void.TYPE);
            return;
        }
        MemberRecordAdapter adapter = new MemberRecordAdapter(this);

        //  记录退款的回调接口

        adapter.setRefundListener(this);
        binding.recordList.setAdapter(adapter);
        // submitList receives each record list posted on mRecords, and delivery is tied to this
        // activity's lifecycle.
        mViewModel.mRecords.observe(this, adapter::submitList);
    }

    /**
     * Wires the back views, the tips icon and the type picker, hides the base title bar, and
     * observes the type, loading, toast and command LiveData; mViewModel and mLoadingDialog must
     * already be set.
     */
    private void initView(MemberActivityBillBinding binding) {
        if (PatchProxy.isSupport(new Object[]{binding}, this, changeQuickRedirect, false, "6a6f4757d806c7698673efbe49accec5", 4611686018427387904L, new Class[]{MemberActivityBillBinding.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{binding}, this, changeQuickRedirect, false, "6a6f4757d806c7698673efbe49accec5", new Class[]{MemberActivityBillBinding.class}, Void.TYPE);
            return;
        }

        // This icon and member_title_back both just finish the activity.
        ImageView ivRotaBack = (ImageView) findViewById(R.id.iv_rota_back);
        ivRotaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside an anonymous listener, this is the listener, while changeQuickRedirect is
                // still the outer class's static field.
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9def3c1cf926cb1680ef971669654309", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9def3c1cf926cb1680ef971669654309", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });

        View titleBack = findViewById(R.id.member_title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2c2038a9c9ebc384958cca008ff25c09", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2c2038a9c9ebc384958cca008ff25c09", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });
        View tipsIcon = findViewById(R.id.bill_tips);
        tipsIcon.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2d569ba6a0ac5dab68cb6f5c717f1961", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2d569ba6a0ac5dab68cb6f5c717f1961", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                showBillTipsDialog();
            }
        });

        // The title bar from BaseActivity is hidden; back navigation comes from the two views set
        // up above.
        setTitleBarVisibility(false);

        binding.billType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "594cc849eb2ece51d0f59d7c8966fd54", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "594cc849eb2ece51d0f59d7c8966fd54", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The popup is anchored to the view from the first click and reused afterwards.
                if (mTypePw == null) {
                    mTypePw = new MemberBillTypePw(MemberBillActivity.this, v);
                }
                mTypePw.show();
            }
        });




        mViewModel.mRecordType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer recordType) {
                if (PatchProxy.isSupport(new Object[]{recordType}, this, changeQuickRedirect, false, "9ea70b9d6f6ff20c05dc48f05c002d21", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recordType}, this, changeQuickRedirect, false, "9ea70b9d6f6ff20c05dc48f05c002d21", new Class[]{Integer.class}, Void.TYPE);
                    return;
                }
                // A null type is ignored, so nothing is reloaded or relabelled.
                if (recordType == null) {
                    return;
                }
                // Each type change reloads with false, rebuilds the adapter through setListData,
                // then updates the label.
                mViewModel.loadMemberAsset(false);

                setListData(binding);


                // 1: 余额, 2: 积分, 8: 全部
                switch (recordType) {
                    case 1:
                        binding.billTypeTv.setText(R.string.member_bill_left_money);
                        break;
                    case 2:
                        binding.billTypeTv.setText(R.string.member_point);
                        break;
                    // Only 1, 2 and 8 have labels; any other type leaves billTypeTv unchanged.
                    case 8:
                        binding.billTypeTv.setText(R.string.member_bill_all);
                        break;
                }
            }
        });

        mViewModel.loadingStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "da030ca41c2891f41fd2fce5447240fc", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "da030ca41c2891f41fd2fce5447240fc", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                // true shows the loading dialog on this activity; false dismisses it.
                showLoadingStatus(aBoolean);
            }
        });

        mViewModel.mToast.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String toast) {
                if (PatchProxy.isSupport(new Object[]{toast}, this, changeQuickRedirect, false, "f9597a2cc2c89443f5795480f500de1f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{toast}, this, changeQuickRedirect, false, "f9597a2cc2c89443f5795480f500de1f", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                showToast(toast);
            }
        });

        mViewModel.uiHandler.observe(this, new VMCommandLiveData.LiveCommandExecutor() {
            @Override
            public void exec(VMCommandLiveData.LiveCommand liveCommand) {
                if (PatchProxy.isSupport(new Object[]{liveCommand}, this, changeQuickRedirect, false, "e6c37de9a45d96dea3efbd81f31a6f01", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{liveCommand}, this, changeQuickRedirect, false, "e6c37de9a45d96dea3efbd81f31a6f01", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
                    return;
                }
                // Each command runs its own logic against mUiHandler, which is how view model
                // commands reach secondRefundConfirm or cantRefundDialog on this screen.
                liveCommand.exec(mUiHandler);
            }
        });
    }

    /**
     * Shows an explanation dialog with only a confirm button, then logs a click for this page
     * under the same page name that onResume sets.
     */
    private void showBillTipsDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b361352d865ee63b5c9d8e5bfdb4a90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b361352d865ee63b5c9d8e5bfdb4a90", new Class[0], Void.TYPE);
            return;
        }
        final MemberMessageDialog messageDialog = new MemberMessageDialog(this, R.style.Member_TransparentDialog);
        messageDialog.setTitleText(getString(R.string.member_bill_explain_title));
        messageDialog.setRightBtnVisible(false);
        messageDialog.setLeftBtnVisible(false);
        messageDialog.setConfirmBtnText(getString(R.string.member_i_know));
        messageDialog.setContentText(getString(R.string.member_bill_explain_content));
        // Uses the single-argument overload, unlike the loading and refund dialogs, which also
        // pass the activity.
        MemberDialogUtils.showDialogOnActivity(messageDialog);


        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this),
                "b_lwmdicjx", null, "c_v1y1igrw");
    }

    public void showLoadingStatus(boolean status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "8fd55ab709f08d591fc90e63a26958ee", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "8fd55ab709f08d591fc90e63a26958ee", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (status) {
            MemberDialogUtils.showDialogOnActivity(this, mLoadingDialog);
        } else {
            // Any exception from dismiss is swallowed, so a failed hide never stops the observer.
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


    public void showToast(String toast) {
        if (PatchProxy.isSupport(new Object[]{toast}, this, changeQuickRedirect, false, "c1de10a8477857bbfa18b345fe2450e1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toast}, this, changeQuickRedirect, false, "c1de10a8477857bbfa18b345fe2450e1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Each toast string that mToast posts is shown as a short toast.
        MemberAppUtil.shortToast(toast);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec2b3757d7a1d7612ccab7709da992d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec2b3757d7a1d7612ccab7709da992d2", new Class[0], Void.TYPE);
            return;
        }

        // Logger channel and page name are set from this activity's page key before
        // super.onResume() runs.
        LoggerDelegate.setDefaultChannelName(MemberAppUtil.generatePageInfoKey(this), "eco");
        LoggerDelegate.resetPageName(MemberAppUtil.generatePageInfoKey(this), "c_v1y1igrw");
        super.onResume();
    }

    @Override
    public void onRefund(MemberBillRecord bill) {
        if (PatchProxy.isSupport(new Object[]{bill}, this, changeQuickRedirect, false, "515a6406212fa86ea8e8c5b69bd2a41f", 4611686018427387904L, new Class[]{MemberBillRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bill}, this, changeQuickRedirect, false, "515a6406212fa86ea8e8c5b69bd2a41f", new Class[]{MemberBillRecord.class}, Void.TYPE);
            return;
        }
        // Refund taps from list rows go to the view model; on this screen the refund dialogs open
        // only through mUiHandler.
        mViewModel.tryRefund(bill);
    }


}
