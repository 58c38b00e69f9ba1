/*
 * Masks password text by wrapping the source in a sequence that keeps its length but reports every
 * character as an asterisk; one shared instance is created lazily on the first getInstance call.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码遮罩转换
 */
public class MaskTransformation extends PasswordTransformationMethod {

	private static MaskTransformation INSTANCE;

	public MaskTransformation() {

	}

	/**
	 * 获取实例
	 */
	public static synchronized MaskTransformation getInstance() {
		// Synchronized, so concurrent first calls still end up sharing a single instance.
		if (INSTANCE != null) {
			return INSTANCE;
		}
		INSTANCE = new MaskTransformation();
		return INSTANCE;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return new MaskTransformation.MaskedCharSequence(source);
	}

	private class MaskedCharSequence implements CharSequence {

		private CharSequence source;

		public MaskedCharSequence(CharSequence source) {
			this.source = source;
		}

		@Override
		public int length() {
			// A null source reads as empty.
			return source != null? source.length() : 0;
		}

		@Override
		public char charAt(int index) {
			// Every index yields '*', with no check of the index against the length.
			return '*';
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			if (source == null) {
				return "";
			}
			return new MaskedCharSequence(source.subSequence(start, end));
		}
	}
}
