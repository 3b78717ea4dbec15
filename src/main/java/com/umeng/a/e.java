/*
 * Holds package-wide static values: a long of 30000, four boolean flags set to true, a shared
 * Object and a two-entry array of endpoint strings.
 */
package com.umeng.a;

final class e
{
  static long a = 30000L;
  static boolean b = true;
  static boolean c = true;
  static boolean d = true;
  static final Object e = new Object();
  static final String[] f = { "http://www.umeng.com/app_logs", "http://www.umeng.co/app_logs" };
  static boolean g = true;
}
