/*
 * Generic accessor that extracts a sort key of type K from an item of type V.
 */
package com.example.androidt.utils;

public interface KeySort<K, V> {
	public K getKey(V item);

}
