/*
 * Shows a post or page in a WebView by filling a bundled HTML template from the assets with the
 * post's fields. The factories supply either an object id, which onViewCreated uses to fetch the
 * post from the service, or a whole PostDataEntity carried as JSON. Both paths end in
 * getHtmlContent, which picks a template by post type and substitutes its placeholders.
 * MyWebClient then routes taps: PDF links open PdfViewerActivity, photo links open GalleryActivity
 * at the tapped image, and everything else loads in the same WebView.
 */
package com.peltavex.ui.details.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.peltavex.R;
import com.peltavex.entity.menu.MenuEntity;
import com.peltavex.entity.post.PostDataEntity;
import com.peltavex.entity.post.PostEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.details.GalleryActivity;
import com.peltavex.ui.home.PdfViewerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * <b>Class Description</b></br> Its a Fragment which shows the details of a
 * post or page in a WebView, filled into a bundled html template.
 */
public class PageTypeFragment extends BasePeltavexFragment
{

	WebView contentLoading;

	LinearLayout postComment;

	private PostEntity postEntity;

	PostDataEntity postDataEntity;

	/**
	 * Gets the fragment instance.
	 * 
	 * @param menuDetails
	 *            the menu details
	 * @return the fragment instance
	 */
	public static PageTypeFragment getPageTypeFragment(MenuEntity.MenuDetails menuDetails)
	{
		PageTypeFragment pageFragment = new PageTypeFragment();
		Bundle arguments = new Bundle();
		arguments.putString("object_id", menuDetails.getObject_id());
		arguments.putString("object_type", menuDetails.getObject());
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	public static PageTypeFragment getPageTypeFragment(String object_id)
	{
		PageTypeFragment pageFragment = new PageTypeFragment();
		Bundle arguments = new Bundle();
		arguments.putString("object_id", object_id);
		pageFragment.setArguments(arguments);
		return pageFragment;
	}
	
	public static PageTypeFragment getPageTypeFragment(PostDataEntity postDataEntity)
	{
		PageTypeFragment pageFragment = new PageTypeFragment();
		// The entity is kept in the field for immediate use and also as JSON in the arguments,
		// because the field is lost when the system recreates the fragment.
		pageFragment.postDataEntity = postDataEntity;
		Bundle arguments = new Bundle();
		arguments.putString("post_data", new Gson().toJson(postDataEntity));
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.frag_details, container, false);
		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		postComment = (LinearLayout) view.findViewById(R.id.ll_post_share);
		contentLoading = (WebView) view.findViewById(R.id.wv_details);

		contentLoading.getSettings().setPluginState(WebSettings.PluginState.ON);
		contentLoading.getSettings().setJavaScriptEnabled(true);
		contentLoading.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		contentLoading.getSettings().setLoadWithOverviewMode(true);
		contentLoading.getSettings().setUseWideViewPort(true);

		contentLoading.getSettings().setAllowFileAccess(false);
		contentLoading.getSettings().setAllowContentAccess(false);
		contentLoading.getSettings().setAllowFileAccessFromFileURLs(false);
		contentLoading.getSettings().setAllowUniversalAccessFromFileURLs(false);
		contentLoading.getSettings().setDomStorageEnabled(true);

		contentLoading.setWebViewClient(new MyWebClient());

		// An object id takes precedence, and the post is then fetched and rendered asynchronously.
		// Otherwise the post is rendered at once from the entity passed in.
		if (getArguments() != null && getArguments().getString("object_id") != null)
		{
			getPostDetails(getArguments().getString("object_id"));
		}
		else
		{
			// The field is null after recreation, so the entity is rebuilt from the JSON stored by
			// the PostDataEntity factory.
			if (postDataEntity == null)
			{
				postDataEntity = new Gson().fromJson(getArguments().getString("post_data"), PostDataEntity.class);
			}
			// The template text is loaded with no base URL; the site address reaches it only
			// through the $baseurl$ placeholder.
			contentLoading.loadDataWithBaseURL(null, getHtmlContent(postDataEntity.getPost_type()), "text/html", "UTF-8", null);
		}
	}

