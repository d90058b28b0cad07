/*
 * Base list adapter holding an item list and a LimitedCache of row views, keyed by strings the
 * subclass chooses. getView is left to the subclass. Replacing the items empties the view cache,
 * and destroy releases both.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListCacheAdapter<T> extends BaseAdapter {

	public Context context;
	
	private List<T> items;
	
	public ListCacheAdapter(Context context) {
		this.context = context;
	}
	
	public ListCacheAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Clears the views cached for the old items. It does not call notifyDataSetChanged.
	 */
	public void setItems(List<T> items) {
		clearViewCache();
		this.items = items;
	}
	
	public List<T> getItems() {
		return items;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int i) {
		// Returns null past the end instead of throwing.
		return items != null && i < items.size() ? items.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public abstract View getView(int i, View view, ViewGroup viewGroup);
	
	/**
	 * Empties the caller's list in place, since the list is held by reference.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}
	
	private LimitedCache<View> viewCache = new LimitedCache<View>();
	
	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}
	
	/**
	 * After this, viewCache and items are null, so the cached-view methods and addItem must not be
	 * called again.
	 */
	public void destroy() {
		clearViewCache();
		viewCache = null;
		clearItems();
		items = null;
	}
	
	public void putCachedView(String key, View view) {
		// An existing key keeps its first view. Remove the key first to replace it.
		if (!viewCache.containsKey(key)) {
			viewCache.put(key, view);
		}
	}
	
	public void removeCachedView(String key) {
		if(viewCache.containsKey(key)) {
			viewCache.remove(key);
		}
	}
	
	public View getCachedView(String key) {
		return viewCache.containsKey(key) ? viewCache.get(key) : null;
	}

	/**
	 * items must be non-null, for example set through the two-argument constructor or setItems.
	 */
	public void addItem(T item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public void removeItem(T item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	public void removeItemAt(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}
	
}
