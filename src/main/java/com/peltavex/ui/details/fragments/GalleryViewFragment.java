/*
 * Shows a post's gallery images as a grid of thumbnails and passes taps back to the host activity.
 * getInstance puts the image list into the arguments, and onViewCreated reads it back and binds
 * PhotoAdapter to the grid. Each cell loads its image from the entry's guid through the
 * application's shared Volley image loader. A tapped cell's position goes to
 * GalleryActivity.openSelectedImage, so the fragment relies on being attached to that activity.
 */
package com.peltavex.ui.details.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.toolbox.NetworkImageView;
import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.entity.gallery.AttachmentsEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.details.GalleryActivity;

import java.util.ArrayList;

/**
 * <b>Class Description</b></br> Its a Fragment which loads Gallery Images using
 * Gallery Json and its showed in Grid View Fashion.
 */
public class GalleryViewFragment extends BasePeltavexFragment
{

	GridView galleryView;

	PhotoAdapter mAdapter;

	ArrayList<AttachmentsEntity> imageArray;

	GalleryActivity mActivity;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Keeps the host as GalleryActivity so clicks can reach openSelectedImage. If the host
			// is some other activity, the cast failure is only printed and mActivity stays null.
			mActivity = (GalleryActivity) activity;
		}
		catch (ClassCastException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Gets the fragment instance.
	 * 
	 * @return the fragment instance
	 */
	public static GalleryViewFragment getInstance(ArrayList<AttachmentsEntity> imageArray)
	{

		GalleryViewFragment galleryViewFragment = new GalleryViewFragment();
		Bundle arguments = new Bundle();
		galleryViewFragment.setArguments(arguments);
		galleryViewFragment.imageArray = imageArray;
		// Serialized into the arguments so the list survives recreation; onViewCreated reads this
		// copy and replaces the field set above.
		arguments.putSerializable("images", imageArray);
		return galleryViewFragment;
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
		View rootView = inflater.inflate(R.layout.frag_gallery, container, false);
		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.peltavex.ui.BasePeltavexFragment#onViewCreated(android.view.View,
	 * android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{

		imageArray = (ArrayList<AttachmentsEntity>) getArguments().getSerializable("images");
		galleryView = (GridView) view.findViewById(R.id.gv_gallery);
		mAdapter = new PhotoAdapter();
		galleryView.setAdapter(mAdapter);
		galleryView.setOnItemClickListener(itemClick);

	}

	/** The itemclick listener. */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener()
	{

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.widget.AdapterView.OnItemClickListener#onItemClick(android
		 * .widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Only the grid position is passed on; the host activity decides which image that
			// position means.
			mActivity.openSelectedImage(position);
		}
	};

	/**
	 * The Class PhotoAdapter.
	 */
	private class PhotoAdapter extends BaseAdapter
	{

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount()
		{
			// One cell per image in the list from the arguments, so an empty list gives an empty
			// grid.
			return imageArray.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position)
		{
			// Returns null; nothing here reads items through the adapter, because getView indexes
			// imageArray directly.
			return null;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			PhotoHolder mHolder;
			// A cell is inflated only when the grid offers no recycled view. A recycled cell
			// carries its PhotoHolder in the tag, which is set again below on every call.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_gallery_item, parent, false);
				mHolder = new PhotoHolder();
				mHolder.photoView = (NetworkImageView) convertView.findViewById(R.id.img_photo);
			}
			else
			{
				mHolder = (PhotoHolder) convertView.getTag();
			}
			// The URL is set on every bind, including for recycled cells, so a reused cell
			// switches to this position's image.
			mHolder.photoView.setImageUrl(imageArray.get(position).getGuid(), ApplicationEx.getInstance().getImageLoader());

			convertView.setTag(mHolder);
			return convertView;
		}
	}

	/**
	 * The Class PhotoHolder.
	 */
	private static class PhotoHolder
	{

		/** The photo view. */
		NetworkImageView photoView;
	}
}
