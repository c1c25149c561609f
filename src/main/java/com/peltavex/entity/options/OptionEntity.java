/*
 * Read-only app configuration response: a status, the app name, home screen settings (screen, post
 * type, webview URL, page id), an analytics id and Android styling values for the action bar,
 * status bar, tint and menu. Each value is a String with a getter and no setter, so colors and ids
 * are not parsed or checked here and callers must convert them. Unset values stay null.
 */
package com.peltavex.entity.options;

public class OptionEntity {
	private String status;
	private String peltavex_app_name;
	private String peltavex_app_home_screen;
	private String peltavex_app_home_post_type;
	private String peltavex_app_home_webview_url;
	private String peltavex_app_home_page_id;

	/**
	 * Returns the home webview URL exactly as stored, with no validation or URL parsing, or null
	 * when it is absent.
	 */
	public String getPeltavex_app_home_webview_url() {
		return peltavex_app_home_webview_url;
	}

	private String peltavex_google_analytics_id;

	/**
	 * Color fields keep their raw text; converting them to a color value, and handling null or
	 * malformed text, is left to whoever reads them.
	 */
	private String peltavex_android_action_bar_color;
	private String peltavex_android_action_bar_title_color;
	private String peltavex_android_menu_home_button;
	private String peltavex_android_settings_title;
	/**
	 * Icon fields are also Strings holding whatever value was stored; nothing in this class maps
	 * them to resources.
	 */
	private String peltavex_android_action_bar_settings_icon;
	private String peltavex_android_action_bar_menu_icon;
	private String peltavex_android_status_bar_color;
	private String peltavex_android_tint_color;
	private String peltavex_android_menu_background_color;
	private String peltavex_android_menu_text_color;
	private String peltavex_android_menu_highlight_text_color;
	private String peltavex_android_menu_highlight_background_color;
	private String peltavex_android_menu_divide_color;

	public String getStatus() {
		return status;
	}

	public String getPeltavex_app_home_screen() {
		return peltavex_app_home_screen;
	}

	public String getPeltavex_app_home_post_type() {
		return peltavex_app_home_post_type;
	}

	public String getPeltavex_google_analytics_id() {
		return peltavex_google_analytics_id;
	}

	public String getPeltavex_app_name() {
		return peltavex_app_name;
	}

	public String getPeltavex_android_action_bar_color() {
		return peltavex_android_action_bar_color;
	}

	public String getPeltavex_android_action_bar_title_color() {
		return peltavex_android_action_bar_title_color;
	}

	public String getPeltavex_android_menu_home_button() {
		return peltavex_android_menu_home_button;
	}

	public String getPeltavex_android_settings_title() {
		return peltavex_android_settings_title;
	}

	public String getPeltavex_android_action_bar_settings_icon() {
		return peltavex_android_action_bar_settings_icon;
	}

	public String getPeltavex_android_action_bar_menu_icon() {
		return peltavex_android_action_bar_menu_icon;
	}

	public String getPeltavex_android_status_bar_color() {
		return peltavex_android_status_bar_color;
	}

	public String getPeltavex_android_tint_color() {
		return peltavex_android_tint_color;
	}

	public String getPeltavex_android_menu_background_color() {
		return peltavex_android_menu_background_color;
	}

	public String getPeltavex_android_menu_text_color() {
		return peltavex_android_menu_text_color;
	}

	public String getPeltavex_android_menu_highlight_text_color() {
		return peltavex_android_menu_highlight_text_color;
	}

	public String getPeltavex_android_menu_highlight_background_color() {
		return peltavex_android_menu_highlight_background_color;
	}

	public String getPeltavex_android_menu_divide_color() {
		return peltavex_android_menu_divide_color;
	}

	/**
	 * @return the peltavex_app_home_page_id
	 */
	public String getPeltavex_app_home_page_id() {
		// The page id is kept as a String, unlike the int IDs in MenuDetails, so comparing it with
		// those needs a conversion.
		return peltavex_app_home_page_id;
	}
}
