/*
 * Details screen for a post whose first geo_enabled entry is "1", opened by loadPostDetails in the
 * base activity. It shows a blank toolbar whose navigation icon closes the screen. Below it, two
 * tabs sit over a pager: page 0 holds the post details and page 1 a map at the post's first
 * latitude and longitude. The post is read from the ApplicationEx singleton rather than from
 * intent extras, and the tab colors come from the same stored preferences as the toolbar. The
 * share menu item sends the post's guid as plain text.
 */
package com.peltavex.ui.details;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.details.fragments.MapTypeFragment;
import com.peltavex.ui.details.fragments.PageTypeFragment;
import com.peltavex.utils.ActivityHelper;
import com.peltavex.utils.widgets.CustomViewPager;
import com.peltavex.utils.widgets.SlidingTabLayout;

public class DetailsMapActivity extends BasePeltavexActivity {

    CustomViewPager mViewPager;
    DetailsPageAdapter mAdapter;
    SlidingTabLayout mSlidingTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_map);
        initialize();
    }

    private void initialize() {
        // setupEmptyToolbar sets the toolbar field used on the next line and applies the stored
        // background color.
        setupEmptyToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // The framework FragmentManager fits the v13 FragmentPagerAdapter, which works with
        // android.app.Fragment like the rest of these screens.
        mAdapter = new DetailsPageAdapter(getFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPagingEnabled(false);

        // Setting up the sliding tabs and their colors
        String tabBarTextColor = ActivityHelper.getStringPreference(DetailsMapActivity.this, "actionbar_text_color");
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        setSlidingTabLayoutContentDescriptions();
        String tabBarColor = ActivityHelper.getStringPreference(DetailsMapActivity.this,
                "actionbar_color_code");
        // The tab bar background uses the toolbar's stored color so the two match. The
        // selected-tab indicator uses the stored title text color, and both have a fixed default
        // when empty.
        mSlidingTabLayout.setBackgroundColor(TextUtils.isEmpty(tabBarColor) ? Color.parseColor("#C0C0C0") : Color.parseColor("#" + tabBarColor));
        mSlidingTabLayout.setSelectedIndicatorColors(TextUtils.isEmpty(tabBarTextColor) ? Color.parseColor("#C0C0C0") : Color.parseColor("#" + tabBarTextColor));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.updateTextViewColor(tabBarTextColor);
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Zero resource ids turn off the enter transition animation.
        overridePendingTransition(0, 0);
    }

    // Setting the tab bar content descriptions
    private void setSlidingTabLayoutContentDescriptions() {

        // Index 0 is the details tab and 1 the map tab, the same order as getTabTitle and getItem.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                mSlidingTabLayout.setContentDescription(i, "DETAILS");
            } else {
                mSlidingTabLayout.setContentDescription(i, "MAP");
            }
        }
    }

    /**
     * Any position other than 0, including out-of-range values, gets "MAP".
     */
    private String getTabTitle(int position) {
        if (position == 0)
            return "DETAILS";
        else
            return "MAP";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Read for every menu item before the id check; only the share item uses it.
        String link = ApplicationEx.getInstance().getSelectedPostDetails().getGuid();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.lbl_please_visit));
            i.putExtra(android.content.Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(i, getString(R.string.lbl_share_via)));
        }

        // The share branch still falls through, so the returned value is the superclass's.
        return super.onOptionsItemSelected(item);
    }

    private class DetailsPageAdapter extends FragmentPagerAdapter {

        public DetailsPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet. Both pages take their data from the post currently stored in ApplicationEx.
            BasePeltavexFragment returnValue;
            if (position == 0) {
                returnValue = PageTypeFragment.getPageTypeFragment(ApplicationEx.getInstance().getSelectedPostDetails());
            } else {
                // The map uses only the first entry of each coordinate list.
                returnValue = MapTypeFragment.getMapFragment(ApplicationEx.getInstance()
                        .getSelectedPostDetails().getPostmeta().getGeo_latitude().
                                get(0), ApplicationEx.getInstance().getSelectedPostDetails().getPostmeta().getGeo_longitude().get(0));
            }

            return returnValue;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching getTabTitle and the content descriptions.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }
}
