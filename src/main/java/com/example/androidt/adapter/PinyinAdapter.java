/*
 * Expandable-list adapter over names grouped by the first letter of their pinyin. The constructor
 * adds every string to the AssortPinyinList's HashList, which keys each by getFirstChar, then
 * sorts only the group keys with LanguageComparator_EN. Groups show their key and children show
 * the names, in the order they were added. getList and getAssort expose the same structure that
 * the views read.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.androidt.utils.LanguageComparator_EN;

import java.util.List;

/**
 * 城市列表：按拼音首字母分组，组名为字母，组内为城市名。
 */
public class PinyinAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private AssortPinyinList assort = new AssortPinyinList();

	public PinyinAdapter(Context context, List<String> strList) {
		inflater = LayoutInflater.from(context);
		// strList must not be null. Duplicate names each become their own child.
		for (String str : strList) {
			assort.getHashList().add(str);
		}
		// Runs after all adds. A group whose key first appears in a later add through getList
		// would go at the end, outside the sorted order.
		assort.getHashList().sortKeyComparator(new LanguageComparator_EN());
	}

	public AssortPinyinList getAssort() {
		return assort;
	}

	public HashList<String, String> getList() {
		return assort.getHashList();
	}

	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's list of names, while the group view shows the group's key.
		return assort.getHashList().getValueListIndex(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assort.getHashList().getValueIndex(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions; hasStableIds holds only as long as nothing is added after
		// construction.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform's built-in layouts both have a TextView with id text1, which the lines
			// below fill.
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(assort.getHashList().getKeyIndex(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(assort.getHashList().getValueIndex(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
