/*
 * Describes one device endpoint by host and port, together with a mutable connected flag and a
 * display name. The three constructors chain down to the four-argument one, so a bare host gets
 * port 4001, connected false and an empty name. Identity rests on host and port alone, because
 * equals and hashCode ignore connected and name. An entry therefore stays findable in a hash set
 * or map after setConnected or setName changes it. Two objects for the same endpoint in different
 * states also compare equal.
 */
package com.sankuai.erp.base.service.labelscale;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description 连接信息类
 */
public class ConnectionInfo {

  public static ChangeQuickRedirect changeQuickRedirect;
  private String host;
  private int port;
  /**
   * Changed through setConnected; it takes no part in equals or hashCode.
   */
  private boolean connected;
  /**
   * Changed through setName and, like connected, left out of equals and hashCode.
   */
  private String name;


  /**
   * 构造ConnectionInfo对象，默认端口4001
   *
   * @param host 保存的是 host 对象
   */
  public ConnectionInfo(String host) {
    // Java requires this(...) as the first statement. By the time this PatchProxy check runs, the
    // chained constructors have already set every field.
    this(host, 4001);
    if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "120fa8ef57e545ab1a508e52e9e2e849", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "120fa8ef57e545ab1a508e52e9e2e849", new Class[]{String.class}, Void.TYPE);
      return;
    }
  }

  /**
   * 构造ConnectionInfo对象
   *
   * @param host 保存的是 host 对象
   * @param port 保存的是 port 对象
   */
  public ConnectionInfo(String host, int port) {
    // Supplies connected as false and name as an empty string, so a name built this way is never
    // null.
    this(host, port, false, "");
    if (PatchProxy.isSupport(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "d52fba05deefa4e191e255f4b431ff32", 6917529027641081856L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "d52fba05deefa4e191e255f4b431ff32", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
      return;
    }
  }

  /**
   * 构造ConnectionInfo对象
   *
   * @param host      保存的是 host 对象
   * @param port      保存的是 port 对象
   * @param connected 保存的是 connected 对象
   * @param name      保存的是 name 对象
   */
  public ConnectionInfo(String host, int port, boolean connected, String name) {
    // The boolean is boxed as a Byte of 1 or 0 inside the argument array given to PatchProxy,
    // while the declared parameter type stays Boolean.TYPE.
    if (PatchProxy.isSupport(new Object[]{host, new Integer(port), new Byte(connected ? (byte) 1 : (byte) 0), name}, this, changeQuickRedirect, false, "85da643819b9dc1c84a9bec553fa4784", 6917529027641081856L, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{host, new Integer(port), new Byte(connected ? (byte) 1 : (byte) 0), name}, this, changeQuickRedirect, false, "85da643819b9dc1c84a9bec553fa4784", new Class[]{String.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE);
    } else {
      this.host = host;
      this.port = port;
      this.connected = connected;
      this.name = name;
    }
  }

  public String getHost() {
    return host;
  }

  public boolean isConnected() {
    return connected;
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * 判断是不是对应的连接信息
   *
   * @param obj 保存的是 obj 对象
   * @return 返回匹配是否成功的布尔变量
   */
  @Override
  public boolean equals(Object obj) {
    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d40b4586bb4e3506b4d902b756b77358", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d40b4586bb4e3506b4d902b756b77358", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
    }

    if (obj == this) return true;
    // A null obj fails this instanceof test and returns false.
    if (!(obj instanceof ConnectionInfo)) return false;
    if (port != ((ConnectionInfo) obj).port) return false;
    // TextUtils.equals counts two null hosts as equal, so two instances with null host and the
    // same port match.
    if (!TextUtils.equals(host, ((ConnectionInfo) obj).host)) return false;

    return true;
  }

  /**
   * 返回hashCode值
   *
   * @return 由host和port计算的哈希值
   */
  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61fd7419a21e3b10aa6bf584f2278cbd", 4611686018427387904L, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61fd7419a21e3b10aa6bf584f2278cbd", new Class[0], Integer.TYPE)).intValue();
    }

    // XOR of the port and the host's hash, using 0 for a null host. It uses the same two fields as
    // equals, so equal objects get equal hashes. For example, port 4001 with a null host hashes to
    // 4001.
    return port ^ (host != null ? host.hashCode() : 0);
  }

  /**
   * 转换String
   *
   * @return 将连接信息转化为String
   */
  @Override
  public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "879f7972ec542c554c70335dc59fcc05", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "879f7972ec542c554c70335dc59fcc05", new Class[0], String.class);
    }

    // A multi-line text with one field per line. A null host or name prints as null.
    return "host: " + host + "\nport: " + port + "\nname: " + name + "\nisConnect: " + connected;
  }
}
