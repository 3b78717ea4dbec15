/*
 * A dialog that converts an amount between a given currency and the fixed "人民币" label using a
 * rate. onCreate looks up the views, fills them from the constructor arguments, applies an initial
 * swap if asked, and then attaches the cancel, swap, text-watcher and confirm listeners. Those
 * listeners read and write the dialog's package-private fields (input view, output view, rate,
 * swapped flag, code, context) directly. The views exist only after onCreate has run, so
 * swapValues and every listener depend on it.
 */
package com.valrifen.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privirel.finance.R;

/**
 * 自定义汇率对话框
 *
 */
public final class ExchangeDialog extends Dialog {
	/**
	 * The confirm listener sends its broadcast through this context.
	 */
	Context context; // 上下文

	/* 控件 */
	private TextView fromCurrencyView; 	// 当前币种
	private TextView toCurrencyView; 	// 需要转化的币种

	EditText fromAmountInput; 			// 当前金额输入框
	TextView toAmountView; 				// 需要转化的金额显示
	private Button swapButton;					// 切换按钮
	private Button cancelButton;        	// 取消按钮
	private Button convertAllButton;       // 确定按钮

	private int layoutRes;// 布局文件id
	private String fromCurrencyText;	// 当前币种文本
	private String toAmountText; 	    // 转化金额文本
	private String fromAmountText;    	// 当前金额文本

	/**
	 * Passed through unchanged as the "code" extra of the confirm broadcast.
	 */
	String code; 					// 证券代码

	/**
	 * The text watcher computes input×100/rate when not swapped and input×rate/100 when swapped.
	 * For example, with rate 650, an input of 650 shows 100.00, and a swapped input of 100 shows
	 * 650.00.
	 */
	float rate; 					// 汇率
	/**
	 * onCreate reads this once to start in swapped order, and each swap click flips it; the
	 * watcher uses it to choose the conversion direction.
	 */
	boolean swapped; // 货币是否已切换

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param layoutRes
	 * @param theme
	 * @param fromCurrencyText
	 * @param rate
	 * @param toAmountText
	 * @param fromAmountText
	 * @param swapped
	 * @param code
	 */
	public ExchangeDialog(final Context context, final int layoutRes, final int theme, final String fromCurrencyText,
			final float rate, final String toAmountText, final String fromAmountText, final boolean swapped, final String code) {
		super(context, R.style.customDialog);
		this.context = context;
		this.layoutRes = R.layout.customdialog;

		this.fromCurrencyText = fromCurrencyText;
		this.rate = rate;
		this.toAmountText = toAmountText;
		this.fromAmountText = fromAmountText;
		this.swapped = swapped;
		this.code = code;

	}

	/**
	 * 交换值
	 */
	public final void swapValues() {
		String a = fromCurrencyView.getText().toString();
		fromCurrencyView.setText(toCurrencyView.getText().toString());
		toCurrencyView.setText(a);

		String b = fromAmountInput.getText().toString();
		fromAmountInput.setText(toAmountView.getText().toString());
		// When the text watcher is attached, setting the input just above has already made the
		// watcher write a converted value here; this overwrite leaves the old input text in the
		// output.
		toAmountView.setText(b);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);

		// 显示数据
		fromCurrencyView=(TextView) findViewById(R.id.exchange1);
		toCurrencyView=(TextView) findViewById(R.id.exchange2);

		fromAmountInput = (EditText) findViewById(R.id.exchange1_num);
		toAmountView = (TextView) findViewById(R.id.exchange2_num);

		swapButton = (Button) findViewById(R.id.change);
		cancelButton = (Button) findViewById(R.id.cancel);
		convertAllButton = (Button) findViewById(R.id.changeall);

		fromCurrencyView.setText(fromCurrencyText);
		fromAmountInput.setText(fromAmountText);
		fromAmountInput.setFocusable(true);
		// The second currency label is fixed here; the constructor has no argument for it.
		toCurrencyView.setText("人民币");
		toAmountView.setText(toAmountText);
		// This runs before the listeners are attached, so the text watcher does not fire on it,
		// and the swapped flag stays as passed in.
		if (swapped) {
			swapValues();
		}

		// 取消
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// 交换
		swapButton.setOnClickListener(new SwapClickListener(this));

		// 当前金额文本变动事件
		fromAmountInput.addTextChangedListener(new ConvertTextWatcher(this));

		// 换算所有
		convertAllButton.setOnClickListener(new ConfirmClickListener(this));
	}

}
