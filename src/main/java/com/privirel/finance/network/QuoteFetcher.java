/*
 * Downloads JSON arrays over HTTP GET and turns each element into a quote snapshot (PriceData) or
 * a history bar (KData). Both fetch methods share one HttpClient and overwrite mResponse, so one
 * instance should not serve two threads at once. Each method reads the whole body line by line and
 * parses it as a JSONArray. It fills model objects through the static helpers, which turn missing
 * keys or bad numbers into "" or 0. Protocol, I/O and JSON failures are printed and the list built
 * so far is returned. An empty list can therefore mean a non-200 status, an error or an empty
 * array.
 */
package com.privirel.finance.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.privirel.finance.model.Formats;
import com.privirel.finance.model.KData;
import com.privirel.finance.model.PriceData;

/**
 * Fetches market-quote JSON responses with a {@link DefaultHttpClient} and parses them.
 */
public final class QuoteFetcher {

    /**
     * Holds only the most recent fetch's response; each call replaces it.
     */
    private HttpResponse mResponse;
    /**
     * The same client instance is reused by both fetch methods.
     */
    private HttpClient mHttpClient = new DefaultHttpClient();

    /**
     * A missing key yields "" instead of an exception, so one absent field does not abort the
     * element.
     */
    private static String getJsonString(JSONObject json, String key) {
        String v = "";
        try {
            v = json.getString(key);
        } catch (JSONException ex) {
        }
        return v;
    }

    /**
     * Null or non-numeric text yields 0, so a blank price compares as zero.
     */
    private static float parseFloat(final String string) {
        float v = 0;
        try {
            v = Float.valueOf(string).floatValue();
        } catch (Exception e) {
        }
        return v;
    }

