/*
 * Read-only filter response with a status, post type, filter name, a count and a list of
 * FiltersDataEntity entries. Nothing here ties count to the list's size.
 */
package com.peltavex.entity.filters;

import java.util.ArrayList;

public class FiltersEntity {
	private String status;
	private String post_type;
	private String filter_name;
	private int count;
	private ArrayList<FiltersDataEntity> filter;

	public String getStatus() {
		return status;
	}

	public String getPost_type() {
		return post_type;
	}

	public String getFilter_name() {
		return filter_name;
	}

	public int getCount() {
		return count;
	}

	public ArrayList<FiltersDataEntity> getFilter() {
		return filter;
	}
}
