/*
 * Translates a quote id into a short market code through a chain of exact string comparisons. Ids
 * "1" to "27" each map to one code. Any other input returns an empty string, including null, "01"
 * or " 1".
 */
package com.privirel.finance.network;

/**
 * Maps a numeric market id to its market code; unknown ids give an empty string.
 */
public final class MarketCodeMapper {

    /**
     * The literal sits on the left of equals, so a null quoteId matches nothing instead of
     * throwing.
     */
    public static String toMarketCode(String quoteId) {
        // This empty default is what callers get for any unmatched id, so they must treat "" as
        // unknown.
        String market = "";
        if ("1".equals(quoteId)) {
            market = "shgold";
        } else if ("2".equals(quoteId)) {
            market = "hjxh";
        } else if ("3".equals(quoteId)) {
            market = "stockindex";
        } else if ("4".equals(quoteId)) {
            market = "wh";
        } else if ("5".equals(quoteId)) {
            market = "nymex";
        } else if ("6".equals(quoteId)) {
            market = "comex";
        } else if ("7".equals(quoteId)) {
            market = "ipe";
        } else if ("8".equals(quoteId)) {
            market = "ttj";
        } else if ("9".equals(quoteId)) {
            market = "shqh";
        } else if ("10".equals(quoteId)) {
            market = "ygy";
        } else if ("11".equals(quoteId)) {
            market = "zhj";
        } else if ("12".equals(quoteId)) {
            market = "24k";
        } else if ("13".equals(quoteId)) {
            market = "hxce";
        } else if ("14".equals(quoteId)) {
            market = "hainan";
        } else if ("15".equals(quoteId)) {
            market = "qdce";
        } else if ("16".equals(quoteId)) {
            market = "hf";
        } else if ("17".equals(quoteId)) {
            market = "bo";
        } else if ("18".equals(quoteId)) {
            market = "nybot";
        } else if ("19".equals(quoteId)) {
            market = "bs";
        } else if ("20".equals(quoteId)) {
            market = "dyyt";
        } else if ("21".equals(quoteId)) {
            market = "tks";
        } else if ("22".equals(quoteId)) {
            market = "lme";
        } else if ("23".equals(quoteId)) {
            market = "xhdz";
        } else if ("24".equals(quoteId)) {
            market = "hhdz";
        } else if ("25".equals(quoteId)) {
            market = "zk";
        } else if ("26".equals(quoteId)) {
            market = "bsy";
        } else if ("27".equals(quoteId)) {
            // A new market needs its own branch here. The ids are compared as text, so it must be
            // spelled exactly as callers send it.
            market = "jf";
        }
        return market;
    }
}
