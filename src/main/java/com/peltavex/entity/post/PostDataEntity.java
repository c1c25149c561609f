/*
 * Read-only post record with nested author, thumbnail and meta entities. It is marked Parcelable
 * so it can pass through Android Parcel APIs via the CREATOR factory.
 */
package com.peltavex.entity.post;

import android.os.Parcel;
import android.os.Parcelable;

public class PostDataEntity implements Parcelable {
	private int ID;
	private PostAuthorEntity post_author;
	private String post_date;
	private String post_content;
	private String post_title;
	private String post_excerpt;
	private String post_status;
	private String comment_status;
	private String post_name;
	/**
	 * post_parent and menu_order are Strings here, while MenuDetails holds fields of the same
	 * names as ints.
	 */
	private String post_parent;
	private String guid;
	private String menu_order;
	private String post_type;
	private String comment_count;
	private PostThumbnailEntity post_thumbnail;
	private PostMetaEntity postmeta;

	public PostDataEntity() {

	}

	public PostDataEntity(Parcel in) {
	}

	/**
	 * Exposes the ID field as getId, unlike getID in MenuDetails.
	 */
	public int getId() {
		return ID;
	}

	public PostAuthorEntity getPost_author() {
		return post_author;
	}

	public String getPost_date() {
		return post_date;
	}

	public String getPost_content() {
		return post_content;
	}

	public String getPost_title() {
		return post_title;
	}

	public String getPost_excerpt() {
		return post_excerpt;
	}

	public String getPost_status() {
		return post_status;
	}

	public String getComment_status() {
		return comment_status;
	}

	public String getPost_name() {
		return post_name;
	}

	public String getPost_parent() {
		return post_parent;
	}

	public String getGuid() {
		return guid;
	}

	public String getMenu_order() {
		return menu_order;
	}

	public String getPost_type() {
		return post_type;
	}

	public String getComment_count() {
		return comment_count;
	}

	public PostThumbnailEntity getPost_thumbnail() {
		return post_thumbnail;
	}

	public PostMetaEntity getPostmeta() {
		return postmeta;
	}

	@Override
	public int describeContents() {
		// 0 means the parceled contents include no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Android finds this factory by the field name CREATOR. createFromParcel delegates to the
	 * Parcel constructor, and newArray returns an array whose slots are all null.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public PostDataEntity createFromParcel(Parcel in) {
			return new PostDataEntity(in);
		}

		@Override
		public PostDataEntity[] newArray(int size) {
			return new PostDataEntity[size];
		}
	};
}
