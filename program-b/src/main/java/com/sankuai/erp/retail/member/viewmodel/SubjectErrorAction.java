/*
 * Rx error callback that forwards a Throwable to a PublishSubject's onError, so subscribers of
 * that subject see a failure from another stream. Instances come from the static create factory or
 * the public constructor, and each is bound to one subject. Once onError has run, the subject is
 * terminated and later emissions to it are ignored.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class SubjectErrorAction implements Action1<Throwable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory with its own patch check. Unless a patch supplies the result, it returns a fresh
     * action on each call, not a shared one.
     */
    public static Action1 create(PublishSubject subject) {
        if (PatchProxy.isSupport(new Object[]{subject}, null, changeQuickRedirect, true, "ba955894c63804cd28a56f68f3fc35b0", 4611686018427387904L, new Class[]{PublishSubject.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subject}, null, changeQuickRedirect, true, "ba955894c63804cd28a56f68f3fc35b0", new Class[]{PublishSubject.class}, Action1.class);
        }
        return new SubjectErrorAction(subject);
    }

    private final PublishSubject subject;

    public SubjectErrorAction(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "b76e734b93f751a4b28c458268dd8642", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // A patched call ends in this branch, and otherwise the error is pushed into the
            // subject.
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "b76e734b93f751a4b28c458268dd8642", new Class[]{Object.class}, Void.TYPE);
        } else {
            subject.onError(throwable);
        }
    }
}
