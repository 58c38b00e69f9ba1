/*
 * Same split-and-parse flow for DaHua scales: echo the raw text to the optional callback, split on
 * LF+CR, parse each non-blank piece with DaHuaResult.parse, and drop the pieces it rejects.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.DaHuaResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 大华
 */
public class DaHuaDecoder implements Decoder {

  private ReadCallBack readCallBack;

  /**
   *  若需接受返回的实时数据，请调用此构造函数
   */
  public DaHuaDecoder(ReadCallBack readCallBack) {
    this.readCallBack = readCallBack;
  }


  /**
   *  若不需接受返回的实时数据，请调用此构造函数
   */
  public DaHuaDecoder() {
    this(null);
  }

  @NonNull
  @Override
  public ArrayList<? extends Result> decode(@NonNull String line) {
    // The callback sees the whole unsplit chunk, including pieces later rejected, so it receives
    // data even when the returned list is empty.
    if (null != readCallBack) readCallBack.readNowData(line);
    ArrayList<DaHuaResult> results = new ArrayList<>();
    String[] lines = line.split("\n\r");

    for (String ln : lines) {
      if(ln != null)
      {

        try {
          if(!ln.trim().equals("")) {
            results.add(DaHuaResult.parse(ln));
          }
        } catch (IllegalArgumentException ignore) {
        }
      }
    }

    return results;
  }
}
