/*
 * Decodes plain scale output into NaiveResult records. The raw chunk is echoed to the optional
 * callback and split on LF+CR. Only non-blank pieces exactly 20 bytes long are trimmed and parsed;
 * all others, and any that parse rejects, are dropped.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.NaiveResult;

import java.util.ArrayList;

/**
 * Naive，原生的
 */
public class NaiveDecoder implements Decoder {

  private ReadCallBack readCallBack;

  /**
   *  若需接受返回的实时数据，请调用此构造函数
   */
  public NaiveDecoder(ReadCallBack readCallBack) {
    this.readCallBack = readCallBack;
  }


  /**
   *  若不需接受返回的实时数据，请调用此构造函数
   */
  public NaiveDecoder() {
    this(null);
  }

  @NonNull
  @Override
  public ArrayList<NaiveResult> decode(@NonNull String line) throws DecodeException {
	  if (null != readCallBack) readCallBack.readNowData(line);

	  ArrayList<NaiveResult> results = new ArrayList<>();
	  String[] lines = line.split("\n\r");

	  for (String ln : lines) {
		  if(ln != null)
		  {

			  try {
				  // The byte count uses the platform default charset and is taken before trimming,
				  // so surrounding spaces count toward the 20.
				  if(!ln.trim().equals("")) {
					  // 只处理 20 字节长的数据行
					  if (ln.getBytes().length==20)
					  results.add(NaiveResult.parse(ln.trim()));
				  }
			  } catch (IllegalArgumentException ignore) {
			  }
		  }
	  }
	  return results;
  }
}
