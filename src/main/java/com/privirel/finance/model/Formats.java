package com.privirel.finance.model;

import java.text.DecimalFormat;

/**
 * Shared formatters; DecimalFormat is not synchronized. twoDp turns 1.5 into "1.50".
 */
public final class Formats {
	public static final DecimalFormat fourDp = new DecimalFormat("0.0000");
	public static final DecimalFormat threeDp = new DecimalFormat("0.000");
	public static final DecimalFormat twoDp = new DecimalFormat("0.00");
	public static final DecimalFormat oneDp = new DecimalFormat("0.0");
	public static final DecimalFormat noDp = new DecimalFormat("0");
}
