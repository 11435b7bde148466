/*
 * String constants naming the app's own permissions, grouped in a nested permission class.
 */
package com.norrilia.app.xlyz;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.norrilia.app.xlyz.permission.JPUSH_MESSAGE";

    public static final String PAY_WX_RESULT = "com.norrilia.app.xlyz.permission.PAY_WX_RESULT";
  }
}
