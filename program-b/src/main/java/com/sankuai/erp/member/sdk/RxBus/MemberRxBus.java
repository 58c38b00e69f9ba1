/*
 * Routes tagged events from posters to registered receivers through one process-wide instance.
 * Each receiver object is keyed by its canonical class name joined to its hash code. Under that
 * key, each tag maps to a PublishSubject, and register returns that subject as an Observable.
 * Posting walks every receiver key, takes the subject stored under the tag and pushes the content
 * into it, so every receiver registered for that tag gets it. Unregister drops one tag or a whole
 * key, after which posts stop reaching those subjects.
 */
package com.sankuai.erp.member.sdk.RxBus;

import com.sankuai.erp.member.sdk.utils.MemberLazySingletonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public final class MemberRxBus {

    /**
     * Holds the single bus; createInstance is the factory the provider calls to build it.
     */
    private static final MemberLazySingletonProvider<MemberRxBus> RX_BUS_PROVIDER = new MemberLazySingletonProvider<MemberRxBus>() {
        @Override
        protected MemberRxBus createInstance() {
            return new MemberRxBus();
        }
    };

    static synchronized MemberRxBus get() {
        return RX_BUS_PROVIDER.get();
    }

    private MemberRxBus() {
        // The outer key is the receiver key and the inner map goes from tag to subject; inner maps
        // are plain HashMaps.
        mSubjects = new Hashtable<>();
    }

    //region Global Method
    public static <T> Observable<T> register(Object target, String tag, Class<T> clazz) {
        // The key joins canonical class name and hash code: class com.a.Foo with hash code 42
        // gives "com.a.Foo42". Unregister must be called with the same object so that it builds
        // the same key.
        return RX_BUS_PROVIDER.get().registerInternal(target.getClass().getCanonicalName() + target.hashCode(), tag, clazz);
    }

    /**
     * Same as the typed overload, with Object as the item type.
     */
    public static Observable<Object> register(Object target, String tag) {
        return RX_BUS_PROVIDER.get().registerInternal(target.getClass().getCanonicalName() + target.hashCode(), tag, Object.class);
    }

    public static void unregister(Object target, String tag) {
        RX_BUS_PROVIDER.get().unregisterInternal(target.getClass().getCanonicalName() + target.hashCode(), tag);
    }

    public static void unregister(Object target) {
        RX_BUS_PROVIDER.get().unregisterInternal(target.getClass().getCanonicalName() + target.hashCode());
    }

    public static void post(String tag, Object content) {
        RX_BUS_PROVIDER.get().postInternal(tag, content);
    }

    public static void post(String tag) {
        // Posts null as the content, so receivers get only the tag as a signal.
        RX_BUS_PROVIDER.get().postInternal(tag, null);
    }

    /**
     * Each hook overload passes its callbacks to MemberRxHook; callbacks left out stay null, and
     * those events are ignored.
     */
    public static <T> Subscriber<T> hook(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return MemberRxHook.hook(onNext, onError, onCompleted);
    }

    public static <T> Subscriber<T> hook(Action1<? super T> onNext, Action1<Throwable> onError) {
        return MemberRxHook.hook(onNext, onError);
    }

    public static <T> Subscriber<T> hook(Action1<? super T> onNext) {
        return MemberRxHook.hook(onNext);
    }

    public static <T> Subscriber<T> hook() {
        return MemberRxHook.hook();
    }
    //endregion

    private Hashtable<String, Map<String, Subject>> mSubjects;

    //region Local Method
    @SuppressWarnings("unchecked")
    <T> Observable<T> registerInternal(String targetKey, String tag, Class<T> clazz) {
        // Creates the receiver's map on its first registration, then the tag's subject on first
        // use. Registering the same object and tag again returns the same subject, so its
        // subscribers share it.
        Map<String, Subject> subjectMap = mSubjects.get(targetKey);
        if (subjectMap == null) {
            subjectMap = new HashMap<>();
            mSubjects.put(targetKey, subjectMap);
        }

        Subject subject = subjectMap.get(tag);
        if (subject == null) {
            subject = PublishSubject.create();
            subjectMap.put(tag, subject);
        }
        // The class argument only fixes T. Posted content is not checked against it, so anything
        // posted under this tag reaches the subscriber as is.
        return (Observable<T>) subject;
    }

    void unregisterInternal(String targetKey, String tag) {
        Map<String, Subject> subjectMap = mSubjects.get(targetKey);
        // Removing the tag leaves the inner map in place even when it becomes empty, and posts
        // skip empty maps. Subscribers already attached to the removed subject stay subscribed,
        // but no post reaches them.
        if (subjectMap != null && !subjectMap.isEmpty()) {
            subjectMap.remove(tag);
        }
    }

    void unregisterInternal(String targetKey) {
        // Drops every tag of this receiver at once.
        mSubjects.remove(targetKey);
    }


    @SuppressWarnings("unchecked")
    void postInternal(Object content) {
        // The tag is the runtime class name, so a String is posted under "java.lang.String".
        // Content must not be null, because its class supplies the tag.
        post(content.getClass().getName(), content);
    }

    @SuppressWarnings("unchecked")
    void postInternal(Object tag, final Object content) {
        // Iterates a copy of the entries, so a receiver that registers or unregisters while an
        // item is being delivered does not disturb the walk. The whole chain runs on the calling
        // thread.
        Observable.from(new ArrayList<Map.Entry<String, Map<String, Subject>>>(mSubjects.entrySet()))
                .map(new Func1<Map.Entry<String, Map<String, Subject>>, Map<String, Subject>>() {
                    @Override
                    public Map<String, Subject> call(Map.Entry<String, Map<String, Subject>> entry) {
                        return entry.getValue();
                    }
                }).filter(new Func1<Map<String, Subject>, Boolean>() {
            @Override
            public Boolean call(Map<String, Subject> stringSubjectMap) {
                // Skips receivers whose tags were all removed.
                return stringSubjectMap != null && !stringSubjectMap.isEmpty();
            }
        }).map(new Func1<Map<String, Subject>, Subject>() {
            @Override
            public Subject call(Map<String, Subject> stringSubjectMap) {
                // Receivers that never registered this tag yield null and are filtered out by the
                // next step.
                return stringSubjectMap.get(tag);
            }
        }).filter(new Func1<Subject, Boolean>() {
            @Override
            public Boolean call(Subject subject) {
                return subject != null;
            }
        }).subscribe(new Action1<Subject>() {
            @Override
            public void call(Subject subject) {
                // Pushes the content into the subject, which hands it to its current subscribers.
                // The order across receivers follows Hashtable iteration and is not fixed.
                subject.onNext(content);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors raised in the chain are only printed and are never rethrown to the
                // poster.
                throwable.printStackTrace();
            }
        });
    }
    //endregion
}
