/*
 * Lets the user set one-shot price alerts for a single quote passed in through the launching
 * Intent. The three alerts are a price to rise to, a price to fall to and a percentage change.
 * onCreate shows the quote, attaches input watchers and checkbox listeners, and restores any alert
 * already stored for the code through PriceAlertDao. When the confirm button is pressed, onClick
 * checks the ticked fields against the current price. It then updates the stored row for the code,
 * or inserts a new one, and restarts AlertPriceS before closing.
 */
package com.finance.activitys;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.finance.database.PriceAlertDao;
import com.privirel.finance.model.AlertPrice;
import com.privirel.finance.services.AlertPriceS;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AlertPriceA extends Activity {

	private String code;
	private String exchange;
	private String name;
	private String decimals;
	/**
	 * Decimal places allowed in a price, parsed from the df extra in onCreate. limitPriceInput
	 * cuts extra digits against it, and drops the dot when it is zero or less.
	 */
	int decimalPlaces;
	private String price;
	private String change;
	private String change100;

	private TextView nameView;
	private TextView priceView;
	private TextView changeView;
	private TextView change100View;

	private EditText aboveEdit;
	private EditText belowEdit;
	private EditText change100Edit;

	private CheckBox aboveCheck;
	private CheckBox belowCheck;
	private CheckBox change100Check;

	/**
	 * Which of the three alerts the user has ticked. onClick checks and stores against these, and
	 * they are saved as the on/off state of each alert.
	 */
	boolean aboveEnabled;
	boolean belowEnabled;
	boolean change100Enabled;

	private PriceAlertDao database;

	/**
	 * Stops AlertPriceS and then starts it again, so a service that is already running is brought
	 * up afresh after the alert table changes.
	 */
	private void restartAlertService() {
		Intent intent = new Intent(this, AlertPriceS.class);
		this.stopService(intent);
		this.startService(intent);
	}

	// 限制价格输入：去掉多余的前导0和开头的小数点，小数位数不超过df
	static void limitPriceInput(final AlertPriceA activity,
			final Editable editable) {
		// Removes at most one character per call. A text starting with two zeros loses its second
		// character, so "00" becomes "0". A leading dot is dropped, so ".5" becomes "5". Otherwise
		// one digit past the allowed decimals is cut: with decimalPlaces 2, "1.234" (dotIndex 1,
		// three digits after it) loses index 4 and becomes "1.23". With decimalPlaces 0 or less
		// the dot itself goes, so "12." becomes "12".
		final String text = editable.toString();
		final int dotIndex = text.indexOf(".");
		final int zeroIndex = text.indexOf("0");
		if (zeroIndex == 0 && text.indexOf("0", 1) == 1) {
			editable.delete(zeroIndex + 1, zeroIndex + 2);
		} else if (dotIndex >= 0) {
			if (dotIndex == 0) {
				editable.delete(0, 1);
			} else if (activity.decimalPlaces > 0) {
				if (text.length() - dotIndex - 1 > activity.decimalPlaces) {
					editable.delete(activity.decimalPlaces + dotIndex + 1,
							dotIndex + activity.decimalPlaces + 2);
				}
			} else {
				editable.delete(dotIndex, dotIndex + 1);
			}
		}
	}

	// 限制涨跌幅输入：去掉开头的小数点，最多两位小数
	static void limitChange100Input(final AlertPriceA activity,
			final Editable editable) {
		// Cuts the digit at dotIndex + 3 when more than two digits follow the dot. For "3.456",
		// dotIndex is 1, so the range 4 to 5 is deleted, leaving "3.45". A leading dot is removed
		// instead, and text without a dot is left alone.
		final String text = editable.toString();
		int dotIndex = text.indexOf(".");
		text.indexOf("0");
		if (dotIndex >= 0) {
			if (dotIndex == 0) {
				editable.delete(0, 1);
			} else if (text.length() - dotIndex - 1 > 2) {
				final int start = dotIndex + 3;
				dotIndex += 4;
				editable.delete(start, dotIndex);
			}
		}
	}

	/**
	 * Handles the back, cancel and confirm buttons. On confirm the checks run in order, and each
	 * failing check shows a toast and returns before anything is written.
	 */
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.backbtn:
		case R.id.no:
			this.finish();
			break;
		case R.id.yes:
			final String aboveAndBelow = this.aboveEdit.getText().toString()
					.trim();
			final String belowAndAbove = this.belowEdit.getText().toString()
					.trim();
			final String change100Amount = this.change100Edit.getText()
					.toString().trim();
			// At least one alert must be ticked; otherwise nothing is stored.
			if (!this.aboveEnabled && !this.belowEnabled
					&& !this.change100Enabled) {
				Toast.makeText(this, "没有选择预警内容", Toast.LENGTH_SHORT).show();
			} else {
				// The rise target must not be below the current price; an equal value is accepted.
				// With price 10.5, a target of 10 is rejected and 10.5 passes. Both strings go
				// through Double.parseDouble, so they must hold numbers.
				if (this.aboveEnabled) {
					if ("".equals(aboveAndBelow)) {
						Toast.makeText(this, "<价格涨到：>没有填写",
								Toast.LENGTH_SHORT).show();
						return;
					} else if (Double.parseDouble(this.price) > Double
							.parseDouble(aboveAndBelow)) {
						Toast.makeText(this, "涨到的价格应该比现价高",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// Mirror of the rise check: the fall target must not exceed the current price.
				if (this.belowEnabled) {
					if ("".equals(belowAndAbove)) {
						Toast.makeText(this, "<价格跌到：>没有填写",
								Toast.LENGTH_SHORT).show();
						return;
					} else if (Double.parseDouble(this.price) < Double
							.parseDouble(belowAndAbove)) {
						Toast.makeText(this, "跌到的价格应该比现价低",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// The percentage change is only checked for being non-empty. Its sign and size are
				// not compared with the quote.
				if (this.change100Enabled) {
					if ("".equals(change100Amount)) {
						Toast.makeText(this, "<涨跌幅：>没有填写",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// All three texts are stored, even for unticked alerts, alongside their ticked
				// states, so the saved row keeps whatever was typed.
				final AlertPrice apice = new AlertPrice();
				apice.setKey(AlertPriceA.this.exchange);
				apice.setCode(AlertPriceA.this.code);
				apice.setName(AlertPriceA.this.name);
				apice.setDf(AlertPriceA.this.decimals);
				apice.setAlertAbove(aboveAndBelow);
				apice.setAlertBelow(belowAndAbove);
				apice.setAlertChange100(change100Amount);
				apice.setAboveState(this.aboveEnabled);
				apice.setBelowState(this.belowEnabled);
				apice.setChange100State(this.change100Enabled);

				boolean priceExist = false;

				// Looks up whether an alert row already exists for this code. Only the first row
				// is examined, and its presence picks update over insert.
				this.database.open();
				final ArrayList<AlertPrice> list = new ArrayList<AlertPrice>();
				final Cursor cursor = this.database
						.queryPriceByCode(AlertPriceA.this.code);
				if (cursor.moveToNext()) {
					final AlertPrice existing = new AlertPrice();
					existing.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					list.add(existing);
					priceExist = true;
				}
				cursor.close();

				if (priceExist) { // 原来有当前报价查价数据,执行更新
					final int status = this.database.updatePriceByCode(
							AlertPriceA.this.code, apice);
					this.database.close();
					// A status of -1 means the write failed. The screen then stays open so the
					// user can try again.
					if (status != -1) {
						Toast.makeText(this, "价格预警更新成功,有效期一次！",
								Toast.LENGTH_SHORT).show();
						this.restartAlertService();
						this.finish();
					} else {
						Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					// No row exists for the code yet, so a new one is inserted. insertPrice
					// reports failure as -1, which is checked below.
					final long status2 = this.database.insertPrice(apice);
					this.database.close();

					if (status2 != -1) {
						Toast.makeText(this, "价格预警设置成功,有效期一次！",
								Toast.LENGTH_SHORT).show();
						this.restartAlertService();
						this.finish();
					} else {
						Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, because Android requires window
		// features to be set before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alertpricea);

		// The quote fields come from the launching Intent. price must parse as a double for the
		// checks in onClick, and df must parse as an int a few lines below.
		final Intent intent = this.getIntent();
		this.code = intent.getStringExtra("code");
		this.exchange = intent.getStringExtra("ex");
		this.name = intent.getStringExtra("name");
		this.decimals = intent.getStringExtra("df");
		this.price = intent.getStringExtra("price");
		this.change = intent.getStringExtra("change");
		this.change100 = intent.getStringExtra("change100");

		this.nameView = (TextView) this.findViewById(R.id.name_tv);
		this.priceView = (TextView) this.findViewById(R.id.price_tv);
		this.changeView = (TextView) this.findViewById(R.id.change_tv);
		this.change100View = (TextView) this.findViewById(R.id.change100_tv);

		this.nameView.setText(this.name);
		this.priceView.setText(this.price);
		this.changeView.setText(this.change);
		this.change100View.setText(this.change100);

		this.decimalPlaces = Integer.parseInt(this.decimals);

		this.aboveEdit = (EditText) this
				.findViewById(R.id.alertpriceabove_et);
		// Text watchers are attached before any stored text is restored further down, so the
		// restored values pass through them too.
		this.aboveEdit.addTextChangedListener(new AlertPriceTextWatcher(this));
		this.belowEdit = (EditText) this
				.findViewById(R.id.alertpricebelow_et);
		this.belowEdit.addTextChangedListener(new AlertPriceAmountWatcher(this));
		this.change100Edit = (EditText) this
				.findViewById(R.id.alertpricechange100_et);
		this.change100Edit
				.addTextChangedListener(new AlertPriceInputWatcher(this));

		this.aboveCheck = (CheckBox) this
				.findViewById(R.id.alertpriceabove_cb);
		// Checkbox listeners are also attached first, so the setChecked calls during restore
		// notify them just as a user tap would.
		this.aboveCheck
				.setOnCheckedChangeListener(new AlertPriceFirstSwitchListener(
						this));
		this.belowCheck = (CheckBox) this
				.findViewById(R.id.alertpricebelow_cb);
		this.belowCheck
				.setOnCheckedChangeListener(new AlertPriceSecondSwitchListener(
						this));
		this.change100Check = (CheckBox) this
				.findViewById(R.id.alertpricechange100_cb);
		this.change100Check
				.setOnCheckedChangeListener(new AlertPriceThirdSwitchListener(
						this));

		// Reads any saved alert for this code. If several rows match, the loop leaves the values
		// of the last one in aprice.
		this.database = new PriceAlertDao(this);
		final AlertPrice aprice = new AlertPrice();
		final Cursor cursor = this.database
				.queryPriceByCode(AlertPriceA.this.code);
		while (cursor.moveToNext()) {
			aprice.setCode(cursor.getString(cursor.getColumnIndex("code")));
			aprice.setKey(cursor.getString(cursor.getColumnIndex("key")));
			aprice.setName(cursor.getString(cursor.getColumnIndex("name")));
			aprice.setDf(cursor.getString(cursor.getColumnIndex("df")));
			aprice.setAlertAbove(cursor.getString(cursor
					.getColumnIndex("alertabove")));
			aprice.setAboveState(cursor.getInt(cursor
					.getColumnIndex("alertabove_state")) > 0);
			aprice.setAlertBelow(cursor.getString(cursor
					.getColumnIndex("alertbelow")));
			aprice.setBelowState(cursor.getInt(cursor
					.getColumnIndex("alertbelow_state")) > 0);
			aprice.setAlertChange100(cursor.getString(cursor
					.getColumnIndex("alertchange100")));
			aprice.setChange100State(cursor.getInt(cursor
					.getColumnIndex("alertchange100_state")) > 0);
		}
		cursor.close();
		this.database.close();
		// A null code means no row was found, and the form keeps its defaults. Otherwise only the
		// ticked alerts are restored, each with its saved text.
		if (aprice.getCode() != null) {
			if (aprice.isAboveState()) {
				this.aboveCheck.setChecked(true);
				this.aboveEdit.setText(aprice.getAlertAbove());
			}
			if (aprice.isBelowState()) {
				this.belowCheck.setChecked(true);
				this.belowEdit.setText(aprice.getAlertBelow());
			}
			if (aprice.isChange100State()) {
				this.change100Check.setChecked(true);
				this.change100Edit.setText(aprice.getAlertChange100());
			}
		}
	}

	/**
	 * These lifecycle hooks report pause, resume, start and stop to the two analytics libraries.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
