/*
 * Loads pages of items for an Android Paging list by numbered page. loadInitial and loadAfter each
 * post Loading, then on an IO coroutine ask the PagingCallback to build the request text. They
 * send it through loadPage and hand the decoded list and next page key to Paging. loadPage either
 * asks the callback to fetch the page or posts an encrypted form request, then unwraps the nested
 * response and has the callback parse its listOfData field. A failure stores a retryAction that
 * repeats the same load, and every outcome is published through stateLiveData.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.google.gson.Gson
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.util.ResponseCodec
import java.lang.reflect.Type
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PagingDataSource<T>(
    private val requestUrl: String,
    val requestParams: RequestParams,
    private val dataSourceCallBack: PagingCallback
) : PageKeyedDataSource<Int, T>() {

    // When set, pages are fetched through the callback instead of the encrypted post request
    private var useCallBack = false
    /**
     * Assigned only inside loadInitial, yet loadPage and loadAfter dereference it with !!, so
     * loadAfter needs a prior loadInitial on this instance or the exception ends up as an Error
     * state.
     */
    private var gson: Gson? = null
    /**
     * Holds the load that last failed; it is replaced on each failure and not cleared by a later
     * success.
     */
    private var retryAction: (() -> Unit)? = null
    /**
     * True while the last loaded page came back full; it is written from IO coroutines and
     * mirrored into stateLiveData.
     */
    private var hasMore = true
    private val stateLiveData: MutableLiveData<LoadState> = MutableLiveData(LoadState.Idle)

    fun getLoadState(): LiveData<LoadState> = stateLiveData

    fun getDataSourceCallBack(): PagingCallback = dataSourceCallBack

    /**
     * The action is cleared before it runs, so calling retry twice starts at most one reload, and
     * a retry that fails again installs its own new action.
     */
    fun retry() {
        val temp = retryAction
        retryAction = null
        temp?.invoke()
    }

    /**
     * The type is resolved once, on first use, and then passed to parseList for every page.
     */
    private val listTypeLazy = lazy {
        ResultTypeToken().type
    }
    private val listType2: Type get() = listTypeLazy.value

    /**
     * The JSON body is encrypted into one form field beside a fixed platform field, and one
     * timestamp tags both log entries so a request and its response can be matched.
     */
    private fun sendEncryptedRequest(jsonObject: JSONObject, url: String): LqkResponse {
        val map = HashMap<String, String>()
        map["ixsalia_encrypt"] = ResponseCodec.encrypt(jsonObject.toString(), 1)
        map["platform"] = "app"

        val timeMillis = System.currentTimeMillis()
        TrackLogger.trackInfoLog("Request-${timeMillis} $url", jsonObject);
        val lqkResponse = HttpRequestHelper.postMapResult(map, url, 1)
        TrackLogger.trackInfoLog("Response-${timeMillis} $url", lqkResponse);
        return lqkResponse
    }

    private fun loadPage(json: String, page: Int, size: Int): LqkDataResponse<ArrayList<T>> {
        Log.d("PagingDataSource", "page $page limit $size ")
        val lqkResponse: LqkResponse =
            if (useCallBack) {
                dataSourceCallBack.fetchPage(gson!!, json, page, size, requestUrl)
            } else {
                val jsonObject = JSONObject(json)
                sendEncryptedRequest(jsonObject, requestUrl)
            }

        // Two checks are needed: the outer one for the transport, the inner one for the payload
        // parsed from its message. Either failure returns an empty list with the failing response,
        // so callers only test lqkResponse.isSuccess.
        if (lqkResponse.isSuccess) {
            val responseInfo = LqkResponse.parse(lqkResponse.message)
            if (responseInfo.isSuccess) {
                val callbackGson = gson!!
                val json = JSONObject(responseInfo.message)
                // getString throws when listOfData is missing, and that exception reaches the
                // catch block of the calling load.
                val listOfData = json.getString("listOfData")
                return LqkDataResponse(
                    responseInfo,
                    dataSourceCallBack.parseList(callbackGson, listOfData, listType2)
                )
            } else {
                return LqkDataResponse(responseInfo, arrayListOf())
            }
        } else {
            return LqkDataResponse(lqkResponse, arrayListOf())
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        stateLiveData.postValue(LoadState.Loading)

        val nextPage = Pair(params.key, params.requestedLoadSize)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = dataSourceCallBack.buildUrl(
                    gson!!,
                    requestParams,
                    nextPage.first,
                    nextPage.second
                )
                val response = loadPage(url, nextPage.first, nextPage.second)
                if (response.lqkResponse.isSuccess) {
                    val data = response.data
                    // With requestedLoadSize 20, a page of 20 items yields key plus one and Idle,
                    // while a page of 12 yields a null key, which stops further loadAfter calls,
                    // and Success.
                    val key: Int? = if (data.size < params.requestedLoadSize) null else params.key + 1
                    callback.onResult(data, key)
                    hasMore = data.size == params.requestedLoadSize
                    stateLiveData.postValue(if (hasMore) LoadState.Idle else LoadState.Success)
                } else {
                    // The retry captures the original params and callback, so the same page is
                    // requested again.
                    retryAction = {
                        this@PagingDataSource.loadAfter(params, callback)
                    }
                    stateLiveData.postValue(LoadState.Error(response.lqkResponse.message))
                }
            } catch (e: Exception) {
                retryAction = {
                    this@PagingDataSource.loadAfter(params, callback)
                }
                stateLiveData.postValue(LoadState.Error(e.message))
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {

    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        stateLiveData.postValue(LoadState.Loading)

        // The first page number is taken from requestParams, not from Paging's params.
        val nextPage = Pair(requestParams.getPage(), params.requestedLoadSize)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The Gson instance is fetched here on the IO thread and reused by every later
                // loadAfter.
                gson = dataSourceCallBack.getGson()
                val url = dataSourceCallBack.buildUrl(
                    gson!!,
                    requestParams,
                    nextPage.first,
                    nextPage.second
                )
                val response = loadPage(url, nextPage.first, nextPage.second)
                if (response.lqkResponse.isSuccess) {
                    val data = response.data
                    // The first page is followed by the next page key unless it came back short.
                    val key: Int? = if (data.size < params.requestedLoadSize) null else nextPage.first + 1
                    // A null previous key tells Paging there is nothing before the first page, so
                    // loadBefore is not asked for earlier pages.
                    callback.onResult(data, null, key)
                    hasMore = data.size == params.requestedLoadSize
                    stateLiveData.postValue(if (hasMore) LoadState.Idle else LoadState.Success)
                } else {
                    retryAction = {
                        this@PagingDataSource.loadInitial(params, callback)
                    }
                    stateLiveData.postValue(LoadState.Error(response.lqkResponse.message))
                }
            } catch (e: Exception) {
                // Only the initial load reports the exception to TrackLogger; loadAfter just posts
                // the error.
                TrackLogger.reportException(e)
                retryAction = {
                    this@PagingDataSource.loadInitial(params, callback)
                }
                stateLiveData.postValue(LoadState.Error(e.message))
            }
        }
    }
}
