/*
 * Shows one web page, given by URL, in a WebView. getInstance stores the URL in the arguments, and
 * onViewCreated sets up the WebView and loads it. MyWebClient then intercepts every navigation:
 * phone and mail links leave the WebView and other links load in place. The host can call
 * canGoBack on a back press to step through the page history before leaving the screen.
 */
package com.peltavex.ui.details.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.toolbox.NetworkImageView;
import com.peltavex.R;
import com.peltavex.ui.BasePeltavexFragment;

/**
 * <b>Class Description</b></br> Basically its a Fragment to show the Menus
 * which has post_type custom. Ex:Contact Menu, Login Page, Menu to load
 * different URLS.
 */
public class CustomTypeFragment extends BasePeltavexFragment
{

	WebView customWebView;

	NetworkImageView adImage;

	/**
	 * Gets the fragment instance.
	 * 
	 * @param pageUrl
	 *            the page url
	 * @return the fragment instance
	 */
	public static CustomTypeFragment getInstance(String pageUrl)
	{
		CustomTypeFragment customTypeFragment = new CustomTypeFragment();
		Bundle arguments = new Bundle();
		// The URL goes in the arguments rather than a field, so it is still there when the system
		// recreates the fragment.
		arguments.putString("page_url", pageUrl);
		customTypeFragment.setArguments(arguments);

		return customTypeFragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rooView = inflater.inflate(R.layout.frag_custom_post, container, false);
		return rooView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.peltavex.ui.BasePeltavexFragment#onViewCreated(android.view.View,
	 * android.os.Bundle)
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		adImage = (NetworkImageView) view.findViewById(R.id.img_banner);
		customWebView = (WebView) view.findViewById(R.id.wv_custom_post);

		WebSettings webSettings = customWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Overview mode together with a wide viewport makes pages open zoomed out to the screen
		// width.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		customWebView.setWebViewClient(new MyWebClient());
		customWebView.loadUrl(getArguments().getString("page_url"));

	}

	@Override
	public void onPause()
	{
		super.onPause();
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
			// tel: links open the dialer with the number filled in; nothing is dialed directly.
			if (url.startsWith("tel:"))
			{
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse(url));
				getActivity().startActivity(callIntent);
			}
			else if (url.startsWith("mailto:"))
			{
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("application/octet-stream");
				// Keeps everything after the first colon, so the rest of the link becomes the
				// single recipient; the subject is fixed to "Subject" and the body is empty.
				url = url.substring(url.indexOf(":") + 1, url.length());
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { url });
				email.putExtra(Intent.EXTRA_SUBJECT, "Subject");
				email.putExtra(Intent.EXTRA_TEXT, "");
				getActivity().startActivity(email);
			}
			else
			{
				view.loadUrl(url);
			}

			// Returning true in every branch stops the WebView from following links itself;
			// ordinary links still show because the else branch loads them explicitly.
			return true;
		}
	}

	/**
	 * Despite the name, this also navigates. It goes one step back in the WebView history and
	 * returns true, or returns false when there is no history so the caller handles the back
	 * press.
	 */
	public boolean canGoBack()
	{
		if (customWebView.canGoBack())
		{
			customWebView.goBack();
			return true;
		}
		else
		{
			return false;
		}
	}
}
