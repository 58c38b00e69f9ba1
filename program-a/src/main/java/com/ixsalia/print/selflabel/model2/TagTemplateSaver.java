/*
 * Single-method contract that stores a template and reports success as a boolean.
 */
package com.ixsalia.print.selflabel.model2;

import com.ixsalia.template.TagTemplateEntity;

public interface TagTemplateSaver {
    boolean save(TagTemplateEntity entity);
}
