// Stand-in for the felHR85 UsbSerial interface (JitPack only): line settings and reads/writes of a USB serial adapter.
package com.felhr.usbserial;

public interface UsbSerialInterface {
    int DATA_BITS_5 = 5;
    int DATA_BITS_6 = 6;
    int DATA_BITS_7 = 7;
    int DATA_BITS_8 = 8;

    int STOP_BITS_1 = 1;
    int STOP_BITS_15 = 3;
    int STOP_BITS_2 = 2;

    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;
    int PARITY_MARK = 3;
    int PARITY_SPACE = 4;

    boolean syncOpen();

    void syncClose();

    int syncWrite(byte[] buffer, int timeout);

    int syncRead(byte[] buffer, int timeout);

    void setBaudRate(int baudRate);

    void setDataBits(int dataBits);

    void setStopBits(int stopBits);

    void setParity(int parity);
}
