/*
 * Sends the text typed in the comment dialog. An empty entry shows an alert and leaves the dialog
 * open; otherwise a PostCommentTask starts, and the dialog closes at once without waiting for the
 * server's answer.
 */
package com.privirel.finance.comment.ui;

import android.view.View;
import android.widget.EditText;

final class SendCommentClickListener implements View.OnClickListener {
    private CommentDialog dialog;
    private M2002CommentHistory history;
    private EditText input;

    SendCommentClickListener(M2002CommentHistory history, EditText input, CommentDialog dialog) {
        this.history = history;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String comment = this.input.getText().toString();
        if (comment == null || comment.equals("")) {
            this.history.showAlert("您没有填写评论内容！");
            return;
        }
        new PostCommentTask(this.history).execute(new String[]{this.history.prefsSuffix, comment});
        this.dialog.dismiss();
    }
}
