/*
 * Relays a resend result to the dialog held by its SubmitClickListener, which reports it through
 * notifyResultDelayed.
 */
package com.ixsalia.opentable.common;

class ForwardingCallback implements ResultCallback {
    final SubmitClickListener submitClickListener;

    ForwardingCallback(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    @Override
    public void onComplete(final boolean success) throws MyException {
        submitClickListener.dialog.notifyResultDelayed(success);
    }
}
