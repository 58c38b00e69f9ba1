/*
 * Supplies a member list screen with a paged member list, a total member count, the selected
 * member id and a has-data flag, all as LiveData. Pages are fetched from the member API by a
 * page-keyed data source. Each load reports completion through the OnClickHandler callback,
 * whether it succeeds or fails. The constructor wires the paging pipeline and subscribes to an
 * asset-refund bus event. That event, like refreshData, invalidates the current data source so the
 * list reloads from page 1. onCleared drops the bus registration, and the button methods only
 * forward to the callback.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;
import android.view.View;

import com.sankuai.erp.member.sdk.RxBus.MemberRxBus;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberCreateRespBody;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * ViewModel类，发送指令到UI，包含双向绑定字段，和逻辑处理
 */
@ViewModelCallBack(callbackInterface = MemberListViewModel.OnClickHandler.class)
public class MemberListViewModel extends CallbackViewModel<MemberListViewModel.OnClickHandler>{
    /**
     * 初始化信息
     */
    /** 第一页 */
    private static final int INIT_PAGE_NUM = 1;
    /** 初始化页面大小 */
    private static final int INIT_PAGE_SIZE = 25;
    /** 会员总数量 */
    public MutableLiveData<String> memberCount;
    /** 选中Id */
    public MutableLiveData<String> selectedId;
    /** 是否有数据 */
    public MutableLiveData<Boolean> hasData;
    /** 分页读数据 */
    public LiveData<PagedList<Member>> members;

