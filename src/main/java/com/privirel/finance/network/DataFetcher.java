/*
 * Downloads market data over HTTP and turns it into model objects. XML feeds of brands, quotes and
 * news are parsed into a DOM by a builder with external entities turned off, and those methods
 * throw network and parse errors to the caller. JSON arrays of quotes, calendar events and
 * exchange rates are fetched with Apache HttpClient, read line by line into one string and parsed
 * with org.json; those methods catch their own errors and return whatever they built so far. Every
 * JSON field is read through getJsonString, so a missing key becomes an empty string rather than
 * an exception. The only instance state is the two-decimal formatter used by fetchExchangeRates,
 * and the methods marked synchronized share the instance lock.
 */
package com.privirel.finance.network;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.privirel.finance.model.GPrice;
import com.privirel.finance.model.Gstore;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.model.RmbPrice;
import com.privirel.finance.model.RssItem;
import com.privirel.finance.model.SettingsItem;

/**
 * HTTP 数据解析
 * 
 */
public final class DataFetcher {
	// 2位小数格式化
	private DecimalFormat decimalFormat;

	/**
	 * Builds the only per-instance state; the static helpers and the XML fetchers never touch it.
	 */
	public DataFetcher() {
		// formatted with '.' whatever the device's locale, so that Float.parseFloat reads it back
		decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	}

	/**
	 * Rounds to the nearest hundredth by scaling by 100, rounding to an int and dividing back,
	 * e.g. 3.14159 gives 314 and then 3.14. String.valueOf drops trailing zeros, so 2.5 prints as
	 * "2.5", not "2.50".
	 */
	public static String formatTwoDecimals(float val){
		return String.valueOf(Math.round(val*100)/100f);			 
	}
	
