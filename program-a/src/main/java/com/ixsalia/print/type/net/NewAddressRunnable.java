/*
 * Writes a generated address into the new-IP field on the UI thread; NewIpWatcher then revalidates
 * the field and updates the modify button.
 */
package com.ixsalia.print.type.net;

class NewAddressRunnable implements Runnable {
    final ChangeNetPrinterIpActivity owner;
    final String newAddress;

    NewAddressRunnable(ChangeNetPrinterIpActivity owner, String newAddress) {
        this.owner = owner;
        this.newAddress = newAddress;
    }

    @Override
    public void run() {
        owner.content.newIpInput.setText(newAddress);
    }
}
