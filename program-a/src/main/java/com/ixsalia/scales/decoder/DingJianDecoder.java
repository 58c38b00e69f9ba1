/*
 * Decodes DingJian scale output. The optional callback receives the raw chunk, then the text is
 * split on LF+CR. Each non-blank piece becomes a DingJianResult, and malformed pieces are dropped
 * through the swallowed IllegalArgumentException.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.DingJianResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 鼎健
 */
public class DingJianDecoder implements Decoder {

	private ReadCallBack readCallBack;

	/**
	 *  若需接受返回的实时数据，请调用此构造函数
	 */
	public DingJianDecoder(ReadCallBack readCallBack) {
		this.readCallBack = readCallBack;
	}

	/**
	 *  若不需接受返回的实时数据，请调用此构造函数
	 */
	public DingJianDecoder() {
		this(null);
	}

	@NonNull
	@Override
	public ArrayList<? extends Result> decode(@NonNull String line) {
		if (null != readCallBack) readCallBack.readNowData(line);
		ArrayList<DingJianResult> results = new ArrayList<>();
		// Input with no LF+CR pair stays as one piece, so a single reading without separators is
		// still parsed.
		String[] lines = line.split("\n\r");

		for (String ln : lines) {
			if(ln != null)
			{

				try {
					if(!ln.trim().equals("")) {
						results.add(DingJianResult.parse(ln));
					}
				} catch (IllegalArgumentException ignore) {
				}
			}
		}

		return results;
	}
}
