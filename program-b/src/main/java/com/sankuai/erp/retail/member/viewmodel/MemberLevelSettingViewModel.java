/*
 * Republishes the member levels held by a MemberRepo through its own levels LiveData. The view can
 * then observe one stable object while loadData swaps the repo source underneath it.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;

import java.util.List;

public class MemberLevelSettingViewModel extends ViewModel {

    public MutableLiveData<List<MemberLevel>> levels;

    private MemberRepo mRepo;

    private LiveData<List<MemberLevel>> mLevelsSource;

    /**
     * Forwards every list from the current source into levels, including null.
     */
    private final Observer<List<MemberLevel>> mLevelsObserver = l -> {
        levels.setValue(l);
    };

    public MemberLevelSettingViewModel() {
        levels = new MutableLiveData<>();
    }

    public void setRepo(MemberRepo repo) {
        this.mRepo = repo;
    }

    /**
     * setRepo must be called first. Each call replaces the previous observer on the repo's level
     * data; the observer is removed when the view model is cleared.
     */
    public void loadData() {
        // Detaching first keeps a single source feeding levels after repeated loads.
        if (mLevelsSource != null) {
            mLevelsSource.removeObserver(mLevelsObserver);
        }
        mLevelsSource = mRepo.getLevels();
        mLevelsSource.observeForever(mLevelsObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Nulling the source stops a later loadData from detaching the observer a second time.
        if (mLevelsSource != null) {
            mLevelsSource.removeObserver(mLevelsObserver);
            mLevelsSource = null;
        }
    }
}
