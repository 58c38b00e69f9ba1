/*
 * Holds the chosen security verification mode as a display label and converts between labels and
 * integer codes. The constructor fills an insertion-ordered map of three labels to codes 1, 2 and
 * 0, then copies its keys into typeList. setType maps a code to its label, and getType maps the
 * selected label back to its code.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.ICallback;
import com.sankuai.erp.retail.mvvm.viewmodel.ViewModelCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@ViewModelCallBack(callbackInterface = MemberSecurityConfigViewModel.SecurityConfigHandler.class)
public class MemberSecurityConfigViewModel extends CallbackViewModel<MemberSecurityConfigViewModel.SecurityConfigHandler> {
    public ArrayList<String> typeList;
    public MutableLiveData<String> selectedType;
    /**
     * A LinkedHashMap keeps its keys in insertion order, so typeList always lists the labels in
     * the order they are put here.
     */
    private HashMap<String, Integer> typeMap;

    public MemberSecurityConfigViewModel() {
        typeList = new ObservableArrayList<>();
        selectedType = new MutableLiveData<>();
        typeMap = new LinkedHashMap<>();
        typeMap.put("短信验证", 1);
        typeMap.put("密码验证", 2);
        typeMap.put("不验证", 0);
        for (Map.Entry<String, Integer> entrySet : typeMap.entrySet()) {
            typeList.add(entrySet.getKey());
        }

    }

    public void setType(int type) {
        for (Map.Entry<String, Integer> entry : typeMap.entrySet()) {
            // The Integer value is unboxed for the comparison; a code with no entry, such as 5,
            // leaves selectedType unchanged.
            if (entry.getValue() == type) {
                selectedType.setValue(entry.getKey());
                break;
            }
        }
    }

    public int getType() {
        String selected = selectedType.getValue();
        // Fails fast when no label has been selected, since there is then no code to return.
        if (TextUtils.isEmpty(selected)) {
            throw new RuntimeException("selectedType is empty, did you forget call setDefaultType() ? ");
        }
        Integer value = typeMap.get(selected);
        // Guards against a label placed directly into selectedType that is not one of the map's
        // keys.
        if (value == null) {
            throw new RuntimeException("typeMap not contains selected type: " + selected);
        }
        return value;
    }

    public interface SecurityConfigHandler extends ICallback {
    }

}
