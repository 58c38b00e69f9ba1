// Stand-in for the web container's result model of the JS-bridge user-info and login APIs: the
// signed-in user's id and token.
package com.dianping.titansmodel;

public class TTUserInfo extends TTResult {
    public String userId;
    public String token;
}
