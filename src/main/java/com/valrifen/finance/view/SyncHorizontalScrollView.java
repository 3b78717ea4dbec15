/*
 * A horizontal scroll view that copies each change of its own scroll position onto one linked
 * view, so the two scroll together; with no linked view set, it scrolls on its own only.
 */
package com.valrifen.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 自定义HorizontalScrollView,滚动时同步关联view的滚动位置
 *
 */
public class SyncHorizontalScrollView extends HorizontalScrollView  {

	private View linkedView; // 关联的view

	/**
	 * 设置关联的view对象
	 *
	 * @param view
	 */
	public final void setLinkedView(View view) {
		linkedView = view;
	}

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (linkedView != null) {
			// scrollTo sets absolute offsets, so the linked view takes the same left and top
			// positions rather than the change in them.
			linkedView.scrollTo(left, top);
		}
	}

}
