/*
 * State handed from node to node by ChainCommand.execute, observable for bound views.
 */
package com.sankuai.erp.retail.business.basechain;

import android.databinding.BaseObservable;

/**
 * @description 责任链传递的参数,需要继承BaseObservable来更新值
 */
public abstract class ChainBean extends BaseObservable {
    /**
     * Set by ChainCommand.execute to the current enabled value after each successful handle.
     */
    public boolean executed;
    public boolean enabled;
}
