/*
 * Keeps a bounded, insertion-ordered list of pairs, each holding a session id and its recognition
 * result. updateHistory appends a pair and drops the oldest once the limit is reached.
 * getSessionIDResult finds the result for a session, and getSessionJSONObject wraps that lookup as
 * JSON holding the session id plus the result's own fields.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.interactive;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史数据管理模块
 */
public class RegResultHistory {

    /**
     * Ordered oldest first, so index 0 is always the entry evicted next.
     */
    private final List<Pair<String, RecResult>> mHistoryData;
    /**
     * With a limit of 3 and three stored entries, a fourth update removes index 0 and then
     * appends, leaving 3 entries.
     */
    private final int mMaxHistoryCount;

    public RegResultHistory(int maxHistoryCount) {
        mHistoryData = new ArrayList<>();
        mMaxHistoryCount = maxHistoryCount;
    }

    /**
     * 根据SessionID返回对应的结果
     *
     * @param session 会话ID
     * @return 返回会话对应的结果，不存在则返回NULL
     */
    public RecResult getSessionIDResult(String session) {

        RecResult result = null;
        // The scan runs from the oldest entry, so when a session id was stored twice, the older
        // result is returned. The session argument must be non-null because equals is called on
        // it.
        for (Pair<String, RecResult> data : mHistoryData) {
            if (session.equals(data.first)) {
                result = data.second;
                break;
            }
        }

        if (result == null) {
            CLog.e(String.format("Did not get %s result in history data", session));
        }
        return result;
    }

    public JSONObject getSessionJSONObject(String session) {

        RecResult result = getSessionIDResult(session);
        JSONObject jsonObject = new JSONObject();

        try {
            // session_id is written first; for an unknown session the object holds only this key.
            jsonObject.put("session_id", session);
        } catch (JSONException exception) {
            CLog.e("get JsonResult failed!" + exception.toString());
            jsonObject = null;
        }
        if (result != null) {
            result.getJsonFormat(jsonObject);
        }

        return jsonObject;
    }

    /**
     * 更新历史数据，如果历史数据大于设置的数，则删除最早的一条数据
     */
    public void updateHistory(String session, RecResult result) {

        Pair<String, RecResult> pair = new Pair<>(session, result);
        if (mHistoryData.size() >= mMaxHistoryCount) {
            mHistoryData.remove(0);
        }
        mHistoryData.add(pair);
    }

}
