/*
 * Loads payment plans and per-plan payment QR codes through PaymentPlanRepository on
 * viewModelScope, and exposes plans, order number, QR text, errors and a loading flag as read-only
 * LiveData. Both fetchPaymentPlans and getPaymentQr set loading to true before launching and clear
 * it when their request ends. Every write uses setValue, which works because viewModelScope
 * dispatches on the main thread. A failed plan fetch yields an empty list, while a failed QR fetch
 * blanks the order number and QR text and posts an error message.
 */
package com.ixsalia.thirdpay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.util.toast.StringUtils
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel() {
    private val repository = PaymentPlanRepository()

    // 错误信息LiveData
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    // 订单号LiveData
    private val _orderNo = MutableLiveData<String>()
    val orderNo: LiveData<String> = _orderNo

    private val _qrCode = MutableLiveData<String>()
    val qrCode: LiveData<String> = _qrCode

    private val _paymentPlans = MutableLiveData<ArrayList<PaymentPlan>>()
    val paymentPlans: LiveData<ArrayList<PaymentPlan>> = _paymentPlans

    private val loading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loading

    fun fetchPaymentPlans(type: Int) {
        loading.value = true
        viewModelScope.launch {
            try {
                val response = repository.fetchPaymentPlans(type)
                if (response.lqkResponse.isSuccess) {
                    // Cleared before the plans are posted: showing them starts the first plan's
                    // QR request, which sets loading again until it ends.
                    loading.value = false
                    _paymentPlans.value = response.data
                } else {
                    // An unsuccessful response replaces any earlier plans with an empty list and
                    // sets no error message.
                    _paymentPlans.value = arrayListOf()
                    loading.value = false
                }
            } catch (e: Exception) {
                _errorMessage.value = e.message ?: "获取二维码失败"
                loading.value = false
            }
        }
    }

    fun getPaymentQr(plan: PaymentPlan, type: Int) {
        loading.value = true
        viewModelScope.launch {
            try {
                val response = repository.fetchPaymentQr(plan, type)
                if (response.lqkResponse.isSuccess) {
                    val (orderNumber, qrCodeUrl) = response.data
                    _orderNo.value = orderNumber
                    _qrCode.value = qrCodeUrl
                } else {
                    _orderNo.value = ""
                    _qrCode.value = ""
                    // Falls back to the fixed text whenever StringUtils.isNull flags the server
                    // message.
                    _errorMessage.value = if (!StringUtils.isNull(response.lqkResponse.message)) response.lqkResponse.message else "获取二维码失败"
                }
            } catch (e: Exception) {
                _orderNo.value = ""
                _qrCode.value = ""
                _errorMessage.value = e.message ?: "获取二维码失败"
            }finally {
                // Runs after success, failure, an exception or cancellation alike, so the spinner
                // cannot stay on.
                loading.value = false
            }
        }
    }
}
