/*
 * RxJava step that sets each attribute rule's qty from a map keyed by rule id and collects the
 * same entities into a new ArrayList.
 */
package com.ixsalia.product

import com.ixsalia.db.entity.ProductAttributeRuleEntity
import io.reactivex.functions.Function

internal class QuantityAttachFunction(private val quantityMap: HashMap<Long, Int>) : Function<List<ProductAttributeRuleEntity>, ArrayList<ProductAttributeRuleEntity>> {
    /**
     * Every id must be in quantityMap or the !! throws and the stream errors; a rule with id 5
     * mapped to 3 ends with qty 3, changed in place.
     */
    @Throws(Exception::class)
    override fun apply(productAttributeRuleEntities: List<ProductAttributeRuleEntity>): ArrayList<ProductAttributeRuleEntity>
            = productAttributeRuleEntities.fold(ArrayList()) { list, entity -> entity.apply { qty = (quantityMap[id]!! as Number).toInt() }.let(list::add); list }
}
