/*
 * Decodes QianFeng scale output. The raw chunk is echoed to the optional callback, split on LF+CR,
 * and each non-blank piece is parsed with QianFengResult.parse. Pieces it rejects with
 * IllegalArgumentException are dropped, so one bad piece does not lose the others.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.QianFengResult;
import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

public class QianFengDecoder implements Decoder {

  /**
   * Null unless supplied; decode checks it before each echo.
   */
  private ReadCallBack readCallBack;

  /**
   *  若需接受返回的实时数据，请调用此构造函数
   */
  public QianFengDecoder(ReadCallBack readCallBack) {
    this.readCallBack = readCallBack;
  }


  /**
   *  若不需接受返回的实时数据，请调用此构造函数
   */
  public QianFengDecoder() {
    this(null);
  }

  @NonNull
  @Override
  public ArrayList<? extends Result> decode(@NonNull String line) {
    if (null != readCallBack) readCallBack.readNowData(line);
    ArrayList<QianFengResult> results = new ArrayList<>();
    String[] lines = line.split("\n\r");

    for (String ln : lines) {
      if(ln != null)
      {

        try {
          if(!ln.trim().equals("")) {
            results.add(QianFengResult.parse(ln));
          }
        } catch (IllegalArgumentException ignore) {
        }
      }
    }

    return results;
  }
}
