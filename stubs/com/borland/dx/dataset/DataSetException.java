// Stand-in for the missing library class com.borland.dx.dataset.DataSetException, written from this program's calls.
package com.borland.dx.dataset;

import com.borland.jb.util.ChainedException;
import com.borland.jb.util.ExceptionChain;
import java.sql.SQLException;

/** Unchecked, so callers need no handler; wraps the SQLException (or other cause) behind it. */
public class DataSetException extends RuntimeException implements ChainedException {

  public DataSetException(String message) {
    super(message);
  }

  public DataSetException(String message, Throwable cause) {
    super(message, cause);
  }

  /** The cause, followed by the SQLExceptions chained to it with setNextException. */
  public ExceptionChain getExceptionChain() {
    return chain(getCause());
  }

  private static ExceptionChain chain(Throwable t) {
    return t == null ? null : new ExceptionChain(t, t instanceof SQLException ? chain(((SQLException) t).getNextException()) : null);
  }
}
