// Stand-in for the missing library class com.borland.jb.util.ExceptionChain, written from this program's calls.
package com.borland.jb.util;

/** One link of a list of exceptions. */
public class ExceptionChain {
  private final Throwable exception;
  private final ExceptionChain next;

  public ExceptionChain(Throwable exception, ExceptionChain next) {
    this.exception = exception;
    this.next = next;
  }

  public Throwable getException() {
    return exception;
  }

  /** The next link, or null at the end. */
  public ExceptionChain getNext() {
    return next;
  }
}
