// Stand-in for the pay SDK's RefundStatus: the state of a cancel (refund) as the pay server reports it.
package com.sankuai.paycenter.scancode.param;

public class RefundStatus {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "RefundStatus{" + "state=" + state + "}";
    }
}
