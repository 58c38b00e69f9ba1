/*
 * Keeps a settings screen's state in Rx relays. The enabled flag and a type index (0..3) combine
 * into a currentState entity, and dataChanged compares that entity with savedState. The
 * constructor wires these streams and then loads the stored entity, which fills in the type and
 * enabled relays. save() runs saveSettings on the io scheduler, then on the main thread persists
 * currentState and publishes START/SUCCESS/FAILED events. clear() drops the subscriptions.
 */
package com.ixsalia.setting.vm;

import android.content.Context;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.ixsalia.entity.NeglectSmallChangesEntity;
import com.ixsalia.util.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class NeglectSmallChangesViewModel {
    /**
     * True whenever currentState and savedState differ by equals. It starts false because both
     * states start at DEFAULT.
     */
    public BehaviorRelay<Boolean> dataChanged = BehaviorRelay.createDefault(false);

    private Context mContext;

    public BehaviorRelay<Boolean> neglectEnabled = BehaviorRelay.createDefault(false);
    /**
     * The default 1 maps to discardChar, so the initial combined entity is (false, false, true,
     * false, false).
     */
    public BehaviorRelay<Integer> type = BehaviorRelay.createDefault(1);

    public BehaviorRelay<NeglectSmallChangesEntity> savedState = BehaviorRelay.createDefault(NeglectSmallChangesEntity.DEFAULT);
    public BehaviorRelay<NeglectSmallChangesEntity> currentState = BehaviorRelay.createDefault(NeglectSmallChangesEntity.DEFAULT);

    /**
     * A PublishRelay does not replay, so a subscriber added after an event is published never sees
     * that event.
     */
    public PublishRelay<Event> event = PublishRelay.create();
    public CompositeDisposable mDisposable = new CompositeDisposable();

    public enum Event {
        START_SAVE(1), SUCCESS_SAVE(2), FAILED_SAVE(3);

        private int value;

        Event(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public NeglectSmallChangesViewModel(Context mContext) {
        this.mContext = mContext;
        // Binding first makes the entity loaded by loadSettings the last value written to
        // currentState. Binding afterwards would recombine neglectEnabled and type and overwrite
        // that value.
        bindStreams();
        loadSettings();
    }

    private void bindStreams() {
        // Both inputs are BehaviorRelays with defaults, so this emits at once on subscription and
        // again whenever either input changes.
        mDisposable.add(Observable.combineLatest(neglectEnabled, type, (enabled, type) -> {
                    // type 0..3 selects exactly one flag; any other value leaves all flags unset
                    boolean belowFive = false;
                    boolean discardChar = false;
                    boolean roundUp = false;
                    boolean roundOff = false;
                    switch (type) {
                        case 0:
                            belowFive = true;
                            break;
                        case 1:
                            discardChar = true;
                            break;
                        case 2:
                            roundUp = true;
                            break;
                        case 3:
                            roundOff = true;
                            break;
                    }
                    return new NeglectSmallChangesEntity(enabled, belowFive, discardChar, roundUp, roundOff);
                }
        ).subscribe(currentState));
        // Example: savedState is DEFAULT and the user picks type 2, so currentState gets roundUp
        // set, the entities differ and dataChanged becomes true.
        mDisposable.add(Observable.combineLatest(savedState, currentState, (s1, s2) -> !s1.equals(s2)).subscribe(dataChanged));
    }

    private void loadSettings() {
        mDisposable.add(Observable.create((ObservableOnSubscribe<NeglectSmallChangesEntity>) emitter -> {
            // No subscribeOn is used, so the load runs on the constructor's thread before the
            // constructor returns.
            emitter.onNext(NeglectSmallChangesEntity.loadSaved());
        }).subscribe(savedState));
        // type and neglectEnabled are pushed first, each recombining with the other. currentState is
        // set after them so the saved entity overwrites that recombined value.
        mDisposable.add(savedState.subscribe(data -> {
            // Finds the t whose single-flag pattern, with data's enabled flag, equals data.
            // Example: enabled=true with only roundUp set matches t=2. If no pattern matches, type
            // keeps its previous value.
            for (int t = 0; t < 4; t++) {
                if (data.equals(new NeglectSmallChangesEntity(data.neglectEnabled, t == 0, t == 1, t == 2, t == 3))) {
                    type.accept(t);
                }
            }
            neglectEnabled.accept(data.neglectEnabled);
            currentState.accept(data);
        }));
    }

    public boolean saveSettings() {
        try {
            // Any exception from the network check is printed and not rethrown, and the method
            // returns false either way.
            NetworkUtil.checkNetwork(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clear() {
        // After clear() the streams stop, so later relay changes no longer reach currentState or
        // dataChanged, but the container still accepts later save() subscriptions.
        mDisposable.clear();
    }

    public void save() {
        mDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // Because of subscribeOn, START_SAVE is published on the io scheduler's thread, not
            // on the main thread.
            event.accept(Event.START_SAVE);
            // The subscriber below does not read this boolean; success depends only on the
            // entity's own save.
            emitter.onNext(saveSettings());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(save -> {
            if (NeglectSmallChangesEntity.save(currentState.getValue())) {
                // Updating savedState makes dataChanged false and reruns the loadSettings
                // subscriber, which pushes the same type, enabled flag and currentState again.
                savedState.accept(currentState.getValue());
                event.accept(Event.SUCCESS_SAVE);
            } else {
                event.accept(Event.FAILED_SAVE);
            }
        }));
    }

}
