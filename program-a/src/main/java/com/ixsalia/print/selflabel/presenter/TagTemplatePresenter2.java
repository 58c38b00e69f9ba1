/*
 * Holds the template being edited and a copy of its last saved state, so isChange can compare the
 * two. saveTemplate checks the name, shows the loading view, runs the saver on a new thread and
 * posts the boolean result to a SaveHandler. That handler hides the loading view, shows a toast
 * and, on success, finishes the activity. The package-private fields are shared with SaveHandler.
 */
package com.ixsalia.print.selflabel.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.print.selflabel.model2.TagTemplateSaver;
import com.ixsalia.print.selflabel.model.proxy.TagTemplateSaverProxy;
import com.ixsalia.print.selflabel.view.LoadingView;
import com.ixsalia.template.TagTemplateEntity;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ToastUtil;

public class TagTemplatePresenter2 {

    TagTemplateEntity template;
    TagTemplateEntity savedTemplate;
    /**
     * Created during construction with the no-argument Handler constructor, so messages are
     * handled on the looper of the thread that builds this presenter.
     */
    Handler handler = new SaveHandler(this);
    ActivityRoot activity;
    LoadingView mView;
    private TagTemplateSaver saver;

    public TagTemplatePresenter2(ActivityRoot activity, LoadingView mView) {
        this.activity = activity;
        this.mView = mView;
        saver = new TagTemplateSaverProxy(activity);
    }

    /**
     * Returns false unless both template and savedTemplate are set, which means it is false before
     * setTemplate has been called.
     */
    public boolean isChange() {
        if (template != null && savedTemplate != null) {
            return !template.equals(savedTemplate);
        }
        return false;
    }

    public void setTemplate(TagTemplateEntity entity) {
        template = entity;
        // A builder copy rather than the same reference, so later changes to template make equals
        // differ and isChange return true.
        savedTemplate = TagTemplateEntity.toBuilder(template).build();
    }

    public void saveTemplate(TagTemplateEntity entity) {
        // A null or empty name shows a message and returns before the loading view appears or any
        // save starts.
        if (TextUtils.isEmpty(entity.tagTemplateName)) {
            ToastUtil.showMessage("模板名称不能为空!");
            return;
        }
        mView.showLoadingView();
        new Thread(() -> {
            Message message = handler.obtainMessage();
            // Runs the blocking save off the calling thread; the boolean result is autoboxed into
            // obj for SaveHandler.
            message.obj = saver.save(entity);
            handler.sendMessage(message);
        }).start();
    }

}