	/**
	 * To get post details from service
	 * 
	 * @param objectId
	 *            the post id
	 */
	private void getPostDetails(String objectId)
	{
		mServiceManager.getPostDetails(getActivity(), objectId, new Response.Listener<PostEntity>()
		{

			@Override
			public void onResponse(PostEntity response)
			{
				// The response can arrive after the view is destroyed; returning here avoids
				// loading into a WebView that is no longer shown.
				if (getView() == null)
				{
					return;
				}
				postEntity = response;
				// Renders the first post of the response; getHtmlContent also takes that same
				// first post as postDataEntity while the field is null.
				contentLoading.loadDataWithBaseURL(null, getHtmlContent(postEntity.getPosts().get(0).getPost_type()), "text/html", "UTF-8", null);
			}
		}, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// On failure the error is only printed and nothing is loaded into the WebView.
				error.printStackTrace();
			}
		});
	}

	/**
	 * @param detailsType
	 *            the detail type
	 * @return parse the details html with data
	 */
	private String getHtmlContent(String detailsType)
	{
		String content = "";
		
		// On the fetch path the field is still empty, so the first post of the service response is
		// used. This needs onResponse to have set postEntity first.
		if(postDataEntity == null) {
			postDataEntity = postEntity.getPosts().get(0);
		}
		
		try
		{
			InputStream inputStream = null;
			// Template choice ignores case: "post" and "wovaxproperty" each have their own
			// template, and every other type uses the page template.
			if (detailsType.equalsIgnoreCase("post"))
			{
				inputStream = getActivity().getAssets().open("detailspost.html");
			}
			else if (detailsType.equalsIgnoreCase("wovaxproperty"))
			{
				inputStream = getActivity().getAssets().open("detailswovaxproperty.html");
			}
			else
			{
				inputStream = getActivity().getAssets().open("detailspage.html");
			}

			int size = inputStream.available();

			byte[] buffer = new byte[size];

			inputStream.read(buffer);

			inputStream.close();

			content = new String(buffer);

			content = content.replace("$baseurl$", getString(R.string.base_url));
			content = content.replace("$title$", postDataEntity.getPost_title());
			// Without a thumbnail the whole img tag is removed, which works only if the template
			// contains exactly this tag text.
			if (postDataEntity.getPost_thumbnail() != null && !TextUtils.isEmpty(postDataEntity.getPost_thumbnail().getUrl()))
				content = content.replace("$image$", postDataEntity.getPost_thumbnail().getUrl());
			else
				content = content.replace("<img class='post-thumbnail' src='$image$'/>", "");

			content = content.replace("$content$", postDataEntity.getPost_content());
			// The text "$date$ by $name$" is replaced as one piece by the author's display name
			// alone.
			content = content.replace("$date$ by $name$", postDataEntity.getPost_author().getDisplay_name());
			content = content.replace("$post_id$", "" + postDataEntity.getId());

			if (detailsType.equalsIgnoreCase("wovaxproperty"))
			{
				// Property templates also get the first city, state and zip code values from the
				// post meta.
				content = content.replace("$city$", postDataEntity.getPostmeta().getCity().get(0));
				content = content.replace("$state$", postDataEntity.getPostmeta().getState().get(0));
				content = content.replace("$zipcode$", postDataEntity.getPostmeta().getZip_Code().get(0));
			}

			// The gallery script goes in only when the first post-gallery flag value is "1".
			// Otherwise the placeholder is cleared so it does not show as text.
			if (postDataEntity.getPostmeta().getPostGalleryEnable() != null && postDataEntity.getPostmeta().getPostGalleryEnable().get(0).equals("1"))
			{
				content = content.replace("$script_value$", galleryDetails());
			}
			else
			{
				content = content.replace("$script_value$", "");
			}
		}
		catch (IOException e)
		{
			// If a template cannot be read, content is still empty here, so an empty string is
			// returned and rendered.
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Its only for Post when Gallery prop is true.
	 * 
	 * @param webView
	 *            the web view to load the gallery script into
	 */
	private void loadGalleryJavaScript(WebView webView)
	{
		if (postDataEntity.getPostmeta().getPostGalleryEnable() != null && postDataEntity.getPostmeta().getPostGalleryEnable().get(0).equals("1"))
		{
			webView.loadData(galleryDetails(), "text/javascript", "UTF-8");
		}
	}

	private String galleryDetails()
	{
		// Builds a script that loads this post's get_post_gallery response into the element with
		// id get_post_gallery.
		String galleryString = "<script>";

		galleryString += "function getJson() { $('#get_post_gallery').load('$baseurl$?wovaxmenu=get_post_gallery&id=$postid$'); } getJson();</script>";

		// The script carries its own placeholders and fills them here, because getHtmlContent has
		// already replaced $baseurl$ in the template before inserting this text.
		galleryString = galleryString.replace("$baseurl$", getString(R.string.base_url));
		galleryString = galleryString.replace("$postid$", "" + postDataEntity.getId());

		return galleryString;
	}

	/**
	 * The Class MyWebClient.
	 */
	public class MyWebClient extends WebViewClient
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.
		 * webkit.WebView, java.lang.String)
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.d("Details Page", url);
			// Both checks are substring matches applied in order, so a URL containing both ".pdf"
			// and "photo" opens the PDF viewer.
			if (url.contains(".pdf"))
			{
				Intent pdfViewer = new Intent(getActivity(), PdfViewerActivity.class);
				pdfViewer.putExtra("pdf_file_path", url);
				getActivity().startActivity(pdfViewer);
			}
			else if (url.contains("photo"))
			{
				String currentPosition;
				try
				{
					currentPosition = URLDecoder.decode(url, "UTF-8").replace("http://photo;", "").replace("/", "");
					Intent galleryIntent = new Intent(getActivity(), GalleryActivity.class);
					galleryIntent.putExtra("current_position", currentPosition);
					galleryIntent.putExtra("post_id", "" + postDataEntity.getId());
					galleryIntent.putExtra("guid", postDataEntity.getGuid());
					getActivity().startActivity(galleryIntent);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				view.loadUrl(url);
			}
			// Returning true in every branch stops the WebView from following links itself; plain
			// links are loaded explicitly by the else branch.
			return true;
		}
	}
}
