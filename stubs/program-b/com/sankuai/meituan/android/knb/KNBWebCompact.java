// Stand-in for the web container: hands on to android.webkit.WebView. It shows the page named by
// the "url" argument under an optional title bar, forwards page events to the host's listener and
// follows the host's lifecycle. A page calls the host's JS-bridge adapter (KNBWebManager's) through
// window.KNBBridge.call(api, paramsJson, callbackId); the answer comes back through KNB.callback.
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.ui.TitleBarParams;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titansadapter.JsBridgeApiAdapter;
import com.google.gson.Gson;
import com.sankuai.meituan.android.knb.listener.OnWebViewClientListener;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class KNBWebCompact {
    private final int type;
    private Context context;
    private String url;
    private OnWebViewClientListener listener;
    private boolean showProgressBar = true;
    private boolean showTitleBar = true;
    private TitleBarParams titleBarParams;
    private BaseTitleBar titleBar;
    private WebView webView;
    private ProgressBar progressBar;
    private BaseJsHandler<Object> lastCall;

    KNBWebCompact(int type) {
        this.type = type;
    }

    public void onCreate(Context ctx, Bundle arguments) {
        context = ctx;
        url = arguments == null ? null : arguments.getString("url");
    }

    public void setOnWebViewClientListener(OnWebViewClientListener webViewClientListener) {
        listener = webViewClientListener;
    }

    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
    }

    public void setShowTitleBar(boolean show) {
        showTitleBar = show;
    }

    public void setTitleBarParams(TitleBarParams params) {
        titleBarParams = params;
    }

    public BaseTitleBar getTitleBar() {
        return titleBar;
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = titleBarParams != null && titleBarParams.titleBar != null ? titleBarParams.titleBar : new BaseTitleBar(ctx);
        if (titleBarParams != null) {
            if (titleBarParams.background != null) {
                titleBar.setBackground(titleBarParams.background);
            }
            titleBar.buttonLL.setIcon(titleBarParams.backIconRes);
        }
        titleBar.buttonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else if (context instanceof android.app.Activity) {
                    ((android.app.Activity) context).onBackPressed();
                }
            }
        });
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        if (titleBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(ctx);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        String appId = KNBWebManager.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " KNB/" + appId);
        }
        webView.addJavascriptInterface(new Bridge(), "KNBBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                return listener != null && listener.shouldOverrideUrlLoading(pageUrl);
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(pageUrl, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (listener != null) {
                    listener.onPageFinished(pageUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (listener != null) {
                    listener.onReceivedSslError(handler, error);
                }
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(showProgressBar && newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitleText(title);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (webView == null) {
            return;
        }
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        releaseWebView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lastCall != null) {
            lastCall.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The page's side of the bridge: each call runs the adapter's method of that name on the UI thread. */
    public final class Bridge {
        @JavascriptInterface
        public void call(final String api, final String params, final String callbackId) {
            final WebView view = webView;
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    invoke(view, api, params, callbackId);
                }
            });
        }
    }

    private void invoke(WebView view, String api, String params, String callbackId) {
        lastCall = new BaseJsHandler<>(context, view, callbackId);
        Object adapter = KNBWebManager.getBridgeAdapter();
        for (Method method : JsBridgeApiAdapter.class.getMethods()) {
            if (adapter instanceof JsBridgeApiAdapter && method.getName().equals(api)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                args[types.length - 1] = lastCall;
                try {
                    String json = TextUtils.isEmpty(params) ? "{}" : params;
                    if (types.length == 2) {
                        args[0] = types[0] == JSONObject.class ? new JSONObject(json) : new Gson().fromJson(json, types[0]);
                    }
                    method.invoke(adapter, args);
                } catch (Exception e) {
                    lastCall.jsCallbackErrorMsg(String.valueOf(e));
                }
                return;
            }
        }
        lastCall.jsCallbackErrorMsg("ERR_NO_SUCH_API");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void releaseWebView() {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    public int getType() {
        return type;
    }
}
