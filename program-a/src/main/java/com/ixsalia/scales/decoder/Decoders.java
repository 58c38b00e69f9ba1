/*
 * Factory for the scale decoders, plus the integer ids of the supported protocols. Each brand has
 * a pair of creators: one without a callback, and one that passes a ReadCallBack so the decoder
 * echoes every raw chunk it receives. The KaiFeng and read-only-weight decoders also get a third
 * variant carrying a decimalDigits value. The creators keep no state, so each call returns a new,
 * independent decoder.
 */
package com.ixsalia.scales.decoder;

import androidx.annotation.NonNull;

/**
 * 秤端口工厂类，创建不同秤返回数据的端口
 */
public class Decoders {
  /**
   * Protocol ids are plain ints: 0 means unknown, 1 to 14 name a scale protocol, and -1 requests
   * raw passthrough. Note that 14 is declared before 12 and 13, so match on the value, not the
   * declaration order.
   */
  public static final int PROTOCOL_UNKNOWN = 0;
  /**
   * 英展的 protocol ： A25BK16353080
   */
  public static final int PROTOCOL_YINGZHAN = 1;
  public static final int PROTOCOL_NAIVE = 2;
  /**
   * 安恒的 protocol :  RS-232 8 N 1 9600bps 00K0000N3027
   */
  public static final int PROTOCOL_ANHENG = 3;
  /**
   * 杰沃感的 protocol: ..........1.014kg.........G
   */
  public static final int PROTOCOL_JADEVER = 4;
  public static final int PROTOCOL_QIANFENG = 5;
  public static final int PROTOCOL_DAHUA = 6;
  public static final int PROTOCOL_KAIFENG = 7;
  public static final int PROTOCOL_YOUSHENG = 8;
  /**
   * 只读取重量，无金额
   */
  public static final int PROTOCOL_READ_ONLY_WEIGHT = 9;
  /**
   * 百伦斯
   */
  public static final int PROTOCOL_BAI_LUN_SI = 10;
  /**
   * 奇华
   */
  public static final int PROTOCOL_QI_HUA = 11;
  /**
   * 盈拓
   */
  public static final int PROTOCOL_YING_TUO = 14;
  /**
   * 友中衡
   */
  public static final int PROTOCOL_YOU_ZHONG_HENG = 12;
  public static final int PROTOCOL_DING_JIAN = 13;
  /**
   * 不解析数据，直接返回原始数据
   * （开发调试使用）
   */
  public static final int PROTOCOL_RAW = -1;


  public static AnhengDecoder newAnhengDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new AnhengDecoder(readCallBack);
  }
  public static AnhengDecoder newAnhengDecoder() {
      return new AnhengDecoder();
  }

  public static BaiLunSiDecoder newBaiLunSiDecoderCallBack(@NonNull ReadCallBack readCallBack) {
    return new BaiLunSiDecoder(readCallBack);
  }

  public static BaiLunSiDecoder newBaiLunSiDecoder() {
    return new BaiLunSiDecoder();
  }

  public static DaHuaDecoder newDaHuaDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new DaHuaDecoder(readCallBack);
  }

  public static DaHuaDecoder newDaHuaDecoder() {
    return new DaHuaDecoder();
  }

  /**
   * The default decoder is the Yingzhan one, and there is no newYingzhanDecoder name, so callers
   * wanting that protocol use these two methods.
   */
  public static YingzhanDecoder newDefaultDecoder() {
    return new YingzhanDecoder();
  }

  public static YingzhanDecoder newDefaultDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new YingzhanDecoder(readCallBack);
  }

  public static DingJianDecoder newDingJianDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new DingJianDecoder(readCallBack);
  }

  public static DingJianDecoder newDingJianDecoder() {
    return new DingJianDecoder();
  }

  public static JadeverDecoder newJadeverDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new JadeverDecoder(readCallBack);
  }

  public static JadeverDecoder newJadeverDecoder() {
    return new JadeverDecoder();
  }

  /**
   * Unlike most creators here, both YouZhongHeng methods share one name and differ only by
   * argument, so the callback variant has no Call suffix; YingTuo follows the same pattern.
   */
  public static YouZhongHengDecoder newYouZhongHengDecoder(@NonNull ReadCallBack readCallBack) {
    return new YouZhongHengDecoder(readCallBack);
  }

  public static YouZhongHengDecoder newYouZhongHengDecoder() {
    return new YouZhongHengDecoder();
  }
  public static KaiFengDecoder newKaiFengDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new KaiFengDecoder(readCallBack);
  }

  public static KaiFengDecoder newKaiFengDecoder() {
    return new KaiFengDecoder();
  }

  /**
   * decimalDigits is handed straight to the constructor. Without it, KaiFengDecoder defaults the
   * value to 3, and in both cases it is passed to KaiFengResult.parse for every line.
   */
  public static KaiFengDecoder newKaiFengDecoderCall(@NonNull ReadCallBack readCallBack,
                                                 double decimalDigits) {
    return new KaiFengDecoder(readCallBack,decimalDigits);
  }

  public static NaiveDecoder newNaiveDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new NaiveDecoder(readCallBack);
  }

  public static NaiveDecoder newNaiveDecoder() {
    return new NaiveDecoder();
  }

  public static QianFengDecoder newQianFengDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new QianFengDecoder(readCallBack);
  }

  public static QianFengDecoder newQianFengDecoder() {
    return new QianFengDecoder();
  }

  public static QiHuaDecoder newQiHuaDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new QiHuaDecoder(readCallBack);
  }

  public static QiHuaDecoder newQiHuaDecoder() {
    return new QiHuaDecoder();
  }

  /**
   * Raw decoding wraps each non-blank piece in a RawResult unchanged; the PROTOCOL_RAW note marks
   * it for development debugging.
   */
  public static RawDecoder newRawDecoder() {
    return new RawDecoder();
  }
  public static RawDecoder newRawDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new RawDecoder(readCallBack);
  }

  public static ReadOnlyWeightDecoder newReadOnlyWeightDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new ReadOnlyWeightDecoder(readCallBack);
  }

  public static ReadOnlyWeightDecoder newReadOnlyWeightDecoder() {
    return new ReadOnlyWeightDecoder();
  }

  /**
   * Passes decimalDigits to the two-argument ReadOnlyWeightDecoder constructor along with the
   * callback.
   */
  public static ReadOnlyWeightDecoder newReadOnlyWeightDecoderCall(@NonNull ReadCallBack readCallBack,
                                                  double decimalDigits) {
    return new ReadOnlyWeightDecoder(readCallBack,decimalDigits);
  }
  public static YingTuoDecoder newYingTuoDecoder(@NonNull ReadCallBack readCallBack) {
    return new YingTuoDecoder(readCallBack);
  }

  public static YingTuoDecoder newYingTuoDecoder() {
    return new YingTuoDecoder();
  }

  public static YouShengDecoder newYouShengDecoderCall(@NonNull ReadCallBack readCallBack) {
    return new YouShengDecoder(readCallBack);
  }

  public static YouShengDecoder newYouShengDecoder() {
    return new YouShengDecoder();
  }
}
