/*
 * Watch list of saved instruments. onCreate reads the three parallel lists from prefs; if any
 * codes are saved it starts a LoadPricesTask, and otherwise it posts 918. loadPrices builds one
 * signed custom.php request for every entry and stores the parsed quotes in priceList. refreshList
 * turns priceList into the rows of two side-by-side ListViews, names on one side and prices on the
 * other. A RefreshThread starts on each resume, with refreshing true until onPause.
 */
package com.finance.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.AppUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.privirel.finance.R;
import com.privirel.finance.model.PriceData;
import com.privirel.finance.network.DataFetcher;
import com.privirel.finance.network.MarketCodeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选行情（旧版）：左边名称，右边报价，显示时每10秒刷新。The entries are kept in prefs
 * "optionaldata" as three parallel comma lists: prefoptional (codes), prefoptionalname (names)
 * and prefex (1-based market numbers, see MarketCodeMapper).
 */
public class Tab_OptionalA extends Activity {
	SharedPreferences prefs;
	String optionalString;
	String[] optionalCodes;
	String[] optionalNames;
	String[] optionalExs;
	/** exchanges[n - 1] is the market key of market number n. */
	String[] exchanges;
	/**
	 * One flag per saved code, used by the delete dialog; built only when codes are saved.
	 */
	boolean[] checkedItems;
	boolean refreshing;
	Handler handler = new OptionalHandler(this);

	List<PriceData> priceList = new ArrayList<PriceData>();
	List quotes = new ArrayList<Map<String, String>>();
	List<Map<String, Object>> nameData = new ArrayList<Map<String, Object>>();
	ListView nameListView;
	ListView priceListView;
	LayoutInflater inflater;
	int[] rowColors = new int[] { 0xE1151515, 0xE10F0F0F };

	final void sendHandlerMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	final void startLoading(String codes) {
		// LoadPricesTask receives the comma list of saved codes.
		new LoadPricesTask(this).execute(codes);
	}

	/** Runs in the background: the quotes of the saved entries, as market|code pairs. */
	final void loadPrices(String codes) throws Exception {
		// Empty input gives an empty priceList with no request.
		if ("".equals(codes)) {
			priceList = new ArrayList<PriceData>();
			return;
		}
		// Codes and optionalExs are parallel. With codes "A,B" and prefex "1,3", customs becomes
		// ",k1|A,k3|B", where kN is exchanges[N-1]. A market number outside 1 to 27 throws, and
		// loadPrices passes that on.
		String[] codeArray = codes.split(",");
		String[] exArray = optionalExs;
		StringBuilder customs = new StringBuilder();
		for (int i = 0; i < codeArray.length; i++) {
			customs.append("," + exchanges[Integer.parseInt(exArray[i]) - 1] + "|" + codeArray[i]);
		}
		String time = String.valueOf((int) (System.currentTimeMillis() / 1000L
				+ getSharedPreferences("htsetting", Context.MODE_PRIVATE).getInt("unixtimedif", 0)));
		// This follows the same steps as PriceFA.customQuoteUrl. The leading comma is dropped, and
		// every "|" is encoded before the time and key are filled in.
		String url = "http://market.example/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_MARKET_TOKEN&key=PA_KEY"
				.replaceFirst("PA_CUSTOMS", customs.toString().replaceFirst(",", "")).replace("|", "%7C")
				.replaceFirst("PA_TIME", time)
				.replaceFirst("PA_KEY", AppUtils.md5Hex("custom" + AppUtils.signatureTime(time) + "YOUR_MARKET_TOKENYOUR_MARKET_KEY"));
		// The parser also gets the raw codes and prefex text.
		priceList = new DataFetcher().fetchQuoteList(url, codes, prefs.getString("prefex", ""));
	}

	final void refreshList() {
		List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Rows are built in priceList order, so row i of both lists describes the same quote.
		for (PriceData pd : priceList) {
			Map<String, Object> name = new HashMap<String, Object>();
			name.put("Name", pd.getPriceName());
			names.add(name);
			Map<String, String> row = new HashMap<String, String>();
			row.put("Code", pd.getPriceCode());
			row.put("Last", pd.getPriceLast());
			row.put("Open", pd.getPriceOpen());
			row.put("High", pd.getPriceHigh());
			row.put("Low", pd.getPriceLow());
			row.put("LastClose", pd.getPriceLastClose());
			row.put("UpDown", pd.getUpdown());
			row.put("UpDownRate", pd.getUpdownPercent());
			// The "TurnOver" key carries the bid value.
			row.put("TurnOver", pd.getPriceBid());
			rows.add(row);
		}
		// New lists and adapters replace the old ones on each call.
		nameData = names;
		quotes = rows;
		nameListView.setAdapter(new ColoredSimpleAdapter(this, this, nameData, R.layout.pricenameitem,
				new String[] { "Name" }, new int[] { R.id.pricename }));
		priceListView.setAdapter(new OptionalPriceAdapter(this, (byte) 0));
	}

	final void showEditDialog() {
		// checkedItems gives the starting ticks; this relies on onCreate having read saved
		// entries.
		new AlertDialog.Builder(this).setTitle("要删除的自选行情")
				.setMultiChoiceItems(optionalNames, checkedItems, new OptionalChoiceListener(this))
				.setPositiveButton("删除", new OptionalSaveListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_optional);
		inflater = LayoutInflater.from(this);
		// Market numbers 1 to 27 map to keys, so exchanges[0] holds the key for "1".
		exchanges = new String[27];
		for (int i = 0; i < exchanges.length; i++) {
			exchanges[i] = MarketCodeMapper.toMarketCode(String.valueOf(i + 1));
		}
		nameListView = (ListView) findViewById(R.id.priceNameListView);
		priceListView = (ListView) findViewById(R.id.priceListView);
		nameListView.setOnItemClickListener(new OptionalItemClickListener(this));
		priceListView.setOnItemClickListener(new OptionalItemClickListener(this));
		((Button) findViewById(R.id.editbtn)).setOnClickListener(new AddOptionalClickListener(this));
		((Button) findViewById(R.id.backbtn)).setOnClickListener(new CloseClickListener(this));
		// priceList is still empty here, so both lists start with empty adapters.
		refreshList();

		prefs = getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
		optionalString = prefs.getString("prefoptional", "");
		if ("".equals(optionalString)) {
			// When nothing is saved, optionalCodes, optionalNames, optionalExs and checkedItems
			// stay null.
			sendHandlerMessage(918);
		} else {
			optionalCodes = optionalString.split(",");
			// Names and market numbers are split the same way as the codes and must have as many
			// entries.
			optionalNames = prefs.getString("prefoptionalname", "").split(",");
			optionalExs = prefs.getString("prefex", "").split(",");
			checkedItems = new boolean[optionalCodes.length];
			startLoading(optionalString);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshing = true;
		// A new RefreshThread starts on every resume, after refreshing is set to true.
		new RefreshThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		refreshing = false;
	}
}
