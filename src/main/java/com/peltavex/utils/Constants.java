/*
 * Shared constants for the app: menu codes, intent extra keys, content type names, filter input
 * types and local preference keys. The class has no state and no methods. ActivityHelper uses
 * EMPTY_STRING as the default when a string preference is missing. PushNotificationHelper writes
 * and reads the PROPERTY_ keys to decide whether a saved push registration ID can be reused.
 */
package com.peltavex.utils;

/**
 * Every member is a static final String or int. These are compile-time constants that Java copies
 * into the code that uses them, so changing a value means rebuilding every class that reads it.
 */
public class Constants {
    
    //EMAIL
    public static final String MENU_SEND_EMAIL = "6";
    
    //MAP DISPLAY
    public static final String MENU_MAP_DISPLAY = "3";
    
    //DISPLAY LINK
    public static final String MENU_DISPLAY_LINK = "0";
    
    //PHONE NUMBER
    public static final String MENU_PHONE_NUMBER = "5";
    
    //SENDER_ID
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * storeRegistrationId saves the ID under this key in the "PeltavexPreference" file. When the
     * stored value is empty, getRegisterId returns an empty string and registerDeviceUerId
     * registers in the background instead of reusing an ID.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * The installed versionCode is saved under this key next to the registration ID. A missing
     * entry reads as 0. If the stored value is 3 and the installed versionCode is 4, getRegisterId
     * discards the saved ID and the device registers again.
     */
    public static final String PROPERTY_APP_VERSION = "appVersion";
    
    //OPTION DETAILS
    public static final String OPTION_DETAILS = "peltavex_google_analytics_id,peltavex_excluded_categories,peltavex_app_name,peltavex_android_action_bar_color,peltavex_android_action_bar_title_color,"
            + "peltavex_android_menu_home_button,peltavex_android_back_button,peltavex_android_comment_button,peltavex_android_post_comment_placeholder,peltavex_android_menu_background_color,"
            + "peltavex_android_menu_text_color,peltavex_android_menu_background_color,peltavex_android_menu_highlight_text_color,peltavex_android_menu_highlight_background_color,"
            + "peltavex_android_menu_divide_color,peltavex_ad_option,peltavex_phone_portrait_banner,peltavex_link_banner,peltavex_android_settings_title,peltavex_android_action_bar_settings_icon,"
            + "peltavex_android_action_bar_menu_icon,peltavex_android_status_bar_color,peltavex_android_tint_color,peltavex_app_home_screen";

    //OPTION DETAILS NEW
    public static final String OPTION_DETAILS_NEW = "peltavex_app_home_screen,peltavex_app_home_post_type,peltavex_google_analytics_id,peltavex_app_name,peltavex_android_action_bar_color,peltavex_android_action_bar_title_color,"
            + "peltavex_android_menu_home_button,peltavex_android_settings_title,peltavex_android_action_bar_settings_icon,"
            + "peltavex_android_action_bar_menu_icon,peltavex_android_menu_background_color,"
            + "peltavex_android_menu_text_color,peltavex_android_menu_highlight_text_color,peltavex_android_menu_highlight_background_color,"
            + "peltavex_android_menu_divide_color,peltavex_app_home_page_id,peltavex_app_home_post_type,peltavex_app_home_screen,peltavex_app_home_webview_url,"
            + "peltavex_app_name,peltavex_custom_fields_filter_placeholder,peltavex_custom_fields_filter_results_title,peltavex_android_status_bar_color";

    //URL
    public static final String EXTRA_URL = "page_url";
    
    //AUTO(POST/PAGE)
    public static final String EXTRA_AUTO_TYPE = "extra_auto_type";
    
    //GUID(LINK)
    public static final String EXTRA_GUID = "guid";

    //PDF FILE PATH
    public static final String EXTRA_PDF_URL = "pdf_file_path";

    //PAGE TYPE
    public static final String EXTRA_PAGE_TYPE = "page_type";

    //FROM CUSTOM SEARCH
    public static final String EXTRA_SEARCH_HEADER = "search_header";

    //CUSTOM SEARCH
    public static final String EXTRA_DEFAULT_SEARCH = "is_default_search";

    //CUSTOM SEARCH
    public static final String EXTRA_SEARCH_FOR_QUERY = "search_for_query";

    //CUSTOM SEARCH VALUE
    public static final String EXTRA_SEARCH_QUERY = "search_query";

    //CATEGORY
    public static final String EXTRA_CATEGORY_ID = "category_id";

    //VIEW POST
    public static final String EXTRA_POST_ID = "post_id";
    
    //VIEW POST TAG
    public static final String EXTRA_POST_TAG_ID = "post_tag_id";
    
    //Gallery
    public static final String EXTRA_CURRENT_POSITION = "current_position";
    
    public static final String EXTRA_TOTAL_IMAGES = "total_images";
    
