/*
 * Turns a check in a radio group of up to twenty entries into an index on the activity. When that
 * index changes, it posts message 926 with the index in arg1 and the checked view id in arg2.
 */
package com.privirel.finance.m1006.view;

import android.os.Message;
import android.widget.RadioGroup;

import com.privirel.finance.R;

final class CalendarRadioListener implements RadioGroup.OnCheckedChangeListener
{
	private M1006FA activity;
	
	
	CalendarRadioListener(M1006FA activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkId)
	{
		// Each index is one less than the number in the id, so text3 gives 2. An id outside text1
		// to text20 leaves -1.
		int selectedIndex = -1;
		// fromNavigation is set on every check, even when the index stays the same and no message
		// is sent.
		activity.fromNavigation = true;
		switch (checkId)
		{
		case R.id.text1:
			selectedIndex = 0;
			break;
		case R.id.text2:
			selectedIndex = 1;
			break;
		case R.id.text3:
			selectedIndex = 2;
			break;
		case R.id.text4:
			selectedIndex = 3;
			break;
		case R.id.text5:
			selectedIndex = 4;
			break;
		case R.id.text6:
			selectedIndex = 5;
			break;
		case R.id.text7:
			selectedIndex = 6;
			break;
		case R.id.text8:
			selectedIndex = 7;
			break;
		case R.id.text9:
			selectedIndex = 8;
			break;
		case R.id.text10:
			selectedIndex = 9;
			break;
		case R.id.text11:
			selectedIndex = 10;
			break;
		case R.id.text12:
			selectedIndex = 11;
			break;
		case R.id.text13:
			selectedIndex = 12;
			break;
		case R.id.text14:
			selectedIndex = 13;
			break;
		case R.id.text15:
			selectedIndex = 14;
			break;
		case R.id.text16:
			selectedIndex = 15;
			break;
		case R.id.text17:
			selectedIndex = 16;
			break;
		case R.id.text18:
			selectedIndex = 17;
			break;
		case R.id.text19:
			selectedIndex = 18;
			break;
		case R.id.text20:
			selectedIndex = 19;
			break;
		}

		// Checking the entry that is already selected posts nothing, so the handler sees only real
		// changes.
		if (activity.selectedIndex != selectedIndex)
		{
			activity.selectedIndex = selectedIndex;
			Message message = activity.handler.obtainMessage();
			message.what = 926;
			message.arg1 = activity.selectedIndex;
			message.arg2 = checkId;
			activity.handler.sendMessage(message);
		}
	}	
}
