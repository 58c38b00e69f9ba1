/*
 * Fetches the shop's audit result for one payment channel and stores it in the preference manager,
 * without any UI. syncAuditStatus posts shop_id and parses the JSON reply. It always writes the
 * certification flag, and only when msg_no is not 1 does it hand the reply to processAuditResult,
 * which writes the normalised status. The parsing and saving match VerificationResultConsumer and
 * CertificationDialog, but the outcome is a Boolean instead of a dialog.
 */
package com.ixsalia

import com.ixsalia.basic.RootApplication
import com.ixsalia.network.NetworkClient as OkHttpUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.StringUtils
import org.json.JSONObject
import java.util.HashMap

/**
 * 支付宝/微信支付审核状态管理器
 */
object AuditStatusManager {

    /**
     * 同步审核状态
     * @param isWechat true: 微信, false: 支付宝
     * @return 是否成功同步
     */
    fun syncAuditStatus(isWechat: Boolean): Boolean {
        // Any exception, such as a JSONException for a missing key, makes the result false;
        // because parsing comes before saving, nothing is written in that case.
        return try {
            val params = HashMap<String, Any>()
            params["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
            val param = OkHttpUtil().buildContent(params)
            val resultString = HttpRequestHelper.postEncryptedText(
                param,
                if (isWechat) ServerUrls.wechatApplyResult() else ServerUrls.alipayApplyResult(),
                1
            )
            
            // 解析结果
            val result: Boolean
            val status: String
            val message: String
            val msg_no: Int
            // An empty reply falls back to result false and msg_no 0: the flag is then set true,
            // processAuditResult returns at once, and the method still returns true.
            if (!StringUtils.isNull(resultString)) {
                val jsonObject = JSONObject(resultString)
                result = jsonObject.getBoolean("result")
                status = jsonObject.getString("status")
                message = jsonObject.getString("message")
                msg_no = jsonObject.getInt("msg_no")
            } else {
                result = false
                status = ""
                message = ""
                msg_no = 0
            }
            
            // 保存到偏好设置
            saveAuditPreference(msg_no == 1, isWechat)
            
            // 处理审核结果
            if (msg_no != 1) {
                processAuditResult(result, message, status, isWechat)
            }
            
            // True only means the request and parse finished, not that the audit passed.
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Writes the status only when the server reported result true and a non-empty status;
     * exceptions are printed here and never reach syncAuditStatus.
     */
    private fun processAuditResult(
        isSuccess: Boolean,
        message: String,
        status: String,
        isWechat: Boolean
    ) {
        try {
            if (!isSuccess) {
                return
            }

            if (StringUtils.isNull(status)) {
                return
            }

            // 保存状态
            saveAuditStatus(status, isWechat)
            
            // 各状态目前没有额外处理
            when (status) {
                "confirmed" -> {
                }
                "applying" -> {
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 保存审核偏好设置
     * @param isSuccess 是否成功
     * @param isWechat true: 微信, false: 支付宝
     */
    private fun saveAuditPreference(isSuccess: Boolean, isWechat: Boolean) {
        // The stored flag is the inverse of isSuccess: msg_no 1 clears it, and any other msg_no,
        // including the 0 of an empty reply, sets it.
        if (isWechat) {
            RootApplication.getIxsaliaPreferenceManager().setWechatCertificationFlag(!isSuccess)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setAlipayCertificationFlag(!isSuccess)
        }
    }
    
    /**
     * 保存审核状态
     * @param status 状态字符串 (cancel/applying/confirmed)
     * @param isWechat true: 微信, false: 支付宝
     */
    fun saveAuditStatus(status: String, isWechat: Boolean) {
        // Only cancel, applying and confirmed are kept as they are; any other text, including an
        // empty one, is stored as unknown.
        val verificationStatus = when (status) {
            "cancel" -> "cancel"        // 取消
            "applying" -> "applying"    // 审核中
            "confirmed" -> "confirmed"  // 已同意
            else -> "unknown"
        }
        
        if (isWechat) {
            RootApplication.getIxsaliaPreferenceManager().setWechatCertificationStatus(verificationStatus)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setAlipayCertificationStatus(verificationStatus)
        }
    }
    
}
