/*
 * Runs the K-line game's UI-thread reactions by message code: 902 sets the percent format and
 * loads bars into the chart, 292 refreshes the live price and floating profit, and 293 closes the
 * position and then asks for 291, which builds the end-of-round dialog. Every case reads or writes
 * fields of the shared M2001KGameA. The dialog's buttons get this handler so they can reach the
 * same game.
 */
package com.privirel.finance.m2001.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.Formats;
import com.privirel.finance.model.KGData;

// 消息处理
final class GameHandler extends Handler {
	final M2001KGameA game;

	GameHandler(M2001KGameA game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 291: {
			float yield = 0;
			// Yield is the percent change from baseAmount, and an amount of 0 leaves it at 0.
			// Example: base 10000 and amount 10500 give 500 × 100 / 10000 = 5.0.
			if (game.amount != 0) {
				yield = (game.amount - game.baseAmount) * 100.0F
						/ game.baseAmount;
			}

			String kindName = null;
			// An unmatched klineType leaves kindName null, which the concatenation below prints as
			// the text null.
			if ("min1".equals(game.klineType)) {
				kindName = "1分钟";
			} else if ("min5".equals(game.klineType)) {
				kindName = "5分钟";
			} else if ("min15".equals(game.klineType)) {
				kindName = "15分钟";
			} else if ("min30".equals(game.klineType)) {
				kindName = "30分钟";
			} else if ("min60".equals(game.klineType)) {
				kindName = "1小时";
			} else if ("hr2".equals(game.klineType)) {
				kindName = "2小时";
			} else if ("hr4".equals(game.klineType)) {
				kindName = "4小时";
			} else if ("day".equals(game.klineType)) {
				kindName = "日线";
			} else if ("week".equals(game.klineType)) {
				kindName = "周线";
			} else if ("month".equals(game.klineType)) {
				kindName = "月线";
			}

			EndDialog customDialog = new EndDialog(game,
					R.style.M2001EndDialog);
			// Not cancelable, so back presses and outside taps do not dismiss it.
			customDialog.setCancelable(false);
			customDialog.show();

			TextView dialogMsg = (TextView) customDialog
					.findViewById(R.id.m2001_tv_msg);
			// Kept on the game because ScreenshotTask reuses it as the share text.
			game.resultText = "【" + game.codeName + "】最近的" + kindName
					+ "k线走势图" + "\n" + "本局收益率：" + game.percentFormat.format(yield)
					+ "%";
			dialogMsg.setText(game.resultText);

			Button btnPlayNext = (Button) customDialog
					.findViewById(R.id.m2001_btn_playnext);
			btnPlayNext.setOnClickListener(new PlayAgainClickListener(
					GameHandler.this, customDialog));

			Button btnExit = (Button) customDialog
					.findViewById(R.id.m2001_btn_exit);
			btnExit.setOnClickListener(new QuitGameClickListener(GameHandler.this));

			Button btnShare = (Button) customDialog
					.findViewById(R.id.m2001_btn_share);
			btnShare.setOnClickListener(new ShareClickListener(
					GameHandler.this));
			break;
		}
		case 292: // 取得当前交易品种的现价
			KGData current = (KGData) msg.obj;
			// Position 1 is valued at the sell price and 2 at the buy price. Any other position,
			// or a null quote, keeps the previous currentPrice, and the profit is still refreshed.
			if (game.position == 1) {
				if (current != null) {
					game.currentPrice = Float.parseFloat(current.getSellPrice());
				}
			} else if (game.position == 2) {
				if (current != null) {
					game.currentPrice = Float.parseFloat(current.getBuyPrice());
				}
			}

			// 刷新显示
			game.updateFloatingProfit();
			break;
		case 293: // 结束本局
			game.closePosition();
			game.sendHandlerMessage(291);
			break;
		case 902: // 数据取得后设置格式并显示K线
			// A null or unlisted decimal keeps the current percentFormat.
			if (game.decimal != null) {
				if ("0".equals(game.decimal)) {
					game.percentFormat = Formats.noDp;
				} else if ("1".equals(game.decimal)) {
					game.percentFormat = Formats.oneDp;
				} else if ("2".equals(game.decimal)) {
					game.percentFormat = Formats.twoDp;
				} else if ("3".equals(game.decimal)) {
					game.percentFormat = Formats.threeDp;
				} else if ("4".equals(game.decimal)) {
					game.percentFormat = Formats.fourDp;
				}
			}

			game.klineView.markDataLoaded(true);
			game.klineView.setPriceFormat(game.decimal);
			// The same 60 appears in LoadDataTask, which sends 902 only when more than 60 bars
			// were loaded.
			game.klineView.setKlineData(game.klines, 60);
			break;
		}
	}

}// end GameHandler
