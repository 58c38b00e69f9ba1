package com.ixsalia.network.diagnose

import androidx.annotation.StringRes

/**
 * 单条诊断项。兼具运行期状态。
 */
data class DiagnoseItem(
    val index: Int,
    @StringRes val titleResId: Int,
    val type: DiagnoseType,
    val serverConfig: ServerConfig? = null,
    var state: DiagnoseState = DiagnoseState.READY,
    var isExpanded: Boolean = false,
    var detail: CharSequence = "",
    var solution: CharSequence = "",
)
