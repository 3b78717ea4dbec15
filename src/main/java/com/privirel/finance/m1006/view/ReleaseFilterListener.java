/*
 * Maps the published and pending radio buttons onto the activity's showPublished flag and, when
 * the network is available, posts 902 so CalendarHandler refilters the loaded list.
 */
package com.privirel.finance.m1006.view;

import android.widget.RadioGroup;

import com.privirel.finance.R;
import com.privirel.finance.network.NetworkChecker;

/**
 * 发布筛选监听器
 */
final class ReleaseFilterListener implements RadioGroup.OnCheckedChangeListener {
	
	private M1006FA host;
	
	/**
	 * 构造函数
	 */
	ReleaseFilterListener(M1006FA host) {
		this.host = host;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.real_rb:
			host.showPublished = true;
			break;
		case R.id.simu_rb:
			host.showPublished = false;
			break;
		}
		// Any other checked id leaves the flag unchanged but still refilters.
		if (NetworkChecker.isNetworkAvailable(host)) {
			host.sendEmptyMessage(902);
		}
	}
}
