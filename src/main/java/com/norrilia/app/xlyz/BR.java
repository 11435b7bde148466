/*
 * Integer id constants, one per name, numbered from 0 to 20 in alphabetical order of the names, so
 * other code can refer to each name by a fixed number.
 */
package com.norrilia.app.xlyz;

public class BR {
  /**
   * _all holds 0, so the named ids start at 1.
   */
  public static final int _all = 0;

  public static final int activeDlgModel = 1;

  public static final int album = 2;

  public static final int albumItem = 3;

  public static final int areaTargetModel = 4;

  public static final int audio = 5;

  public static final int coupon = 6;

  public static final int doc = 7;

  public static final int homeModel = 8;

  public static final int item = 9;

  public static final int member = 10;

  public static final int notice = 11;

  public static final int pic = 12;

  public static final int read = 13;

  public static final int route = 14;

  public static final int sb = 15;

  public static final int ss = 16;

  public static final int story = 17;

  public static final int team = 18;

  public static final int tyOrder = 19;

  public static final int userCenterModel = 20;
}
