/*
 * Implements TagTemplateSaver by passing save to a LocalTagTemplateSaver that is created from the
 * stored Context on the first save. Later saves reuse that instance.
 */
package com.ixsalia.print.selflabel.model.proxy;

import android.content.Context;

import com.ixsalia.print.selflabel.model2.TagTemplateSaver;
import com.ixsalia.print.selflabel.persistence.LocalTagTemplateSaver;
import com.ixsalia.template.TagTemplateEntity;

public class TagTemplateSaverProxy implements TagTemplateSaver {

    private TagTemplateSaver delegate;
    private Context mContext;

    public TagTemplateSaverProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean save(TagTemplateEntity entity) {
        return getDataSource().save(entity);
    }

    /**
     * Builds the delegate only while it is null, so the Context must still be usable at the time
     * of the first save.
     */
    public TagTemplateSaver getDataSource() {
        if(delegate == null) {
            delegate = new LocalTagTemplateSaver(mContext);
        }
        return delegate;
    }
}
