/*
 * Contract for scale decoders: one raw text chunk goes in, and a non-null list of parsed results
 * comes out.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

import com.ixsalia.scales.result.Result;

import java.util.ArrayList;

/**
 * 秤数据解码器，解析从秤上读取的原始数据
 */
public interface Decoder {
  @NonNull
  ArrayList<? extends Result> decode(@NonNull String line) throws DecodeException;
}
