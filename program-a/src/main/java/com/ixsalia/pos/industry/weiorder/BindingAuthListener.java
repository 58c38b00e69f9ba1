/*
 * Handles the outcome of the auth confirm dialog: turns auth on in the fragment when confirmed,
 * otherwise unchecks the auth row.
 */
package com.ixsalia.pos.industry.weiorder;

class BindingAuthListener implements AuthConfirmDialog.AuthCallback {
    private final WeshopBindingFragment f;

    BindingAuthListener(WeshopBindingFragment f) {
        this.f = f;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            f.setAuthEnabled(true);
        } else {
            // A refused confirmation leaves auth as it was and only resets the row's checked
            // state.
            f.content.llAuth.setChecked(false);
        }
    }
}
