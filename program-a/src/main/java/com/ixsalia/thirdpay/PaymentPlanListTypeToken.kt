package com.ixsalia.thirdpay

import com.google.gson.reflect.TypeToken

// Carries the generic list type for Gson
class PaymentPlanListTypeToken internal constructor() :
    TypeToken<ArrayList<PaymentPlan>>()
