/*
 * Saves an item map under an auth id, returning success.
 */
package com.ixsalia.auth;

import java.util.HashMap;

/**
 * 保存回调
 */
public interface SaveCallback {

    boolean save(String authId, HashMap<String, String> item);

}
