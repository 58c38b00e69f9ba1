/*
 * Turns raw scale text into AnhengResult records. decode echoes the whole input to the optional
 * callback, splits it on CRLF and parses each piece, silently dropping pieces that
 * AnhengResult.parse rejects with IllegalArgumentException.
 */
package com.ixsalia.scales.decoder;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.AnhengResult;

import java.util.ArrayList;

/**
 * 安恒
 */
public class AnhengDecoder implements Decoder {

  /**
   * Null when built with the no-argument constructor, in which case decode skips the echo.
   */
  private ReadCallBack readCallBack;

  public AnhengDecoder() {
    this(null);
  }

  public AnhengDecoder(ReadCallBack readCallBack) {
    this.readCallBack = readCallBack;
  }

  @NonNull
  @Override
  public ArrayList<AnhengResult> decode(@NonNull String line) throws DecodeException {
    if (null != readCallBack) readCallBack.readNowData(line);
    //TODO: line.length() check
    ArrayList<AnhengResult> results = new ArrayList<>();
    String[] lines = line.split("\r\n");
    for (String ln : lines) {
      Log.d("naive line", ln);
      try {
        results.add(AnhengResult.parse(ln));
      } catch (IllegalArgumentException ignore) {
      }

    }
    return results;
  }
}
