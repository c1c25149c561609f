/*
 * Robolectric test of keyword search from the home toolbar. The search item starts
 * SearchResultActivity, and a submitted query fills that screen's ContentHomeFragment list. A
 * tapped row opens DetailsActivity showing the post's HTML, and a query with no match shows a
 * toast and empties the list. Each step runs on the screens started by the step before.
 */
package com.peltavex.ui.home;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.html;
import static com.peltavex.TestSupport.launchHome;
import static com.peltavex.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltavex.R;
import com.peltavex.TestSupport;
import com.peltavex.ui.details.DetailsActivity;
import com.peltavex.ui.home.fragments.ContentHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aQueryListsTheMatchesAndATapShowsThePropertyDetails() throws Exception {
        HomePanelActivity home = launchHome();
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchResultActivity search = next(home, SearchResultActivity.class);

        search.searchView.setQuery("Harbor View", true);
        RecyclerView list = content(search).getView().findViewById(R.id.rv_content);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Once results arrive, the search view is back in its iconified state.
        assertTrue(search.searchView.isIconified());

        TestSupport.row(list, 0).performClick();
        DetailsActivity details = next(search, DetailsActivity.class);
        View page = content(details).getView().findViewById(R.id.wv_details);
        await(() -> html(page) != null);
        assertTrue(html(page).contains("<p class='post-address'>Harbor Town, NS 04011</p>"));

        // The second query reuses the same search screen; no match is reported by the toast, and
        // the adapter count drops to zero.
        search.searchView.setQuery("no such words", true);
        await(() -> "Nothing was found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ContentHomeFragment) content(search)).getView()
                .<RecyclerView>findViewById(R.id.rv_content).getAdapter().getItemCount());
    }
}
