/*
 * Mutable generic key-value pair whose public fields can be set directly or through the
 * two-argument constructor; it only serializes when the key and value do.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;

/**
 * 键值对
 */
public class CustomEntry<K, V> implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public K key;
	public V value;

	public CustomEntry() {
		super();
	}

	public CustomEntry(K key, V value) {
		this();
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
