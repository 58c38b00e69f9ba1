/*
 * Requests members from the local side by sending a message instead of running a query. It builds
 * the shared query map, sets partner type 5, serialises the map to JSON with Moshi and sends it as
 * message 3008. Any exception is only printed.
 */
package com.ixsalia.member.query;

import android.content.Context;

import com.ixsalia.member.FilterParams;
import com.ixsalia.message.MessageSender;
import com.ixsalia.util.toast.MoshiUtils;
import com.squareup.moshi.Types;

import java.util.HashMap;
import java.util.Map;

public class LocalMemberDataSource implements MemberDataSource {
    private Context context;

    public LocalMemberDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void fetchMembers(int partnerType, int pageIndex, FilterParams params, DataCallback callback) {
        try {
            HashMap<String, String> map = MemberQueryParams.buildMap(pageIndex, params);
            map.put("bPartnerType", 5 + "");
            // The adapter is built for Map<String, String>, which matches the key and value types
            // of the HashMap.
            String pJson = MoshiUtils.moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class))
                    .toJson(map);
            MessageSender.send(
                    MessageSender.createMessage(context, 3008, pJson, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
