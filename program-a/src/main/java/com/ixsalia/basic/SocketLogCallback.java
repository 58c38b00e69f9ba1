/*
 * Socket callback handed to SocketManager by connectSocket; every event is written silently to the
 * track log under the tag "SocketCallback" and does nothing else. Status events join their values
 * with single spaces, so onConnectResult(false, null) logs "false null", since string
 * concatenation turns a null message into "null". onDeviceListUpdated passes the device list
 * object itself rather than a string, and onConnected logs the fixed text "Connected". The
 * application reference is stored when connectSocket creates the callback.
 */
package com.ixsalia.basic;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.socket.SocketCallback;
import com.ixsalia.socket.entity.SerialDeviceEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SocketLogCallback implements SocketCallback {
    final RootApplication application;

    SocketLogCallback(RootApplication application) {
        this.application = application;
    }

    @Override
    public void onDeviceInfo(@NotNull String deviceId, @NotNull String deviceName, int deviceType) {
        // Logs id, name and type code as one line, e.g. "A1 Scale 2".
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", deviceId + " " + deviceName + " " + deviceType);
    }

    @Override
    public void onSendResult(boolean success, @Nullable String message) {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", success + " " + message);
    }

    @Override
    public void onConnectResult(boolean success, @Nullable String message) {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", success + " " + message);
    }

    @Override
    public void onTestResult(boolean success, @Nullable String message) {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", success + " " + message);
    }

    @Override
    public void onDataReceived(@NotNull String data) {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", data);
    }

    @Override
    public void onResult(boolean success, @Nullable String message) {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", success + " " + message);
    }

    @Override
    public void onDeviceListUpdated(@NotNull List<SerialDeviceEntity> connectedDevices) {
        // The list is passed as an object, so the logger decides how it is written.
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", connectedDevices);
    }

    @Override
    public void onConnected() {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", "Connected");
    }

    @Override
    public void onDisconnected(@NotNull String reason) {
        // Only the reason text is logged, with no prefix marking a disconnect.
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", reason);
    }

    @Override
    public void onError(@NotNull String error) {
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", error);
    }

    @Override
    public void onStatusChanged(@NotNull String deviceId, int status) {
        // Logs the device id and numeric status separated by a space.
        TrackLogger.INSTANCE.logSilentObject("SocketCallback", deviceId + " " + status);
    }
}
