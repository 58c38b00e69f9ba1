/*
 * Decodes Jadever scale output line by line. The raw chunk is echoed to the optional callback and
 * split on CRLF. Each piece is logged under the tag "naive line" and parsed by
 * JadeverResult.parse, keeping only the pieces it accepts.
 */
package com.ixsalia.scales.decoder;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.JadeverResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 嘉德威（勿和加比威搞混）
 */
public class JadeverDecoder implements Decoder {

  private ReadCallBack readCallBack;

  /**
   *  若需接受返回的实时数据，请调用此构造函数
   */
  public JadeverDecoder(ReadCallBack readCallBack) {
    this.readCallBack = readCallBack;
  }

  /**
   *  若不需接受返回的实时数据，请调用此构造函数
   */
  public JadeverDecoder() {
    this(null);
  }

@NonNull
@Override
public ArrayList<? extends Result> decode(@NonNull String line) throws DecodeException {
  if (null != readCallBack) readCallBack.readNowData(line);
  //TODO: line.length() check
  ArrayList<JadeverResult> results = new ArrayList<>();
  String[] lines = line.split("\r\n");
  for (String ln : lines) {
    Log.d("naive line", ln);
    try {
      // Blank pieces are not filtered first, so whether they yield a result is up to
      // JadeverResult.parse.
      results.add(JadeverResult.parse(ln));
    } catch (IllegalArgumentException ignore) {
    }

  }
  return results;
}
}
