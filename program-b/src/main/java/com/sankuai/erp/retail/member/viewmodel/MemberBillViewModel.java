/*
 * Backs a member bill screen: it holds one member's detail and assets, derives display strings
 * from the assets, pages that member's bill records by record type, and checks whether a record
 * may be refunded. Call setMemberDetail first, because both the asset request and each rebuilt
 * record list read the customer from mMemberDetail. Setting mRecordType rebuilds mRecords, and
 * loadMemberAsset fills mMemberAsset, which drives every derived string. A refund goes through
 * tryRefund, then the view's confirmation, then refreshList, which reloads assets, reports the
 * refund through MemberSDK and reloads the list.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.net.RetrofitFactory;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @des 会员
 */

public class MemberBillViewModel extends ViewModel {
    /**
     * Record type values are passed unchanged to getPropertyRecords as the record type; asset is 1
     * and point is 1 shifted left, so 2.
     */
    public static final int RECORD_TYPE_ASSET = 1;

    public static final int RECORD_TYPE_POINT = RECORD_TYPE_ASSET << 1;

    public static final int RECORD_TYPE_ALL = 8;

    // 会员资产及由其换算出的展示数据
    private MutableLiveData<MemberAssets> mMemberAsset;
    public LiveData<String> totalConsume;
    public LiveData<String> point;
    public LiveData<String> assets;
    public LiveData<String> totalRecharge;
    public LiveData<String> totalGrant;
    public LiveData<String> totalPoint;
    public LiveData<String> totalPointUsed;

    // 会员详情
    public MutableLiveData<MemberDetail> mMemberDetail;

    // 分页列表
    public LiveData<PagedList<MemberBillRecord>> mRecords;
    public MutableLiveData<Integer> mRecordType;
    public MutableLiveData<Boolean> emptyData;
    public MutableLiveData<Boolean> loadingStatus;

    // toast
    public MutableLiveData<String> mToast;

    // 退款命令
    public VMCommandLiveData<TryRefundHandler> uiHandler;

    public interface TryRefundHandler {
        void cantRefundDialog(String message);

        void secondRefundConfirm(MemberBillRecord record);
    }

    // 分页设置
    private PagedList.Config mPageListConfig;
    private static final int INIT_PAGE_SIZE = 20;
    private static final int INIT_PAGE_NUM = 1;

