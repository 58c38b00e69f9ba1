/*
 * Passes scale output through unparsed. The chunk is echoed to the optional callback and split on
 * LF+CR, and every non-blank piece is wrapped as a RawResult with its text untouched.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.RawResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 *  原始值解析，不解析数据，直接返回原始数据
 */
public class RawDecoder implements Decoder {

	private ReadCallBack readCallBack;

	/**
	 *  若需接受返回的实时数据，请调用此构造函数
	 */
	public RawDecoder(ReadCallBack readCallBack) {
		this.readCallBack = readCallBack;
	}

	/**
	 *  若不需接受返回的实时数据，请调用此构造函数
	 */
	public RawDecoder() {
		this(null);
	}

	@NonNull
	@Override
	public ArrayList<? extends Result> decode(@NonNull String line) throws DecodeException {
		if (null != readCallBack) readCallBack.readNowData(line);
		ArrayList<RawResult> results = new ArrayList<>();
		String[] lines = line.split("\n\r");

		for (String ln : lines) {
			if(ln != null) {
				try {
					if(!ln.trim().equals("")) {
						// The piece is wrapped as-is, not trimmed, because the trim above only
						// decides whether it is blank.
						results.add(new RawResult(ln));
					}
				} catch (IllegalArgumentException ignore) {
				}
			}
		}

		return results;
	}
}
