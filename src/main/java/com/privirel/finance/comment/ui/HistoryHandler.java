/*
 * Runs on the looper of the thread that created it and turns numeric message codes, sent by the
 * history screen's tasks, into UI actions on that screen.
 */
package com.privirel.finance.comment.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows a load-failure alert. Message 903, sent after a comment is posted, reloads the
 * comments from page 0. Other codes are ignored.
 */
final class HistoryHandler extends Handler {
    private M2002CommentHistory history;

    HistoryHandler(M2002CommentHistory history) {
        this.history = history;
    }

    @Override
    public final void handleMessage(Message msg) {
        AlertDialog.Builder builder;
        switch (msg.what) {
            case 1:
                builder = new AlertDialog.Builder(this.history);
                // Not cancelable, so back or a tap outside cannot close it; only the confirm
                // button, whose listener dismisses it, closes the alert.
                builder.setCancelable(false);
                switch (msg.what) {
                    case 1:
                        builder.setMessage("数据加载失败，请稍候重试");
                        break;
                    default:
                        break;
                }
                builder.setNegativeButton("确认", new DismissClickListener(this.history));
                builder.create().show();
                return;
            case 903:
                M2002CommentHistory.reloadComments(this.history, 0);
                return;
            default:
                return;
        }
    }
}
