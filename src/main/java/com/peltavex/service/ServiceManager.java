/*
 * Builds a URL for each endpoint of the JSON web service and queues one GsonRequest per call, so
 * results arrive asynchronously through the listener pair the caller passes in. Every URL is the
 * base URL resource, then the API key resource, then an endpoint path resource formatted with the
 * call's arguments. Each request takes the 60-second retry policy from BaseServiceManager before
 * it is added to the application's request queue. Most endpoints are parsed by Gson into an entity
 * class, but the push registration and blacklist calls receive the raw response text as a String.
 */
package com.peltavex.service;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.entity.filters.FiltersEntity;
import com.peltavex.entity.gallery.GalleryEntity;
import com.peltavex.entity.menu.MenuEntity;
import com.peltavex.entity.notification.PushNotificationCategory;
import com.peltavex.entity.options.OptionEntity;
import com.peltavex.entity.post.PostEntity;

/**
 * This class is responsible for handling all the request to 
 * json web service API.
 */
public class ServiceManager extends BaseServiceManager 
{
    private static final String TAG = ServiceManager.class.getSimpleName();

    public ServiceManager()
    {
        // Fetching the shared CacheManager here creates it on first construction, which reads the
        // cache from the application's request queue, so that queue must exist before any
        // ServiceManager is built.
        mCacheManager = CacheManager.getInstance();
    }

