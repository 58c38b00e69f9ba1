package com.ixsalia.db.util;

import retrofit2.H;

/**
 * Shared static instances; read them only after something has assigned them.
 */
public class RetrofitHolder {
    public static H primaryRetrofit;
    public static H secondaryRetrofit;
}
