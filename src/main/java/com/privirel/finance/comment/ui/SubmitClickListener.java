/*
 * Submit button of the comment dialog: with empty input it votes at once through VoteTask,
 * otherwise it posts the text with CommentSubmitTask, which votes only after a successful post.
 */
package com.privirel.finance.comment.ui;

import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {

    private M2002MainActivity activity;
    private EditText searchInput;
    private String keyword;
    private CommentDialog dialog;

    SubmitClickListener(M2002MainActivity activity, EditText searchInput, String keyword,
            CommentDialog dialog) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.keyword = keyword;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        String s = searchInput.getText().toString();
        if (s == null || s.equals(""))
            new VoteTask(activity).execute(new String[] {
                keyword
            });
        else
            (new CommentSubmitTask(activity)).execute(new String[] {
                    activity.suffix, s, keyword
            });
        // The dialog closes immediately, before either task finishes.
        dialog.dismiss();
    }
}
