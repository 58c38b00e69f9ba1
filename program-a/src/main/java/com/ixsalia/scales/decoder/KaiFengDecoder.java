/*
 * Decodes KaiFeng scale output with a configurable decimal setting. The raw text goes to the
 * optional callback and is split on LF+CR. Each non-blank piece is parsed by KaiFengResult.parse
 * together with decimalDigits, and pieces that raise IllegalArgumentException are dropped.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.KaiFengResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 普天地惠牌(开锋）
 */
public class KaiFengDecoder implements Decoder {

	private ReadCallBack readCallBack;
	/**
	 * The default of 3 stays for the one-argument and no-argument constructors, since only the
	 * two-argument constructor assigns this field.
	 */
	private double decimalDigits = 3;
	/**
	 *  若需接受返回的实时数据，请调用此构造函数
	 */
	public KaiFengDecoder(ReadCallBack readCallBack) {
		this.readCallBack = readCallBack;
	}


	/**
	 *  若不需接受返回的实时数据，请调用此构造函数
	 */
	public KaiFengDecoder() {
		this(null);
	}

	public KaiFengDecoder(ReadCallBack readCallBack,double decimalDigits) {
		this.readCallBack = readCallBack;
		this.decimalDigits = decimalDigits;
	}

	@NonNull
	@Override
	public ArrayList<? extends Result> decode(@NonNull String line) {
		if (null != readCallBack) readCallBack.readNowData(line);
		ArrayList<KaiFengResult> results = new ArrayList<>();
		String[] lines = line.split("\n\r");

		for (String ln : lines) {
			if(ln != null)
			{

				try {
					if(!ln.trim().equals("")) {
						results.add(KaiFengResult.parse(ln,decimalDigits));
					}
				} catch (IllegalArgumentException ignore) {
				}
			}
		}

		return results;
	}
}
