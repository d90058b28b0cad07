/*
 * Home tab entry that pairs an id and title with the Fragment that holds the tab's content.
 */
package com.mellavio.p2p.model;

import android.support.v4.app.Fragment;

/**
 * 首页分页标签
 */
public class ContentBean {

	private String id;
	private String title;
	private Fragment contentFragment;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Fragment getContentFragment() {
		return contentFragment;
	}

	public void setContentFragment(Fragment contentFragment) {
		this.contentFragment = contentFragment;
	}
}
