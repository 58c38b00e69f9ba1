/*
 * Chainable settings for a content page: title bar visibility, title, scrollability, keyboard
 * auto-close, an initial state number, and the texts for empty and error states. Each setter
 * stores its value and returns this, so calls can be chained. Each int overload looks its text up
 * with MemberAppUtil.getString and then delegates to the matching String overload. The constructor
 * fills in the defaults, so a caller overrides only what differs, and readers use the public
 * fields directly.
 */
package com.sankuai.erp.retail.member.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;

/**
 * 内容页面配置参数
 */
public class BaseContentParams {

  /**
   * Static hook shared by all instances; only the constructor and the int overloads consult it
   * through PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public boolean isTitleBarVisible;
  /**
   * The constructor never sets this, so it stays at Java's default false unless contentScrollable
   * is called.
   */
  public boolean isContentScrollable;
  public boolean isAutoCloseKeyboard;
  /**
   * Plain number with no range check; the constructor sets it to 0 and defaultState overwrites it.
   */
  public int defaultState;

  /**
   * Stays null unless one of the title overloads is called.
   */
  public CharSequence title;

  public CharSequence emptyText;

  /**
   * Has no default, unlike emptyText, errorText and errorActionText, so it stays null unless set.
   */
  public CharSequence emptyActionText;

  public CharSequence errorText;
  public CharSequence errorActionText;

  public BaseContentParams() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "12b3a17c2cc770553bd11baf8482a425", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "12b3a17c2cc770553bd11baf8482a425", new Class[]{}, Void.TYPE);
      return;
    }
    // Defaults: title bar shown, state 0, keyboard closed automatically; isContentScrollable,
    // title and emptyActionText stay unset.
    isTitleBarVisible = true;
    defaultState = 0;
    isAutoCloseKeyboard = true;

    // Goes through the String setters, so these defaults sit in the same fields a later chained
    // call overwrites.
    emptyText("这里啥都没有~");
    errorText("网络连接失败");
    errorActionText("刷新");
  }

  public BaseContentParams titleBarVisible(boolean value) {
    isTitleBarVisible = value;
    return this;
  }

  public BaseContentParams title(String title) {
    this.title = title;
    return this;
  }

  public BaseContentParams title(int title) {
    if (PatchProxy.isSupport(new Object[]{new Integer(title)}, this, changeQuickRedirect, false, "630ac9343509b55655bb20420b252326", 4611686018427387904L, new Class[]{Integer.TYPE}, BaseContentParams.class)) {
      return (BaseContentParams) PatchProxy.accessDispatch(new Object[]{new Integer(title)}, this, changeQuickRedirect, false, "630ac9343509b55655bb20420b252326", new Class[]{Integer.TYPE}, BaseContentParams.class);
    }
    // The int is a string resource id resolved at call time, so the field stores the looked-up
    // text, not the id.
    return title(MemberAppUtil.getString(title));
  }

  public BaseContentParams contentScrollable(boolean value) {
    isContentScrollable = value;
    return this;
  }

  public BaseContentParams defaultState(int value) {
    defaultState = value;
    return this;
  }

  public BaseContentParams emptyText(String text) {
    emptyText = text;
    return this;
  }

  public BaseContentParams emptyText(int text) {
    if (PatchProxy.isSupport(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "b4d19772cdac1884ebdda862156fe5f9", 4611686018427387904L, new Class[]{Integer.TYPE}, BaseContentParams.class)) {
      return (BaseContentParams) PatchProxy.accessDispatch(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "b4d19772cdac1884ebdda862156fe5f9", new Class[]{Integer.TYPE}, BaseContentParams.class);
    }
    // Same pattern as title(int): resolve the resource id to text, then store it through the
    // String overload.
    return emptyText(MemberAppUtil.getString(text));
  }

  public BaseContentParams emptyActionText(String text) {
    emptyActionText = text;
    return this;
  }

  public BaseContentParams emptyActionText(int text) {
    if (PatchProxy.isSupport(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "abff8a9f8856c23e81ab4c9d27ab82e0", 4611686018427387904L, new Class[]{Integer.TYPE}, BaseContentParams.class)) {
      return (BaseContentParams) PatchProxy.accessDispatch(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "abff8a9f8856c23e81ab4c9d27ab82e0", new Class[]{Integer.TYPE}, BaseContentParams.class);
    }
    return emptyActionText(MemberAppUtil.getString(text));
  }

  public BaseContentParams errorText(String text) {
    errorText = text;
    return this;
  }

  public BaseContentParams errorText(int text) {
    if (PatchProxy.isSupport(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "45f1335d4ff8528c8d6241fa71c57d81", 4611686018427387904L, new Class[]{Integer.TYPE}, BaseContentParams.class)) {
      return (BaseContentParams) PatchProxy.accessDispatch(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "45f1335d4ff8528c8d6241fa71c57d81", new Class[]{Integer.TYPE}, BaseContentParams.class);
    }
    return errorText(MemberAppUtil.getString(text));
  }

  public BaseContentParams errorActionText(String text) {
    errorActionText = text;
    return this;
  }

  public BaseContentParams errorActionText(int text) {
    if (PatchProxy.isSupport(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "12d72493a9accbfc8a4cc221e2b72ab9", 4611686018427387904L, new Class[]{Integer.TYPE}, BaseContentParams.class)) {
      return (BaseContentParams) PatchProxy.accessDispatch(new Object[]{new Integer(text)}, this, changeQuickRedirect, false, "12d72493a9accbfc8a4cc221e2b72ab9", new Class[]{Integer.TYPE}, BaseContentParams.class);
    }
    return errorActionText(MemberAppUtil.getString(text));
  }

  public BaseContentParams isAutoCloseKeyboard(boolean isAutoCloseKeyboard) {
    this.isAutoCloseKeyboard = isAutoCloseKeyboard;
    return this;
  }
}
