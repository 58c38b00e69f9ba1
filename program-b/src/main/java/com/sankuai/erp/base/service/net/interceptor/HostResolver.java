/*
 * Resolves a host name into the text forms of its IP addresses through InetAddress, returning null
 * for empty input or a name that cannot be resolved.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class HostResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> resolveHostAddresses(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true,
                "b3dc3f696e108c57726919fd139e9dbf", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true,
                    "b3dc3f696e108c57726919fd139e9dbf", new Class[]{String.class}, List.class);
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        try {
            List<String> hosts = new ArrayList<>();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            for (InetAddress address : addresses) {
                String hostAddress = address.getHostAddress();
                // Addresses whose text form is empty are dropped, so the returned list can be
                // shorter than the lookup result.
                if (!TextUtils.isEmpty(hostAddress)) {
                    hosts.add(hostAddress);
                }
            }
            return hosts;
        } catch (UnknownHostException e) {
            //ignore
            return null;
        }
    }

}
