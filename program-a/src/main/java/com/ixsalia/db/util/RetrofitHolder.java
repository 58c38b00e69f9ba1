/*
 * Holds two shared Retrofit instances in mutable static fields, which stay null until assigned.
 */
package com.ixsalia.db.util;

import retrofit2.Retrofit;

public class RetrofitHolder {
    public static Retrofit primaryRetrofit;
    public static Retrofit secondaryRetrofit;
}
