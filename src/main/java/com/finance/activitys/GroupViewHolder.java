/*
 * Holds the three views of a news group row so NewsGroupAdapter can reuse them. The constructor
 * ignores its tab argument.
 */
package com.finance.activitys;

import android.widget.ImageView;
import android.widget.TextView;

// 组视图Holder
final class GroupViewHolder {
    ImageView titleIcon; // 组图标
    TextView groupText; // 组标题
    ImageView arrowIcon; // 展开、收起箭头

    GroupViewHolder(Tab_NewsA newsTab) {
    }
}
