/*
 * Inflates a layout chosen by the "position" argument; the lifecycle overrides only call super.
 */
package com.privirel.finance.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.finance.R;

public final class HomeFragment extends Fragment {
	private int[] layoutIds = { R.layout.home_fragment };

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Arguments must be set, and position must be 0, the only index in layoutIds; any other
		// value throws ArrayIndexOutOfBoundsException.
		final int position = getArguments().getInt("position");
		return inflater.inflate(layoutIds[position], container, false);
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
