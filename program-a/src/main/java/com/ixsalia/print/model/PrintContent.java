package com.ixsalia.print.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;

import androidx.annotation.Nullable;

import com.ixsalia.print.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端需要打印的数据. Serializable, as a failed job keeps it on disk (FailedPrintJobRecorder).
 */
public class PrintContent implements java.io.Serializable {
	private final ArrayList<Item> items = new ArrayList<Item>();
	private final HashMap<String, String> metaData = new HashMap<String, String>();
	private int copies = 1;
	private boolean printable = true;
	private boolean verticalDirection = true;
	private boolean horizontalDirection = true;
	private int width = 0;
	private int height = 0;
	private boolean cut = false;

	/**
	 * type selects the kind of data (1 text, 2 bitmap, 3 blank line, 4 separator, 5 line feed, 6
	 * barcode, 7 raw text); flags is a bit set read by the methods below.
	 */
	public static class Item implements java.io.Serializable {
		public Object data;
		public int flags;
		public int type;

		public Item(Object data, int flags, int type) {
			this.data = data;
			this.flags = flags;
			this.type = type;
		}

		private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
			// A Bitmap is stored as PNG bytes in the data field.
			java.io.ObjectOutputStream.PutField fields = out.putFields();
			Object value = data;
			if (value instanceof Bitmap) {
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, bytes);
				value = bytes.toByteArray();
			}
			fields.put("data", value);
			fields.put("flags", flags);
			fields.put("type", type);
			out.writeFields();
		}

		private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
			in.defaultReadObject();
			if (isBitmap() && data instanceof byte[]) {
				byte[] bytes = (byte[]) data;
				data = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}

		public int getFlags() {
			return flags;
		}

		/**
		 * 是否使用2倍宽字符
		 */
		public boolean hasWideFlag() {
			return (flags & 0x0400) != 0;
		}

		/**
		 * 是否是条形码数据
		 */
		public boolean isBarcode() {
			return type == 6;
		}

		/**
		 * 是否为换行 只换行
		 */
		public boolean isLineFeed() {
			return type == 5;
		}

		/**
		 * 是否为位图数据
		 */
		public boolean isBitmap() {
			return type == 2;
		}

		/**
		 * 是否为原始字符
		 */
		public boolean isRawText() {
			return type == 7;
		}

		/**
		 * 是否为分隔线
		 */
		public boolean isSeparator() {
			return type == 4;
		}

		/**
		 * 是否为下划线
		 */
		public boolean isUnderlined() {
			return (flags & 0x0020) != 0;
		}

		/**
		 * 是否反白
		 */
		public boolean isInverted() {
			return (flags & 0x0010) != 0;
		}

		/**
		 * 是否为空白行数据
		 */
		public boolean isBlankLine() {
			return type == 3;
		}

		/**
		 * 是否使用一半宽字符
		 */
		public boolean hasNarrowFlag() {
			return (flags & 0x0200) != 0;
		}

		/**
		 * 获取打印的位图数据
		 */
		@Nullable
		public Bitmap getBitmap() {
			// Null unless the type is bitmap and the data really is a Bitmap.
			if (isBitmap()) {
				if (data instanceof Bitmap) {
					return (Bitmap) data;
				}
			}
			return null;
		}

		/**
		 * 获取打印的字符串
		 */
		public String getString() {
			if (isString()) {
				if (data instanceof String) {
					return (String) data;
				}
			}
			// Non-string items fall back to data.toString(), so null data throws here; separators,
			// feeds and spacers carry "" and return an empty string.
			return data.toString();
		}

		/**
		 * 打印元素类型
		 */
		public int getType() {
			return type;
		}

		/**
		 * 是否为粗体
		 */
		public boolean isBold() {
			return (flags & 0x0004) != 0;
		}

		/**
		 * 是否为字符串
		 */
		public boolean isString() {
			return type == 1;
		}

		/**
		 * 获取排元素排版对齐方式
		 */
		public Layout.Alignment getAlignment() {
			Layout.Alignment align;
			// The low two bits hold alignment: 0 normal, 1 center, 2 opposite; 3 falls back to
			// normal.
			switch (flags & 0x03) {
				case 0x00:
					align = Layout.Alignment.ALIGN_NORMAL;
					break;

				case 0x01:
					align = Layout.Alignment.ALIGN_CENTER;
					break;

				case 0x02:
					align = Layout.Alignment.ALIGN_OPPOSITE;
					break;

				default:
					align = Layout.Alignment.ALIGN_NORMAL;
					break;
			}
			return align;
		}
	}

	public boolean isCut() {
		return cut;
	}

	/**
	 * 设置是否需要切纸
	 */
	public PrintContent setCut(boolean cut) {
		this.cut = cut;
		return this;
	}

	/**
	 * 添加字符串类型的打印元素
	 */
	public void addText(String data, int flags) {
		Item item = new Item(data, flags, 1);
		items.add(item);
	}

	/**
	 * 添加打印元素
	 */
	public void addObject(Object data, int flags, int type) {
		Item item = new Item(data, flags, type);
		items.add(item);
	}

	public int getCopies() {
		return copies;
	}

	/**
	 * 获取关联数据字段
	 */
	public String getData(String key) {
		return metaData.get(key);
	}

	public int getHeight() {
		return height;
	}

	/**
	 * 获取页面水平方向打印顺序
	 */
	public boolean getHorizontalDirection() {
		return horizontalDirection;
	}

	/**
	 * Returns the live list, not a copy; changes through it alter this content.
	 */
	public ArrayList<PrintContent.Item> getItems() {
		return items;
	}

	/**
	 * 获取页面垂直方向打印顺序
	 */
	public boolean getVerticalDirection() {
		return verticalDirection;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * 设置页面打印顺序方向
	 */
	public void setDirection(boolean fromTop, boolean fromLeft) {
		verticalDirection = fromTop;
		horizontalDirection = fromLeft;
	}

	public boolean isPrintable() {
		return printable;
	}

	/**
	 * 关联业务数据字段
	 * @param key	业务字段名称
	 * @param value	字段值
	 */
	public void putData(String key, String value) {
		metaData.put(key, value);
	}

	/**
	 * 设置打印份数
	 */
	public void setCopies(int copies) {
		// Any value is stored unchecked, including zero or negative counts.
		this.copies = copies;
	}

	/**
	 * 设置页面高度
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public void setPrintable(boolean printable) {
		this.printable = printable;
	}

	/**
	 * 设置页面宽度
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 添加打印元素，为空时忽略
	 */
	public void addItem(Item item) {
		if (null == item) {
			return;
		}
		items.add(item);
	}

	public @interface IntAlign {
	}

	public @interface IntFontSize {
	}

	/**
	 * Content (PrintContent) Builder class
	 * Contains useful methods to build the PrintContent
	 */
	public static class Builder {
		private PrintContent mContent;

		public final static int SIZE_NORMAL = 0;
		public final static int SIZE_LARGE = 1;
		public final static int SIZE_XLARGE = 2;
		public final static int SIZE_BIG = 3;
		/**
		 * 以下是modifiers
		 */
		public final static int STYLE_BOLD = 4;
		public final static int STYLE_EMPHASIS = 8;
		public final static int STYLE_INVERSE = 16;
		public final static int STYLE_UNDERLINED = 32;

		//alignment modifiers
		public final static int ALIGN_NORMAL = 0;
		public final static int ALIGN_CENTER = 1;
		public final static int ALIGN_OPPOSITE = 2;
		//wide mode & narrow mode
		/**
		 * 使用一半宽字符，即一行可以打印2倍字符数量
		 */
		public final static int STYLE_NARROW = 512;
		/**
		 * 使用2倍宽字符，即一行可以打印1/2字符数量
		 */
		public final static int STYLE_WIDE = 1024;

		/**
		 * Only text, bitmap and barcode additions set this, and build() copies it into printable,
		 * so raw text, feeds, spacers or addItem alone leave the content non-printable.
		 */
		private boolean hasContent = false;
		private boolean appendSeparator = true;
		private boolean separatorAdded = false;
		private boolean cut = false;
		private int width = 0;
		private int height = 0;

		public Builder() {
			this(new PrintContent(), true);
		}

		/**
		 * Builder constructor that lets you
		 * specify the PrintContent object to fill
		 * @param external custom PrintContent object
		 * @param aSeparator whether build() appends a final separator
		 */
		public Builder(PrintContent external, boolean aSeparator) {
			mContent = external;
			appendSeparator = aSeparator;
			separatorAdded = false;
			hasContent = false;
			// Cut starts true and the builder has no setter for it, so build() always marks the
			// content for cutting.
			cut = true;
		}

		/**
		 * Add a string with different sized and normal font
		 * @param what   String to add
		 * @param size   Size specifier
		 * @return This builder object
		 */
		public Builder addText(String what, @IntFontSize int size) {
			// Size is carried by the inverse and underline bits: LARGE adds 0x20, XLARGE 0x10, BIG
			// both; any other size adds no item.
			switch (size){
				case SIZE_NORMAL:
					addStyledText(what, false, false, 0, false, false);
					break;
				case SIZE_LARGE:
					addStyledText(what, false, false, 0, false, true);
					break;
				case SIZE_XLARGE:
					addStyledText(what, false, false, 0, true, false);
					break;
				case SIZE_BIG:
					addStyledText(what, false, false, 0, true, true);
					break;
			}
			return this;
		}

		/**
		 * Add text with given size, alignment can't be specified
		 * @return This builder object
		 */
		public Builder addSizedText(String what, @IntFontSize int size) {
			return addSizedAlignedText(what, size, 0);
		}

		/**
		 * Add a normal sized string
		 * @param what   String to add
		 * @return This builder object
		 */
		public Builder addLine(String what) {
			return addSizedText(what, SIZE_NORMAL);
		}

		/**
		 * Add a normal sized string with only the wide flag set
		 * @return This builder object
		 */
		public Builder addPlainText(String text) {
			return addStyledText(text, false, false, 0, false, false);
		}

		/**
		 * 添加原始字符
		 * @return This builder object
		 */
		public Builder addRawText(String text) {
			// Raw text does not set hasContent, so it alone won't make the content printable.
			mContent.addObject(text, 0, 7);
			return this;
		}

		/**
		 * Add a string with different sized and normal font
		 * and with optional modifier
		 * @param what   String to add
		 * @param isBold  Bold style modifier
		 * @param isEmp  Emphasis style modifier
		 * @param alignment  Alignment modifier
		 * @param isInverted  Inverted color modifier
		 * @param isUnderlined  Underlined style modifier
		 * @return This builder object
		 */
		public Builder addAlignedStyledText(String what,
											boolean isBold,
											boolean isEmp,
											@IntAlign int alignment,
											boolean isInverted,
											boolean isUnderlined) {
			// Parts are summed, not OR-ed, so alignment must stay within 0-2; e.g. 4 would land on
			// the bold bit.
			int style = 0;
			//Style appending
			style += alignment;
			style += (isBold ? STYLE_BOLD : 0);
			style += (isEmp ? STYLE_EMPHASIS : 0);
			style += (isInverted ? STYLE_INVERSE : 0);
			style += (isUnderlined ? STYLE_UNDERLINED : 0);

			//Auto wide(large) text and narrow(small) text
			style += ThreadUtils.needsWideText(what) ? STYLE_WIDE : ThreadUtils.needsNarrowText(what) ? STYLE_NARROW : 0;

			mContent.addText(what, style);

			//Set we have content
			hasContent = true;
			return this;
		}

		/**
		 * Add a wide string with different sized and normal font
		 * and with optional modifier
		 * @param what   String to add
		 * @param isBold  Bold style modifier
		 * @param isEmp  Emphasis style modifier
		 * @param alignment  Alignment modifier
		 * @param isInverted  Inverted color modifier
		 * @param isUnderlined  Underlined style modifier
		 * @return This builder object
		 */
		public Builder addStyledText(String what,
									 boolean isBold,
									 boolean isEmp,
									 int alignment,
									 boolean isInverted,
									 boolean isUnderlined) {
			int style = 0;
			//Style appending
			style += alignment;
			style += (isBold ? STYLE_BOLD : 0);
			style += (isEmp ? STYLE_EMPHASIS : 0);
			style += (isInverted ? STYLE_INVERSE : 0);
			style += (isUnderlined ? STYLE_UNDERLINED : 0);

			// This path always sets the wide bit, whatever the text.
			style += STYLE_WIDE;

			mContent.addText(what, style);

			//Set we have content
			hasContent = true;
			return this;
		}

		/**
		 * Creates the PrintContent object and returns it
		 * @return The Content item ready to be returned
		 */
		public PrintContent build() {
			//Add final separator
			if (appendSeparator && hasContent && !separatorAdded) {
				// Appended at most once: any earlier addSeparator call, or a builder made with
				// aSeparator false, skips it.
				addSeparator();
			}

			//Set the printable flag to the state of hasContent
			mContent.setPrintable(hasContent);

			// The builder's width and height (0 unless set) overwrite whatever the supplied
			// content already had.
			mContent.setWidth(width);
			mContent.setHeight(height);

			mContent.setCut(cut);

			return mContent;
		}

		public Builder putData2(String key, String value) {
			mContent.putData(key, value);
			return this;
		}

		public Builder setDirection(boolean fromTop, boolean fromLeft) {
			mContent.setDirection(fromTop, fromLeft);
			return this;
		}

		public Builder setCopies(int count) {
			mContent.setCopies(count);
			return this;
		}

		public void setHeight(int value) {
			height = value;
		}

		public void setWidth(int value) {
			width = value;
		}

		/**
		 * Add a line feed item
		 * @return This builder object
		 */
		public Builder addFeedLine() {
			mContent.addObject("", 0, 5);
			return this;
		}

		public Builder addSeparator() {
			mContent.addObject("", 0, 4);
			separatorAdded = true;
			return this;
		}

		/**
		 * Add empty blank line
		 *
		 * @return This builder object
		 */
		public Builder addSpacer() {
			mContent.addObject("", 0, 3);
			return this;
		}

		/**
		 * Add a string with different sized and normal font
		 * and with optional modifier
		 * @param what   String to add
		 * @param size   Size specifier
		 * @param alignment  Alignment modifier
		 * @return This builder object, the call isn't needed
		 */
		public Builder addSizedAlignedText(String what, @IntFontSize int size, @IntAlign int alignment) {
			// Same size encoding as addText, but alignment is kept and wide or narrow is chosen
			// from the text.
			switch (size){
				case SIZE_NORMAL:
					addAlignedStyledText(what, false, false, alignment,
							false, false);
					break;
				case SIZE_LARGE:
					addAlignedStyledText(what, false, false, alignment,
							false, true);
					break;
				case SIZE_XLARGE:
					addAlignedStyledText(what, false, false, alignment,
							true, false);
					break;
				case SIZE_BIG:
					addAlignedStyledText(what, false, false, alignment,
							true, true);
					break;
			}
			return this;
		}

		/**
		 * Add a bitmap to be printed
		 * @param map Loaded Bitmap
		 * @param alignment One of provided alignment modifiers
		 * @return This builder object
		 */
		public Builder addBitmap(Bitmap map, @IntAlign int alignment ) {
			// Bitmap flags are 64 plus alignment, e.g. center gives 65; an unknown alignment stays
			// 64 and reads as normal.
			int flags = 64;
			switch (alignment) {
				case ALIGN_NORMAL:
					flags = 64;
					break;
				case ALIGN_CENTER:
					flags = 65;
					break;
				case ALIGN_OPPOSITE:
					flags = 66;
					break;
			}
			mContent.addObject(map, flags, 2);
			hasContent = true;
			return this;
		}

		/**
		 * Add a new barcode object. Default style
		 * @param content  Content of the bCode
		 * @param codeType  Type of the code
		 * @param codeWidth  stored as "height"
		 * @param codeHeight  stored as "narrow"
		 * @param codeRotation  stored as "wide"
		 * @return This builder object
		 */
		public Builder addBarcode(String content, String codeType, int codeWidth, int codeHeight, int codeRotation) {
			return addBarcodeWithFlags(content, codeType, codeWidth, codeHeight, codeRotation, 0);
		}

		/**
		 * Add a new barcode, but also specify flags
		 * @param content  Content of the bCode
		 * @param codeType  Type of the code
		 * @param codeWidth  stored as "height"
		 * @param codeHeight  stored as "narrow"
		 * @param codeRotation  stored as "wide"
		 * @param flags  Item flags
		 * @return This builder object
		 */
		public Builder addBarcodeWithFlags(String content,
										   String codeType,
										   int codeWidth,
										   int codeHeight,
										   int codeRotation,
										   int flags) {
			//Create a JSON object with the given parameters
			JSONObject barcodeJson = new JSONObject();
			try {
				barcodeJson.put("barcode", content);
				barcodeJson.put("type", codeType);
				barcodeJson.put("height", codeWidth);
				barcodeJson.put("narrow", codeHeight);
				barcodeJson.put("wide", codeRotation);

				flags += 0x0000;
				mContent.addObject(barcodeJson.toString(), flags, 6);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Set even if building the JSON failed and no item was added.
			hasContent = true;
			return this;
		}

		/**
		 * Add content item(Print Item) directly
		 * to the current page
		 * @return This builder object
		 */
		public Builder addItem(Item item) {
			// Null items are dropped, and items added here never set hasContent.
			mContent.addItem(item);
			return this;
		}
	}

}
