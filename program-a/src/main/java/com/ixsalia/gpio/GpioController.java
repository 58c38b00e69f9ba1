/*
 * Drives a GPIO pin through the sysfs interface by writing shell echo commands into a new su
 * process on each call. initGpio must run first: it exports the pin and sets its direction to out.
 * After that, open raises the pin, waits one second and lowers it on an RxJava io thread, so the
 * caller does not block. The boolean results only report that the command was written, and
 * initGpio and open ignore them.
 */
package com.ixsalia.gpio;

import java.io.DataOutputStream;
import java.io.IOException;

public class GpioController {

    /**
     * 运行root命令行
     * @param command 参数
     * @return 状态
     */
    private static boolean runRootCommand(String command){
        boolean isSuccess = false ;
        DataOutputStream dataOutputStream = null ;
        Process process = null ;
        try {
            // Each call starts its own su process.
            process = Runtime.getRuntime().exec("su");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            dataOutputStream.writeBytes(command);
            dataOutputStream.flush();
            dataOutputStream.close();
            // Set as soon as the command is written, so a failing shell command still yields true;
            // the exit code from waitFor is not checked.
            isSuccess = true ;
            // Closing the stream above gives su end of input, so this returns once the shell has
            // run the command and exited.
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }finally {
            if (dataOutputStream != null){
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null){
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
        return isSuccess ;
    }

    /**
     * 将GPIO 引脚置1或置0
     * @param gpio GPIO 引脚
     * @param value 置值
     * @return 状态
     */
    private static boolean writeGpioValue(int gpio,int value){
        // For gpio 5 and value 1 this sends "echo 1 > /sys/class/gpio/gpio5/value" plus a newline
        // so the shell executes it.
        return runRootCommand("echo " + value + " > /sys/class/gpio/" + ("gpio" + gpio) + "/value\n");
    }
    /**
     * export GPIO 引脚到Sys文件系统
     * @param gpio GPIO 引脚
     * @return 状态
     */
    private static boolean exportGpio(int gpio){
        return runRootCommand("echo " + gpio + " > /sys/class/gpio/export\n");
    }
    /**
     * 设置指定引脚方向为输出
     * @param gpio GPIO 引脚
     * @return 状态
     */
    private static boolean setGpioOutput(int gpio){
        return runRootCommand("echo out > /sys/class/gpio/" + ("gpio" + gpio) + "/direction\n");
    }

    /**
     * 初始化引脚：使用前调用
     * @param gpio GPIO 引脚
     */
    public static void initGpio(int gpio){
        exportGpio(gpio);
        exportGpio(gpio);
        setGpioOutput(gpio);
    }
    /**
     * 引脚置1，1秒后置0
     * @param gpio GPIO 引脚
     */
    public static void open(final int gpio){
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    writeGpioValue(gpio,1);
                    Thread.sleep(1000);
                    writeGpioValue(gpio,0);
                } catch (Exception e) {
                }
            }
        });

    }
}
