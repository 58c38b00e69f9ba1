/*
 * Decodes QiHua scale output. After the raw chunk is passed to the optional callback, it is split
 * on LF+CR, and each non-blank piece is parsed into a QiHuaResult. Pieces whose parse throws
 * IllegalArgumentException are skipped.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.QiHuaResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 奇化
 */
public class QiHuaDecoder implements Decoder {

	private ReadCallBack readCallBack;

	/**
	 *  若需接受返回的实时数据，请调用此构造函数
	 */
	public QiHuaDecoder(ReadCallBack readCallBack) {
		this.readCallBack = readCallBack;
	}

	/**
	 *  若不需接受返回的实时数据，请调用此构造函数
	 */
	public QiHuaDecoder() {
		this(null);
	}

	@NonNull
	@Override
	public ArrayList<? extends Result> decode(@NonNull String line) throws DecodeException {
		if (null != readCallBack) readCallBack.readNowData(line);
		ArrayList<QiHuaResult> results = new ArrayList<>();
		String[] lines = line.split("\n\r");

		for (String ln : lines) {
			if(ln != null) {
				try {
					if(!ln.trim().equals("")) {
						results.add(QiHuaResult.parse(ln));
					}
				} catch (IllegalArgumentException ignore) {
				}
			}
		}

		// Input containing only separators or whitespace gives an empty list, not null.
		return results;
	}
}
