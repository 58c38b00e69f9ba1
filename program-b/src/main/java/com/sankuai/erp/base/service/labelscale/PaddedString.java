/*
 * Renders text as a field of fixed width, padding on the left with '0' or cutting off the tail.
 * The width and pad character are fixed when the object is built. The text can be replaced at any
 * time through setText, and the next toString call uses the new value. In every toString branch
 * the result has exactly length characters.
 */
package com.sankuai.erp.base.service.labelscale;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.exception.InvalidLengthException;

/**
 * @Description 支持固定长度字符串
 */
public class PaddedString {

  public static ChangeQuickRedirect changeQuickRedirect;
  private int length;
  private char padChar;
  private String text;

  public PaddedString(int length, String text) {
    if (PatchProxy.isSupport(new Object[]{new Integer(length), text}, this, changeQuickRedirect, false, "7e31815c257e26aed6fd8a9868d3db9d", 6917529027641081856L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(length), text}, this, changeQuickRedirect, false, "7e31815c257e26aed6fd8a9868d3db9d", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
      return;
    }
    // The fields are assigned before the width check. When the check fails, the exception leaves a
    // half-built object that the caller never receives.
    this.padChar = '0';
    this.text = text;
    this.length = length;

    // A width of zero or less is rejected with InvalidLengthException. The padding and truncation
    // branches of toString rely on this positive width.
    if (length <= 0) {
      throw new InvalidLengthException();
    }
  }

  /**
   * 构造 PaddedString 对象
   *
   * @param length 保存的是 length 对象
   */
  public PaddedString(int length) {
    // The text starts as null, which toString treats like empty text and renders as all pad
    // characters.
    this(length, null);
    if (PatchProxy.isSupport(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, "7241f3dbf2937913b076aadedcbd2fcd", 6917529027641081856L, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, "7241f3dbf2937913b076aadedcbd2fcd", new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
  }

  /**
   * 设置文本
   *
   * @param text 保存的是 text 对象
   */
  public void setText(String text) {
    this.text = text;
  }


  /**
   * 将String修改为定长String
   *
   * @return 如果文本为空，则全部填充'0'；如果输入的文本长度和设置的长度相同，则返回该文本；过长则截断；过短则在前面补'0'
   */
  @Override
  public String toString() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e959848c28df2f395dce07e5b9ea206c", 4611686018427387904L, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e959848c28df2f395dce07e5b9ea206c", new Class[0], String.class);
    }

    // TextUtils.isEmpty covers both null and an empty string. For example, length 4 gives "0000".
    if (TextUtils.isEmpty(text)) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < length; ++i) {
        sb.append(padChar);
      }
      return sb.toString();
    } else {
      // Text that is exactly the right length is returned as the same object, without copying.
      if (length == text.length()) {
        return text;
      } else if (length < text.length()) {
        // Keeps the first length characters. For example, length 3 with text "12345" gives "123".
        return text.substring(0, length);
      } else {
        StringBuilder sb = new StringBuilder();
        // Prepends length minus text.length() pad characters. For example, length 5 with text "42"
        // adds three '0' characters and gives "00042".
        for (int i = 0; i < length - text.length(); ++i) {
          sb.append(padChar);
        }
        sb.append(text);
        return sb.toString();
      }
    }
  }
}
