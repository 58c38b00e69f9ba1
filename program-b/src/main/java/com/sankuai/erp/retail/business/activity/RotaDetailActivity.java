/*
 * Shows the detail of one work record. onCreate reads the record id from the launching Intent,
 * binds the views and sets up a custom title bar with a back button. It then loads the Rota from
 * RotaRepository and passes it, with its summaries, to RotaDetailView. getIntentValue must run
 * before the query because it fills mRotaId. initView must run before setTitleBar and the view
 * update because both use the fields it assigns. If the id is missing or no record is found, the
 * detail view is left unfilled.
 */
package com.sankuai.erp.retail.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.ui.widget.RotaDetailView;

/**
 * business rota list 详情UI,
 * 单张工作记录详情
 */
@Route("/retail/business/RotaDetailActivity")
public class RotaDetailActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key that callers use to pass the record id as a String; it is read in
     * getIntentValue.
     */
    public static final String EXTRA_KEY_DATA_ID = "extra_key_data_id_rota_detail";

    private View mBackView; //返回布局
    private TextView mTitleTv; //title
    private RotaDetailView mRotaDetailView; //详情布局

    /**
     * Stays null when the Intent is absent or lacks the extra, which makes queryRota return null.
     */
    private String mRotaId;     //记录的Id


    public RotaDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1426ffcfce832e599f2f9b303ec37cda", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1426ffcfce832e599f2f9b303ec37cda", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "72a76a9f334d787892281d85570c080b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "72a76a9f334d787892281d85570c080b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_rota_detail);

        getIntentValue();
        initView();
        setTitleBar();

        Rota rota = queryRota(mRotaId);
        if (null != rota) {
            // Reached only when a record was found: the view is first told to show its details
            // expanded, then given the record and its summary list.
            mRotaDetailView.setDefaultExpandDetail(true);
            mRotaDetailView.setRotaWithSummaries(rota, rota.getRotaSummarys());
        }

    }

    /**
     * Binds views from business_activity_rota_detail, so it must run after setContentView. It also
     * gives the custom detail view a reference to this activity.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4f28f6dbc26d642b9debb22222cdf74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4f28f6dbc26d642b9debb22222cdf74", new Class[0], Void.TYPE);
            return;
        }
        mBackView = findViewById(R.id.rota_back);
        mTitleTv = (TextView) findViewById(R.id.tv_rota_title);
        mRotaDetailView = (RotaDetailView) findViewById(R.id.rota_detail_view);
        mRotaDetailView.setFragmentAct(this);
    }

    private void getIntentValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69b90c7d65233bf6b003ca2aaaa3c997", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69b90c7d65233bf6b003ca2aaaa3c997", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // A null Intent leaves mRotaId unset.
        if (null != intent) {
            //RotaId
            mRotaId = intent.getStringExtra(EXTRA_KEY_DATA_ID);
        }
    }

    private void setTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bc78437c7b714824481d38c2a5823e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bc78437c7b714824481d38c2a5823e2", new Class[0], Void.TYPE);
            return;
        }
        // The back view finishes the activity. The base title bar is hidden, and the layout's own
        // title text shows the screen name instead.
        mBackView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3c5b660e2884fb76b88079f0b9e7e9b9", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3c5b660e2884fb76b88079f0b9e7e9b9", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });
        setTitleBarVisibility(false);
        mTitleTv.setText(R.string.business_rota_detail);
    }

    /**
     * 初次进入UI,需要查询指定记录工卡对象
     */
    private Rota queryRota(String rotaOrder) {
        if (PatchProxy.isSupport(new Object[]{rotaOrder}, this, changeQuickRedirect, false, "f6912e06ac97680337778a03086b5fbb", 4611686018427387904L, new Class[]{String.class}, Rota.class)) {
            return (Rota) PatchProxy.accessDispatch(new Object[]{rotaOrder}, this, changeQuickRedirect, false, "f6912e06ac97680337778a03086b5fbb", new Class[]{String.class}, Rota.class);
        }
        // A null or empty id returns early without touching the repository.
        if (TextUtils.isEmpty(rotaOrder)) {
            return null;
        }
        // onOpen is called on the shared repository before loading. The record is looked up by the
        // id, and the result may be null when nothing matches, which onCreate checks.
        RotaRepository.getInstance().onOpen();
        return RotaRepository.getInstance().loadRota(rotaOrder);
    }
}
