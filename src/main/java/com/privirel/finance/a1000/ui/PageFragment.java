/*
 * One guide page, inflated from a layout picked by the position argument. Only the last page,
 * position 2, wires its image to FinishClickListener. The come4 argument is kept in come for that
 * listener to read.
 */
package com.privirel.finance.a1000.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.finance.R;

public final class PageFragment extends Fragment {
	private int[] layouts = { R.layout.a1000_vp01, R.layout.a1000_vp02,
			R.layout.a1000_vp03 };

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Position must be 0 to 2, the size of layouts; any other value throws.
		View view =inflater.inflate(this.layouts[this.getArguments()
				.getInt("position")], container, false);

		this.come = this.getArguments().getString("come4");

		if(this.getArguments().getInt("position") == 2){

			view.findViewById(R.id.img_click).setOnClickListener(
					new FinishClickListener(this));

		}

        return view;
    }
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
	} 
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	String come;
}
