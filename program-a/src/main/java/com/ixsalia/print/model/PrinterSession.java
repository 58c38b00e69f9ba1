/*
 * Ties a PrinterInfo to a manager and turns print contents into PrintTask2 objects, each given a
 * new encoder from createAdapter. An encoder factory set with setAdapterFactory overrides the
 * shared default, which chooses by protocol. Connection state and protocol live on the
 * PrinterInfo, so the session and the tasks it creates share them.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class PrinterSession {
    /**
     * A single static instance serves all sessions; ProtocolEncoderFactory holds no fields.
     */
    private static final PrintDataEncoder.EncoderFactory DEFAULT_FACTORY = new ProtocolEncoderFactory();

    @NonNull
    private final PrintManager manager;
    @NonNull
    private PrinterInfo printerInfo;

    public PrinterSession(@NonNull PrintManager printManager, @NonNull PrinterInfo printerInfo) {
        this.manager = printManager;
        this.printerInfo = printerInfo;
    }

    @Nullable
    private PrintDataEncoder.EncoderFactory adapterFactory = null;

    /**
     * Called for every task, so each task gets its own encoder built from the printerInfo held at
     * that moment.
     */
    public PrintDataEncoder createAdapter() {
        if (adapterFactory != null) {
            return adapterFactory.create(printerInfo);
        } else {
            return DEFAULT_FACTORY.create(printerInfo);
        }
    }

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    public void setAdapterFactory(@Nullable PrintDataEncoder.EncoderFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    /**
     * Only tasks created afterwards get the new printer; existing tasks keep the object they were
     * created with.
     */
    void setPrinterInfo(PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }


    public PrintTask2 createBatchJob(List<PrintContent> contents) {
        return new PrintTask2(getPrinterInfo(), contents, createAdapter());
    }

    public String getIdentifier() {
        return printerInfo.getIdentifier();
    }

    public int getProtocol() {
        return printerInfo.getProtocol();
    }

    public int getType() {
        return printerInfo.getType();
    }

    public boolean isConnected() {
        return printerInfo.isConnected();
    }

    public void setConnected(boolean connected) {
        // Writes to the same PrinterInfo object this session's tasks hold, so their shouldConnect
        // sees the change.
        printerInfo.setConnected(connected);
    }

    public void setProtocol(int protocol) {
        printerInfo.setProtocol(protocol);
    }

    public PrintTask2 createJob(PrintContent printContent) {
        return new PrintTask2(getPrinterInfo(), printContent, createAdapter());
    }

    /**
     * createTask, createPrintTask and toTask all forward to createJob or createBatchJob.
     */
    public PrintTask2 createTask(PrintContent printContent) {
        return createJob(printContent);
    }

    public PrintTask2 createTask(List<PrintContent> contents) {
        return createBatchJob(contents);
    }

    public PrintTask2 createPrintTask(PrintContent printContent) {
        return createJob(printContent);
    }

    public PrintTask2 createPrintTask(List<PrintContent> contents) {
        return createBatchJob(contents);
    }

    public PrintTask2 toTask(PrintContent printContent) {
        return createJob(printContent);
    }

}
