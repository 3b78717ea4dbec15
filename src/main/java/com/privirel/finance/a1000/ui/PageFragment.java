package com.privirel.finance.a1000.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.j;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privirel.finance.R;

public final class PageFragment extends j {
	private int[] layouts = { R.layout.a1000_vp01, R.layout.a1000_vp02,
			R.layout.a1000_vp03 };

	@Override
	public View a(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view =inflater.inflate(this.layouts[this.a()
				.getInt("position")], container, false);

		this.come = this.a().getString("come4");

		if(this.a().getInt("position") == 2){

			view.findViewById(R.id.img_click).setOnClickListener(
					new FinishClickListener(this));

		}

        return view;
    }
	@Override
	public void a(final Activity activity) {
		super.a(activity);
	} 
	
	@Override
	public void j() {
		super.j();
	}

	@Override
	public void k() {
		super.k();
	}
	String come;
}
