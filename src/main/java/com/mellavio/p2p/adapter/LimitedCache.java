/*
 * Map with string keys and first-in, first-out eviction: once more than capacity keys have been
 * put, the oldest one is dropped. For example, with capacity 2, putting a, b and c evicts a.
 */
package com.mellavio.p2p.adapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LimitedCache<E> {

	private int capacity = 20;

	private LinkedList<String> keyOrder = new LinkedList<String>();

	private Map<String, E> map = new HashMap<String, E>();

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void put(String key, E value) {
		keyOrder.offer(key);
		if (keyOrder.size() > capacity) {
			String oldKey = keyOrder.poll();
			map.remove(oldKey);
		}
		map.put(key, value);
	}

	public boolean containsKey(String key) {
		return map.containsKey(key);
	}

	public E get(String key) {
		return map.get(key);
	}

	/**
	 * Only the map entry is removed. The key keeps its place in keyOrder until it is polled.
	 */
	public void remove(String key) {
		map.remove(key);
	}

	//清空keyOrder和map的数据
	public void clear() {
		keyOrder.clear();
		map.clear();
	}
}
