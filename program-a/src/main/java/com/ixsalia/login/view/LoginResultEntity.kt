package com.ixsalia.login.view

import com.ixsalia.pos.payment.result.WalletBindStatus

/**
 * 描述：登录结果数据实体
 *
 */
data class LoginResultEntity(val isBatchReady: Boolean, val walletBindStatus: WalletBindStatus)
