// Stand-in for the URI router's default completion listener: a failed request shows a short toast.
package com.sankuai.waimai.router.components;

import android.widget.Toast;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public class DefaultOnCompleteListener implements OnCompleteListener {
    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        String text = resultCode == UriResult.CODE_NOT_FOUND ? "不支持的跳转链接" : "跳转失败";
        if (Debugger.isEnableDebug()) {
            text += " (" + resultCode + ") " + request.getUri();
        }
        Debugger.w("router error %d: %s", resultCode, request);
        Toast.makeText(request.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
