/*
 * Delivers one-shot commands from a view model to an observer. execute appends a command to a
 * pending list and publishes that list through LiveData. The observer runs every command it
 * receives and then starts a fresh list. setValue requires the main thread.
 */
package com.erp.component.vmcommand;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class VMCommandLiveData<T> {
    protected MutableLiveData<List<LiveCommand<T>>> delegate = new MutableLiveData<>();
    /**
     * Replaced, not cleared, after delivery, so a list already handed to an observer is never
     * changed under it.
     */
    protected List<LiveCommand<T>> list = new ArrayList<>();

    public interface LiveCommand<E> {
        void exec(E e);
    }

    public interface LiveCommandExecutor<R> {
        void exec(LiveCommand<R> liveCommand);
    }

    public void execute(LiveCommand<T> liveCommand) {
        list.add(liveCommand);
        // setValue notifies active observers synchronously, so they run the commands before the
        // null reset; an observer that becomes active later sees only null.
        delegate.setValue(list);
        // reset so the same commands are not delivered again
        delegate.setValue(null);
    }

    public void observe(final LifecycleOwner lifecycleOwner, final LiveCommandExecutor<T> liveCommandExecutor) {
        delegate.observe(lifecycleOwner, new Observer<List<LiveCommand<T>>>() {
            @Override
            public void onChanged(List<LiveCommand<T>> cmds) {
                if (cmds != null) {
                    for (LiveCommand<T> c : cmds) {
                        liveCommandExecutor.exec(c);
                    }
                }
                // Only a non-empty delivery resets the list. With no active observer, [c1, c2]
                // stays pending, and the next execute delivers c1, c2 and c3 together.
                if (cmds != null && !cmds.isEmpty()) {
                    list = new ArrayList<>();
                }
            }
        });
    }
}
