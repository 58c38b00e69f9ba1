/*
 * An event carrying one ConnectionInfo plus a flag that tells whether the connection changed. The
 * event itself has no setters. The ConnectionInfo it holds can still change through its own
 * setConnected and setName, and those changes show up through getDevice and toString.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 连接事件
 */
public class DeviceConnectionEvent {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ConnectionInfo device;
  private boolean connectionChange;


  /**
   * 创建DeviceConnectionEvent对象
   *
   * @param device           保存的是 device 对象
   * @param connectionChange 保存的是 connectionChange 对象
   */
  public DeviceConnectionEvent(ConnectionInfo device, boolean connectionChange) {
    // The flag is set to false before the PatchProxy check. A redirected constructor therefore
    // leaves connectionChange false and device null.
    this.connectionChange = false;
    if (PatchProxy.isSupport(new Object[]{device, new Byte(connectionChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d91036374b9c41bb72b7d44d15e29d7e", 6917529027641081856L, new Class[]{ConnectionInfo.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{device, new Byte(connectionChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d91036374b9c41bb72b7d44d15e29d7e", new Class[]{ConnectionInfo.class, Boolean.TYPE}, Void.TYPE);
    } else {
      this.device = device;
      // On the normal path, both values are taken exactly as passed, and device is not checked for
      // null.
      this.connectionChange = connectionChange;
    }
  }

  public ConnectionInfo getDevice() {
    return device;
  }

  /**
   * 获取连接修改变量
   *
   * @return 返回连接修改变量
   */
  public boolean isConnectionChange() {
    return connectionChange;
  }


  /**
   * 获取连接信息
   *
   * @return 返回String类型的连接信息
   */
  @Override
  public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d34e21053628e0435de65570ecb11b3b", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d34e21053628e0435de65570ecb11b3b", new Class[0], String.class);
    }

    // Embeds device.toString(), so the multi-line host, port, name and isConnect text follows the
    // flag. A null device prints as null.
    return "isConnectionChange: " + connectionChange + "\ndevice: " + device;
  }
}
