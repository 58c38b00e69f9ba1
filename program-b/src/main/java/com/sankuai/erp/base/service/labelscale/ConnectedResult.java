/*
 * Pairs a ConnectionInfo with a result value of any type so that both travel together through one
 * object. Both fields are set only in the constructor, and no setters exist.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带有连接信息的结果封装类
 *
 * @param <T> 结果数据的类型
 */
public class ConnectedResult<T> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ConnectionInfo connection;
  private T data;

  /**
   * 创建连接结果
   *
   * @param connection 保存的是 connection 对象
   * @param data       保存的是 data 对象
   */
  public ConnectedResult(ConnectionInfo connection, T data) {
    // If PatchProxy redirects the constructor, neither field is assigned, so both getters return
    // null.
    if (PatchProxy.isSupport(new Object[]{connection, data}, this, changeQuickRedirect, false, "d4410c1559852793200dda8e50deb50f", 6917529027641081856L, new Class[]{ConnectionInfo.class, Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{connection, data}, this, changeQuickRedirect, false, "d4410c1559852793200dda8e50deb50f", new Class[]{ConnectionInfo.class, Object.class}, Void.TYPE);
    } else {
      this.connection = connection;
      this.data = data;
    }
  }

  public ConnectionInfo getConnection() {
    return connection;
  }

  public T getData() {
    return data;
  }
}