    public void getMenuData(final Context mContext,
                            Listener<MenuEntity> sucess, ErrorListener error)
    {
        // The menu path resource is formatted with a menu id taken from another string resource,
        // so the caller supplies only the context and listeners.
        String menuUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_menu,
                mContext.getString(R.string.param_menu_id));
        GsonRequest<MenuEntity> menuRequest = new GsonRequest<MenuEntity>(
                Request.Method.GET, menuUrl, MenuEntity.class, null, sucess,
                error);
        // getRetryPolicy builds a new policy on each call, so a change to REQUEST_TIMEOUT affects
        // only requests built after it.
        menuRequest.setRetryPolicy(getRetryPolicy());
        // Caching is switched on explicitly for the menu, options and all-posts requests; the
        // other requests keep Volley's default setting.
        menuRequest.setShouldCache(true);
        ApplicationEx.getInstance().addToRequestQueue(menuRequest);
    }

    public void getAppOptions(final Context mContext,
                              Listener<OptionEntity> success, ErrorListener error)
    {
        // The options endpoint receives every option key as one comma-separated format argument,
        // so a new option read through OptionEntity needs its key appended here to be requested.
        String optionUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_options,
                "peltavex_app_home_screen,"
                        + "peltavex_app_home_post_type,"
                        + "peltavex_google_analytics_id,"
                        + "peltavex_app_name,"
                        + "peltavex_android_action_bar_color,"
                        + "peltavex_android_action_bar_title_color,"
                        + "peltavex_android_menu_home_button,"
                        + "peltavex_android_settings_title,"
                        + "peltavex_android_action_bar_settings_icon,"
                        + "peltavex_android_action_bar_menu_icon,"
                        + "peltavex_android_menu_background_color,"
                        + "peltavex_android_menu_text_color,"
                        + "peltavex_android_menu_highlight_text_color,"
                        + "peltavex_android_menu_highlight_background_color,"
                        + "peltavex_android_menu_divide_color,"
                        + "peltavex_app_home_page_id,"
                        + "peltavex_app_home_post_type,"
                        + "peltavex_app_home_screen,"
                        + "peltavex_app_home_webview_url,"
                        + "peltavex_app_name," +
                        "peltavex_custom_fields_filter_placeholder" + "," +
                        "peltavex_custom_fields_filter_results_title," +
                        "peltavex_android_status_bar_color");
        GsonRequest<OptionEntity> optionRequest = new GsonRequest<OptionEntity>(
                Method.GET, optionUrl, OptionEntity.class, null, success,
                error);
        optionRequest.setRetryPolicy(getRetryPolicy());
        optionRequest.setShouldCache(true);
        ApplicationEx.getInstance().addToRequestQueue(optionRequest);
    }

    public void getAllPostDetails(final Context mContext, int pageNumber,
                                  String pageType, Listener<PostEntity> success, ErrorListener error)
    {
        // The page number is a separate format argument of the page-increment resource, appended
        // after the post-type path. Page 2 and page 3 of the same post type therefore give
        // distinct URLs, and so distinct cache entries.
        String postUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_post_type, pageType)
                + mContext
                .getString(R.string.service_page_increment, pageNumber);
        Log.d(TAG, postUrl);
        GsonRequest<PostEntity> postRequest = new GsonRequest<PostEntity>(
                Method.GET, postUrl, PostEntity.class, null, success, error);
        postRequest.setRetryPolicy(getRetryPolicy());
        postRequest.setShouldCache(true);
        ApplicationEx.getInstance().addToRequestQueue(postRequest);
    }

    public void getPostDetails(final Context mContext, String objectId,
                               Listener<PostEntity> success, ErrorListener error)
    {
        // Unlike the paged calls, this URL carries only the object id and no page argument.
        String menuDetailsUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_post_menu_details,
                objectId);
        // The PostEntity class used for lists also receives this single-item response, so both
        // payloads go through the same Gson mapping.
        GsonRequest<PostEntity> menuDetailsRequest = new GsonRequest<PostEntity>(
                Method.GET, menuDetailsUrl, PostEntity.class, null, success,
                error);
        menuDetailsRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(menuDetailsRequest);
    }

    public void getCategoryDetails(final Context mContext, int pageNumber,
                                   String categoryId, Listener<PostEntity> success,
                                   ErrorListener error)
    {
        // Same shape as getAllPostDetails but with the category path resource, so paging works the
        // same way: the caller increments pageNumber and issues a new request for each page.
        String categoryUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_category, categoryId)
                + mContext
                .getString(R.string.service_page_increment, pageNumber);
        GsonRequest<PostEntity> categoryRequest = new GsonRequest<PostEntity>(
                Method.GET, categoryUrl, PostEntity.class, null, success,
                error);
        categoryRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(categoryRequest);
    }

    public void getPostTagDetails(final Context mContext, int pageNumber,
                                  String postTagId, Listener<PostEntity> success,
                                  ErrorListener error)
    {
        // Tag listings follow the same base, key, path, page order; only the tag path resource
        // differs.
        String postTagUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_tag, postTagId)
                + mContext
                .getString(R.string.service_page_increment, pageNumber);
        GsonRequest<PostEntity> postTagRequest = new GsonRequest<PostEntity>(
                Method.GET, postTagUrl, PostEntity.class, null, success, error);
        postTagRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(postTagRequest);
    }

    public void getCustomFiledFilter(final Context mContext,
                                     Listener<FiltersEntity> success, ErrorListener error)
    {
        // The filter definitions endpoint takes no arguments, so this URL is the same on every
        // call.
        String filterServiceUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_custom_field_filter);
        GsonRequest<FiltersEntity> filterReqest = new GsonRequest<FiltersEntity>(
                Method.GET, filterServiceUrl, FiltersEntity.class, null,
                success, error);
        filterReqest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(filterReqest);
    }

    public void getFilterResults(final Context mContext, String query,
                                 int pageNumber, Listener<PostEntity> success,
                                 ErrorListener error)
    {
        // The query is inserted into the path as given, with no encoding done here, so callers
        // need to pass it already in a form valid inside a URL.
        String filterSearchUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_custom_search, query)
                + mContext
                .getString(R.string.service_page_increment, pageNumber);
        GsonRequest<PostEntity> filterSearchQuery = new GsonRequest<PostEntity>(
                Request.Method.GET, filterSearchUrl, PostEntity.class, null,
                success, error);
        filterSearchQuery.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(filterSearchQuery);
    }

    public void getAutoPostDetails(final Context mContext, int pageNumber,
                                   String pageType, Listener<PostEntity> success,
                                   ErrorListener error)
    {
        // Uses the category path resource with pageType as its argument. It therefore requests the
        // same endpoint as getCategoryDetails, with a post-type value in place of a category id.
        String autoUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_category, pageType)
                + mContext
                .getString(R.string.service_page_increment, pageNumber);
        GsonRequest<PostEntity> autoRequest = new GsonRequest<PostEntity>(
                Request.Method.GET, autoUrl, PostEntity.class, null, success,
                error);
        autoRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(autoRequest);
    }

    public void getSearchResult(final Context mContext, String searchQuery,
                                Listener<PostEntity> success, ErrorListener error)
    {
        // A single unpaged search: only the search query fills the format argument, and like the
        // filter query it is not encoded here.
        String searchUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_search_query,
                searchQuery);
        GsonRequest<PostEntity> searchRequest = new GsonRequest<PostEntity>(
                Request.Method.GET, searchUrl, PostEntity.class, null,
                success, error);
        searchRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(searchRequest);
    }

    //	-----------------------------PUSH NOTIFICATION SERVICE-----------------------------

    public void registerPushNotification(final Context mContext,
                                         String deviceId, Listener<String> success,
                                         ErrorListener error)
    {
        // Registration sends the device id in the URL of a GET request, with no request body.
        String registerPushUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_push_register, deviceId);
        // The trailing true makes GsonRequest skip Gson and hand the decoded body text to the
        // String listener as it is.
        GsonRequest<String> registerPushRequest = new GsonRequest<String>(
                Request.Method.GET, registerPushUrl, String.class, null,
                success, error, true);
        registerPushRequest.setRetryPolicy(getRetryPolicy());
        // The request is only queued here; success or failure is reported later through the
        // listeners, and nothing is returned to the caller.
        ApplicationEx.getInstance().addToRequestQueue(registerPushRequest);
    }

    public void getPushNotificationCategory(final Context mContext,
                                            String deviceId,
                                            Listener<PushNotificationCategory> success,
                                            ErrorListener error)
    {
        // The device id is the only path argument, and the response body is parsed into
        // PushNotificationCategory.
        String pushNotificationUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_push_notification,
                deviceId);
        GsonRequest<PushNotificationCategory> pushNotificationRequest = new GsonRequest<PushNotificationCategory>(
                Request.Method.GET, pushNotificationUrl,
                PushNotificationCategory.class, null, success, error);
        pushNotificationRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(pushNotificationRequest);
    }

    public void getNotificationBlacklist(final Context mContext,
                                         String deviceId, String category, Listener<String> success,
                                         ErrorListener error)
    {
        // The blacklist path resource takes two format arguments, the device id first and the
        // category second, in that order.
        String notificationBlacklist = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_push_blacklist, deviceId,
                category);
        // Raw String mode again, so the listener receives the response text unparsed.
        GsonRequest<String> notificationBlacklistRequest = new GsonRequest<String>(
                Request.Method.GET, notificationBlacklist, String.class, null,
                success, error, true);
        notificationBlacklistRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(
                notificationBlacklistRequest);
    }

    public void getGalleryDetails(final Context mContext, String postId,
                                  Listener<GalleryEntity> success, ErrorListener error)
    {
        // Gallery data is requested by post id and parsed into GalleryEntity.
        String galleryUrl = mContext.getString(R.string.base_url)
                + mContext.getString(R.string.service_api_key)
                + mContext.getString(R.string.service_gallery, postId);
        GsonRequest<GalleryEntity> galleryRequest = new GsonRequest<GalleryEntity>(
                Method.GET, galleryUrl, GalleryEntity.class, null, success,
                error);
        galleryRequest.setRetryPolicy(getRetryPolicy());
        ApplicationEx.getInstance().addToRequestQueue(galleryRequest);
    }
}
