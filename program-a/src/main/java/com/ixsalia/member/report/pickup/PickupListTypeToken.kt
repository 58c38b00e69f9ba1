/*
 * Carries the generic list type Gson needs to parse pickup entities.
 */
package com.ixsalia.member.report.pickup

import com.google.gson.reflect.TypeToken
import com.ixsalia.entity.VipPickupEntity

class PickupListTypeToken : TypeToken<ArrayList<VipPickupEntity>>()
