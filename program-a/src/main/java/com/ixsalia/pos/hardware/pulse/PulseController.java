package com.ixsalia.pos.hardware.pulse;

import android.annotation.SuppressLint;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PulseController {
    private static final TimeUnit DEFAULT_UNIT = TimeUnit.MILLISECONDS;
    private final List<Switch> switches = new ArrayList<>();

    /**
     * 是否使用
     */
    private final boolean enabled;
    private final CompositeDisposable disposable;

    public PulseController() {
        enabled = false;
        disposable = new CompositeDisposable();
    }

    /**
     * 设置所有开关开启/关闭
     */
    private void setAllEnabled(boolean enable) {
        // Each switch is tried on its own, so one that throws is logged and the others are still
        // set.
        for (Switch aSwitch : switches) {
            try {
                aSwitch.setEnabled(enable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addSwitch(Switch aSwitch) {
        switches.add(aSwitch);
    }

    @SuppressLint("CheckResult")
    public void pulse(long time, TimeUnit timeUint) {
        Observable.fromCallable(() -> {
            setAllEnabled(true);
            return "";
        })
                .subscribeOn(Schedulers.newThread())
                // The switches are turned back off through a timer started once they are on, using
                // time and timeUint as given. An error there is only printed, which leaves the
                // switches as they were.
                .subscribe(s -> Observable.timer(time, timeUint, Schedulers.newThread())
                        .subscribe(tick -> setAllEnabled(false),
                                e -> e.printStackTrace()));
    }
}
