package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;

import java.util.List;

public class MemberLevelSettingViewModel extends ViewModel {

    public MutableLiveData<List<MemberLevel>> levels;

    private MemberRepo mRepo;

    public MemberLevelSettingViewModel() {
        levels = new MutableLiveData<>();
    }

    public void setRepo(MemberRepo repo) {
        this.mRepo = repo;
    }

    /**
     * setRepo must be called first. Each call adds another permanent observer on the repo's level
     * data.
     */
    public void loadData() {
        mRepo.getLevels().observeForever(l -> {
            levels.setValue(l);
        });
    }
}
