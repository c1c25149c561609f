/*
 * Robolectric tests of the default home post list in ContentHomeFragment. openList launches the
 * home, waits for five rows and lays the list out, so rows can be fetched by position. The tests
 * check the row templates, paging when the list is scrolled to its end, pull-to-refresh, and
 * recovery when the service stops. They read the fragment's pageNumber and loading fields and call
 * its swipeListener directly.
 */
package com.peltavex.ui.home.fragments;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.launchHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PostListTest {

    private ContentHomeFragment list;
    private RecyclerView rows;

    private void openList() throws Exception {
        list = (ContentHomeFragment) content(launchHome());
        rows = list.getView().findViewById(R.id.rv_content);
        await(() -> rows.getAdapter().getItemCount() == 5);
        TestSupport.layout(rows);
    }

    private View row(int position) {
        return TestSupport.row(rows, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsFollowTheirPostsTemplates() throws Exception {
        openList();

        // Row 0 uses the title, image and text template; row 1 uses image and title, so it has no
        // header view and findViewById returns null.
        View titleImageText = row(0);
        assertEquals("Harbor Festival Returns", text(titleImageText, R.id.post_header));
        assertEquals("2024-06-03 09:00:00 by Ada Moss", text(titleImageText, R.id.post_by));
        assertEquals("Three days of music and boats on the quay.", text(titleImageText, R.id.post_description));
        assertEquals(View.VISIBLE, titleImageText.findViewById(R.id.post_image).getVisibility());

        View imageTitle = row(1);
        assertNull(imageTitle.findViewById(R.id.post_header));
        assertEquals(View.VISIBLE, imageTitle.findViewById(R.id.post_image).getVisibility());

        // Row 3 is a real-estate row with a price and address.
        View realEstate = row(3);
        assertEquals("$250,000", text(realEstate, R.id.post_price));
        assertEquals("12 Bay Street, Harbor Town", text(realEstate, R.id.post_address_city));

        // The price is formatted with the default locale when the row is bound, so after a German
        // default and a rebind it reads with a dot and a no-break space before the euro sign. The
        // locale is restored in finally so later tests keep the original default.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            rows.getAdapter().notifyItemChanged(3);
            assertEquals("250.000\u00a0€", text(row(3), R.id.post_price));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLastAndRefreshReloadsTheFirst() throws Exception {
        openList();

        // Scrolling past the end appends the next page, eight rows in all, with the first post
        // unchanged. Row 5 has no template, so it shows a header and no image.
        rows.scrollBy(0, 100000);
        await(() -> rows.getAdapter().getItemCount() == 8);
        assertEquals("Harbor Festival Returns", list.postEntity.getPosts().get(0).getPost_title());
        View noTemplate = row(5);
        assertEquals("Town Notes", text(noTemplate, R.id.post_header));
        assertEquals(View.GONE, noTemplate.findViewById(R.id.post_image).getVisibility());

        // After the last page, a further end scroll asks for nothing: pageNumber stays 2 and the
        // count stays 8. A refresh reloads page 1, back to five rows.
        rows.scrollBy(0, 100000);
        Thread.sleep(300);
        TestSupport.idle();
        assertEquals(2, list.pageNumber);
        assertEquals(8, rows.getAdapter().getItemCount());

        list.swipeListener.onRefresh();
        await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals(1, list.pageNumber);
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTheFailedPageIsAskedForAgain() throws Exception {
        openList();
        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.post_refresh);
        // With the service stopped, loading becomes true while pageNumber stays 1. Once it
        // restarts, scrolling up and back down asks again for page 2, which then arrives.
        TestSupport.stopService();
        rows.scrollBy(0, 100000);
        await(() -> list.loading);
        assertEquals(1, list.pageNumber);

        TestSupport.startService();
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100000);
        await(() -> rows.getAdapter().getItemCount() == 8);
        TestSupport.layout(rows);
        rows.scrollBy(0, 100000);

        // A refresh while the service is stopped must still leave the spinner off.
        TestSupport.stopService();
        list.swipeListener.onRefresh();
        rows.scrollBy(0, -100000);
        await(() -> !refresh.isRefreshing());
    }
}
