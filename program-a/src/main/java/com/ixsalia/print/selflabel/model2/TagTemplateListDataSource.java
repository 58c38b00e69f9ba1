/*
 * Contract for template list items: reading the selected item, local, remote and general lists,
 * and saving or uploading one item. The proxy in this document implements it by delegating to a
 * repository.
 */
package com.ixsalia.print.selflabel.model2;

import com.ixsalia.print.selflabel.entity.TagTemplateListItemResponse;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.List;

public interface TagTemplateListDataSource {

    TagTemplateListItemEntity getSelectedItem();

    ArrayList<TagTemplateListItemResponse> getLocalItems();

    boolean save(TagTemplateListItemEntity item);

    LqkResponse upload(TagTemplateListItemEntity item);

    List<TagTemplateListItemEntity> getItems();

    ArrayList<TagTemplateListItemResponse> getRemoteItems();
}
