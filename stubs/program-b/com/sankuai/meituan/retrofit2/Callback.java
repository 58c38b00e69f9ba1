// Stand-in for the networking fork's Callback: the result of an enqueued Call.
package com.sankuai.meituan.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
