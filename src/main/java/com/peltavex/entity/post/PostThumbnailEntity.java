/*
 * Holds a single URL string, readable only through its getter.
 */
package com.peltavex.entity.post;

public class PostThumbnailEntity {
	private String url;

	public String getUrl() {
		return url;
	}
}
