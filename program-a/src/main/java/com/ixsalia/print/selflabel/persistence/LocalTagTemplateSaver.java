/*
 * Template saver that defers to the repository, which it builds from the stored context on each
 * call.
 */
package com.ixsalia.print.selflabel.persistence;

import android.content.Context;

import com.ixsalia.models.TagTemplateRepository;
import com.ixsalia.print.selflabel.model2.TagTemplateSaver;
import com.ixsalia.template.TagTemplateEntity;

public class LocalTagTemplateSaver implements TagTemplateSaver {

    private Context mContext;

    public LocalTagTemplateSaver(Context context) {
        mContext = context;
    }

    @Override
    public boolean save(TagTemplateEntity data) {
        // The boolean from the repository's isSupported check is what save returns.
        return new TagTemplateRepository(mContext).isSupported(data);
    }

}
