/*
 * Routes string-topic events to per-receiver Rx subjects held in one shared bus. Each receiver
 * object gets a key built from its class name and identity hash, and under that key sits a map
 * from topic to a PublishSubject. register looks up or creates that subject and returns it as an
 * Observable. post walks every receiver and pushes the value into each subject filed under the
 * topic. registerDefault and unregisterAll drop one topic or every topic for a receiver. A
 * receiver must register a topic before a post in order to see it, because posts only reach
 * existing subjects and a PublishSubject replays nothing.
 */
package com.sankuai.erp.base.service.bus;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public final class EventBus {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies, through get(), the bus that every static method below works on; the create()
     * defined here builds it.
     */
    private static LazySingleton<EventBus> busInstance;
    // 接收者键 -> (主题 -> Subject)
    private Hashtable<String, Map<String, Subject>> subjectMap;

    static {
        // As in each guarded method of this class, PatchProxy.isSupport decides whether
        // accessDispatch runs in place of the body that follows.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9e759fcccaa9732bcf97a4042cee6c3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9e759fcccaa9732bcf97a4042cee6c3b", new Class[0], Void.TYPE);
        } else {
            busInstance = new LazySingleton<EventBus>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public EventBus create() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3471d3f0d8939e8bec96b3eff13dc20f", 4611686018427387904L, new Class[0], EventBus.class)) {
                        return (EventBus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3471d3f0d8939e8bec96b3eff13dc20f", new Class[0], EventBus.class);
                    }
                    // Each bus built here starts with no receivers, so nothing is delivered until
                    // something registers.
                    return new EventBus();
                }
            };
        }
    }

    public EventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "061798570d28aeb43816849263087b42", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "061798570d28aeb43816849263087b42", new Class[0], Void.TYPE);
            return;
        }
        // Maps each receiver key to that receiver's topic map; getSubject creates the inner maps
        // on demand.
        this.subjectMap = new Hashtable<>();
    }

    // 注册事件接收
    public static <T> Observable<T> register(Object eventReceiver, String topic, Class<T> clazz) {
        // Calling twice with the same receiver and topic returns the same subject, so both
        // subscriptions share one stream. A different instance of the same class gets its own key
        // and its own stream.
        if (PatchProxy.isSupport(new Object[]{eventReceiver, topic, clazz}, null, changeQuickRedirect, true, "f60d732cf90262804f35549c1c446531", 4611686018427387904L, new Class[]{Object.class, String.class, Class.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{eventReceiver, topic, clazz}, null, changeQuickRedirect, true, "f60d732cf90262804f35549c1c446531", new Class[]{Object.class, String.class, Class.class}, Observable.class);
        }
        // The receiver key is class name plus identity hash code, e.g. class com.x.Foo with identity
        // hash 12345 gives "com.x.Foo12345". The same object therefore maps to the same key. For an
        // anonymous or local class getCanonicalName is null, so the key
        // starts with "null". clazz only fixes the static type. Posted values are not checked
        // against it.
        return busInstance.get().getSubject(eventReceiver.getClass().getCanonicalName() + System.identityHashCode(eventReceiver), topic, clazz);
    }

    /**
     * Untyped variant that uses the same key and subject as the three-argument form, typed only as
     * Observable<Object>. Registering one topic through both forms therefore yields the same
     * stream.
     */
    public static Observable<Object> register(Object eventReceiver, String topic) {
        if (PatchProxy.isSupport(new Object[]{eventReceiver, topic}, null, changeQuickRedirect, true, "51ef35f90e307d8324cb96541ea4723a", 4611686018427387904L, new Class[]{Object.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{eventReceiver, topic}, null, changeQuickRedirect, true, "51ef35f90e307d8324cb96541ea4723a", new Class[]{Object.class, String.class}, Observable.class);
        }
        return busInstance.get().getSubject(eventReceiver.getClass().getCanonicalName() + System.identityHashCode(eventReceiver), topic, Object.class);
    }

    // 注销该接收者在指定主题上的事件接收
    public static void registerDefault(Object eventReceiver, String topic) {
        // Only the subject is forgotten; it is not completed. Anyone still subscribed stays
        // subscribed but gets no further posts, and a later register for the same pair creates a
        // new subject.
        if (!PatchProxy.isSupport(new Object[]{eventReceiver, topic}, null, changeQuickRedirect, true, "01827417f95148a5da4084e76a949a5c", 4611686018427387904L, new Class[]{Object.class, String.class}, Void.TYPE)) {
            busInstance.get().removeSubject(eventReceiver.getClass().getCanonicalName() + System.identityHashCode(eventReceiver), topic);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{eventReceiver, topic}, null, changeQuickRedirect, true, "01827417f95148a5da4084e76a949a5c", new Class[]{Object.class, String.class}, Void.TYPE);
    }

    public static void unregisterAll(Object eventReceiver) {
        // Drops the receiver's whole topic map in one step. The key is built the same way as in
        // register, so this must be the same object, not merely an equal one.
        if (!PatchProxy.isSupport(new Object[]{eventReceiver}, null, changeQuickRedirect, true, "f93af5956700b004043f17fd9a31faba", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            busInstance.get().removeTopic(eventReceiver.getClass().getCanonicalName() + System.identityHashCode(eventReceiver));
            return;
        }
        PatchProxy.accessDispatch(new Object[]{eventReceiver}, null, changeQuickRedirect, true, "f93af5956700b004043f17fd9a31faba", new Class[]{Object.class}, Void.TYPE);
    }

    // 向所有注册了该主题的接收者发送事件
    public static void post(String topic, Object value) {
        // Each matching subject's onNext is called on the calling thread before post returns,
        // since postToMatching subscribes to Observable.from with no scheduler. For example,
        // receivers A and B registered on "cart" both get the value, while a receiver registered
        // only on "pay" gets nothing.
        if (!PatchProxy.isSupport(new Object[]{topic, value}, null, changeQuickRedirect, true, "c04e82f57b139db508506918f95331d8", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            busInstance.get().postToMatching(topic, value);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{topic, value}, null, changeQuickRedirect, true, "c04e82f57b139db508506918f95331d8", new Class[]{String.class, Object.class}, Void.TYPE);
    }

    public static void postEmpty(String topic) {
        // Sends null as the value, so subscribers to this topic must accept a null item; it still
        // reaches every matching subject.
        if (!PatchProxy.isSupport(new Object[]{topic}, null, changeQuickRedirect, true, "6517102ffcd09cc45f5a70692ad1dda8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            busInstance.get().postToMatching(topic, (Object) null);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{topic}, null, changeQuickRedirect, true, "6517102ffcd09cc45f5a70692ad1dda8", new Class[]{String.class}, Void.TYPE);
    }

    public static <T> Subscriber<T> subscribe(Action1<? super T> onNext, Action1<Throwable> onError) {
        // Static helper that builds a Subscriber from the two callbacks through
        // Observables.create; it touches no bus state.
        if (PatchProxy.isSupport(new Object[]{onNext, onError}, null, changeQuickRedirect, true, "c25715a12076d8163f069b26b545c58d", 4611686018427387904L, new Class[]{Action1.class, Action1.class}, Subscriber.class)) {
            return (Subscriber) PatchProxy.accessDispatch(new Object[]{onNext, onError}, null, changeQuickRedirect, true, "c25715a12076d8163f069b26b545c58d", new Class[]{Action1.class, Action1.class}, Subscriber.class);
        }
        return Observables.create(onNext, onError);
    }

    public <T> Observable<T> getSubject(String subscribeTopic, String subject, Class<T> clazz) {
        if (PatchProxy.isSupport(new Object[]{subscribeTopic, subject, clazz}, this, changeQuickRedirect, false, "883c8e6d358cd9d742d27893ba797724", 4611686018427387904L, new Class[]{String.class, String.class, Class.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{subscribeTopic, subject, clazz}, this, changeQuickRedirect, false, "883c8e6d358cd9d742d27893ba797724", new Class[]{String.class, String.class, Class.class}, Observable.class);
        }
        // Get-or-create at both levels: a missing receiver map is added first, then a missing
        // PublishSubject for the topic, so this body never returns null.
        Map<String, Subject> subjects = this.subjectMap.get(subscribeTopic);
        if (subjects == null) {
            subjects = new HashMap<>();
            this.subjectMap.put(subscribeTopic, subjects);
        }
        Subject subject2 = subjects.get(subject);
        if (subject2 == null) {
            // A PublishSubject only forwards items posted after a subscriber attaches, so values
            // posted before the receiver subscribes are lost to it.
            subject2 = PublishSubject.create();
            subjects.put(subject, subject2);
        }
        return subject2;
    }

    public void removeSubject(String subscribeTopic, String subject) {
        if (!PatchProxy.isSupport(new Object[]{subscribeTopic, subject}, this, changeQuickRedirect, false, "45a37947a4183cd46aa6714a66dacfce", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            // An unknown receiver key, an empty topic map or an absent topic changes nothing. The
            // receiver's map is kept even when it becomes empty; post skips such empty maps.
            Map<String, Subject> subjects = this.subjectMap.get(subscribeTopic);
            if (subjects != null && !subjects.isEmpty()) {
                subjects.remove(subject);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{subscribeTopic, subject}, this, changeQuickRedirect, false, "45a37947a4183cd46aa6714a66dacfce", new Class[]{String.class, String.class}, Void.TYPE);
    }

    public void removeTopic(String subscribeTopic) {
        if (!PatchProxy.isSupport(new Object[]{subscribeTopic}, this, changeQuickRedirect, false, "d4912e9b4f6e2368d5cfffb4b8ead977", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // Removes every subject for this receiver at once; the subjects are dereferenced, not
            // completed.
            this.subjectMap.remove(subscribeTopic);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{subscribeTopic}, this, changeQuickRedirect, false, "d4912e9b4f6e2368d5cfffb4b8ead977", new Class[]{String.class}, Void.TYPE);
    }

    public void postToMatching(final Object key, final Object value) {
        if (!PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "e52c4856b8e05e6414fbbb464447b169", 4611686018427387904L, new Class[]{Object.class, Object.class}, Void.TYPE)) {
            // The entries are copied into a list first. A subscriber that registers or unregisters
            // while handling the value then changes the Hashtable, not the list being walked, so
            // the walk cannot fail on concurrent modification.
            Observable.from(new ArrayList<>(this.subjectMap.entrySet())).map(new Func1<Map.Entry<String, Map<String, Subject>>, Map<String, Subject>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Map<String, Subject> call(Map.Entry<String, Map<String, Subject>> entry) {
                    if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, "777d6fc6eba87837d9a2916b7558effb", 4611686018427387904L, new Class[]{Map.Entry.class}, Map.class)) {
                        return (Map) PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, "777d6fc6eba87837d9a2916b7558effb", new Class[]{Map.Entry.class}, Map.class);
                    }
                    return entry.getValue();
                }
            }).filter(new Func1<Map<String, Subject>, Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean call(Map<String, Subject> subjectMap) {
                    boolean z = true;
                    if (PatchProxy.isSupport(new Object[]{subjectMap}, this, changeQuickRedirect, false, "fdb59010ba443815061aecda4574899d", 4611686018427387904L, new Class[]{Map.class}, Boolean.class)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{subjectMap}, this, changeQuickRedirect, false, "fdb59010ba443815061aecda4574899d", new Class[]{Map.class}, Boolean.class);
                    }
                    // Skips receivers whose topic map is empty, for example after registerDefault
                    // removed their last topic.
                    if (subjectMap == null || subjectMap.isEmpty()) {
                        z = false;
                    }
                    return z;
                }
            }).map(new Func1<Map<String, Subject>, Subject>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Subject call(Map<String, Subject> layout) {
                    if (PatchProxy.isSupport(new Object[]{layout}, this, changeQuickRedirect, false, "a283d3b1c0f1a3f0016cce55ba8f15d4", 4611686018427387904L, new Class[]{Map.class}, Subject.class)) {
                        return (Subject) PatchProxy.accessDispatch(new Object[]{layout}, this, changeQuickRedirect, false, "a283d3b1c0f1a3f0016cce55ba8f15d4", new Class[]{Map.class}, Subject.class);
                    }
                    // Looks up the posted topic in this receiver's map; receivers without that
                    // topic yield null, and the next filter drops them.
                    return layout.get(key);
                }
            }).filter(new Func1<Subject, Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Boolean call(Subject subject) {
                    boolean z = true;
                    if (PatchProxy.isSupport(new Object[]{subject}, this, changeQuickRedirect, false, "51f5b3f0228060abfb0925abd3e4f76d", 4611686018427387904L, new Class[]{Subject.class}, Boolean.class)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{subject}, this, changeQuickRedirect, false, "51f5b3f0228060abfb0925abd3e4f76d", new Class[]{Subject.class}, Boolean.class);
                    }
                    if (subject == null) {
                        z = false;
                    }
                    return z;
                }
            }).subscribe(new Action1<Subject>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Subject subject) {
                    if (PatchProxy.isSupport(new Object[]{subject}, this, changeQuickRedirect, false, "f9a795fae662a32f4b9b687b5e8d4827", 4611686018427387904L, new Class[]{Subject.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{subject}, this, changeQuickRedirect, false, "f9a795fae662a32f4b9b687b5e8d4827", new Class[]{Subject.class}, Void.TYPE);
                        return;
                    }
                    // Pushes the value into this receiver's subject, which passes it straight on
                    // to whatever is subscribed to it.
                    subject.onNext(value);
                }
            }, new Action1<Throwable>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "a329c42ed9b192d8f6cb86c622819536", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "a329c42ed9b192d8f6cb86c622819536", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Errors reaching this pipeline are only printed, not rethrown, so post
                    // returns normally to its caller.
                    e.printStackTrace();
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "e52c4856b8e05e6414fbbb464447b169", new Class[]{Object.class, Object.class}, Void.TYPE);
        }
    }
}
