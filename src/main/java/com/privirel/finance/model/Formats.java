package com.privirel.finance.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shared formatters; DecimalFormat is not synchronized. twoDp turns 1.5 into "1.50", with a '.'
 * whatever the device's locale, as the prices they format are parsed back.
 */
public final class Formats {
	private static final DecimalFormatSymbols point = DecimalFormatSymbols.getInstance(Locale.US);
	public static final DecimalFormat fourDp = new DecimalFormat("0.0000", point);
	public static final DecimalFormat threeDp = new DecimalFormat("0.000", point);
	public static final DecimalFormat twoDp = new DecimalFormat("0.00", point);
	public static final DecimalFormat oneDp = new DecimalFormat("0.0", point);
	public static final DecimalFormat noDp = new DecimalFormat("0", point);

	/** The format for a quote's decimal places "0" to "4"; any other value gives otherwise. */
	public static DecimalFormat forDecimal(String decimal, DecimalFormat otherwise) {
		if ("0".equals(decimal)) {
			return noDp;
		} else if ("1".equals(decimal)) {
			return oneDp;
		} else if ("2".equals(decimal)) {
			return twoDp;
		} else if ("3".equals(decimal)) {
			return threeDp;
		} else if ("4".equals(decimal)) {
			return fourDp;
		}
		return otherwise;
	}
}
