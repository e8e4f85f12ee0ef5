/*
 * Each wheel takes its level from its view id in the constructor (county id 2, city id 1, anything
 * else 0), so the id must already be set when the view is built. All wheels share one static area
 * table that is loaded on first use. A selection change calls updateNext, which finds the next
 * wheel by id through the root view and calls its fill with the chosen province and city. fill
 * then swaps that wheel's items and carries the cascade on to the county wheel.
 */
package com.example.androidt.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.androidt.R;
import com.example.androidt.date.OnWheelChangedListener;
import com.example.androidt.date.WheelAdapter;
import com.example.androidt.date.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区滚轮: one wheel of the province / city / county picker. Its id says which one it is
 * (R.id.pro, R.id.city, R.id.couny); it fills itself from res/raw/area.txt (one line per city:
 * province, city, then its counties, separated by spaces), and a new province or city refills the
 * wheels after it in the same window.
 */
public class ScrollerNumberPicker extends WheelView implements OnWheelChangedListener {

	/**
	 * Maps province to city to counties, with a LinkedHashMap at both levels so each wheel lists
	 * its entries in file order; null until the first picker loads it.
	 */
	private static Map<String, Map<String, List<String>>> areas;

	private final int level;
	private String province;
	private List<String> items = new ArrayList<String>();

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		int id = getId();
		level = id == R.id.couny ? 2 : id == R.id.city ? 1 : 0;
		loadAreas(context);
		// With an empty or unreadable area file both values are null, which leaves the city and
		// county wheels empty.
		String firstProvince = first(areas.keySet());
		String firstCity = firstProvince == null ? null : first(areas.get(firstProvince).keySet());
		setItems(firstProvince, firstCity);
		addChangingListener(this);
	}

	public String getSelectedText() {
		return items.isEmpty() ? "" : items.get(getCurrentItem());
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateNext();
	}

	/** Shows the provinces, the cities of province, or the counties of province's city. */
	private void fill(String province, String city) {
		setItems(province, city);
		// A wheel already on item 0 sees no change, so the next wheel is refilled directly
		// instead.
		if (getCurrentItem() != 0) {
			setCurrentItem(0);
		} else {
			updateNext();
		}
	}

	private void setItems(String province, String city) {
		this.province = province;
		List<String> list = new ArrayList<String>();
		if (level == 0) {
			list.addAll(areas.keySet());
		} else if (province != null && areas.containsKey(province)) {
			Map<String, List<String>> cities = areas.get(province);
			if (level == 1) {
				list.addAll(cities.keySet());
			} else if (city != null && cities.containsKey(city)) {
				list.addAll(cities.get(city));
			}
		}
		items = list;
		setAdapter(new ItemsAdapter(list));
	}

	private void updateNext() {
		if (level == 2) {
			return;
		}
		View next = getRootView().findViewById(level == 0 ? R.id.city : R.id.couny);
		if (next instanceof ScrollerNumberPicker) {
			if (level == 0) {
				((ScrollerNumberPicker) next).fill(getSelectedText(), null);
			} else {
				((ScrollerNumberPicker) next).fill(province, getSelectedText());
			}
		}
	}

	private static String first(Iterable<String> keys) {
		for (String key : keys) {
			return key;
		}
		return null;
	}

	private static synchronized void loadAreas(Context context) {
		if (areas != null) {
			return;
		}
		Map<String, Map<String, List<String>>> map = new LinkedHashMap<String, Map<String, List<String>>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.area), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// For example, a line "P C X Y" gives province P, city C and counties X and Y;
					// a line with fewer than two words is skipped.
					String[] parts = line.trim().split("\\s+");
					if (parts.length < 2) {
						continue;
					}
					// Lines for the same province add to one city map, and a repeated city
					// replaces its earlier county list.
					Map<String, List<String>> cities = map.get(parts[0]);
					if (cities == null) {
						cities = new LinkedHashMap<String, List<String>>();
						map.put(parts[0], cities);
					}
					List<String> counties = new ArrayList<String>();
					for (int i = 2; i < parts.length; i++) {
						counties.add(parts[i]);
					}
					cities.put(parts[1], counties);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also reached after a read error, so the lines read so far are cached and the file is
		// never read again.
		areas = map;
	}

	private static class ItemsAdapter implements WheelAdapter {
		private final List<String> list;

		ItemsAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public String getItem(int index) {
			return index >= 0 && index < list.size() ? list.get(index) : null;
		}

		@Override
		public int getMaximumLength() {
			int max = 0;
			for (String s : list) {
				max = Math.max(max, s.length());
			}
			return max;
		}
	}
}
