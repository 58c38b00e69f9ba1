package com.sankuai.erp.print;

import android.os.Build;

import com.sankuai.erp.print.utils.CommonUtils2;

import java.util.UUID;

/**
 * 打印相关常量
 *
 */
public class PrintConstants {
    //是否为T1或T2设备
    public static final boolean isT1OrT2Device = CommonUtils2.objectsEqual("t1host", Build.MODEL)
            || CommonUtils2.objectsEqual("T2", Build.MODEL);

    //SPP uuid
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
