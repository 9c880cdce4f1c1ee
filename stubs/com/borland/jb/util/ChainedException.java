// Stand-in for the missing library class com.borland.jb.util.ChainedException, written from this program's calls.
package com.borland.jb.util;

/** An exception that carries a list of other exceptions (SqlBean.showError walks it). */
public interface ChainedException {
  ExceptionChain getExceptionChain();
}
