/*
 * Shows one image full size in a zoomable PhotoView. Once the view exists, it loads the image from
 * the URL given to getInstance through the application's shared Volley image loader.
 */
package com.peltavex.ui.details.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.ui.BasePeltavexFragment;

import uk.co.senab.photoview.PhotoView;

/**
 * <b>Class Description</b></br> Its a Fragment which loads Gallery Image in
 * Fullsize. It used Gallery Label and Gallery Images Json.
 */
public class ImageFragment extends BasePeltavexFragment
{
	PhotoView photoView;

	public static ImageFragment getInstance(String imageUrl)
	{
		ImageFragment imageFragment = new ImageFragment();
		Bundle arguments = new Bundle();
		// Kept in the arguments so the URL survives recreation of the fragment.
		arguments.putString("current_image_url", imageUrl);
		imageFragment.setArguments(arguments);
		return imageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.frag_photo_image, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{

		photoView = (PhotoView) view.findViewById(R.id.photo_image);
		loadFullScreenImage();
	}

	private void loadFullScreenImage()
	{

		String imageUrl = getArguments().getString("current_image_url");
		ImageLoader loader = ApplicationEx.getInstance().getImageLoader();
		// Resource ids of 0 for the default and error images mean nothing is shown while loading
		// or on failure. The listener puts the bitmap into photoView when it arrives.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(photoView, 0, 0);
		loader.get(imageUrl, listener);
	}
}
