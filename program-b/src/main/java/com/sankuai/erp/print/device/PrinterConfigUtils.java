/*
 * Builds the byte commands that tell a network printer to change its IP address, chosen per brand.
 * A brand is looked up by key in the nested enum, and its getIpChangeCommand hands the IP string
 * to that brand's command builder. The builder appends the four address bytes to the brand's
 * command prefix, optionally followed by a checksum byte. A brand without a builder yields an
 * empty array.
 */
package com.sankuai.erp.print.device;

import com.sankuai.erp.print.data.bean.PrinterIpChangeBrand;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地IP修改相关工具类<br>
 */
public class PrinterConfigUtils {

    private static byte[] appendIpAddress(byte[] original,
                                                 String ip) {
        String[] ipSplit = ip.split("\\.");
        if (ipSplit.length != 4) {
            throw new IllegalArgumentException("wrong format ip address");
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(original.length + ipSplit.length);

        try {
            int first = Integer.parseInt(ipSplit[0]);
            int second = Integer.parseInt(ipSplit[1]);
            int third = Integer.parseInt(ipSplit[2]);
            int fourth = Integer.parseInt(ipSplit[3]);
            byteBuffer.put(original);
            // The cast keeps only the low 8 bits, so 192 is stored as the signed byte -64, and a
            // part such as 300 is stored as 44 rather than rejected.
            byteBuffer.put((byte) first);
            byteBuffer.put((byte) second);
            byteBuffer.put((byte) third);
            byteBuffer.put((byte) fourth);
            return byteBuffer.array();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("wrong format ip address", e);
        }
    }

    private static byte[] appendIpAddressWithChecksum(byte[] original,
                                                             String ip) {
        String[] ipSplit = ip.split("");
        if (ipSplit.length != 4) {
            throw new IllegalArgumentException("wrong format ip address");
        }
        // Leaves room for the prefix, the four address bytes and one trailing checksum byte.
        ByteBuffer byteBuffer = ByteBuffer.allocate(original.length + ipSplit.length + 1);

        try {
            int first = Integer.parseInt(ipSplit[0]);
            int second = Integer.parseInt(ipSplit[1]);
            int third = Integer.parseInt(ipSplit[2]);
            int fourth = Integer.parseInt(ipSplit[3]);
            byteBuffer.put(original);
            byteBuffer.put((byte) first);
            byteBuffer.put((byte) second);
            byteBuffer.put((byte) third);
            byteBuffer.put((byte) fourth);
            // The checksum XORs the constant 118 with the four parsed values; for parts 1, 2, 3
            // and 4 it is 118 ^ 4 = 114.
            int checkSum = 118 ^ first ^ second ^ third ^ fourth;
            byteBuffer.put((byte) (checkSum));
            return byteBuffer.array();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("wrong format ip address", e);
        }
    }

    enum PRINTER_BRAND_ENUM {
        SPRT_BRAND(new PrinterIpChangeBrand("", ""), new byte[]{}, new CommandInterface() {
            @Override
            public byte[] buildCommand(String ip) {
                // The body can read its own constant's commands field because buildCommand only
                // runs after the enum has finished initializing.
                return PrinterConfigUtils.appendIpAddress(SPRT_BRAND.commands, ip);
            }
        }),
        //佳博
        JIABO_BRAND(new PrinterIpChangeBrand("jiabo", ""), new byte[]{}, new CommandInterface() {
            @Override
            public byte[] buildCommand(String ip) {
                return PrinterConfigUtils.appendIpAddress(JIABO_BRAND.commands, ip);
            }
        }),
        //复坤
        FUKUN_BRAND(new PrinterIpChangeBrand("fukun", ""), new byte[]{}, new CommandInterface() {
            @Override
            public byte[] buildCommand(String ip) {
                return PrinterConfigUtils.appendIpAddressWithChecksum(FUKUN_BRAND.commands, ip);
            }
        }),

        /**
         * Fallback brand with no builder, so its IP-change command is an empty array.
         */
        OTHER(new PrinterIpChangeBrand("none", ""), new byte[]{}, null);

        PrinterIpChangeBrand printerIpChangeBrand;
        private byte[] commands;

        private interface CommandInterface {
            byte[] buildCommand(String ip);
        }

        private CommandInterface commandInterface;

        PRINTER_BRAND_ENUM(PrinterIpChangeBrand printerIpChangeBrand, byte[] commands, CommandInterface commandInterface) {
            this.printerIpChangeBrand = printerIpChangeBrand;
            this.commands = commands;
            this.commandInterface = commandInterface;
        }

        /**
         * Returns a new list of every brand descriptor in declaration order, OTHER included.
         */
        static List<PrinterIpChangeBrand> getBrands() {
            List<PrinterIpChangeBrand> printerIpChangeBrands = new ArrayList<>();
            for (PRINTER_BRAND_ENUM printerBrandEnum : PRINTER_BRAND_ENUM.values()) {
                printerIpChangeBrands.add(printerBrandEnum.printerIpChangeBrand);
            }
            return printerIpChangeBrands;
        }

        /**
         * Compares the argument with each descriptor's brand key using equals; an unknown key
         * falls back to OTHER instead of null.
         */
        static PRINTER_BRAND_ENUM getPrintByBranKey(String brandKey) {
            for (PRINTER_BRAND_ENUM printerBrandEnum : PRINTER_BRAND_ENUM.values()) {
                if (printerBrandEnum.printerIpChangeBrand.getBrandKey().equals(brandKey)) {
                    return printerBrandEnum;
                }
            }
            return PRINTER_BRAND_ENUM.OTHER;
        }


        byte[] getIpChangeCommand(String ip) {
            if (commandInterface != null) {
                return commandInterface.buildCommand(ip);
            } else {
                return new byte[]{};
            }
        }
    }
}
