/*
 * Checks that CacheManager returns the response bodies fetched while the home screen loads, keyed
 * by request URL, and drops them on clearCache.
 */
package com.peltavex.service;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.launchHome;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.peltavex.R;
import com.peltavex.ui.home.HomePanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void cacheHoldsTheFetchedBodiesUntilCleared() throws Exception {
        HomePanelActivity home = launchHome();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        RecyclerView list = content(home).getView().findViewById(R.id.rv_content);
        await(() -> menu.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() > 0);
        // Each URL is joined from string resources in this order: base URL, API key, then the
        // service path. Here the paths are the menu and page 1 of the post type "post".
        String service = home.getString(R.string.base_url) + home.getString(R.string.service_api_key);
        String menuUrl = service + home.getString(R.string.service_menu, home.getString(R.string.param_menu_id));
        String postsUrl = service + home.getString(R.string.service_post_type, "post")
                + home.getString(R.string.service_page_increment, 1);
        CacheManager cache = CacheManager.getInstance();

        assertTrue(cache.getCacheFromVolley(menuUrl).contains("\"Lighthouse Walk\""));
        assertTrue(cache.getCacheFromVolley(postsUrl).contains("\"Harbor Festival Returns\""));
        // No gallery has been requested yet, so its URL has no entry.
        assertNull(cache.getCacheFromVolley(service + home.getString(R.string.service_gallery, "101")));

        // Marking an entry invalid keeps its body readable; only clearCache removes it.
        cache.setInvalidate(menuUrl, true);
        assertTrue(cache.getCacheFromVolley(menuUrl).contains("\"Lighthouse Walk\""));
        cache.clearCache();
        assertNull(cache.getCacheFromVolley(menuUrl));
        assertNull(cache.getCacheFromVolley(postsUrl));
    }
}
