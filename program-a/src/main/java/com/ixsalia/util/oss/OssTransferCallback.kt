package com.ixsalia.util.oss

import com.ixsalia.util.network.entity.LqkResponse

/**
 * Progress and end of an OSS transfer. onFailure is also called at the end of a transfer that
 * succeeded, with a response whose result is true.
 */
interface OssTransferCallback {
    /**
     * @param progress percent done, 0 to 100
     * @param total1 bytes moved so far
     * @param total2 size of the whole object in bytes
     */
    fun onProgress(progress: Int, total1: Long, total2: Long)

    fun onFailure(lqkResponse: LqkResponse)
}
