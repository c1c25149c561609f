/*
 * Shows a list of posts in a RecyclerView, loaded from the server page by page according to the
 * page type given in the fragment's arguments. The fragment itself is the Volley success and error
 * listener for every request. onResponse appends each page to tempList and sets that list as
 * postEntity's posts, and the adapter reads postEntity. A scroll listener asks for the next page
 * near the bottom, and swipe-to-refresh starts again at page 1. Item clicks go to whichever host
 * activity was recognised in onAttach. Arguments must come from getInstance, since onViewCreated
 * reads them without a null check.
 */
package com.peltavex.ui.home.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.entity.post.PostDataEntity;
import com.peltavex.entity.post.PostEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.filter.FilterResultActivity;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.ui.home.SearchResultActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * This class is designed to host the list view collection in home screen. 
 * Each list item content is loaded from server depending on the page type
 * passed by the activities. A category, post tag, filter, auto tag or search
 * page loads the posts matching its argument; any other page type loads all posts.
 */
public class ContentHomeFragment extends BasePeltavexFragment 
									implements Response.Listener<PostEntity>, Response.ErrorListener{

	RecyclerView postList;
	BlogRecyclerAdapter mAdapter;
	SwipeRefreshLayout postRefresh;
	LinearLayoutManager mLayoutManager;
	
	/**
	 * At most one of these is set in onAttach, depending on the host's type; the others stay null,
	 * and every callback checks each one for null before using it.
	 */
	HomePanelActivity homePanelActivity;
	FilterResultActivity filterResultActivity;
	SearchResultActivity searchResultActivity;
	
	/**
	 * Read from the arguments in onViewCreated; only the key written by getInstance for the given
	 * page type is non-null, and the rest are null.
	 */
	String pageType, categoryId, postTagId, autoType, filterQuery;
	/**
	 * One-based number of the last page requested. The scroll listener raises it, a refresh resets
	 * it to 1, and an error lowers it.
	 */
	int pageNumber = 1;
	
	// Pagination state
	PostEntity postEntity;
	/**
	 * Holds every post received since the last refresh, in arrival order. After the first
	 * response, postEntity's post list is this same list.
	 */
	ArrayList<PostDataEntity> tempList;
	int visibleItemCount, totalItemCount, pastVisibleItems;
	/**
	 * loading true means the scroll listener may send a next-page request. It becomes false once a
	 * request is sent or no page is left, and true again when a response or error arrives.
	 */
	boolean loading = true, isCustomFieldFilter;
	String searchQuery;
	
	/**
	 * Stores only the page type, so every query field is null; used for page types that load all
	 * posts.
	 */
	public static ContentHomeFragment getInstance(String pageType){
		
		ContentHomeFragment fragment = new ContentHomeFragment();
		Bundle args = new Bundle();
		args.putString("page_type", pageType);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Stores the query under the argument key that onViewCreated reads back for that page type.
	 * For any other page type only the page type is stored and queryParam is dropped.
	 */
	public static ContentHomeFragment getInstance(String pageType, String queryParam){
		
		ContentHomeFragment fragment = new ContentHomeFragment();
		Bundle args = new Bundle();
		args.putString("page_type", pageType);
		
		// pageType must not be null, since equals is called on it.
		if(pageType.equals("post_tag")){
			args.putString("post_tag_id", queryParam);
		}else if (pageType.equals("category")) {
			args.putString("category_id", queryParam);
		}else if(pageType.equals("custom-fields-filter")){
			args.putString("search_query", queryParam);
		}else if(pageType.equals("auto_tag")){
			args.putString("extra_auto_type", queryParam);
		}else if (pageType.equals("custom_search")) {
			args.putString("search_for_query", queryParam);
		}
		
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try{
			// A host of any other type leaves all three references null, so clicks and load
			// callbacks reach no activity.
			if(activity instanceof HomePanelActivity){
				homePanelActivity = (HomePanelActivity) activity;
			}else if(activity instanceof FilterResultActivity){
				filterResultActivity = (FilterResultActivity) activity;
			}else if (activity instanceof SearchResultActivity) {
				searchResultActivity = (SearchResultActivity) activity;
			}
		}catch (ClassCastException ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		// Created before the view exists so that onResponse always has a list to append to.
		tempList = new ArrayList<PostDataEntity>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_home, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		postRefresh = (SwipeRefreshLayout) view.findViewById(R.id.post_refresh);
		postRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light,
				android.R.color.holo_red_light);
		
		// swipeListener, scrollListener and mListener are field initialisers, so they already
		// exist when they are registered here.
		postRefresh.setOnRefreshListener(swipeListener);
		
		postList = (RecyclerView)view.findViewById(R.id.rv_content);
		mAdapter = new BlogRecyclerAdapter(getActivity(), mListener);
		mLayoutManager = new LinearLayoutManager(getActivity());
		postList.setLayoutManager(mLayoutManager);
		postList.setAdapter(mAdapter);
		postList.addOnScrollListener(scrollListener);

		// Get the page type and tag values if there are any
		pageType = getArguments().getString("page_type");
		categoryId = getArguments().getString("category_id");
		postTagId = getArguments().getString("post_tag_id");
		filterQuery = getArguments().getString("search_query");
		searchQuery = getArguments().getString("search_for_query");
		autoType = getArguments().getString("extra_auto_type");

		// When category type is detected show the category posts
		if (pageType.equals("category")) {
			// A new fragment starts at pageNumber 1, so this asks for the first page.
			getCategoryDetails(pageNumber);

		} else if (pageType.equals("post_tag")) {
			getPostTagDetails(pageNumber);

		} else if(pageType.equals("custom-fields-filter")){
			getAllCustomFieldResults(pageNumber);

		} else if(pageType.equals("auto_tag")){
			
			getAutoPostDetails(pageNumber, autoType);
		
		} else if(pageType.equals("custom_search")) {
			// A search request takes no page number and returns a single result set.
			getSearchResult(searchQuery);
		
		} else {
			getAllPostDetails(pageNumber, pageType);
		}
	}
	
	/**
	 * Method which calls the data request
	 * 
	 * @param pageNumber 
	 * @param pageType
	 */
	private void getAllPostDetails(int pageNumber, String pageType){
		// Passes this twice so that onResponse or onErrorResponse receives the outcome.
		mServiceManager.getAllPostDetails(getActivity(), 
					pageNumber, pageType, this, this);
	}
	
	/**
	 * This method is used to get all the posts from specified category id
	 * @param pageNumber
	 */
	private void getCategoryDetails(int pageNumber){
		
		mServiceManager.getCategoryDetails(getActivity(), 
				pageNumber, categoryId, this, this);
	}
	
	/**
	 * This method is used to get all the posts from specified post tag id
	 * @param pageNumber
	 */
	public void getPostTagDetails(int pageNumber) {
		mServiceManager.getPostTagDetails(getActivity(), 
				pageNumber, postTagId, this, this);
	}
	
	/**
	 *  Method to load the custom field filter results
	 */
	public void getAllCustomFieldResults(int pageNumber) {
		mServiceManager.getFilterResults(getActivity(), 
							filterQuery, pageNumber, this, this);
	}
	
	/**
	 * Method to request the posts for the given auto type
	 * 
	 * @param pageNumber
	 * @param autoType
	 */
	public void getAutoPostDetails(int pageNumber, String autoType) {
		mServiceManager.getAutoPostDetails(getActivity(), 
						pageNumber, autoType, this, this);		
	}
	
	
	/**
	 * Has no page parameter, and the scroll listener's outer check never asks search for a further
	 * page.
	 */
	public void getSearchResult(String searchQuery){
		mServiceManager.getSearchResult(getActivity(), 
						searchQuery, this, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		error.printStackTrace();
		// Ends the spinner of a refresh whose request failed.
		if(postRefresh.isRefreshing()){
			postRefresh.setRefreshing(false);
		}
		// The page that failed is asked for again at the next scroll to the bottom.
		if(pageNumber > 1){
			pageNumber = pageNumber - 1;
		}
		// Re-arms the scroll trigger. For example, if page 3 fails, pageNumber drops to 2, and the
		// next scroll to the bottom raises it back to 3 and requests it again.
		loading = true;
	}

	@Override
	public void onResponse(PostEntity response) {
		
		if(postRefresh.isRefreshing()){
			postRefresh.setRefreshing(false);
		}
		
		// Lets the scroll listener send the next request now that this one has finished.
		loading = true;
		
		if(homePanelActivity != null){
			homePanelActivity.dataLoadedSuccessfully();
		}
		
		if(searchResultActivity != null){
			// Passes the size of this response's posts only, not the accumulated total.
			searchResultActivity.onResultCollapseView(response.getPosts().size());
		}
		
		// Pages are appended in arrival order; two pages of 10 posts give 20 items.
		tempList.addAll(response.getPosts());
		
		postEntity = response;
		// Replaces the response's own list with the shared accumulator. getPages() then comes from
		// the latest response, while getPosts() covers every page loaded since the last refresh.
		postEntity.setPosts(tempList);
		
		Log.d("...","Received Result : "+postEntity.getPages());
		// Rebinds everything, since the list has only grown or been replaced.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads postEntity directly; until the first response arrives the item count is zero, so
	 * nothing is bound.
	 */
	private class BlogRecyclerAdapter extends 
				RecyclerView.Adapter<BlogRecyclerAdapter.BlogHolder>{

		/**
		 * These three values are returned by getItemViewType and chosen from each post's template
		 * metadata.
		 */
		public static final int TEMP_TITLE_IMAGE_TEXT = 100;
		public static final int TEMP_IMAGE_TITLE = 200;
		public static final int TEMP_REAL_ESTATE = 300;
		
		private Context mContext;
		private RecyclerViewClickListener mListener;
		
		public BlogRecyclerAdapter(Context mContext, 
				RecyclerViewClickListener listener){
			this.mContext = mContext;
			this.mListener = listener;
		}
		
		@Override
		public BlogHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			BlogHolder holder;
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			
			switch (viewType) {
			case TEMP_TITLE_IMAGE_TEXT:
				View titleImageTextView = inflater.inflate(R.layout.temp_title_image_text, 
										parent, false);
				holder = new TitleImageTextHolder(titleImageTextView);
				break;

			case TEMP_IMAGE_TITLE :
				View imageTitleView = inflater.inflate(R.layout.temp_image_title, 
										parent, false);
				holder = new ImageTitleHolder(imageTitleView);
				break;
				
			case TEMP_REAL_ESTATE :
				View realEstateView = inflater.inflate(R.layout.temp_real_estate, 
						parent, false);
				holder = new RealEstateHolder(realEstateView);
				break;

			// Any other view type gets a plain BlogHolder, for which onBindViewHolder sets no
			// content; it only handles clicks.
			default:
				View defaultView = inflater.inflate(R.layout.temp_title_image_text, 
										parent, false);
				holder = new BlogHolder(defaultView);
				break;
			}

			return holder;
		}

		/**
		 * Base holder shared by every layout: a click on the row passes the holder's adapter
		 * position to the listener.
		 */
		public class BlogHolder extends RecyclerView.ViewHolder 
								implements View.OnClickListener{

			public BlogHolder(View itemView) {
				super(itemView);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onRecyclerViewClickListener(v, getAdapterPosition()) ;
				}
			}
		}
		
		public class TitleImageTextHolder extends BlogHolder{

			TextView postHeader, postAuthor, postDescription;
			NetworkImageView postImage;
			
			public TitleImageTextHolder(View itemView) {
				super(itemView);
				
				postHeader =  (TextView) itemView.findViewById(R.id.post_header);
				postAuthor =  (TextView) itemView.findViewById(R.id.post_by);
				postImage = (NetworkImageView)itemView.findViewById(R.id.post_image);
				postDescription = (TextView) itemView.findViewById(R.id.post_description);
			}

		}
		
		public class ImageTitleHolder extends BlogHolder{

			NetworkImageView postImage;
			
			public ImageTitleHolder(View itemView) {
				super(itemView);
				
				postImage = (NetworkImageView)itemView.findViewById(R.id.post_image);
			}

		}
		
		public class RealEstateHolder extends BlogHolder{

			NetworkImageView postImage;
			TextView postAddress, postPrice;
			
			public RealEstateHolder(View itemView) {
				super(itemView);
				
				postImage = (NetworkImageView) itemView.findViewById(R.id.post_image);
				postAddress = (TextView)itemView.findViewById(R.id.post_address_city);
				postPrice = (TextView)itemView.findViewById(R.id.post_price);
			}

		}

		@Override
		public void onBindViewHolder(BlogHolder holder, int position) {

			// position indexes the accumulated list, which is the same list that getItemCount
			// measured.
			PostDataEntity postData = postEntity.getPosts().get(position);
			 
			if(holder instanceof TitleImageTextHolder){
				
				TitleImageTextHolder mHolder = (TitleImageTextHolder) holder;
				mHolder.postHeader.setText(postData.getPost_title());
				// lbl_by receives the post date first and the author's display name second.
				mHolder.postAuthor.setText(getString(R.string.lbl_by, 
						postData.getPost_date(), 
						postData.getPost_author().getDisplay_name()));
				mHolder.postDescription.setText(
						Html.fromHtml(postData.getPost_excerpt().replace("\n", "")));
				
				// Holders are recycled, so visibility is set in both branches; otherwise a hidden
				// image from one post would carry over to the next.
				if(postData.getPost_thumbnail() != null){
					mHolder.postImage.setVisibility(View.VISIBLE);
					mHolder.postImage.setImageUrl(
							postData.getPost_thumbnail().getUrl(), 
										ApplicationEx.getInstance().getImageLoader());
				}else {
					mHolder.postImage.setVisibility(View.GONE);
				}
				
			}else if(holder instanceof ImageTitleHolder){
				
				ImageTitleHolder mHolder = (ImageTitleHolder) holder;
				
				if(postData.getPost_thumbnail() != null){
					mHolder.postImage.setVisibility(View.VISIBLE);
					mHolder.postImage.setImageUrl(
							postData.getPost_thumbnail().getUrl(), 
							ApplicationEx.getInstance().getImageLoader());
				}else {
					mHolder.postImage.setVisibility(View.GONE);
				}
				
			}else if(holder instanceof RealEstateHolder){
				
				RealEstateHolder mHolder = (RealEstateHolder) holder;
				
				/** Formatting the estate price as currency */
				NumberFormat nf = NumberFormat.getCurrencyInstance();
				// Drops the cents in any locale's format. For example, "$250,000.00" is shown as
				// "$250,000".
				nf.setMaximumFractionDigits(0);
				nf.setRoundingMode(RoundingMode.DOWN);
				// The first price value is parsed as a BigDecimal, and a non-numeric string throws
				// NumberFormatException. With RoundingMode.DOWN the cents are cut, not rounded: in
				// a US locale "1999.99" shows as "$1,999".
				String currencyFormatValue = nf.format(
						new BigDecimal(postData.getPostmeta().getPrice().get(0)));
				mHolder.postPrice.setText(currencyFormatValue);
				
				// lbl_address receives the first address value and the first city value.
				mHolder.postAddress.setText(getString(R.string.lbl_address, 
						postData.getPostmeta().getAddress().get(0),
						postData.getPostmeta().getCity().get(0)));
				
				if(postData.getPost_thumbnail() != null){
					mHolder.postImage.setVisibility(View.VISIBLE);
					mHolder.postImage.setImageUrl(
							postData.getPost_thumbnail().getUrl(), 
										ApplicationEx.getInstance().getImageLoader());
				}else {
					mHolder.postImage.setVisibility(View.GONE);
				}
				
			}
		}

		@Override
		public int getItemCount() {
			
			// Zero before any response, which keeps onBindViewHolder and getItemViewType from
			// reading a null postEntity.
			return postEntity != null ? postEntity.getPosts().size() : 0;
		}
		
		@Override
		public int getItemViewType(int position) {

			int viewType = 0;
			
			if(postEntity == null){
				viewType = super.getItemViewType(position);
				
			}else {
				
				PostDataEntity postData= postEntity.getPosts().get(position);
				
				// Only the first template value is used. A null list or an empty first value gives
				// the title-image-text layout.
				if(postData.getPostmeta().getPeltavexListViewTemplate() != null && 
						!TextUtils.isEmpty(postData.getPostmeta()
								.getPeltavexListViewTemplate().get(0))){
					
					String templateId = postData.getPostmeta().getPeltavexListViewTemplate().get(0);
					
					if(templateId.equals("WT-TitleImageText")){
						viewType = TEMP_TITLE_IMAGE_TEXT;
					}else if(templateId.equals("WT-ImageTitle")) {
						viewType = TEMP_IMAGE_TITLE;
					}else if(templateId.equals("WT-RealEstate")) {
						viewType = TEMP_REAL_ESTATE;
					}else {
						// Any other non-empty template, such as "WT-Other", falls back to the
						// image-title layout.
						viewType = TEMP_IMAGE_TITLE;
					}
				}else {
					viewType = TEMP_TITLE_IMAGE_TEXT;
				}
			}
			
			return viewType;
		}
	}
	
	/**
	 * Routes the clicked post to the host that onAttach recognised. The position indexes
	 * postEntity's accumulated list, as the adapter does.
	 */
	RecyclerViewClickListener mListener = new RecyclerViewClickListener() {
		
		@Override
		public void onRecyclerViewClickListener(View v, int position) {
			if(homePanelActivity != null){
				homePanelActivity.loadPostDetails(postEntity.getPosts().get(position));
			}else if (filterResultActivity != null) {
				filterResultActivity.loadFilterSelection(postEntity.getPosts().get(position));
			}else if (searchResultActivity != null) {
				searchResultActivity.loadFilterSelection(postEntity.getPosts().get(position));
			}
		}
	};
	
	SwipeRefreshLayout.OnRefreshListener swipeListener = new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// Shows the spinner at once; onResponse or onErrorResponse hides it.
			postRefresh.setRefreshing(true);
			pageNumber = 1;
			
			// Reload the first page for the current page type
			if (pageType.equals("category")) {
				getCategoryDetails(pageNumber);
			} else if (pageType.equals("post_tag")) {
				getPostTagDetails(pageNumber);
			}else if(pageType.equals("custom-fields-filter")){
				getAllCustomFieldResults(pageNumber);
			}else if(pageType.equals("auto_tag")){
				getAutoPostDetails(pageNumber, autoType);
				
			}else if (pageType.equals("custom_search")) {
				getSearchResult(searchQuery);
			}else {
				getAllPostDetails(pageNumber, pageType);
			}
			
			// Emptying the accumulator makes the first page's response replace the old items
			// instead of extending them. The notify shows an empty list until that response
			// arrives.
			tempList.clear();
			mAdapter.notifyDataSetChanged();
		}
	};
	
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			
			// Only downward scrolls can trigger a next-page load.
			if(dy > 0) { //check for scroll down
				
				visibleItemCount = mLayoutManager.getChildCount();
				totalItemCount = mLayoutManager.getItemCount();
				pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

				// Fires when the last item is on screen. For example, 5 visible children starting
				// at position 15 with 20 items gives 5 + 15 >= 20.
				if (loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
					
					Log.d("...","Visible Count : "+visibleItemCount+" pastVisibleItems : "+
								pastVisibleItems+" totalItemCount : "+totalItemCount);
					
					// postEntity holds the last response with its post list swapped for the
					// accumulated tempList, so getPages() is the server's page count and
					// pageNumber is the last page requested. Once pageNumber reaches that count,
					// loading stays false and no request is sent until a response arrives, for
					// example after a swipe refresh. A search is one request without pages, so it
					// has no next page to ask for.
					if((postEntity.getPages() > pageNumber) && !pageType.equals("custom_search")){
						
						Log.d("...","pages : "+postEntity.getPages()+" : "+pageNumber);

						// Blocks further requests until this one answers, so repeated scroll
						// events cannot ask for the same page twice.
						loading = false;
						
						// For example, with getPages() at 4 and pageNumber at 2, this requests
						// page 3.
						pageNumber = pageNumber + 1;
						
						// Request the next page for the current page type
						if (pageType.equals("category")) {
							getCategoryDetails(pageNumber);

						} else if (pageType.equals("post_tag")) {
							getPostTagDetails(pageNumber);
							
						} else if (pageType.equals("auto_tag")) {
							getAutoPostDetails(pageNumber, autoType);
							
						} else if (pageType.equals("custom_search")){
							getSearchResult(searchQuery);
							
						} else if(pageType.equals("custom-fields-filter")){
							getAllCustomFieldResults(pageNumber);
							
						} else {
							getAllPostDetails(pageNumber, pageType);
						}
						
						Log.v("...","Last Item Wow ! "+postEntity.getPages() + " current Page : "+pageNumber);
						
					}else {
						// Stops checking for pages once pageNumber has reached the page count; the
						// next response sets loading back to true.
						loading = false;
					}
				}
			}
		}
	};
}
