/*
 * RxJava mapping step that unwraps an AttributeListLoader result into its list of attribute rule
 * entities, returning that list itself.
 */
package com.ixsalia.product

import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.product.attribute.AttributeListLoader
import io.reactivex.functions.Function

internal object AttributeRulesMapper : Function<AttributeListLoader.AttributeListResult, List<ProductAttributeRuleEntity>> {
    @Throws(Exception::class)
    override fun apply(responseValues: AttributeListLoader.AttributeListResult) = responseValues.attributes
}
