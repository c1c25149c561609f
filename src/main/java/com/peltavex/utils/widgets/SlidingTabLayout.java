/*
 * Builds a horizontally scrolling row of tab views, one per page of a ViewPager's adapter, inside
 * an inner TabStrip that draws the underline. Setup calls must come first: setCustomTabView,
 * setDistributeEvenly and the content descriptions are read when setViewPager builds the tabs.
 * updateTextViewColor reaches only tabs that already exist. Page changes from the pager move the
 * underline and are passed on to the optional outside listener.
 */
package com.peltavex.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager's adapter. A tap on a tab selects its page, and the
 * selected tab is underlined in the indicator colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    /**
     * Stored by position, so descriptions set before setViewPager reach the tabs it builds; a
     * position without one gives its tab a null description.
     */
    private final SparseArray<String> mContentDescriptions = new SparseArray<String>();
    /**
     * Both ids stay 0 until setCustomTabView is called, and setViewPager inflates tabs and looks
     * up their text with them.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int color) {
        // A new Paint is black, so the underline stays black until this is called.
        mTabStrip.mIndicatorPaint.setColor(color);
        mTabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setContentDescription(int position, String description) {
        mContentDescriptions.put(position, description);
        if (mTabStrip.getChildAt(position) != null) {
            mTabStrip.getChildAt(position).setContentDescription(description);
        }
    }

    /**
     * Sets the tabs' text colour from hex digits without '#'; an empty value keeps the default.
     */
    public void updateTextViewColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tabTitle = (TextView) mTabStrip.getChildAt(i).findViewById(mTabViewTextViewId);
            // For example, "FF0000" is parsed as "#FF0000", red; text that is not a colour makes
            // parseColor throw IllegalArgumentException.
            tabTitle.setTextColor(Color.parseColor("#" + color));
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a second call replaces the tabs instead of adding to
        // them.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new InternalViewPagerListener());
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            if (mDistributeEvenly) {
                // The inflate call passed mTabStrip as parent, so these are LinearLayout params.
                // Width 0 with weight 1 gives each tab an equal share: 4 tabs across 1080 px get
                // 270 px each.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
            ((TextView) tabView.findViewById(mTabViewTextViewId)).setText(adapter.getPageTitle(i));
            tabView.setContentDescription(mContentDescriptions.get(i));
            // Copied into a final local so that each click listener keeps its own tab index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // Marks the pager's current page at once, because onPageSelected fires only on later
        // changes.
        mTabStrip.select(viewPager.getCurrentItem());
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip is updated before the outside listener hears of the change.
            mTabStrip.select(position);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {

        final Paint mIndicatorPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw while this flag is set, and the underline is drawn in
            // onDraw.
            setWillNotDraw(false);
        }

        void select(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                // Exactly one tab is selected when position is in range; an out-of-range position
                // leaves every tab unselected.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Converts 3 dp to pixels, for example 6 px at density 2.0. The bar runs from the
            // selected tab's left edge to its right edge along the strip's bottom.
            int thickness = Math.round(3 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (tab.isSelected()) {
                    canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), mIndicatorPaint);
                }
            }
        }
    }
}
