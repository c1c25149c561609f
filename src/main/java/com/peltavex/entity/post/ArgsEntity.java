/*
 * Mutable holder of post query arguments with a getter and setter for each field. include and
 * exclude are String arrays; every other value is a String, numeric ones such as offset, paged and
 * numberposts included.
 */
package com.peltavex.entity.post;

public class ArgsEntity {
	/**
	 * Array setters keep the caller's array reference and array getters return it, so changing
	 * elements after setInclude or setExclude, or through a returned array, changes this entity.
	 */
	private String[] include;
	private String offset;
	private String meta_key;
	private String meta_value;
	private String post_type;
	private String count_total;
	private String orderby;
	private String order;
	/**
	 * paged, numberposts, offset and page_total are not parsed here: a value like "2" stays text
	 * until a caller converts it, and every setter accepts null.
	 */
	private String paged;
	private String numberposts;
	private String page_total;
	private String post_status;
	private String[] exclude;

	public String getPage_total() {
		return page_total;
	}

	public void setPage_total(String page_total) {
		this.page_total = page_total;
	}

	public String getPost_status() {
		return post_status;
	}

	public void setPost_status(String post_status) {
		this.post_status = post_status;
	}

	public String[] getExclude() {
		return exclude;
	}

	public void setExclude(String[] exclude) {
		this.exclude = exclude;
	}

	public String getMeta_value() {
		return meta_value;
	}

	public void setMeta_value(String meta_value) {
		this.meta_value = meta_value;
	}

	public String getCount_total() {
		return count_total;
	}

	public void setCount_total(String count_total) {
		this.count_total = count_total;
	}

	public String[] getInclude() {
		return include;
	}

	public void setInclude(String[] include) {
		this.include = include;
	}

	public String getPaged() {
		return paged;
	}

	public void setPaged(String paged) {
		this.paged = paged;
	}

	public String getNumberposts() {
		return numberposts;
	}

	public void setNumberposts(String numberposts) {
		this.numberposts = numberposts;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMeta_key() {
		return meta_key;
	}

	public void setMeta_key(String meta_key) {
		this.meta_key = meta_key;
	}

	public String getPost_type() {
		return post_type;
	}

	public void setPost_type(String post_type) {
		this.post_type = post_type;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}
}
