/*
 * Calls presenter.sendMail with the address and subject fixed at construction and the presenter's
 * handler, on whatever thread runs it.
 */
package com.ixsalia.mail;

class SendMailTask implements Runnable {
    final DeleteDataPresenter presenter;
    private final String address;
    private final String subject;

    SendMailTask(DeleteDataPresenter presenter, String address, String subject) {
        this.presenter = presenter;
        this.address = address;
        this.subject = subject;
    }

    @Override
    public void run() {
        presenter.sendMail(address, subject, presenter.handler);
    }
}
