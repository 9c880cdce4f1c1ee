package com.borland.jdbcx.common;

/**
 * A mutable string whose search and substring methods take and give buffers, as the registry's
 * connection string parser uses them.
 */
public class FastStringBuffer {
  private final StringBuilder buffer;

  public FastStringBuffer() {
    buffer = new StringBuilder();
  }

  public FastStringBuffer(String s) {
    buffer = new StringBuilder(s);
  }

  /** count copies of c */
  public FastStringBuffer(char c, int count) {
    this();
    append(c, count);
  }

  public int length() {
    return buffer.length();
  }

  public char charAt(int index) {
    return buffer.charAt(index);
  }

  public int indexOf(FastStringBuffer s, int from) {
    return buffer.indexOf(s.toString(), from);
  }

  public int lastIndexOf(FastStringBuffer s, int from) {
    return buffer.lastIndexOf(s.toString(), from);
  }

  public FastStringBuffer substring(int begin, int end) {
    return new FastStringBuffer(buffer.substring(begin, end));
  }

  public FastStringBuffer append(String s) {
    buffer.append(s);
    return this;
  }

  /** appends count copies of c */
  public FastStringBuffer append(char c, int count) {
    for (int i = 0; i < count; i++) {
      buffer.append(c);
    }
    return this;
  }

  public String toString() {
    return buffer.toString();
  }
}
