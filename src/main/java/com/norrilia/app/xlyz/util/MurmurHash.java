/*
 * Computes 32-bit and 64-bit MurmurHash-style hashes of byte arrays, and of whole strings or
 * substrings after converting them to bytes. Each hash reads the input as little-endian 4- or
 * 8-byte blocks, mixes each block into a running value by multiply and shift, folds in the
 * leftover tail bytes, then scrambles the result with a final shift-multiply-shift. The unseeded
 * overloads pass a fixed seed, and the string overloads feed into them, so equal bytes always give
 * equal hashes.
 */
package com.norrilia.app.xlyz.util;

/**
 * 扩展后的MurmurHash Java实现
 *
 */
public final class MurmurHash {
  /**
   * 对输入的字节串做hash
   * 
   * @param data
   *          待做hash的字节串
   * @param length
   *          字节串长度
   * @param seed
   *          随机种子
   * @return 字节串的hash值
   */
  public static int hash32(byte[] data, int length, int seed) {
    // 混合常量
    final int m = 0x5bd1e995;
    final int r = 24;

    // 初始化Hash
    int h = seed ^ length;
    int len_4 = length / 4;

    for (int i = 0; i < len_4; i++) {
      int i_4 = i << 2;
      // The top byte needs no mask because the three 8-bit shifts move it to bits 24–31, which
      // pushes any sign-extension bits out of the int.
      int k = data[i_4 + 3];
      k = k << 8;
      k = k | (data[i_4 + 2] & 0xff);
      k = k << 8;
      k = k | (data[i_4 + 1] & 0xff);
      k = k << 8;
      k = k | (data[i_4 + 0] & 0xff);
      k *= m;
      k ^= k >>> r;
      k *= m;
      h *= m;
      h ^= k;
    }

    // 处理字节串长度除4余下的字节
    int len_m = length & ~3;
    // For length 10, len_m is 8 and left is 2, so bytes 8 and 9 are XORed into bits 0–15 before
    // one more multiply.
    int left = length % 4;

    if (left > 0) {
      if (left >= 3) {
        h ^= (data[len_m + 2] & 0xff) << 16;
      }
      if (left >= 2) {
        h ^= (data[len_m + 1] & 0xff) << 8;
      }
      if (left >= 1) {
        h ^= data[len_m] & 0xff;
      }
      h *= m;
    }

    h ^= h >>> 13;
    h *= m;
    h ^= h >>> 15;

    return h;
  }

  /**
   * 对输入的字节串做hash(使用固定种子值)
   * 
   * @param data
   *          待做hash的字节串
   * @param length
   *          字节串长度
   * @return 字节串的hash值
   */
  public static int hash32(byte[] data, int length) {
    return hash32(data, length, -1756908916);
  }

  /**
   * 对字符串做hash
   * 
   * @param str
   *          待做hash的字符串
   * @return 字符串的hash值
   */
  public static int hash32(String str) {
    // getBytes() uses the platform default charset, so non-ASCII text can hash differently where
    // defaults differ.
    byte[] data = str.getBytes();

    return hash32(data, data.length);
  }

  /**
   * 对字符串一部分做hash
   * 
   * @param str
   *          待做hash的字符串
   * @param start
   *          起始点
   * @param end
   *          截取长度
   * @return 字符串的hash值
   */
  public static int hash32(String str, int start, int end) {
    // The third parameter is a length, not an end index: start 2 and end 3 hash characters 2 to 4.
    String subString = str.substring(start, start + end);
    return hash32(subString);
  }

  /**
   * 拓展自MurmurHash源码中MurmurHash64A
   */
  public static long hash64(byte[] key, int len, int seed) {
    final long m = 0xc6a4a7935bd1e995L;
    final int r = 47;

    // The seed is zero-extended to 64 bits, and len is widened to long before it is multiplied by
    // m.
    long h = (seed & 0xffffffffL) ^ (len * m);

    int lenLongs = len / 8;

    for (int i = 0; i < lenLongs; ++i) {
      int i_8 = i << 3;

      // Assembles eight bytes in little-endian order, masking each before the shift so sign bits
      // cannot spill into higher positions.
      long k = ((long) key[i_8 + 0] & 0xff) + (((long) key[i_8 + 1] & 0xff) << 8) + (((long) key[i_8 + 2] & 0xff) << 16)
          + (((long) key[i_8 + 3] & 0xff) << 24) + (((long) key[i_8 + 4] & 0xff) << 32)
          + (((long) key[i_8 + 5] & 0xff) << 40) + (((long) key[i_8 + 6] & 0xff) << 48)
          + (((long) key[i_8 + 7] & 0xff) << 56);

      k *= m;
      k ^= k >>> r;
      k *= m;

      h ^= k;
      h *= m;
    }

    // 处理字节串长度除8余下的字节
    int len_m = len & ~7;
    // For len 13, one block is consumed, len_m is 8 and left is 5, so bytes 8–12 fill bits 0–39
    // before the multiply.
    int left = len % 8;

    if (left > 0) {
      if (left >= 7) {
        h ^= (long) (key[len_m + 6] & 0xff) << 48;
      }
      if (left >= 6) {
        h ^= (long) (key[len_m + 5] & 0xff) << 40;
      }
      if (left >= 5) {
        h ^= (long) (key[len_m + 4] & 0xff) << 32;
      }
      if (left >= 4) {
        h ^= (long) (key[len_m + 3] & 0xff) << 24;
      }
      if (left >= 3) {
        h ^= (long) (key[len_m + 2] & 0xff) << 16;
      }
      if (left >= 2) {
        h ^= (long) (key[len_m + 1] & 0xff) << 8;
      }
      if (left >= 1) {
        h ^= (long) (key[len_m] & 0xff);
      }
      h *= m;
    }

    h ^= h >>> r;
    h *= m;
    h ^= h >>> r;
    return h;
  }

  /**
   * 拓展自MurmurHash源码中MurmurHash64A(使用固定种子值)
   */
  public static long hash64(byte[] key, int len) {
    return hash64(key, len, -512093083);
  }

  /**
   * 对字符串做Hash
   */
  public static long hash64(String _key) {
    byte[] key = _key.getBytes();
    return hash64(key, key.length);
  }

  /**
   * 对字符串一部分做hash
   * 
   * @param str
   *          待做hash的字符串
   * @param start
   *          起始点
   * @param end
   *          截取长度
   * @return 字符串的hash值
   */
  public static long hash64(String str, int start, int end) {
    String subString = str.substring(start, start + end);
    return hash64(subString);
  }
}
