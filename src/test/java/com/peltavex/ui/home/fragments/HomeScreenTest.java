/*
 * Robolectric tests of what the home screen shows for each home layout passed to launchHome: a
 * blog list of pages or of posts of every type, a web page, the custom-field filter form or a
 * single page. One test also checks the toolbar items on the default home. Each test launches its
 * own home and inspects the fragment returned by content(home).
 */
package com.peltavex.ui.home.fragments;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.launchHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.peltavex.R;
import com.peltavex.TestSupport;
import com.peltavex.ui.details.fragments.CustomTypeFragment;
import com.peltavex.ui.details.fragments.PageTypeFragment;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.ui.home.SearchResultActivity;
import com.peltavex.ui.home.SettingsActivity;
import com.peltavex.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void blogHomeOfPagesListsThePages() throws Exception {
        // The second argument picks the post type, so "page" yields one post whose type is page.
        HomePanelActivity home = launchHome("blog", "page");
        ContentHomeFragment list = (ContentHomeFragment) content(home);
        await(() -> list.postEntity != null);

        assertEquals(1, list.postEntity.getPosts().size());
        assertEquals("page", list.postEntity.getPosts().get(0).getPost_type());
    }

    @Test
    public void autoHomeListsPostsOfEveryType() throws Exception {
        // "auto" stays as the page type, and the loaded entity reports three pages.
        HomePanelActivity home = launchHome("blog", "auto");
        ContentHomeFragment list = (ContentHomeFragment) content(home);
        await(() -> list.postEntity != null);

        assertEquals("auto", list.pageType);
        assertEquals(3, list.postEntity.getPages());
    }

    @Test
    public void webviewHomeLoadsTheWebPage() throws Exception {
        // The WebView loads exactly the URL stored under the webview home preference key.
        HomePanelActivity home = launchHome("webview", null);

        assertTrue(content(home) instanceof CustomTypeFragment);
        WebView page = home.findViewById(R.id.wv_custom_post);
        assertEquals(ActivityHelper.getStringPreference(home, "peltavex_app_home_webview_url"),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void filterHomeShowsTheFormAndHidesSearch() throws Exception {
        // The filter home shows its content pane with the spinner gone, and hides search while
        // settings stays visible.
        HomePanelActivity home = launchHome("custom-fields-filter", null);

        assertTrue(content(home) instanceof CustomFieldFilterFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.content_pane).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loading_progress).getVisibility());
        assertFalse(home.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertTrue(home.toolbar.getMenu().findItem(R.id.action_settings).isVisible());
    }

    @Test
    public void pageHomeShowsTheHomePage() throws Exception {
        // The page home renders the page's title without a thumbnail block.
        HomePanelActivity home = launchHome("page", null);

        assertTrue(content(home) instanceof PageTypeFragment);
        View page = home.findViewById(R.id.wv_details);
        await(() -> TestSupport.html(page) != null);
        assertTrue(TestSupport.html(page).contains("About Harbor Town"));
        assertFalse(TestSupport.html(page).contains("post-thumbnail"));
    }

    @Test
    public void toolbarItemsOpenSettingsAndSearch() throws Exception {
        // Each getNextStartedActivity call consumes one recorded intent, so the second check sees
        // only the search start.
        HomePanelActivity home = launchHome();
        assertTrue(home.toolbar.getMenu().findItem(R.id.action_search).isVisible());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(SearchResultActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
