package erp.sankuai.com.component.erppay.plantform.interf;

import android.text.TextUtils;

import erp.sankuai.com.component.erppay.plantform.utils.MainThread;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns OkHttp results into onSuccess or onError, and every result is delivered through
 * MainThread.post on the main thread.
 */
public abstract class ResponseCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // 4096 is reported when the call fails or the response body cannot be read.
                onError(4096, "网络异常");
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // This runs before posting, on the calling thread. A null body() gives an empty body,
        // which JSON parsing rejects, so onError gets 4097.
        final String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Only code() 200 is parsed; any other code goes to onError with message() or a
                // fallback text.
                if (response.code() == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        int code = json.optInt("code");
                        // A missing code field reads as 0 and goes to onError.
                        if (code == 200) {
                            onSuccess(json.optString("data"));
                        } else {
                            String error = json.optString("error");
                            if (TextUtils.isEmpty(error)) {
                                // Uses msg when error is missing or empty; if both are missing the
                                // message is empty.
                                error = json.optString("msg");
                            }
                            onError(code, error);
                        }
                    } catch (JSONException ex) {
                        onError(4097, "数据异常");
                    }
                } else {
                    onError(response.code(),
                            TextUtils.isEmpty(response.message()) ? "服务异常" : response.message());
                }
            }
        });

    }

    public abstract void onSuccess(String data);

    public abstract void onError(int errCode, String errMsg);
}
