package com.example.androidt.adapter;

import com.example.androidt.utils.KeySort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Names grouped by the initial of their pinyin: "A" to "Z", and "#" for a name that starts with
 * neither a letter nor a Chinese character.
 */
public class AssortPinyinList {
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private final HashList<String, String> hashList = new HashList<String, String>(
			new KeySort<String, String>() {
				@Override
				public String getKey(String value) {
					return getFirstChar(value);
				}
			});

	public AssortPinyinList() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** The group key of value: the first letter of its pinyin, upper case, or "#". */
	public String getFirstChar(String value) {
		if (value == null || value.length() == 0) {
			return "#";
		}
		String pinyin;
		try {
			// The whole name is read, so that pinyin4j's phrase list can pick the reading of a
			// first character that has several (重庆, 厦门).
			pinyin = PinyinHelper.toHanYuPinyinString(value, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			pinyin = value;
		}
		char c = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : '#';
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	public HashList<String, String> getHashList() {
		return hashList;
	}
}
