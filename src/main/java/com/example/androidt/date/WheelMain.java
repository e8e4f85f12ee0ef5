package com.example.androidt.date;

import android.view.View;

import com.example.androidt.R;

import java.util.Calendar;

/**
 * 日期选择: year, month and day wheels on the R.layout.timepicker view. The day wheel follows the
 * length of the picked month.
 */
public class WheelMain {
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private final WheelView wvYear;
	private final WheelView wvMonth;
	private final WheelView wvDay;
	/** Screen height in pixels, set by the caller; the wheel text is sized from it. */
	public int screenheight;

	public WheelMain(View view, boolean hasTime) {
		wvYear = (WheelView) view.findViewById(R.id.year);
		wvMonth = (WheelView) view.findViewById(R.id.month);
		wvDay = (WheelView) view.findViewById(R.id.day);
		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wvYear.addChangingListener(dayUpdater);
		wvMonth.addChangingListener(dayUpdater);
	}

	/**
	 * @param month 0-based, as Calendar.MONTH gives it
	 */
	public void initDateTimePicker(int year, int month, int day) {
		if (screenheight > 0) {
			int textSize = screenheight / 50;
			wvYear.setTextSize(textSize);
			wvMonth.setTextSize(textSize);
			wvDay.setTextSize(textSize);
		}
		wvYear.setAdapter(new NumericAdapter(START_YEAR, END_YEAR));
		wvYear.setLabel("年");
		wvMonth.setAdapter(new NumericAdapter(1, 12));
		wvMonth.setCyclic(true);
		wvMonth.setLabel("月");
		wvDay.setCyclic(true);
		wvDay.setLabel("日");
		wvYear.setCurrentItem(Math.min(Math.max(year, START_YEAR), END_YEAR) - START_YEAR);
		wvMonth.setCurrentItem(month);
		updateDays();
		wvDay.setCurrentItem(day - 1);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = Math.min(wvDay.getCurrentItem(), days - 1);
		wvDay.setAdapter(new NumericAdapter(1, days));
		wvDay.setCurrentItem(current);
	}

	/**
	 * The picked date as "yyyy-MM-dd" followed by one space, the separator before a time of day;
	 * callers cut that last character off.
	 */
	public String getTime() {
		return String.format("%04d-%02d-%02d ", START_YEAR + wvYear.getCurrentItem(),
				wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
	}

	private static class NumericAdapter implements WheelAdapter {
		private final int min;
		private final int max;

		NumericAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
		}

		@Override
		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
