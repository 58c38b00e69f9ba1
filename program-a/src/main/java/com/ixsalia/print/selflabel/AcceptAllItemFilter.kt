/*
 * Template item filter that accepts every entity it is given, so no item is ever excluded.
 */
package com.ixsalia.print.selflabel

import com.ixsalia.template.TagPrintBuilder
import com.ixsalia.template.TagTemplateItemCheckEntity

object AcceptAllItemFilter : TagPrintBuilder.TemplateItemFilter {
  override fun accept(entity: TagTemplateItemCheckEntity): Boolean {
    return true
  }
}