	/**
	 * 格式化时间
	 * 
	 * @param timestamp
	 */
	public static String formatTime(String timestamp) {
		// Any failure, including null or non-numeric input, is swallowed and leaves this empty
		// string as the result. The time is rendered in the device's default time zone.
		String formattedTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			// The input is taken as whole seconds, and appending three zeros turns it into
			// milliseconds as text, e.g. "12" becomes "12000".
			timestamp = timestamp + "000";
			Long longtampe = Long.valueOf(timestamp);
			formattedTime = sdf.format(new Date(longtampe));
		} catch (Exception ex) {
		}
		return formattedTime;
	}

	/**
	 * Returns "" whenever getString throws, such as for an absent key, so one missing field never
	 * aborts a whole record.
	 */
	private static String getJsonString(JSONObject json, String key) {
		String str = "";
		try {
			str = json.getString(key);
		} catch (JSONException e) {
		}
		return str;
	}

	/**
	 * Looks at the first descendant element with this tag and returns the value of its first child
	 * node only. A missing or empty element gives "", and a first child that is itself an element
	 * gives null.
	 */
	private static String getXmlText(Element parentElement, String tag) {
		if (parentElement.getElementsByTagName(tag) != null
				&& parentElement.getElementsByTagName(tag).item(0) != null
				&& parentElement.getElementsByTagName(tag).item(0)
						.getFirstChild() != null) {
			return parentElement.getElementsByTagName(tag).item(0)
					.getFirstChild().getNodeValue();
		}
		return "";
	}

	// 创建不解析外部实体的 DocumentBuilderFactory
	private static DocumentBuilderFactory newDocumentBuilderFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// All three setFeature calls share one try, so if the parser rejects one feature, the
		// later ones are skipped. The factory is still returned with whatever settings succeeded.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
		}
		return factory;
	}

	// 格式化日期(包含日期和时间)
	public static String formatDateTime(String timestamp) {
		String formattedTime = "";
		try {
			// Uses the same seconds-to-milliseconds convention as formatTime, with month/day/year
			// added in front of the time.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			timestamp = timestamp + "000";
			Long longtampe = Long.valueOf(timestamp);
			formattedTime = sdf.format(new Date(longtampe));
		} catch (Exception ex) {
		}

		return formattedTime;
	}

	public static float parseFloatOrZero(String priceStr) {
		// Unparsable text, null and "" all give 0, so callers can't tell a real zero from missing
		// data.
		float price = 0;
		try {
			price = Float.valueOf(priceStr);
		} catch (Exception ex) {
		}
		return price;
	}

	/**
	 * 从xml获取品牌名称及品牌id
	 * 
	 * @param url
	 */
	public static List<Gstore> fetchBrands(String url) throws IOException,
			ParserConfigurationException, SAXException {
		// Reads every <brand> element anywhere in the document and keeps only its direct id and
		// name children. Each brand yields one Gstore even when both children are missing, so the
		// list is as long as the number of brand elements.
		List<Gstore> pList = new ArrayList<Gstore>();

		URL address = new URL(url);
		URLConnection connection = address.openConnection();
		DocumentBuilderFactory factory = newDocumentBuilderFactory();
		Document doc = factory.newDocumentBuilder().parse(
				connection.getInputStream());
		NodeList brands = doc.getElementsByTagName("brand");
		for (int i = 0; i < brands.getLength(); i++) {
			Gstore gs = new Gstore();
			Element gPrice = (Element) brands.item(i);
			NodeList itemValue = gPrice.getChildNodes();
			for (int j = 0; j < itemValue.getLength(); j++) {
				if ("id".equals(itemValue.item(j).getNodeName())) {
					gs.setGsId(itemValue.item(j).getTextContent());
				} else if ("name".equals(itemValue.item(j).getNodeName())) {
					// A name element with no child makes getFirstChild null; the exception is
					// swallowed and the name is left unset rather than failing the fetch.
					try {
						gs.setGsName(itemValue.item(j).getFirstChild()
								.getNodeValue());
					} catch (Exception ex) {
					}
				}
			}
			pList.add(gs);
		}
		return pList;
	}

	/**
	 * 从xml获取行情基本数据
	 * 
	 * @param url
	 */
	public static List<GPrice> fetchQuotes(String url) throws IOException,
			ParserConfigurationException, SAXException {
		// Follows the same pattern as fetchBrands but for <QUOTE> elements. Each recognized child
		// tag copies its full text into the matching setter as a raw string; other tags and
		// whitespace nodes are skipped.
		List<GPrice> pList = new ArrayList<GPrice>();

		URL address = new URL(url);
		URLConnection connection = address.openConnection();
		DocumentBuilderFactory factory = newDocumentBuilderFactory();
		Document doc = factory.newDocumentBuilder().parse(
				connection.getInputStream());
		NodeList quotes = doc.getElementsByTagName("QUOTE");
		for (int i = 0; i < quotes.getLength(); i++) {
			GPrice gPrice = new GPrice();
			Element quote = (Element) quotes.item(i);

			NodeList itemValue = quote.getChildNodes();
			for (int j = 0; j < itemValue.getLength(); j++) {
				if ("ID".equals(itemValue.item(j).getNodeName())) {
					gPrice.setId(itemValue.item(j).getTextContent());
				} else if ("BRANDID".equals(itemValue.item(j).getNodeName())) {
					gPrice.setBrandid(itemValue.item(j).getTextContent());
				} else if ("PRODUCT".equals(itemValue.item(j).getNodeName())) {
					gPrice.setProduct(itemValue.item(j).getTextContent());
				} else if ("PRICE".equals(itemValue.item(j).getNodeName())) {
					gPrice.setPrice(itemValue.item(j).getTextContent());
				} else if ("CHANGE".equals(itemValue.item(j).getNodeName())) {
					gPrice.setChange(itemValue.item(j).getTextContent());
				} else if ("DEGREE".equals(itemValue.item(j).getNodeName())) {
					gPrice.setDegree(itemValue.item(j).getTextContent());
				} else if ("UPDATETIME".equals(itemValue.item(j).getNodeName())) {
					gPrice.setUpdatetime(itemValue.item(j).getTextContent());
				} else if ("CREATETIME".equals(itemValue.item(j).getNodeName())) {
					gPrice.setCreatetime(itemValue.item(j).getTextContent());
				}
			}
			pList.add(gPrice);
		}
		return pList;
	}

	/**
	 * 从行情地址获取行情数据列表
	 * 
	 * @param jsonUrl
	 * @param rules
	 * @param marketNames
	 */
	public final List<PriceData> fetchQuoteList(String jsonUrl, String rules,
			String marketNames) {
		// Only an HTTP 200 response is parsed, so any other status returns an empty list. A JSON
		// error partway through returns the items added before it.
		List<PriceData> pList = new ArrayList<PriceData>();
		PriceData pd;

		HttpGet httpRequest = new HttpGet(jsonUrl);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));

				String line = bufferedReader.readLine();
				while (line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}

				JSONArray json = new JSONArray(builder.toString());
				for (int i = 0; i < json.length(); i++) {
					pd = new PriceData();
					JSONObject item = (JSONObject) json.get(i);
					// Some JSON keys land in setters with other names: TurnOver goes to bid,
					// LastSettle to ask, Volume to vwap, and Start, Middle, End and Draw go to
					// symbol, market, currency and source.
					pd.setPriceQuoteTime(getJsonString(item, "QuoteTime"));
					pd.setPriceOpen(getJsonString(item, "Open"));
					pd.setPriceHigh(getJsonString(item, "High"));
					pd.setPriceLast(getJsonString(item, "Last"));
					pd.setPriceBid(getJsonString(item, "TurnOver"));
					pd.setPriceLow(getJsonString(item, "Low"));
					pd.setPriceName(getJsonString(item, "Name"));
					pd.setPriceCode(getJsonString(item, "Code"));
					pd.setPriceLastClose(getJsonString(item, "LastClose"));
					pd.setPriceAsk(getJsonString(item, "LastSettle"));
					pd.setPriceDate(getJsonString(item, "Decimal"));
					pd.setPriceVwap(getJsonString(item, "Volume"));
					pd.setPriceDate(getJsonString(item, "Decimal"));
					pd.setQuoteSymbol(getJsonString(item, "Start"));
					pd.setQuoteMarket(getJsonString(item, "Middle"));
					pd.setQuoteCurrency(getJsonString(item, "End"));
					pd.setQuoteSource(getJsonString(item, "Draw"));

					// The change is last minus previous close, and the percent falls back to 0
					// when the close is 0 or below. For example, last 105 and close 100 give
					// change 5 and percent 5.0.
					float lastClosePrice = parseFloatOrZero(pd
							.getPriceLastClose());
					float change = parseFloatOrZero(pd.getPriceLast())
							- lastClosePrice;
					float percent = lastClosePrice > 0 ? change
							/ lastClosePrice * 100 : 0;
					String code = pd.getPriceCode();
					String[] codes = rules.split(",");
					for (int j = 0; j < codes.length; j++) {
						if (code.equals(codes[j])) {
						}
					}
					String[] markets = marketNames.split(",");
					// Both values are stored in Java's default float-to-string form, not rounded
					// to two decimals.
					pd.setUpdown("" + change);
					pd.setUpdownPercent("" + percent);
					pList.add(pd);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pList;
	}

	/**
	 * 返回经过二次加工和格式化的品种数据
	 * 
	 * @param priceStr
	 */
	public synchronized final PriceData parseQuote(String priceStr) {
		// Parses a single JSON object rather than an array. A missing or empty ExCode returns
		// null, and so does malformed JSON, so callers must null-check the result. A null priceStr
		// throws NullPointerException out of the method.
		PriceData info = new PriceData();
		try {
			String http_trim = priceStr.trim();
			JSONObject priceJson = new JSONObject(http_trim);
			String expCode = getJsonString(priceJson, "ExCode");
			if (expCode == null || "".equals(expCode)) {
				return null;
			} else {

				info.setPriceTTJmid(expCode);
				info.setPriceCode(getJsonString(priceJson, "Code"));
				info.setPriceQuoteTime(getJsonString(priceJson, "QuoteTime"));
				info.setPriceLast(getJsonString(priceJson, "Last"));
				info.setPriceBid(getJsonString(priceJson, "TurnOver"));
				info.setPriceOpen(getJsonString(priceJson, "Open"));
				info.setPriceHigh(getJsonString(priceJson, "High"));
				info.setPriceLow(getJsonString(priceJson, "Low"));
				info.setPriceVwap(getJsonString(priceJson, "Volume"));
				info.setPriceLastClose(getJsonString(priceJson, "LastClose"));
				info.setPriceAsk(getJsonString(priceJson, "LastSettle"));
				info.setPriceName(getJsonString(priceJson, "Name"));
				info.setPriceMid(getJsonString(priceJson, "Average"));
				info.setPriceTTJbuy(getJsonString(priceJson, "Buy"));
				info.setPriceTTJsell(getJsonString(priceJson, "Sell"));

				float lastClosePrice = parseFloatOrZero(info
						.getPriceLastClose());
				float change = parseFloatOrZero(info.getPriceLast())
						- lastClosePrice;
				info.setUpdown("" + change);
				info.setUpdownPercent("" + change / lastClosePrice * 100);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * 返回经过二次加工和格式化的品种数据
	 * 
	 * @param jsonUrl
	 */
	public final PriceData fetchFirstQuote(String jsonUrl) {
		// Builds the whole list but returns only element 0. It returns an empty PriceData, never
		// null, when the request fails, the status isn't 200 or the array is empty.
		List<PriceData> pList = new ArrayList<PriceData>();
		PriceData data = new PriceData();
		PriceData pd;

		HttpGet httpRequest = new HttpGet(jsonUrl);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));

				String line = bufferedReader.readLine();
				while (line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}

				JSONArray json = new JSONArray(
						builder.toString());
				for (int i = 0; i < json.length(); i++) {
					pd = new PriceData();
					JSONObject item = (JSONObject) json.get(i);
					pd.setPriceQuoteTime(getJsonString(item, "QuoteTime"));
					pd.setPriceLast(getJsonString(item, "Last"));
					pd.setPriceBid(getJsonString(item, "TurnOver"));
					pd.setPriceOpen(getJsonString(item, "Open"));
					pd.setPriceHigh(getJsonString(item, "High"));
					pd.setPriceLow(getJsonString(item, "Low"));
					pd.setPriceVwap(getJsonString(item, "Volume"));
					pd.setPriceLastClose(getJsonString(item, "LastClose"));
					pd.setPriceAsk(getJsonString(item, "LastSettle"));
					pd.setPriceCode(getJsonString(item, "Code"));
					pd.setPriceMid(getJsonString(item, "Average"));
					float lastClosePrice = parseFloatOrZero(pd
							.getPriceLastClose());
					// 买入、卖出价
					pd.setPriceTTJbuy(getJsonString(item, "Buy"));
					pd.setPriceTTJsell(getJsonString(item, "Sell"));

					float change = parseFloatOrZero(pd.getPriceLast())
							- lastClosePrice;

					float percent = lastClosePrice > 0 ? change
							/ lastClosePrice * 100 : 0;

					pd.setUpdown("" + change);
					pd.setUpdownPercent("" + percent);

					// 与下一条数据的成交量差额
					if (i < json.length() - 1) {
						float currentPosition = parseFloatOrZero(getJsonString(
								item, "Volume"));
						JSONObject nextItem = (JSONObject) json.get(i + 1);
						float prePosition = parseFloatOrZero(getJsonString(
								nextItem, "Volume"));
						pd.setPriceVwap(String.valueOf(currentPosition
								- prePosition));
					}

					pList.add(pd);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pList.size() > 0 ? pList.get(0) : data;
	}

	/**
	 * 获取财经日历数据
	 * 
	 * @param jsonUrl
	 */
	public final synchronized List<SettingsItem> fetchEconomicEvents(
			String jsonUrl) {
		// Calendar fields are stored in SettingsItem slots named for other uses: Time goes to
		// code, Country to name, Item to market, Importance to unit, LastValue to remark,
		// Prediction to priceFrom and Actual to priceTo. Readers of these items must use the same
		// mapping.
		List<SettingsItem> pList = new ArrayList<SettingsItem>();
		SettingsItem p = null;

		HttpGet httpRequest = new HttpGet(jsonUrl);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));

				String line = bufferedReader.readLine();
				while (line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}

				JSONArray json = new JSONArray(
						builder.toString());
				for (int i = 0; i < json.length(); i++) {
					p = new SettingsItem();
					JSONObject item = (JSONObject) json.get(i);
					p.setCode(getJsonString(item, "Time"));
					p.setName(getJsonString(item, "Country"));
					p.setMarket(getJsonString(item, "Item"));
					p.setUnit(getJsonString(item, "Importance"));
					p.setRemark(getJsonString(item, "LastValue"));
					p.setPriceFrom(getJsonString(item, "Prediction"));
					p.setPriceTo(getJsonString(item, "Actual"));
					pList.add(p);
				}
				// Reached only after the whole array is parsed; when an exception is thrown,
				// neither the abort nor the close runs.
				httpRequest.abort();
				bufferedReader.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pList;
	}

	/**
	 * 解析新闻xml,并存放在List列表中
	 * 
	 * @param urlString
	 */
	public final List<RssItem> fetchNews(String urlString) throws IOException,
			ParserConfigurationException, SAXException {
		// Unlike the other XML fetchers, this one is an instance method; it reads the whole body
		// into a string before parsing.
		List<RssItem> rssItems = new ArrayList<RssItem>();

		URL url = new URL(urlString);
		URLConnection cn = url.openConnection();
		cn.setRequestProperty("accept", "text/xml");
		DocumentBuilderFactory dbf = newDocumentBuilderFactory();
		DocumentBuilder db = dbf.newDocumentBuilder();
		RssItem info = null;
		InputStream is = cn.getInputStream();

		StringBuilder builder = new StringBuilder();
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				is));

		String line = bufferedReader.readLine();
		while (line != null) {
			builder.append(line);
			line = bufferedReader.readLine();
		}

		is = new ByteArrayInputStream(builder.toString().trim().getBytes());
		Document doc = db.parse(is);
		NodeList items = doc.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			info = new RssItem();
			Element item = (Element) items.item(i);

			info.setTitle(getXmlText(item, "title"));
			info.setTime(getXmlText(item, "pubDate"));
			// The link is taken from the item's ID element, not from a link tag.
			info.setLink(getXmlText(item, "ID"));
			info.setImg(getXmlText(item, "Img"));
			rssItems.add(info);
		}

		return rssItems;
	}

	/**
	 * 获取汇率
	 * 
	 */
	public final synchronized List<RmbPrice> fetchExchangeRates(String url) {
		List<RmbPrice> pList = new ArrayList<RmbPrice>();
		RmbPrice p;

		HttpGet httpRequest = new HttpGet(url);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));

				String line = bufferedReader.readLine();
				while (line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}
				
				// 去掉开头的BOM
				String http_trim = builder.toString();
				// org.json would reject the text, since it expects the array to start with '['.
				if (http_trim.startsWith("\ufeff"))
					http_trim = http_trim.substring(1);				
				JSONArray json = new JSONArray(http_trim.trim());
				
				
				// 人民币默认汇率
				p = new RmbPrice();
				p.setCode("CNY");
				p.setMoney("100");
				p.setName("人民币");
				p.setRmb("100");
				p.setRate(1);
				for (int i = 0; i < json.length(); i++) {
					p = new RmbPrice();
					JSONObject item = (JSONObject) json.get(i);
					p.setCode(getJsonString(item, "code"));
					p.setMoney(getJsonString(item, "money"));
					p.setName(getJsonString(item, "name"));
					p.setRmb(getJsonString(item, "rmb"));
					// The rate is 100 times money over rmb, with thousands separators stripped
					// first. For example, money "100" and rmb "725.50" give 13.7836, which is
					// stored as 13.78. An empty or non-numeric money or rmb throws
					// NumberFormatException, which none of the catch blocks handle, so it
					// propagates to the caller.
					float rate = 100
							* (Float.parseFloat(p.getMoney().replace(",", "")))
							/ (Float.parseFloat(p.getRmb().replace(",", "")));
					// Formatting with the Locale.US pattern and parsing back rounds to two
					// decimals, using DecimalFormat's default half-even rounding.
					rate = Float.parseFloat(decimalFormat.format(rate));
					p.setRate(rate);
					pList.add(p);
				}
				httpRequest.abort();
				bufferedReader.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pList;
	}

	/**
	 * 获取服务器返回的整数结果，出错时返回-1
	 * 
	 */
	public final synchronized int fetchCount(String url) {
		// A non-200 status leaves the result at 0. Any exception, including a body that isn't a
		// bare integer such as one padded with spaces, gives -1.
		int count = 0;
		HttpGet httpRequest = new HttpGet(url);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));

				String line = bufferedReader.readLine();
				while (line != null) {
					builder.append(line);
					line = bufferedReader.readLine();
				}
				// Newlines were dropped while joining the lines, so a body of "5" followed by a
				// line break still parses as 5.
				count = Integer.parseInt(builder.toString());
				TraceLogger.getInstance().log("结果"+count);
			}
		} catch (Exception e) {
			count = -1;
			e.printStackTrace();
			TraceLogger.getInstance().log("Exception结果-->"+e.toString());
		}

		return count;
	}

}
