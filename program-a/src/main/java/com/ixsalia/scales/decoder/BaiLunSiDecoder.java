/*
 * Decodes scale output into BaiLunSiResult records. The raw text goes first to the optional
 * callback and is then split on the two-character sequence LF followed by CR. Each non-blank piece
 * is parsed, and pieces rejected with IllegalArgumentException are dropped.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.BaiLunSiResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 百伦斯
 */
public class BaiLunSiDecoder implements Decoder {

  private ReadCallBack readCallBack;

  /**
   *  若需接受返回的实时数据，请调用此构造函数
   */
  public BaiLunSiDecoder(ReadCallBack readCallBack) {
    this.readCallBack = readCallBack;
  }

  /**
   *  若不需接受返回的实时数据，请调用此构造函数
   */
  public BaiLunSiDecoder() {
    this(null);
  }

  @NonNull
  @Override
  public ArrayList<? extends Result> decode(@NonNull String line) throws DecodeException {
    if (null != readCallBack) readCallBack.readNowData(line);
    ArrayList<BaiLunSiResult> results = new ArrayList<>();
    String[] lines = line.split("\n\r");

    for (int i=0;i<lines.length;i++) {
      String ln = lines[i];
      if(ln != null)
      {

        try {
          // Whitespace-only pieces are skipped before parsing, such as the empty leading piece
          // produced when the input starts with the separator.
          if(!ln.trim().equals("")) {
            results.add(BaiLunSiResult.parse(ln));
          }
        } catch (IllegalArgumentException ignore) {
        }
      }
    }

    return results;
  }
}