    public MemberBillViewModel() {
        uiHandler = new VMCommandLiveData<>();
        mRecordType = new MutableLiveData<>();
        mMemberDetail = new MutableLiveData<>();
        emptyData = new MutableLiveData<>();
        loadingStatus = new MutableLiveData<>();
        mToast = new MutableLiveData<>();
        mMemberAsset = new MutableLiveData<>();

        // Each mapped string is computed only while it has an active observer, and it is
        // recomputed whenever new assets are posted. Amounts are in cents, so accumulatedAsset
        // 10000 and asset 2500 give 7500 cents before the yuan conversion.
        totalConsume = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return MemberPriceUtils.convertCentToYuan(input.getAccumulatedAsset() - input.getAsset(), false);
            }
        });

        point = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return String.valueOf(input.getPoint());
            }
        });

        assets = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return MemberPriceUtils.convertCentToYuan(input.getAsset(), false);
            }
        });

        // Recharge total excludes granted money: accumulatedAsset 10000 and accumulatedGrantAsset
        // 3000 give 7000 cents.
        totalRecharge = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return MemberPriceUtils.convertCentToYuan(input.getAccumulatedAsset() - input.getAccumulatedGrantAsset(), false);
            }
        });

        totalGrant = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return MemberPriceUtils.convertCentToYuan(input.getAccumulatedGrantAsset(), false);
            }
        });

        totalPoint = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return String.valueOf(input.getAccumulatedPoint());
            }
        });

        // Points used are accumulated minus remaining, so accumulatedPoint 500 and point 120 give
        // "380".
        totalPointUsed = Transformations.map(mMemberAsset, new Function<MemberAssets, String>() {
            @Override
            public String apply(MemberAssets input) {
                return String.valueOf(input.getAccumulatedPoint() - input.getPoint());
            }
        });

        // Starts as empty so the view shows its empty state until the first page arrives.
        emptyData.setValue(true);

        // Placeholders are off, pages hold 20 records, the first load asks for 20, and the next
        // page is fetched once the view is within 10 items of the end.
        mPageListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(INIT_PAGE_SIZE).setPrefetchDistance(INIT_PAGE_SIZE / 2)
                .setInitialLoadSizeHint(INIT_PAGE_SIZE).build();

        // The value is unboxed to int, so any value set here must be non-null. Each change,
        // including re-posting the same value, rebuilds the paged list.
        mRecordType.observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {
                reloadRecordList(type);
            }
        });
    }

    /**
     * 重新加载数据
     */
    private void reloadRecordList(int type) {
        // The customer ID is captured once per rebuild, so a detail set later does not affect this
        // list. It is null if no detail is set yet.
        final String finalCid = mMemberDetail.getValue() != null ? mMemberDetail.getValue().customerId : null;

        DataSource.Factory<Integer, MemberBillRecord> factory = new DataSource.Factory<Integer, MemberBillRecord>() {
            @Override
            public DataSource<Integer, MemberBillRecord> create() {
                return new MyPageKeyedDataSource(type, finalCid);
            }
        };

        // A new LiveData replaces mRecords on every reload, so the view must observe the new field
        // value after each type change. The initial key given here is not read, because
        // loadInitial always requests page 1.
        mRecords = new LivePagedListBuilder<>(factory, mPageListConfig)
                .setInitialLoadKey(1)
                .build();
    }

    /**
     * Pages are keyed by page number starting at 1, and every request is for a fixed type and
     * customer.
     */
    class MyPageKeyedDataSource extends PageKeyedDataSource<Integer, MemberBillRecord> {
        private int mType;
        private String mCId;

        public MyPageKeyedDataSource(int type, String cid) {
            mType = type;
            mCId = cid;
        }

        @Override
        public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, MemberBillRecord> callback) {
            // Marked empty before the request, so a failed first load leaves the empty state
            // showing.
            emptyData.postValue(true);
            // 总是从第一页开始加载
            getApi().getPropertyRecords(mType, INIT_PAGE_NUM, params.requestedLoadSize, mCId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<MemberBillRecord>>() {
                        @Override
                        public void call(List<MemberBillRecord> memberBillRecords) {
                            emptyData.postValue(MemberCollectionsUtil.isAllEmpty(memberBillRecords));
                            // No previous key means loadBefore is never called, and next key 2
                            // makes the first loadAfter request page 2.
                            callback.onResult(memberBillRecords, null, 2);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mToast.postValue(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "获取记录失败"));
                            // A null next key ends paging for this list after a failed first page.
                            callback.onResult(new ArrayList(), null, null);
                        }
                    });
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> loadParams, @NonNull LoadCallback<Integer, MemberBillRecord> loadCallback) {

        }

        @Override
        public void loadAfter(@NonNull final LoadParams<Integer> params, @NonNull final LoadCallback<Integer, MemberBillRecord> callback) {
            getApi().getPropertyRecords(mType, params.key, params.requestedLoadSize, mCId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<MemberBillRecord>>() {
                        @Override
                        public void call(List<MemberBillRecord> memberBillRecords) {
                            // Page n yields next key n+1, so after page 2 comes page 3.
                            callback.onResult(memberBillRecords, params.key + 1);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mToast.postValue(MemberErpRequestExceptionUtils.getErrorMessage(throwable, "获取记录失败"));
                            // Passes the same key back, so the page number is not advanced past a
                            // failed page.
                            callback.onResult(new ArrayList<MemberBillRecord>(), params.key);
                        }
                    });
        }
    }

    /**
     * 加载会员资产
     */
    public void loadMemberAsset(final boolean needLoading, final MemberBillRecord... records) {
        // Without a detail there is no member to query, so nothing is loaded and no loading state
        // is posted.
        final MemberDetail detail = mMemberDetail.getValue();
        if (detail == null) {
            return;
        }

        if (needLoading) {
            loadingStatus.postValue(true);
        }

        RetrofitFactory.createService(MemberApi.class).getMemberAssets(detail.memberNo, detail.customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<MemberAssets, Observable<MemberAssets>>() {
                    @Override
                    public Observable<MemberAssets> call(MemberAssets memberAssets) {
                        if (records != null && records.length > 0) {
                            processRefundResult(memberAssets, records[0]);
                        }
                        return Observable.just(memberAssets);
                    }
                })
                .subscribe(new Action1<MemberAssets>() {
                    @Override
                    public void call(MemberAssets memberAssets) {
                        setNewDetail(memberAssets);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Loading is cleared on failure whether or not needLoading turned it on.
                        loadingStatus.postValue(false);
                        mToast.postValue(MemberErpRequestExceptionUtils.getErrorMessage(throwable, getString(R.string.member_load_failed)));
                    }
                });
    }

    /**
     * Returns an empty string rather than null when the detail or its name is missing.
     */
    public String getMemberName() {
        if (mMemberDetail.getValue() != null && mMemberDetail.getValue().name != null) {
            return mMemberDetail.getValue().name;
        } else {
            return "";
        }
    }

    /**
     * 统一辅助处理退款
     */
    private void processRefundResult(MemberAssets assets, MemberBillRecord record) {
        // Record amounts are negated for the report, so an assetAmt of 5000 becomes -5000, while
        // asset and point are the member's current balances.
        BillAssetRefundTo to = new BillAssetRefundTo();
        to.amount = -record.assetAmt;
        to.amountDeposite = -record.assetDeposite;
        to.asset = assets.getAsset();
        // Customer fields stay unset when no detail is held.
        if (mMemberDetail.getValue() != null) {
            to.customerId = mMemberDetail.getValue().customerId;
            to.customerName = mMemberDetail.getValue().name;
            to.mobile = mMemberDetail.getValue().mobile;
        }
        // payType is always -1 for these reports.
        to.payType = -1;
        to.payTypeName = getString(R.string.member_refund_pay);
        to.point = assets.getPoint();
        MemberSDK.handleMemberRefundResult(to);
    }

    /**
     * 设置会员详情
     */
    public void setMemberDetail(MemberDetail memberDetail) {
        // Uses setValue, so this must run on the main thread. Call it before loadMemberAsset and
        // before setting the record type.
        mMemberDetail.setValue(memberDetail);
    }

    /**
     * 更新会员资产并结束加载状态
     */
    private void setNewDetail(MemberAssets assets) {
        // Both values are posted, so the derived strings update on a later main-thread pass.
        loadingStatus.postValue(false);
        mMemberAsset.postValue(assets);
    }

    /**
     * 退款重新获取列表展示界面之后需要重新获取数据
     */
    public void refreshList(MemberBillRecord memberBillRecord) {
        // The asset reload and the list reload run independently, and either may finish first.
        loadMemberAsset(true, memberBillRecord);
        // Re-posting the current type triggers the observer and builds a fresh mRecords with the
        // same type.
        mRecordType.postValue(mRecordType.getValue());
    }

    /**
     * 退款
     */
    public void tryRefund(final MemberBillRecord record) {
        // Checks run in a fixed order and the first failure shows its own message; for example, a
        // deposit balance of 3000 against a record deposit of 5000 fails at the third check.
        if (!record.canRefund()) {
            uiHandler.execute(new VMCommandLiveData.LiveCommand<TryRefundHandler>() {
                @Override
                public void exec(TryRefundHandler tryRefundHandler) {
                    tryRefundHandler.cantRefundDialog(getString(R.string.member_cant_refund_0));
                }
            });
            return;
        }
        // Every balance check below reads the last loaded assets, so refunds are refused until
        // loadMemberAsset has succeeded once.
        if (mMemberAsset.getValue() == null) {
            uiHandler.execute(new VMCommandLiveData.LiveCommand<TryRefundHandler>() {
                @Override
                public void exec(TryRefundHandler tryRefundHandler) {
                    tryRefundHandler.cantRefundDialog(getString(R.string.member_cant_refund_1));
                }
            });
            return;
        }
        if (mMemberAsset.getValue().getDepositAsset() < record.assetDeposite) {
            uiHandler.execute(new VMCommandLiveData.LiveCommand<TryRefundHandler>() {
                @Override
                public void exec(TryRefundHandler tryRefundHandler) {
                    tryRefundHandler.cantRefundDialog(getString(R.string.member_cant_refund_2));
                }
            });
            return;
        }
        if (mMemberAsset.getValue().getGrantAsset() < record.assetGrant) {
            uiHandler.execute(new VMCommandLiveData.LiveCommand<TryRefundHandler>() {
                @Override
                public void exec(TryRefundHandler tryRefundHandler) {
                    tryRefundHandler.cantRefundDialog(getString(R.string.member_cant_refund_3));
                }
            });
            return;
        }
        if (mMemberAsset.getValue().getPoint() < record.pointAmt) {
            uiHandler.execute(new VMCommandLiveData.LiveCommand<TryRefundHandler>() {
                @Override
                public void exec(TryRefundHandler tryRefundHandler) {
                    tryRefundHandler.cantRefundDialog(getString(R.string.member_cant_refund_4));
                }
            });
            return;
        }
        // All checks passed, so the view is asked to confirm before any refund is made.
        uiHandler.execute(new VMCommandLiveData.LiveCommand<TryRefundHandler>() {
            @Override
            public void exec(TryRefundHandler tryRefundHandler) {
                tryRefundHandler.secondRefundConfirm(record);
            }
        });
    }

    /**
     * Builds a service instance on each call instead of caching one.
     */
    private static MemberApi getApi() {
        return RetrofitFactory.createService(MemberApi.class);
    }

    /**
     * Resolves strings through MemberAppUtil, so this ViewModel needs no Context.
     */
    private String getString(int resId){
        return MemberAppUtil.getString(resId);
    }
}
