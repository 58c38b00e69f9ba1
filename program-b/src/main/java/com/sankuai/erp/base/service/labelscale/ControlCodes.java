/*
 * A single public array of three control bytes, readable from anywhere in the program.
 */
package com.sankuai.erp.base.service.labelscale;

public final class ControlCodes {
  /** 回车、换行、ETX 控制字符 */
  public final static byte[] codes = {(byte)0x0D, (byte)0x0A, (byte)0x03};
}
