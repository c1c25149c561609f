/*
 * Shows one post, fetched by id, either as an HTML page in a WebView or, when the post's metadata
 * turns geo on, as a two-tab pager of details and map. The factory methods put the id in the
 * fragment arguments, and onViewCreated reads it back and asks the service manager for the post.
 * The response handler picks the layout. Geo posts are stored in the application singleton, which
 * the pager adapter reads when it builds its tabs. Other posts are shown by filling an asset HTML
 * template with the post's fields.
 */
package com.peltavex.ui.details.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.entity.menu.MenuEntity;
import com.peltavex.entity.post.PostDataEntity;
import com.peltavex.entity.post.PostEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.home.PdfViewerActivity;
import com.peltavex.utils.ActivityHelper;
import com.peltavex.utils.widgets.CustomViewPager;
import com.peltavex.utils.widgets.SlidingTabLayout;

import java.io.IOException;
import java.io.InputStream;

public class PagesWithMapFragment extends BasePeltavexFragment {
	
	DetailsPageAdapter			mAdapter;
	CustomViewPager				mViewPager;
	RelativeLayout              postDetailsContainer;
	LinearLayout                detailsWithMapContainer;
	PostEntity                  postEntity;
	/**
	 * Set only by the PostDataEntity factory; otherwise getHtmlContent fills it from the first
	 * fetched post.
	 */
	PostDataEntity              postDataEntity;
	WebView                     contentLoading;
	LinearLayout                postComment;
	
	SlidingTabLayout			mSlidingTabLayout;
		
	public PagesWithMapFragment() {
		
	}
	
	/**
	 * Builds the fragment for a menu entry, carrying both its object id and object type in the
	 * arguments.
	 */
	public static PagesWithMapFragment getPageTypeFragment(MenuEntity.MenuDetails parentMenu) {
		PagesWithMapFragment detailsFragment = new PagesWithMapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("object_id", parentMenu.getObject_id());
		bundle.putString("object_type", parentMenu.getObject());
		detailsFragment.setArguments(bundle);
		return detailsFragment;
	}
	
	public static PagesWithMapFragment getPageTypeFragment(String object_id) {
		PagesWithMapFragment detailsFragment = new PagesWithMapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("object_id", object_id);
		detailsFragment.setArguments(bundle);
		return detailsFragment;
	}
	
	/**
	 * Only the id goes into the arguments, so the post is still fetched; the entity itself fills
	 * the template. For example, id 42 is stored as the string "42".
	 */
	public static  PagesWithMapFragment getPageTypeFragment(PostDataEntity postDataEntity) {
		PagesWithMapFragment detailsFragment = new PagesWithMapFragment();		
		detailsFragment.postDataEntity = postDataEntity;	
		Bundle bundle = new Bundle();
		bundle.putString("object_id", "" + postDataEntity.getId());
		detailsFragment.setArguments(bundle);
		return detailsFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_details_with_map, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		postDetailsContainer = (RelativeLayout)  view.findViewById(R.id.details_container);
		detailsWithMapContainer = (LinearLayout) view.findViewById(R.id.map_container);
		// Without an object id no request is made, and both containers keep the visibility set in
		// the layout.
		if(null != getArguments() && null != getArguments().getString("object_id"))
		  getPostDetails(getArguments().getString("object_id"));
	}
	
	private void getPostDetails(String postId) {
		 mServiceManager.getPostDetails(getActivity(), postId, 
				 new Response.Listener<PostEntity>() {
					@Override
					public void onResponse(PostEntity response) {
						// The response can arrive after the view is destroyed; returning here
						// keeps detached views from being touched.
						if (null == getView())
							return;
						postEntity = response;
	           			// Only the first post counts. Geo mode needs its first geo_enabled value
	           			// to equal "1", so a null list or a value such as "0" or "true" falls
	           			// through to the plain page.
	           			if(null != postEntity.getPosts().get(0).getPostmeta().getGeo_enabled() && postEntity.getPosts().get(0).getPostmeta().getGeo_enabled().get(0).equals("1")) {
	           				detailsWithMapContainer.setVisibility(View.VISIBLE);
	           				// The adapter's getItem reads this stored post, so it has to be set
	           				// before displayTabAction creates the adapter.
	           				ApplicationEx.getInstance().setSelectedPostDetails(postEntity.getPosts().get(0));	           				
	           				displayTabAction(getView());	 
	           			} else {
	           				postDetailsContainer.setVisibility(View.VISIBLE);	    
	           				detailsWithMapContainer.setVisibility(View.GONE);
	           				loadPostDetails(getView());
	           			}
					}
		        }, 
		        new Response.ErrorListener() {
		           @Override
		           public void onErrorResponse(VolleyError error) {
		                // Failures are only logged; neither container is made visible.
		                error.printStackTrace();
		           }
		        });
	}
	
