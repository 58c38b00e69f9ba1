/*
 * Lists recent work records from the local repository, PAGE_LIMIT records per page. onCreate opens
 * the repository and counts the records for the header tip. showCurPageRotas then runs one cycle:
 * query the current page, append a pagination row when there is more than one page, and hand the
 * list to RotaAdapter. The adapter and its page-change listener are created on the first non-empty
 * load; later page changes update mCurPage and rerun the same cycle. mRotasNum is read once, so
 * the page count stays fixed while the screen is open.
 */
package com.sankuai.erp.retail.business.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.RotaAdapter;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.ui.widget.PaginationLayout;

import java.util.List;

/**
 * business rota list UI,
 * 分页展示
 */
@Route("/retail/business/RotaHistoryActivity")
public class RotaHistoryActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows per page; also the divisor for the page count in createUIDatas.
     */
    private static final int PAGE_LIMIT = 15;   //分页查询。每页条数

    private TextView mTipsTv;   //顶部显示的tips
    private RecyclerView mRotaHistoryList; //List显示
    private RotaAdapter mRotaHistoryAdapter;
    /**
     * Total from countRecentRota, set once in onCreate; it drives both the tip text and the page
     * count.
     */
    private long mRotasNum;//记录总条数

    /**
     * Page number passed to queryRotaPage; it starts at 1 and changes only through the pagination
     * listener.
     */
    private int mCurPage;


    public RotaHistoryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f08503617f423fc54c0d6af422d2a474", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f08503617f423fc54c0d6af422d2a474", new Class[0], Void.TYPE);
            return;
        }
        mCurPage = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dd81db1ce32eb705c7cc78cf94578810", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dd81db1ce32eb705c7cc78cf94578810", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_rota_history);

        initView();
        // The repository is opened before the count and the first page query, both of which read
        // from it.
        RotaRepository.getInstance().onOpen();
        mRotasNum = RotaRepository.getInstance().countRecentRota();
        setRotaCountTips(mRotasNum);
        showCurPageRotas();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84d5340a05d92bf2906402f0b0ca4307", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84d5340a05d92bf2906402f0b0ca4307", new Class[0], Void.TYPE);
            return;
        }
        final View backView = findViewById(R.id.rota_back);
        // The method reference sends back clicks to onBackClicked, which finishes the activity.
        backView.setOnClickListener(this::onBackClicked);
        mTipsTv = (TextView) findViewById(R.id.tv_rota_history_tips);

        mRotaHistoryList = (RecyclerView) findViewById(R.id.rota_history_list);
        // Vertical list; the adapter is attached later, in refreshUI.
        mRotaHistoryList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 事件--返回
     */
    void onBackClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7d1c3622e8b23a895cd65374a814b259", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d1c3622e8b23a895cd65374a814b259", new Class[]{View.class}, Void.TYPE);
            return;
        }
        finish();
    }

    /**
     * 显示当前页
     * 在此处进行数据初始化
     */
    void showCurPageRotas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f7ae216be6097520de9b99afdd35bb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f7ae216be6097520de9b99afdd35bb5", new Class[0], Void.TYPE);
            return;
        }
        // Query, decorate, render: each page change comes back here, so every page is read again
        // from the repository.
        final List<Rota> queryList = queryRotas();
        final List<Rota> uiAdapterList = createUIDatas(queryList);
        refreshUI(uiAdapterList);
    }

    /**
     * 按特定页,特定条数查询本地工卡记录
     */
    private List<Rota> queryRotas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c287892374bbaaa27f9ace37a3a4f351", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c287892374bbaaa27f9ace37a3a4f351", new Class[0], List.class);
        }
        // Passes the page size first, then the current page number.
        return RotaRepository.getInstance().queryRotaPage(PAGE_LIMIT, mCurPage);
    }

    /**
     * 数据创建 --
     * 1. 数据库获取的rota list
     * 2. 需要考虑到分页是否需要展示 ---
     * 在数据尾部 【分页模块需要展示,需要的总页数,当前页数】
     */
    private List<Rota> createUIDatas(final List<Rota> rotaList) {
        if (PatchProxy.isSupport(new Object[]{rotaList}, this, changeQuickRedirect, false, "7b3b591643e8bb6da62b29a0025b1028", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{rotaList}, this, changeQuickRedirect, false, "7b3b591643e8bb6da62b29a0025b1028", new Class[]{List.class}, List.class);
        }
        // A null query result is returned unchanged, with no pagination row added.
        if (null == rotaList) {
            return null;
        }
        // The float multiply avoids integer division before ceil. For example, 31 records / 15 =
        // 2.07, rounded up to 3 pages. 15 records gives exactly 1 page, so no pagination row is
        // added, and 0 records gives 0 pages.
        final int maxPage = (int) Math.ceil(1f * mRotasNum / PAGE_LIMIT); //最大页数向上取整
        if (maxPage > 1) {  //当前最大页数大于1,才显示分页数据
            // A bare Rota carrying only maxPage and curPage serves as the pagination row. It is
            // appended last so it comes after the page's records; the list passed in is itself
            // modified.
            final Rota rota = new Rota();
            rota.maxPage = maxPage;
            rota.curPage = mCurPage;
            rotaList.add(rota);
        }
        return rotaList;
    }

    /**
     * 刷新UI-页面
     */
    private void refreshUI(final List<Rota> uiAdapterList) {
        if (PatchProxy.isSupport(new Object[]{uiAdapterList}, this, changeQuickRedirect, false, "e6a706941a4dfe2b0d700c3966d26ec9", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiAdapterList}, this, changeQuickRedirect, false, "e6a706941a4dfe2b0d700c3966d26ec9", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Empty or missing data inflates the empty-state stub and returns before any adapter is
        // created or updated.
        if (CollectionUtils.isAnyEmpty(uiAdapterList)) {    //无数据,进入空页面
            final ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_empty_rota_history);
            viewStub.inflate();
            return;
        }

        // The adapter and listener are created only on the first non-empty load; later loads reuse
        // them and only swap the list.
        if (null == mRotaHistoryAdapter) {
            mRotaHistoryAdapter = new RotaAdapter(this, uiAdapterList);
            mRotaHistoryList.setAdapter(mRotaHistoryAdapter);
            //分页控件注册--页面停留时进行往前,往后跳转注册--
            //若按钮按下,则重新加载当前也数据--通知本Activity重新加载
            mRotaHistoryAdapter.setPaginationListener(new PaginationLayout.SimplePageChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageChanged(int page) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "9cb5e4dd6db41ff5373c4d65839ebfbb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "9cb5e4dd6db41ff5373c4d65839ebfbb", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Choosing the current page again does nothing. Otherwise the list scrolls to
                    // the top and the reload is posted to the RecyclerView's message queue, so it
                    // runs after this callback returns rather than inside it.
                    if (mCurPage != page) {
                        mCurPage = page;
                        mRotaHistoryList.scrollToPosition(0);
                        mRotaHistoryList.post(this::reloadCurPage);
                    }
                }

                // Re-enters the page cycle with the updated mCurPage.
                public void reloadCurPage() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59fdc7db37747a635e25d3207af1fd84", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59fdc7db37747a635e25d3207af1fd84", new Class[0], Void.TYPE);
                        return;
                    }
                    showCurPageRotas();
                }
            });
        }
        // Runs for every non-empty load, including the first, replacing the adapter's rows with
        // the new list.
        mRotaHistoryAdapter.setRotas(uiAdapterList, true);
    }

    /**
     * set tips
     *
     * @param rotas number
     */
    @SuppressLint("StringFormatMatches")
    private void setRotaCountTips(final long rotas) {
        if (PatchProxy.isSupport(new Object[]{new Long(rotas)}, this, changeQuickRedirect, false, "58b71ab0cd2b2e87053534d668663efb", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(rotas)}, this, changeQuickRedirect, false, "58b71ab0cd2b2e87053534d668663efb", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A negative count leaves the tip text unchanged.
        if (rotas < 0) {
            return;
        }
        // The long count is formatted into the business_rota_tips resource string.
        final String tips = String.format(getString(R.string.business_rota_tips), rotas);
        final SpannableString spannable = new SpannableString(tips);
        // Bold span that also sets the paint colour to widgetTitleColor and the text size to the
        // sp_8 dimension, before super applies the bold style.
        final StyleSpan span = new StyleSpan(Typeface.BOLD) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, "4f0f186f749ec1b6ac07d23ec398b91d", 4611686018427387904L, new Class[]{TextPaint.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, "4f0f186f749ec1b6ac07d23ec398b91d", new Class[]{TextPaint.class}, Void.TYPE);
                    return;
                }
                ds.setColor(getResources().getColor(R.color.widgetTitleColor));
                ds.setTextSize(getResources().getDimension(R.dimen.sp_8));

                super.updateDrawState(ds);
            }
        };

        // Styling covers the text from the start up to, but not including, the first full-width
        // opening parenthesis '（'; text after that keeps the TextView's default look.
        spannable.setSpan(span, 0, tips.indexOf("（"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTipsTv.setText(spannable);
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d8500c3c2e8eabc54c408d05d00276f", 4611686018427387904L, new Class[0], StatePageConfig.class)) {
            return (StatePageConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d8500c3c2e8eabc54c408d05d00276f", new Class[0], StatePageConfig.class);
        }
        // Turns off the base activity's state-page handling; this screen shows its own empty view
        // through the ViewStub.
        return new StatePageConfig().setEnabled(false);
    }
}
