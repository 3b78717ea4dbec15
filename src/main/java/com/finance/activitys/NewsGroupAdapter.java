/*
 * Feeds an expandable news list from three parallel collections on Tab_NewsA. groupTitles gives
 * the groups, childItems.get(g) holds the children of group g, and groupIcons[g] holds that
 * group's icon. All three are indexed by group position, so childItems and groupIcons need an
 * entry for every title. Group rows keep their looked-up views in a GroupViewHolder stored as the
 * view's tag. Child rows look up their TextView on each bind.
 */
package com.finance.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privirel.finance.R;

// 显示新闻组信息
final class NewsGroupAdapter extends BaseExpandableListAdapter {
    private Tab_NewsA newsTab; // 引用Tab_NewsA类
    private LayoutInflater inflater;

    public NewsGroupAdapter(Tab_NewsA newsTab, Context context) {
        this.newsTab = newsTab;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child's text is whatever toString() returns for the element, as getChildView shows.
        return newsTab.childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within the group, and group ids are their positions too.
        // hasStableIds reports these as stable.
        return childPosition;
    }

    // 获取子组实例，并绑定子组资源
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated from the item layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item);
        String string = getChild(groupPosition, childPosition).toString();
        textView.setText(string);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return newsTab.childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return newsTab.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return newsTab.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获取组实例，并绑定组资源
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A holder is made only for newly inflated rows and is saved as the tag. Recycled rows
        // read it back in the else branch, so every group view must come from this method.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder(newsTab);
            convertView = inflater.inflate(R.layout.group, null);
            groupViewHolder.groupText = ((TextView) convertView
                    .findViewById(R.id.group));
            groupViewHolder.arrowIcon = ((ImageView) convertView
                    .findViewById(R.id.image));
            groupViewHolder.titleIcon = ((ImageView) convertView
                    .findViewById(R.id.title_icon));
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.groupText.setText(getGroup(groupPosition).toString());
        // groupIcons is indexed by group position, so it needs at least getGroupCount() entries.
        groupViewHolder.titleIcon.setImageResource(newsTab.groupIcons[groupPosition]);
        // The arrow is set on every bind because a recycled row still shows the previous group's
        // state.
        if (isExpanded)// 如果展开
            groupViewHolder.arrowIcon
                    .setImageResource(R.drawable.expanded);
        else
            groupViewHolder.arrowIcon
                    .setImageResource(R.drawable.collapse);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which ExpandableListView needs before it passes child clicks
        // on to a listener.
        return true;
    }
}
