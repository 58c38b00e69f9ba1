/*
 * Defines how a cache file name is derived from a source url.
 */
package com.ixsalia.print.dualscreen.videocache.file;

/**
 * 生成缓存文件名称算法
 */
public interface FileNameGenerator {
  String generate(String url);
}
