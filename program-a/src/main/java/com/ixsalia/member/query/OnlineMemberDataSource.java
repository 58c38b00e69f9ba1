/*
 * Fetches a page of members from the server on the RxJava io scheduler. It builds the shared query
 * JSON, adds the partner type and posts it encrypted to one of two endpoints, chosen by a
 * preference. The message of a successful response becomes a list of maps. The callback then runs
 * on the io thread with that list or an empty one, and with the page index as its second argument.
 */
package com.ixsalia.member.query;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.FilterParams;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OnlineMemberDataSource implements MemberDataSource {
    private Context context;

    public OnlineMemberDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void fetchMembers(int partnerType, int pageIndex, FilterParams params, DataCallback callback) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(
                () -> {
                    @SuppressWarnings("rawtypes")
                    ArrayList arrList = new ArrayList();
                    JSONObject jObject = MemberQueryParams.buildJson(pageIndex, params);
                    // If adding the partner type fails, the error is ignored and the request goes
                    // out without it.
                    try {
                        jObject.put("bpartner_type", partnerType + "");
                    } catch (Exception e) {
                    }

                    // isUseListMembers picks between the two server endpoints, and both receive
                    // the same body.
                    String pApi = RootApplication.getIxsaliaPreferenceManager().isUseListMembers()
                            ? ServerUrls.INSTANCE.listMembers()
                            : ServerUrls.INSTANCE.memberList();

                    String cR = HttpRequestHelper.INSTANCE.postEncryptedWithRetry(
                            jObject.toString(),
                            pApi,
                            1);

                    // An empty response, a missing "result" entry, or a result whose text is not
                    // exactly "TRUE" leaves arrList empty, so the view still gets a page; e.g.
                    // {"result":"FALSE"} gives zero rows.
                    if (!TextUtils.isEmpty(cR)) {
                        HashMap<String, Object> resultMap = JsonUtils.toMap(cR);

                        if (resultMap.containsKey("result") && "TRUE".equals(String.valueOf(resultMap.get("result")))) {
                            Object fObject = resultMap.get("message");
                            arrList = JsonUtils.toMapList(fObject);
                            AppLogger.INSTANCE.info("arrList", "" + arrList.size());
                        }
                    }

                    // This call runs on the io thread; ListDataCallback moves the work to the main
                    // thread.
                    callback.onResult(arrList, pageIndex);
                }
        );
    }
}
