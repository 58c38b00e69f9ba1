/*
 * Maps printer status reply bytes to PrintDriverStatus values and supplies four probe commands.
 * parseStatusByte reads one reply byte whose meaning is chosen by type 1 to 4. parseStatusBytes
 * reads three reply bytes at once. Both test bits through HexUtils.getBit and log each fault they
 * find.
 */
package com.sankuai.erp.print.driver;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.utils.HexUtils;

public class StatusParser {
    public static final byte[] GS_I_A = {0x1D, 0x49, 0x41};
    public static final byte[] GS_I_B = {0x1D, 0x49, 0x42};
    public static final byte[] GS_I_C = {0x1D, 0x49, 0x43};
    public static final byte[] GS_I_D = {0x1D, 0x49, 0x44};
    public static final byte[] ESC_V = {0x1B, 0x76};
    public static final byte[] ESC_W = {0x1B, 0x77};
    public static final byte[] ESC_X = {0x1B, 0x78};

    private static final byte[] PROBE_1 = {0x10, 0x04, 0x01};
    private static final byte[] PROBE_2 = {0x10, 0x04, 0x02};
    private static final byte[] PROBE_3 = {0x10, 0x04, 0x03};
    private static final byte[] PROBE_4 = {0x10, 0x04, 0x04};

    /**
     * Starts from OK, and returns OK for any type outside 1 to 4 or when no tested bit is set. In
     * type 3, bit 6 is tested after bit 4, so a byte with both set gives FATAL_ERROR rather than
     * CUT_ERROR. In type 4, bits 3 and 4 are checked first, and bits 6 and 7 matter only when
     * neither is set; both branches give MISS_PAPER.
     */
    public static PrintDriverStatus parseStatusByte(String tag, byte status, int type) {
        PrintDriverStatus result = PrintDriverStatus.OK;


        switch (type) {
            case 1:
                // Byte 1 检测标志正确字节的检测
                if (HexUtils.getBit(status, 4)) {
                    result = PrintDriverStatus.FATAL_ERROR;
                    Logger.error("PrintSDK", tag + "打印机状态字节:打印机离线，设置为不可恢复的错误，需要人为接入");
                }
                break;
            case 2:
                // Byte2 离线状态响应字节
                if (HexUtils.getBit(status, 6)) {
                    result = PrintDriverStatus.MISS_PAPER;
                    Logger.error("PrintSDK", tag + "打印机离线状态字节:发生无纸停止打印");
                } else if (HexUtils.getBit(status, 7)) {
                    result = PrintDriverStatus.FATAL_ERROR;
                    Logger.error("PrintSDK", tag + "打印机离线状态字节:发生故障");
                }
                break;
            case 3:
                // Byte3 和纸无关的错误状态响应字节
                if (HexUtils.getBit(status, 4)) {
                    result = PrintDriverStatus.CUT_ERROR;
                    Logger.error("PrintSDK", tag + "打印机故障状态字节:发生切刀故障");
                }
                if (HexUtils.getBit(status, 6)) {
                    result = PrintDriverStatus.FATAL_ERROR;
                    Logger.error("PrintSDK", tag + "打印机故障状态字节:发生EEPROM故障");
                }
                break;
            case 4:
                // Byte4 纸检测状态字节
                if (HexUtils.getBit(status, 3) || HexUtils.getBit(status, 4)) {
                    result = PrintDriverStatus.MISS_PAPER;
                    Logger.error("PrintSDK", tag + "打印机纸检测状态字节:纸将尽开关检测状态");
                } else if (HexUtils.getBit(status, 6) || HexUtils.getBit(status, 7)) {
                    result = PrintDriverStatus.MISS_PAPER;
                    Logger.error("PrintSDK", tag + "打印机纸检测状态字节:纸尽开关检测状态");
                }
                break;
        }

        return result;
    }

    /**
     * Any type outside 1 to 4 falls back to the first probe. The shared static arrays are returned
     * rather than copies, so callers must not modify them.
     */
    public static byte[] getProbeCommand(int type) {
        switch (type) {
            case 1:
                return PROBE_1;
            case 2:
                return PROBE_2;
            case 3:
                return PROBE_3;
            case 4:
                return PROBE_4;
            default:
                return PROBE_1;
        }
    }

    /**
     * Needs at least one byte; an empty array throws ArrayIndexOutOfBoundsException. Only a zero
     * first byte counts as OK.
     */
    public static boolean isOk(byte[] readData) {
        return readData[0] == 0;
    }

    /**
     * Needs at least three bytes. Cover open, missing paper in byte 0 and cut error return at
     * once, in that order. The other checks only overwrite result, so the last match wins.
     * Example: bit 4 of byte 0 together with bit 7 of byte 1 gives FATAL_ERROR, not OFFLINE.
     */
    public static PrintDriverStatus parseStatusBytes(byte[] status) {
        PrintDriverStatus result = PrintDriverStatus.OK;
        // status[0]
        if (HexUtils.getBit(status[0], 4)) {
            Logger.error("PrintSDK", "脱机");
            result = PrintDriverStatus.OFFLINE;
        }

        if (HexUtils.getBit(status[0], 6)) {
            Logger.error("PrintSDK", "开盖");
            return PrintDriverStatus.OPEN_BOX;
        }

        if (HexUtils.getBit(status[0], 7)) {
            Logger.error("PrintSDK", "[0]缺纸");
            return PrintDriverStatus.MISS_PAPER;
        }

        // status[1]
        if (HexUtils.getBit(status[1], 4)) {
            Logger.error("PrintSDK", "切刀错误");
            return PrintDriverStatus.CUT_ERROR;
        }

        if (HexUtils.getBit(status[1], 6)) {
            Logger.error("PrintSDK", "可恢复的问题");
            result = PrintDriverStatus.RECOVERABLE_ERROR;
        }

        if (HexUtils.getBit(status[1], 7)) {
            Logger.error("PrintSDK", "过热或出错");
            result = PrintDriverStatus.FATAL_ERROR;
        }

        // status[2]
        if (HexUtils.getBit(status[2], 1) && HexUtils.getBit(status[2], 2)) {
            Logger.error("PrintSDK", "[2]纸即将没有了");
            result = PrintDriverStatus.MISS_PAPER;
        }

        if (HexUtils.getBit(status[2], 3) && HexUtils.getBit(status[2], 4)) {
            Logger.error("PrintSDK", "[2]缺现在就没有了");
            result = PrintDriverStatus.MISS_PAPER;
        }
        return result;
    }
}
