package com.ixsalia.network.diagnose

/**
 * 单条诊断的运行结果。
 */
data class DiagnoseResult(
    val state: DiagnoseState,
    val detail: CharSequence,
    val solution: CharSequence? = null,
)