	/**
	 * Renders the post in the WebView. JavaScript is on because the filled template may embed the
	 * gallery script from galleryDetails.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadPostDetails(View view) {
		postComment = (LinearLayout) view.findViewById(R.id.ll_post_share);	
		contentLoading = (WebView) view.findViewById(R.id.wv_details);
		WebSettings mwebsettings = contentLoading.getSettings();
		mwebsettings.setJavaScriptEnabled(true);
		mwebsettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mwebsettings.setLoadWithOverviewMode(true);
		mwebsettings.setUseWideViewPort(true);
		contentLoading.setWebViewClient(new MyWebClient());
		
		// The post type picks the template, for example "post" maps to detailspost.html.
		contentLoading.loadDataWithBaseURL(null, getHtmlContent(postEntity.getPosts().get(0).getPost_type()), "text/html",
                "UTF-8", null);
	}
	
	/**
	 * Sets up the details/map pager and its tab strip; it does nothing when the view is null.
	 */
	private void displayTabAction(View view) {
		if (null != view) {
			mViewPager = (CustomViewPager) view.findViewById(R.id.view_pager);
			mAdapter = new DetailsPageAdapter(getChildFragmentManager());
			mViewPager.setAdapter(mAdapter);
			mViewPager.setPagingEnabled(true);
			 
			String tintColor = ActivityHelper.getStringPreference(getActivity(), "actionbar_text_color");
	         
	        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
	        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
	        setSlidingTabLayoutContentDescriptions();
	         
	        String themeColor = ActivityHelper.getStringPreference(getActivity(), "actionbar_color_code");
	        // Colour preferences are stored without the leading '#', so one is added, turning
	        // "1A2B3C" into #1A2B3C. An empty value falls back to #C0C0C0.
	        mSlidingTabLayout.setBackgroundColor(TextUtils.isEmpty(themeColor) ? Color.parseColor("#C0C0C0") : Color.parseColor("#"+themeColor));
	        mSlidingTabLayout.setSelectedIndicatorColors(TextUtils.isEmpty(tintColor) 
	        		? Color.parseColor("#C0C0C0") : Color.parseColor("#"+tintColor));
	        mSlidingTabLayout.setDistributeEvenly(true);
	        mSlidingTabLayout.setViewPager(mViewPager);
	 		mSlidingTabLayout.updateTextViewColor(tintColor);
			if (mSlidingTabLayout != null) {
				mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
						
					}

					@Override
					public void onPageSelected(int position) {
						
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						
					}
				});
			}
			getActivity().overridePendingTransition(0, 0);
			// Refreshes the pager once the adapter, tabs and listener are all in place.
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Sets the content descriptions for the details and map tabs.
	 */
	private void setSlidingTabLayoutContentDescriptions() {
	
		// Two tabs, matching getCount and getTabTitle: index 0 gets DETAILS and index 1 gets MAP.
		for (int i = 0; i < 2; i++) {
			if(i == 0) {
				mSlidingTabLayout.setContentDescription(i,"DETAILS");
			} else {
				mSlidingTabLayout.setContentDescription(i,"MAP");
			}
			
		}
	}
	
	private String getTabTitle(int position) {
		// Position 0 is DETAILS; any other position is MAP.
		return position == 0 ? "DETAILS" : "MAP";
	}
	
	/**
	 * A FragmentStatePagerAdapter can destroy off-screen pages and call getItem again, so each
	 * page is rebuilt from the singleton's current post.
	 */
	private class DetailsPageAdapter extends FragmentStatePagerAdapter {

		public DetailsPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if(position == 0) {
				fragment = PageTypeFragment.getPageTypeFragment(ApplicationEx.getInstance().getSelectedPostDetails());
			} else {
				// Uses the first latitude and first longitude value of the stored post.
				fragment = MapTypeFragment.getMapFragment(ApplicationEx.getInstance().getSelectedPostDetails().getPostmeta().getGeo_latitude().get(0),
						ApplicationEx.getInstance().getSelectedPostDetails().getPostmeta().getGeo_longitude().get(0));
			}
			return fragment;		
		}
		
		@Override
		public int getCount() {
			return 2;
		}
		
	    @Override
	    public CharSequence getPageTitle(int position) {
	    	return getTabTitle(position);
	    }
	}
	

	/**
	 * Fills an asset HTML template by plain string replacement of $name$ placeholders. The
	 * template is chosen from the post type, ignoring case; any type other than post or
	 * wovaxproperty gets detailspage.html.
	 */
	private String getHtmlContent(String template_type) {
		
		if(null == postDataEntity)
			postDataEntity = postEntity.getPosts().get(0);
		
		InputStream stream;
		
		try {
			if(template_type.equalsIgnoreCase("post")){
				stream = getActivity().getAssets().open("detailspost.html");
			} else if (template_type.equalsIgnoreCase("wovaxproperty")) {
				stream = getActivity().getAssets().open("detailswovaxproperty.html");	
			} else {
				stream = getActivity().getAssets().open("detailspage.html");
			}
			
			// The buffer is sized by available() and filled with a single read call.
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			// new String uses the platform default charset, which is UTF-8 on Android.
			String html = new String(buffer);			         
			 
			 html = html.replace("$baseurl$", getString(R.string.base_url));
			 // Text fields are escaped through htmlText, so a title like "A & B" becomes "A &amp;
			 // B".
			 html = html.replace("$title$", htmlText(postDataEntity.getPost_title()));
			 if(null != postDataEntity.getPost_thumbnail() && !TextUtils.isEmpty(postDataEntity.getPost_thumbnail().getUrl())) {
				 html = html.replace("$image$", htmlText(postDataEntity.getPost_thumbnail().getUrl()));
			 } else {
				 // With no thumbnail the whole img tag is removed, but only if the template holds
				 // exactly this tag text.
				 html = html.replace("<img class='post-thumbnail' src='$image$'/>", "");
			 }
			  // The post content goes in unescaped, so its own markup renders.
			  html = html.replace("$content$", postDataEntity.getPost_content());
			  // The whole literal "$date$ by $name$" is replaced by the author name alone, so the
			  // date does not appear.
			  html = html.replace("$date$ by $name$", htmlText(postDataEntity.getPost_author().getDisplay_name()));
			  html = html.replace("$post_id$", ""+postDataEntity.getId());
			// Only the property template gets city, state and zip code, each taken from the first
			// value in its list.
			if(template_type.equalsIgnoreCase("wovaxproperty")) {
				html = html.replace("$city$", htmlText(postDataEntity.getPostmeta().getCity().get(0)));
				html = html.replace("$state$", htmlText(postDataEntity.getPostmeta().getState().get(0)));
				html = html.replace("$zipcode$", htmlText(postDataEntity.getPostmeta().getZip_Code().get(0)));
			}
				// The gallery script fills its own placeholders in galleryDetails, so running it
				// last is not affected by the replacements above.
				html = html.replace("$script_value$", loadGalleryJavaScript());
			return html;
		} catch (IOException e) {
			e.printStackTrace();
			// If the asset cannot be read, the WebView is handed an empty page.
			return "";
		}
	}
	
	private static String htmlText(String value) {
		// Null passes straight through; any other value has its HTML special characters escaped.
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	
	/**
	 * The gallery script in script tags when the gallery is enabled for the post, else "".
	 */
	private String loadGalleryJavaScript() {
		// The gallery is on only when the first postGalleryEnable value equals "1".
		if (postDataEntity.getPostmeta().getPostGalleryEnable() != null && postDataEntity.getPostmeta().getPostGalleryEnable().get(0).equals("1")) {	
			return "<script>" + galleryDetails() + "</script>";
		}
		return "";
	}
	
	/**
	 * Builds the script that loads the post's photo gallery.
	 * @return the gallery script
	 */
	private String galleryDetails() {
		String script = "document.body.style.margin='0';"
				+ "document.body.style.padding = '0';";	// to set no margin with body content

		script = script
				+ "function getJson()"
				+ " { $('#get_post_gallery')"
				+ ".load('$baseurl$?wovaxmenu=get_post_gallery&id=$postid$');"
				+ " } getJson();";
		script = script.replace("$baseurl$", getString(R.string.base_url));
		// The placeholder here is $postid$ rather than the template's $post_id$, so it has to be
		// replaced in this method.
		script = script.replace("$postid$", "" + postDataEntity.getId());

		return script;
	}
	
	/**
	 * Returning true means the WebView never handles a link on its own. URLs containing ".pdf"
	 * anywhere, query string included, open PdfViewerActivity with the URL as an extra. Any other
	 * URL is loaded in the same WebView.
	 */
	public class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	if(url.contains(".pdf")){
        		Intent mIntent=new Intent(getActivity(), PdfViewerActivity.class);
				mIntent.putExtra("pdf_file_path", url);
				getActivity().startActivity(mIntent);
        	} else {
        		view.loadUrl(url);
        	}
        	return true;
        }

    }
}
