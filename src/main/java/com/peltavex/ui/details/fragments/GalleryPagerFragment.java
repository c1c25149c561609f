/*
 * Shows a post's gallery images full size in a swipeable pager, one image per page, opened at a
 * given image. getInstance puts the start position, the image count and the image list into the
 * arguments. onViewCreated reads them back, attaches ScreenSlidingPagerAdapter and jumps to the
 * start page. The adapter creates an ImageFragment for each position from that image's guid.
 */
package com.peltavex.ui.details.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltavex.R;
import com.peltavex.entity.gallery.AttachmentsEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.utils.widgets.PhotoViewPager;

import java.util.ArrayList;

/**
 * <b>Class Description</b></br> Its a Fragment which loads Gallery Image in
 * Fullsize. It used Gallery Label and Gallery Images Json.
 */
public class GalleryPagerFragment extends BasePeltavexFragment
{

	PhotoViewPager photoViewPager;

	ScreenSlidingPagerAdapter slidingPagerAdapter;

	int totalCount = 0, currentPosition;

	ArrayList<AttachmentsEntity> imagesArray;

	public static GalleryPagerFragment getInstance(String currentPostion, int totalImages, ArrayList<AttachmentsEntity> array)
	{
		GalleryPagerFragment galleryPagerFragment = new GalleryPagerFragment();
		Bundle arguments = new Bundle();
		arguments.putString("current_position", currentPostion);
		arguments.putInt("total_images", totalImages);
		galleryPagerFragment.imagesArray = array;
		// The list is also serialized into the arguments because the field set just above is lost
		// on recreation; onViewCreated reads only this copy.
		arguments.putSerializable("images", array);
		galleryPagerFragment.setArguments(arguments);
		return galleryPagerFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.frag_gallery_pager, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		totalCount = getArguments().getInt("total_images");
		imagesArray = (ArrayList<AttachmentsEntity>) getArguments().getSerializable("images");
		// The position arrives as a string and is parsed here; a non-numeric value throws
		// NumberFormatException.
		currentPosition = Integer.parseInt(getArguments().getString("current_position"));
		photoViewPager = (PhotoViewPager) view.findViewById(R.id.photo_pager);
		// The child fragment manager ties the page fragments to this fragment's lifecycle rather
		// than the activity's.
		slidingPagerAdapter = new ScreenSlidingPagerAdapter(getChildFragmentManager());
		photoViewPager.setAdapter(slidingPagerAdapter);
		photoViewPager.setCurrentItem(currentPosition);

	}

	/**
	 * The Class ScreenSlidingPagerAdapter.
	 */
	private class ScreenSlidingPagerAdapter extends FragmentStatePagerAdapter
	{

		/**
		 * Instantiates a new screen sliding pager adapter.
		 * 
		 * @param fm
		 *            the fm
		 */
		public ScreenSlidingPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.support.v13.app.FragmentStatePagerAdapter#getItem(int)
		 */
		@Override
		public Fragment getItem(int position)
		{
			// Pages are built by indexing imagesArray, so the count from the arguments must not
			// exceed the list size, or this lookup fails.
			return ImageFragment.getInstance(imagesArray.get(position).getGuid());
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.support.v4.view.PagerAdapter#getCount()
		 */
		@Override
		public int getCount()
		{
			// The page count comes from the "total_images" argument, not from the list size.
			return totalCount;
		}
	}

}
