/*
 * Captures the ArrayList of VipDocEntity type so Gson can decode document lists.
 */
package com.ixsalia.member.report.vipdoc

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class VipDocEntityListToken : TypeToken<ArrayList<VipDocEntity>>()