    private static String formatTimestamp(String timestamp) {
        String formatted = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            // Appending "000" treats the input as whole seconds: "1400000000" becomes
            // 1400000000000 ms. The result is formatted in the device's default time zone.
            // Non-numeric input leaves the result as "".
            long millis = Long.valueOf(timestamp + "000");
            Date date = new Date(millis);
            formatted = sdf.format(date);
        } catch (Exception e) {
        }
        return formatted;
    }

    public final List<PriceData> fetchQuotes(String url) {
        List<PriceData> quotes = new ArrayList<PriceData>();
        final HttpGet get = new HttpGet(url);
        try {
            mResponse = mHttpClient.execute(get);
            // Any other status skips parsing and returns the empty list.
            if (mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        mResponse.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    builder.append(line);
                    line = reader.readLine();
                }
                // The body must be a top-level JSON array; an object here throws JSONException and
                // yields an empty list.
                JSONArray json = new JSONArray(builder.toString());
                for (int i = 0; i < json.length(); i++) {
                    PriceData cmdData = new PriceData();
                    JSONObject temp = (JSONObject) json.get(i);
                    cmdData.setPriceQuoteTime(getJsonString(temp, "QuoteTime"));
                    // The Decimal field, stored through setPriceDate, chooses which formatter the
                    // prices below use.
                    cmdData.setPriceDate(getJsonString(temp, "Decimal"));
                    // Formats.fourDp is the fallback when Decimal is missing or not one of "0" to
                    // "4"; "2", for example, selects Formats.twoDp.
                    DecimalFormat priceFormat = Formats.fourDp;
                    if (cmdData.getPriceDate() != null) {
                        if ("0".equals(cmdData.getPriceDate())) {
                            priceFormat = Formats.noDp;
                        }
                        if ("1".equals(cmdData.getPriceDate())) {
                            priceFormat = Formats.oneDp;
                        }
                        if ("2".equals(cmdData.getPriceDate())) {
                            priceFormat = Formats.twoDp;
                        }
                        if ("3".equals(cmdData.getPriceDate())) {
                            priceFormat = Formats.threeDp;
                        }
                        if ("4".equals(cmdData.getPriceDate())) {
                            priceFormat = Formats.fourDp;
                        }
                    }
                    cmdData.setPriceName(getJsonString(temp, "Name"));
                    cmdData.setPriceCode(getJsonString(temp, "Code"));
                    cmdData.setPriceTTJAmplitude(getJsonString(temp, "Amplitude"));
                    // Each of these seven prices must be numeric text. A missing key gives "", and
                    // Double.parseDouble("") throws NumberFormatException. That exception is not
                    // among those caught below, so it leaves the method.
                    cmdData.setPriceOpen(String.valueOf(priceFormat.format(Double
                            .parseDouble(getJsonString(temp, "Open")))));
                    cmdData.setPriceHigh(String.valueOf(priceFormat.format(Double
                            .parseDouble(getJsonString(temp, "High")))));
                    cmdData.setPriceLast(String.valueOf(priceFormat.format(Double
                            .parseDouble(getJsonString(temp, "Last")))));
                    cmdData.setPriceLow(String.valueOf(priceFormat.format(Double
                            .parseDouble(getJsonString(temp, "Low")))));
                    cmdData.setPriceLastClose(String.valueOf(priceFormat
                            .format(Double.parseDouble(getJsonString(temp, "LastClose")))));
                    cmdData.setPriceTTJbuy(String.valueOf(priceFormat.format(Double
                            .parseDouble(getJsonString(temp, "Buy")))));
                    cmdData.setPriceTTJsell(String.valueOf(priceFormat.format(Double
                            .parseDouble(getJsonString(temp, "Sell")))));
                    cmdData.setQuoteSymbol(getJsonString(temp, "Start"));
                    cmdData.setQuoteMarket(getJsonString(temp, "Middle"));
                    cmdData.setQuoteCurrency(getJsonString(temp, "End"));
                    cmdData.setQuoteSource(getJsonString(temp, "Draw"));
                    // The change is computed from the already formatted strings, so it carries
                    // priceFormat's rounding.
                    float last = parseFloat(cmdData.getPriceLast());
                    float lastClose = parseFloat(cmdData.getPriceLastClose());
                    float differ = last - lastClose;
                    float differp = 0;
                    // With last 105 and lastClose 100, differ is 5 and differp is 5. A lastClose
                    // of 0 or less leaves differp at 0 rather than dividing by it.
                    if (lastClose > 0) {
                        differp = (differ / lastClose) * 100;
                    }
                    cmdData.setUpdown(String.valueOf(priceFormat.format(differ)));
                    cmdData.setUpdownPercent(String.valueOf(Formats.twoDp.format(differp)));
                    // 0 marks a rise, 1 a fall and 2 no change. The same code goes to setVolume,
                    // setTurnover and setOpenInterest.
                    int priceColor = 2;
                    if (differ > 0) {
                        priceColor = 0;
                    } else if (differ < 0) {
                        priceColor = 1;
                    }
                    cmdData.setVolume(priceColor);
                    cmdData.setTurnover(priceColor);
                    cmdData.setOpenInterest(priceColor);
                    // Open, high and low are each compared with the previous close using the same
                    // 0/1/2 scheme. The results are stored through setTradeCount, setDealCount and
                    // setRank.
                    double priceOpen = Double.parseDouble(cmdData.getPriceOpen());
                    int priceOpenColor = 2;
                    if (priceOpen > lastClose) {
                        priceOpenColor = 0;
                    } else if (priceOpen < lastClose) {
                        priceOpenColor = 1;
                    }
                    cmdData.setTradeCount(priceOpenColor);
                    double priceHigh = Double.parseDouble(cmdData.getPriceHigh());
                    int priceHighColor = 2;
                    if (priceHigh > lastClose) {
                        priceHighColor = 0;
                    } else if (priceHigh < lastClose) {
                        priceHighColor = 1;
                    }
                    cmdData.setDealCount(priceHighColor);
                    double priceLow = Double.parseDouble(cmdData.getPriceLow());
                    int priceLowColor = 2;
                    if (priceLow > lastClose) {
                        priceLowColor = 0;
                    } else if (priceLow < lastClose) {
                        priceLowColor = 1;
                    }
                    cmdData.setRank(priceLowColor);
                    quotes.add(cmdData);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return quotes;
    }

    /**
     * Follows the same download and parse steps as fetchQuotes. It copies each element's fields as
     * raw strings, without number formatting or change calculation.
     */
    public final List<KData> fetchHistory(String url) {
        List<KData> kdatas = new ArrayList<KData>();
        final HttpGet get = new HttpGet(url);
        try {
            mResponse = mHttpClient.execute(get);
            if (mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        mResponse.getEntity().getContent()));
                String line = reader.readLine();
                while (line != null) {
                    builder.append(line);
                    line = reader.readLine();
                }
                JSONArray json = new JSONArray(builder.toString());
                for (int i = 0; i < json.length(); i++) {
                    KData h = new KData();
                    JSONObject temp = (JSONObject) json.get(i);
                    // UpdateTime is kept as received and also rendered as MM/dd/yyyy HH:mm:ss. An
                    // unparseable value leaves the date as "".
                    h.setTimeLong(getJsonString(temp, "UpdateTime"));
                    h.setDate(formatTimestamp(h.getTimeLong()));
                    h.setClose(getJsonString(temp, "Close"));
                    h.setOpen(getJsonString(temp, "Open"));
                    h.setHigh(getJsonString(temp, "High"));
                    h.setLow(getJsonString(temp, "Low"));
                    h.setVolume(getJsonString(temp, "Volume"));
                    kdatas.add(h);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kdatas;
    }
}
