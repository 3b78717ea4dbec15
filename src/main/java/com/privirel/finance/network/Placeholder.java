/*
 * Declares an empty final class with no fields or methods.
 */
package com.privirel.finance.network;

public final class Placeholder {}
