/*
 * Forwards every TagTemplateListDataSource call to a TagTemplateRepositoryImpl built from the
 * Context given to the constructor. Each interface method goes through getDataSource, so the
 * repository is created only when one of them is first called. After that, the same instance
 * serves every later call, and the proxy adds no logic of its own to the results.
 */
package com.ixsalia.print.selflabel.model.proxy;

import android.content.Context;

import com.ixsalia.print.selflabel.model2.TagTemplateListDataSource;
import com.ixsalia.print.selflabel.entity.TagTemplateListItemResponse;
import com.ixsalia.print.selflabel.persistence.TagTemplateRepositoryImpl;
import com.ixsalia.template.TagTemplateListItemEntity;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.List;

public class TagTemplateListDataSourceProxy implements TagTemplateListDataSource {

    /**
     * Stays null until getDataSource first runs, then holds the one repository used for the life
     * of this proxy.
     */
    private TagTemplateListDataSource delegate;
    private Context mContext;

    public TagTemplateListDataSourceProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public TagTemplateListItemEntity getSelectedItem() {
        return getDataSource().getSelectedItem();
    }

    @Override
    public ArrayList<TagTemplateListItemResponse> getLocalItems() {
        return getDataSource().getLocalItems();
    }

    @Override
    public boolean save(TagTemplateListItemEntity item) {
        return getDataSource().save(item);
    }

    @Override
    public LqkResponse upload(TagTemplateListItemEntity item) {
        return getDataSource().upload(item);
    }

    @Override
    public List<TagTemplateListItemEntity> getItems() {
        return getDataSource().getItems();
    }

    /**
     * Creates the delegate only while it is null and returns the cached instance after that; being
     * public, it also lets callers reach the repository directly.
     */
    public TagTemplateListDataSource getDataSource() {
        if(delegate == null) {
            delegate = new TagTemplateRepositoryImpl(mContext);
        }
        return delegate;
    }

    @Override
    public ArrayList<TagTemplateListItemResponse> getRemoteItems() {
        return getDataSource().getRemoteItems();
    }
}
