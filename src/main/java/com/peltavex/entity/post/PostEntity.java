package com.peltavex.entity.post;

import java.util.ArrayList;

/**
 * One page of a post list; pages is the number of pages the service has for the whole list.
 */
public class PostEntity {
	private int pages;
	private ArrayList<PostDataEntity> posts;

	public int getPages() {
		return pages;
	}

	public ArrayList<PostDataEntity> getPosts() {
		return posts;
	}

	public void setPosts(ArrayList<PostDataEntity> posts) {
		this.posts = posts;
	}
}
