/*
 * Queues commands through postValue, so it can be called off the main thread, and skips the null
 * reset.
 */
package com.erp.component.vmcommand;

public class BehaviorVMCommandLiveData<T> extends VMCommandLiveData<T> {
    @Override
    public void execute(VMCommandLiveData.LiveCommand<T> liveCommand) {
        list.add(liveCommand);
        delegate.postValue(list);
    }
}
