/*
 * Validates the new name from the dialog and starts the rename. An empty field gets an error and
 * stops; otherwise the error is cleared and the name goes to the activity.
 */
package com.privirel.finance.account.ui;

import android.view.View;
import android.widget.EditText;

import com.privirel.finance.R;

final class RenameClickListener implements View.OnClickListener {

	private MXXXXUserA activity;
	private View rootView;

	RenameClickListener(MXXXXUserA activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public final void onClick(View view) {
		// Looked up at click time, so the field's current text is used.
		EditText nameEdit = (EditText) rootView.findViewById(R.id.et_newname);
		if (nameEdit.getText().toString() == null || "".equals(nameEdit.getText().toString())) {
			nameEdit.setError("不能为空");
			return;
		} else {
			nameEdit.setError(null);
			MXXXXUserA.startRename(activity, nameEdit.getText().toString());
		}
	}
}
