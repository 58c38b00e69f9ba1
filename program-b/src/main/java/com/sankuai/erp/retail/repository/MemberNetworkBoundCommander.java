/*
 * Starts a request when a subclass is built: the constructor calls createCall and observes the
 * returned LiveData forever. Each loading, success or error state becomes a command to the UI
 * handler, and successful data is republished through getAsLiveData. The observer has no lifecycle
 * owner, so results are handled whatever the state of the UI.
 */
package com.sankuai.erp.retail.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.erp.component.vmcommand.VMCommandLiveData;

public abstract class MemberNetworkBoundCommander<RequestType>{

    /**
     * Receives only SUCCESS data; errors and loading leave its value unchanged.
     */
    private MutableLiveData<RequestType> result;
    //默认不可重试
    private boolean canRetry = false;

    public MemberNetworkBoundCommander(VMCommandLiveData<MemberNetworkRequestUIHandler> commandLiveData) {
        result = new MutableLiveData<>();
        // createCall runs inside this superclass constructor, before any subclass field
        // initialisers or constructor body, so it must not depend on subclass state.
        createCall().observeForever(getNetworkResultObserver(commandLiveData));
    }


    public MemberNetworkBoundCommander(VMCommandLiveData<MemberNetworkRequestUIHandler> commandLiveData, boolean canRetry) {
        this(commandLiveData);
        // Set after the observer is registered; this works because the observer reads canRetry
        // only when an ERROR arrives, not when it is created.
        this.canRetry = canRetry;
    }

    private Observer<MemberNetworkResult<RequestType>> getNetworkResultObserver(VMCommandLiveData<MemberNetworkRequestUIHandler> commandLiveData) {
        return o -> {
            if(o != null) {
                switch (o.status) {
                    case SUCCESS:
                        // With a null command LiveData no UI commands are sent, but the data is
                        // still published below.
                        if (commandLiveData != null) {
                            commandLiveData.execute(memberNetworkRequestUIHandler -> memberNetworkRequestUIHandler.dismissLoading());
                        }
                        // Whatever the success result carries is posted, including a null body.
                        result.postValue(o.data);
                        break;
                    case ERROR:
                        if (commandLiveData != null) {
                            commandLiveData.execute(memberNetworkRequestUIHandler -> memberNetworkRequestUIHandler.dismissLoading());
                            // Commands are issued in order: loading is hidden first, then the
                            // error is shown, and the retry cover comes last, only when retry is
                            // allowed.
                            commandLiveData.execute(memberNetworkRequestUIHandler -> memberNetworkRequestUIHandler.showError(o.throwable));
                            if (canRetry) {
                                commandLiveData.execute(memberNetworkRequestUIHandler -> memberNetworkRequestUIHandler.showErrorCover());
                            }
                        }
                        break;
                    case LOADING:
                        if (commandLiveData != null) {
                            commandLiveData.execute(memberNetworkRequestUIHandler -> memberNetworkRequestUIHandler.showLoading());
                        }
                        break;
                    default:
                }
            }
        };
    }

    public final LiveData<RequestType> getAsLiveData() {
        return result;
    }

    /**
     * Must return the request's LiveData; it is called once, from the constructor.
     */
    public abstract LiveData<MemberNetworkResult<RequestType>> createCall();
}