    /**
     * Defaults of "0" members and no data let bound views show something before the first response
     * arrives.
     */
    public MemberListViewModel(){
        memberCount = new MutableLiveData<>();
        selectedId  = new MutableLiveData<>();
        hasData = new MutableLiveData<>();
        memberCount.setValue("0");
        hasData.setValue(false);

        // 初始化分页方法读取
        DataSource.Factory<Integer,Member> dataSourceFactory = new DataSource.Factory<Integer, Member>() {
            @Override
            public DataSource<Integer, Member> create() {
                // A new source is returned on every call because an invalidated source cannot load
                // again, and the paging library asks this factory for a replacement after each
                // invalidate.
                return new MyPageKeyedDataSource();
            }
        };
        // Pages hold 25 items, and the first load also asks for 25. Placeholders are off, and the
        // prefetch distance is 12 (25 / 2 with integer division), so the next page is requested
        // once the user scrolls within 12 items of the loaded end.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(INIT_PAGE_SIZE)
                .setPrefetchDistance(INIT_PAGE_SIZE /2)
                .setInitialLoadSizeHint(INIT_PAGE_SIZE)
                .build();

        // The initial key is 1, although loadInitial always requests INIT_PAGE_NUM and never reads
        // the key it is given.
        members = new LivePagedListBuilder<>(dataSourceFactory, config)
                .setInitialLoadKey(INIT_PAGE_NUM)
                .build();

        // 注册资产退款事件监听，收到后刷新列表
        MemberRxBus.register(this, "member_event_asset_refund")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MemberRxBus.hook(event -> {
                            // Delivered on the main thread because of observeOn, so the LiveData
                            // read inside refreshList happens there.
                            this.refreshList();
                        }, error -> {
                            LoggerDelegate.e(error);
                        })
                );
    }

    /**
     * 创建会员SDK分步接口
     * @return 接口
     */
    private static MemberApi getApi() {
        return  RetrofitFactory.createService(MemberApi.class);
    }

    /*销毁*/
    @Override
    public void onCleared() {
        super.onCleared();
        // Removes this instance's bus subscription so refund events no longer reach a cleared
        // ViewModel.
        MemberRxBus.unregister(this);
    }
    /**
     * 读取会员总数
     */
    public void loadSummaryData() {
        getApi().getMemberStatics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(memberStatics ->{
                    // A failed request shows "-" instead of a number, so an outdated count is
                    // never left on screen.
                    memberCount.setValue(String.valueOf(memberStatics.allMemberCount));
                },throwable -> {
                    memberCount.setValue("-");
                });
    }
    /**
     * 刷新页面内容, 新增成功后刷新
     * @param respBody 创建会员信息
     */
    public void refreshData(MemberCreateRespBody respBody){
        // The matching handleLoadingFinish comes from the reloaded list's loadInitial once its
        // request ends.
        getCallbackImpl().handleLoading();
        if(respBody != null){
            // A null body leaves the previous selection unchanged.
            selectedId.setValue(respBody.getCustomerId());
        }
        // 加载会员总数
        this.loadSummaryData();
        // 刷新列表内容
        this.refreshList();
    }

    /**
     * 刷新分页数据
     */
    public void refreshList(){
        // Before any list has been built there is nothing to invalidate, and the call does
        // nothing.
        PagedList<Member> memberPagedList = members.getValue();
        if(memberPagedList != null) {
            // Invalidation makes the factory create a fresh source whose loadInitial reloads from
            // page 1.
            memberPagedList.getDataSource().invalidate();
        }
    }
    /**
     * 分页查询所有会员
     */
    class MyPageKeyedDataSource extends PageKeyedDataSource<Integer,Member> {


        @Override
        public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params, @NonNull PageKeyedDataSource.LoadInitialCallback<Integer, Member> callback) {

            // Always fetches page 1, with requestedLoadSize of 25 under the config above.
            getApi().getAllMember(INIT_PAGE_NUM,params.requestedLoadSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(allMemberRespBody -> {
                        Integer nextPage = MemberListViewModel.INIT_PAGE_NUM + 1;
                        // With totalPageSize 3 the next key is 2; with totalPageSize 1 it becomes
                        // null and no later page is ever requested.
                        nextPage = (nextPage > allMemberRespBody.page.totalPageSize) ? null : nextPage;

                        // Drives the empty-state view from whether the first page returned any
                        // members.
                        hasData.setValue(!MemberCollectionsUtil.isAllEmpty(allMemberRespBody.members));
                        getCallbackImpl().handleLoadingFinish();
                        // The previous key is null, so the paging library never calls loadBefore
                        // for this list.
                        callback.onResult(allMemberRespBody.members, 0, allMemberRespBody.page.totalCount,
                                null, nextPage);

                    },throwable -> {
                        // On failure the user sees a toast, and the list ends up empty with no
                        // keys in either direction.
                        BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_error_rule_unvailable));
                        getCallbackImpl().handleLoadingFinish();
                        //代表加载完成,此处设置回nextPage ,不然加载会一直转圈
                        callback.onResult(new ArrayList<>(), null,null);
                    });
        }

        @Override
        public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, Member> callback) {
            MemberApi api = getApi();

            // A key below 1 yields an empty page with a null previous key, which stops backward
            // paging.
            if(params.key < 1)
            {
                getCallbackImpl().handleLoadingFinish();

                callback.onResult(new ArrayList<>(),null);
            }
            else {
                // For key 2 this loads page 2 and hands back 1 as the next previous key.
                api.getAllMember(params.key, params.requestedLoadSize)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(allMemberRespBody -> {
                            getCallbackImpl().handleLoadingFinish();
                            callback.onResult(allMemberRespBody.members, params.key - 1);
                        }, throwable -> {
                            BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_error_rule_unvailable));
                            getCallbackImpl().handleLoadingFinish();

                            // A failed load returns an empty page and keeps the same key.
                            callback.onResult(new ArrayList<>(), params.key);
                        });

            }
        }
        @Override
        public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull PageKeyedDataSource.LoadCallback<Integer, Member> callback) {
            getApi().getAllMember(params.key, params.requestedLoadSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(allMemberRespBody -> {
                        // For key 2 with totalPageSize 3 the next key is 3. For key 3 it would be
                        // 4, which is more than 3, so null is passed and forward paging stops.
                        Integer nextPage = params.key + 1;

                        getCallbackImpl().handleLoadingFinish();
                        callback.onResult(allMemberRespBody.members, nextPage > allMemberRespBody.page.totalPageSize ? null : nextPage);
                    },throwable -> {
                        // As in loadInitial, the failure still ends the loading state so the
                        // indicator does not keep spinning.
                        BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_error_rule_unvailable));
                        getCallbackImpl().handleLoadingFinish();
                        //代表加载完成,此处设置回nextPage ,不然加载会一直转圈
                        callback.onResult(new ArrayList<>(), params.key);
                    });
        }
    }

    /****************************** 按钮事件 **************************/
    /**
     * 开卡绑卡
     * @param view
     */
    public void add(View view){
        // The click handlers take no action themselves on the View they are given; the callback
        // implementation decides what happens.
        getCallbackImpl().handleAddMember();
    }

    /**
     * 搜索事件
     * @param view
     */
    public void search(View view) {
        getCallbackImpl().handleSearch();
    }

    /**
     * 导入会员
     * @param view
     */
    public void importMember(View view) {
        getCallbackImpl().handleImport();
    }

    /**
     * 刷新详情页面
     */
    public void refreshDetail(){
        // Forwards to the callback, which refreshes the detail view; no data is loaded here.
        getCallbackImpl().handlerRefreshDetail();
    }
    /**
     * 处理点击事件
     */
    public interface OnClickHandler extends ICallback {
        /** 显示正在加载 */
        void handleLoading();
        /** 显示加载完成*/
        void handleLoadingFinish();
        /** 处理添加会员 */
        void handleAddMember();
        /** 处理搜索 */
        void handleSearch();
        /** 处理导入 */
        void handleImport();
        /** 点击刷新详情 */
        void handlerRefreshDetail();
    }
}
