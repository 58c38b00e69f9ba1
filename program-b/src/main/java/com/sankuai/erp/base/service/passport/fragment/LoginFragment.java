/*
 * Shows the library's business login screen unchanged, except that its views are inflated under
 * the EPassportTheme style.
 */
package com.sankuai.erp.base.service.passport.fragment;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.modules.login.view.BizLoginFragment;
import com.sankuai.erp.base.service.R;

public class LoginFragment extends BizLoginFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cloned inflater keeps its factory settings, while the theme wrapper makes the
        // library's layouts resolve attributes from EPassportTheme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style
                .EPassportTheme));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
