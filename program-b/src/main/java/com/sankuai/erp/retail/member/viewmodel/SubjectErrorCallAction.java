/*
 * Rx error callback with the same behavior as SubjectErrorAction. It holds one PublishSubject and,
 * when called with a Throwable, forwards it to subject.onError, which ends that subject's stream
 * for its subscribers. In the code shown, the two classes are interchangeable, and each can be
 * built through create or the constructor.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class SubjectErrorCallAction implements Action1<Throwable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final PublishSubject subject;

    public SubjectErrorCallAction(PublishSubject subject) {
        this.subject = subject;
    }

    /**
     * Returns a new SubjectErrorCallAction on each call. If a patch supplies the result, the
     * patched Action1 is returned after a cast, with no further check.
     */
    public static Action1 create(PublishSubject subject) {
        if (PatchProxy.isSupport(new Object[]{subject}, null, changeQuickRedirect, true, "c616fb443d4c5525d8e501dbffd4f027", 4611686018427387904L, new Class[]{PublishSubject.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subject}, null, changeQuickRedirect, true, "c616fb443d4c5525d8e501dbffd4f027", new Class[]{PublishSubject.class}, Action1.class);
        }
        return new SubjectErrorCallAction(subject);
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "91eea931ea15de65724ee84678dd0121", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "91eea931ea15de65724ee84678dd0121", new Class[]{Object.class}, Void.TYPE);
        } else {
            // After this call the subject is terminal, so subscribers receive the error once and
            // then no further items or completion.
            subject.onError(throwable);
        }
    }
}
