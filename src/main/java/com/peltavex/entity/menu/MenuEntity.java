/*
 * Read-only model of a menu response: a status, a count, a menu_id and a list of MenuDetails
 * items. Each item carries post columns, menu-item linkage fields, display data and company
 * contact strings. No class here has setters or a constructor that assigns fields, so values stay
 * at Java defaults (0 or null) unless filled by reflection. count is stored on its own and is not
 * derived from the list size here.
 */
package com.peltavex.entity.menu;

import java.util.ArrayList;

public class MenuEntity {
	private String status;
	private int count;
	private String menu_id;
	private ArrayList<MenuDetails> menu;

	public String getStatus() {
		return status;
	}

	public int getCount() {
		return count;
	}

	public String getMenu_id() {
		return menu_id;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this entity; it is null when no menu was set.
	 */
	public ArrayList<MenuDetails> getMenu() {
		return menu;
	}

	/**
	 * Static nested class, so items can be created without a MenuEntity instance, unlike the inner
	 * Categories class in PushNotificationCategory, which needs an outer object.
	 */
	public static class MenuDetails {
		/**
		 * ID, post_parent, menu_order and db_id are ints while menu_item_parent and object_id are
		 * Strings, so comparing menu_item_parent with db_id needs a conversion, e.g.
		 * Integer.parseInt("12") == 12; String.equals against a boxed int returns false for any
		 * value.
		 */
		private int ID;
		private String post_author;
		private String post_date;
		private String post_date_gmt;
		private String post_content;
		private String post_title;
		private String post_excerpt;
		private String post_status;
		private String comment_status;
		private String ping_status;
		private String post_password;
		private String post_name;
		private String to_ping;
		private String pinged;
		private String post_modified;
		private String post_modified_gmt;
		private String post_content_filtered;
		private int post_parent;
		private String guid;
		private int menu_order;
		private String post_type;
		private String post_mime_type;
		/**
		 * comment_count is a String even though it holds a count, so numeric use requires parsing.
		 */
		private String comment_count;
		private String filter;
		private int db_id;
		private String menu_item_parent;
		private String object_id;
		private String object;
		private String type;
		private String type_label;
		private String url;
		private String title;
		private String target;
		private String attr_title;
		private String description;
		/**
		 * classes is the only list field on an item; getClasses returns that list directly, or
		 * null when it is absent.
		 */
		private ArrayList<String> classes;
		private String xfn;
		private String thumbnail;
		private String ptype;
		/**
		 * oneclickcall, oneclickmail and the company fields are plain Strings; no parsing or
		 * validation happens in this class.
		 */
		private String oneclickcall;
		private String oneclickmail;
		private String companyname;
		private String companyaddress;
		private String companylatlong;
		private String companyphonenumber;
		private String companyemailaddress;

		public int getID() {
			return ID;
		}

		public String getPost_author() {
			return post_author;
		}

		public String getPost_date() {
			return post_date;
		}

		public String getPost_date_gmt() {
			return post_date_gmt;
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

		public String getPing_status() {
			return ping_status;
		}

		public String getPost_password() {
			return post_password;
		}

		public String getPost_name() {
			return post_name;
		}

		public String getTo_ping() {
			return to_ping;
		}

		public String getPinged() {
			return pinged;
		}

		public String getPost_modified() {
			return post_modified;
		}

		public String getPost_modified_gmt() {
			return post_modified_gmt;
		}

		public String getPost_content_filtered() {
			return post_content_filtered;
		}

		public int getPost_parent() {
			return post_parent;
		}

		public String getGuid() {
			return guid;
		}

		public int getMenu_order() {
			return menu_order;
		}

		public String getPost_type() {
			return post_type;
		}

		public String getPost_mime_type() {
			return post_mime_type;
		}

		public String getComment_count() {
			return comment_count;
		}

		public String getFilter() {
			return filter;
		}

		public int getDb_id() {
			return db_id;
		}

		public String getMenu_item_parent() {
			return menu_item_parent;
		}

		public String getObject_id() {
			return object_id;
		}

		public String getObject() {
			return object;
		}

		public String getType() {
			return type;
		}

		public String getType_label() {
			return type_label;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getTarget() {
			return target;
		}

		public String getAttr_title() {
			return attr_title;
		}

		public String getDescription() {
			return description;
		}

		public ArrayList<String> getClasses() {
			return classes;
		}

		public String getXfn() {
			return xfn;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public String getPtype() {
			return ptype;
		}

		public String getOneclickcall() {
			return oneclickcall;
		}

		public String getOneclickmail() {
			return oneclickmail;
		}

		public String getCompanyname() {
			return companyname;
		}

		public String getCompanyaddress() {
			return companyaddress;
		}

		public String getCompanylatlong() {
			return companylatlong;
		}

		public String getCompanyphonenumber() {
			return companyphonenumber;
		}

		public String getCompanyemailaddress() {
			return companyemailaddress;
		}
	}
}
