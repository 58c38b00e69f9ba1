/*
 * Forwards the HANDLE_LOG callback's payload unchanged to RemoteCommandHandler.postCommand, which
 * treats it as a remote command. Parsing and execution happen there, and the receipt is discarded.
 */
package com.ixsalia.crash.model;

import com.ixsalia.pos.RemoteCommandHandler;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class LogMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    LogMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "HANDLE_LOG".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        RemoteCommandHandler.INSTANCE.postCommand(message);
    }
}