    public static final String EXTRA_CURRENT_IMAGE_URL = "current_image_url";
    
    //LOCATION
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    //CATEGORIES or TAGS
    public static final String CATEGORY = "category";
    public static final String POST_TAG = "post_tag";

    //CATEGORY OR PAGE OR POST
    public static final String OBJECT_TYPE = "object_type";
    public static final String OBJECT_ID = "object_id";

    //TYPES
    public static final String AUTO = "auto";
    /**
     * These type names are lower-case strings and are compared by exact text, so a change in case
     * or spelling stops a value from matching.
     */
    public static final String POST = "post";
    public static final String PAGE = "page";
    public static final String CLOSED = "closed";
    public static final String PHOTO_GALLERY = "photo";
    public static final String BLOG = "blog";
    public static final String CUSTOM = "custom";
    public static final String WEB_VIEW = "webview";
    public static final String CUSTOM_SEARCH = "custom_search";
    public static final String AUTO_TAG = "auto_tag";
    public static final String PELTAVEX_PROPERY = "wovaxproperty";
    /**
     * This value uses hyphens, while CUSTOM_SEARCH and AUTO_TAG use underscores, so any value
     * compared against it must use the hyphenated spelling.
     */
    public static final String CUSTOM_FIELD_FILTER = "custom-fields-filter";

    /**
     * The three TEMP_ values share the "WT-" prefix and use mixed case, unlike the lower-case type
     * names above.
     */
    public static final String TEMP_TITLE_IMAGE_TITLE = "WT-TitleImageText";
    public static final String TEMP_IMAGE_TITLE = "WT-ImageTitle";
    public static final String TEMP_REAL_ESTATE = "WT-RealEstate";

    //INPUT TYPE
    public static final String SPINNER_TYPE = "existing";
    /**
     * Input type names for filter fields; the numeric ones split into a plain form and min and max
     * bounds.
     */
    public static final String SWITCH_TYPE = "binary";
    public static final String TEXT_TYPE = "text";
    public static final String INPUT_MIN_TYPE = "numeric_min";
    public static final String INPUT_MAX_TYPE = "numeric_max";
    public static final String INPUT_NUMER_TYPE = "numeric";
    /**
     * The int codes are chained: SPINNER is 100, SWITCH is 100 + 100 = 200 and INPUT is 200 + 100
     * = 300. Changing this base value shifts all three while keeping them 100 apart, so they stay
     * distinct.
     */
    public static final int SPINNER_TYPE_CONST = 100;
    public static final int SWITCH_TYPE_CONST = SPINNER_TYPE_CONST + 100;
    public static final int INPUT_TYPE_CONST = SWITCH_TYPE_CONST + 100;

    //EMPTY
    public static final String EMPTY_STRING = "";

    //KEY FOR LOCAL PREFERENCE
    public static final String PREF_APP_HOME_SCREEN = "peltavex_app_home_screen";
    /**
     * The value matches the peltavex_app_home_post_type entry in OPTION_DETAILS_NEW.
     * PREF_APP_HOME_SCREEN and PREF_APP_WEBVIEW_URL also match their option names exactly.
     */
    public static final String PREF_APP_HOME_POST_TYPE = "peltavex_app_home_post_type";
    /**
     * Unlike its neighbours, this key differs from the option name peltavex_app_home_page_id in
     * OPTION_DETAILS_NEW, so the option name cannot be used directly to read it.
     */
    public static final String PREF_APP_HOME_PAGE_ID = "app_home_id";
    public static final String PREF_APP_WEBVIEW_URL = "peltavex_app_home_webview_url";
    /**
     * This key is "app_name" without the peltavex_ prefix, so it does not match the
     * peltavex_app_name option name.
     */
    public static final String PREF_APP_NAME = "app_name";
    public static final String PREF_ACTIONBAR_COLOR_CODE = "actionbar_color_code";
    public static final String PREF_ACTIONBAR_TEXT_COLOR = "actionbar_text_color";
    public static final String PREF_MENU_BACKGROUND = "menu_background";
    public static final String PREF_MENU_TEXT_COLOR = "menu_text_color";
    /**
     * The value continues on the next line; the constant is the single string
     * "menu_highlighted_background_color".
     */
    public static final String PREF_MENU_HIGHLIGHTED_BACKGROUND_COLOR =
            "menu_highlighted_background_color";
    public static final String PREF_MENU_HIGHLIGHTED_TEXT_COLOR = "menu_highlighted_text_color";
    /**
     * The key is "menu_divide_color", not "divider", and it must match that exact spelling
     * wherever it is written or read.
     */
    public static final String PREF_MENU_DIVIDER_COLOR = "menu_divide_color";
    public static final String PREF_ACTIONBAR_MENU_HOME = "actionbar_menu_home";
    public static final String PREF_STATUS_BAR_COLOR = "status_bar_color";
}
