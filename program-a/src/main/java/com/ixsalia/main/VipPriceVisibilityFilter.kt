/*
 * Accepts every template item except productVipPrice, which is rejected only while hideVipPrice is
 * true.
 */
package com.ixsalia.main

import com.ixsalia.template.TagPrintBuilder

internal class VipPriceVisibilityFilter(private val hideVipPrice: Boolean) : TagPrintBuilder.TemplateItemFilter {
    override fun accept(tagTemplateItemCheckEntity: com.ixsalia.template.TagTemplateItemCheckEntity): Boolean {
        return tagTemplateItemCheckEntity.checkName != "productVipPrice" || !hideVipPrice
    }
}
