package com.example.androidt.adapter;

import com.example.androidt.utils.KeySort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Values grouped under the key that keySort gives each one; the keys keep an order (insertion
 * order until sortKeyComparator sorts them) and are addressed by index, as the groups of an
 * expandable list are.
 */
public class HashList<K, V> {
	private final KeySort<K, V> keySort;
	private final List<K> keyArr = new ArrayList<K>();
	private final HashMap<K, List<V>> map = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	/** Adds v to the group of its key, making the group when it is new. */
	public void add(V v) {
		K key = keySort.getKey(v);
		List<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
			keyArr.add(key);
		}
		list.add(v);
	}

	public void sortKeyComparator(Comparator<K> comparator) {
		Collections.sort(keyArr, comparator);
	}

	public int size() {
		return keyArr.size();
	}

	public K getKeyIndex(int key) {
		return keyArr.get(key);
	}

	public List<V> getValueListIndex(int key) {
		return map.get(keyArr.get(key));
	}

	public V getValueIndex(int key, int value) {
		return getValueListIndex(key).get(value);
	}

	/** The index of group k, or -1 when no value has that key. */
	public int indexOfKey(K k) {
		return keyArr.indexOf(k);
	}
}
