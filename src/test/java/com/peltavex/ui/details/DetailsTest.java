/*
 * Robolectric tests that start from the home list, tap a row and follow the screens it opens: the
 * filled post template, the map tabs of a geo post, the details page's links to the PDF viewer,
 * the gallery or the same WebView, and the gallery's pager and grid across recreation. Rows 0, 1
 * and 2 of the served list are a plain post, a geo post and a post with gallery 103. The helpers
 * set the home and details fields, and details is set only through detailsPage.
 */
package com.peltavex.ui.details;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.html;
import static com.peltavex.TestSupport.launchHome;
import static com.peltavex.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.peltavex.R;
import com.peltavex.TestSupport;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.ui.home.PdfViewerActivity;
import com.peltavex.ui.details.fragments.GalleryPagerFragment;
import com.peltavex.ui.details.fragments.GalleryViewFragment;
import com.peltavex.ui.details.fragments.ImageFragment;
import com.peltavex.utils.widgets.CustomViewPager;

import uk.co.senab.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private HomePanelActivity home;
    private DetailsActivity details;

    /** Taps the row of the home list at that position. */
    private void tapPost(int position) throws Exception {
        // Starts the app afresh, then waits for rows, because the list fills only when its answer
        // is handled on the main looper.
        home = launchHome();
        RecyclerView rows = content(home).getView().findViewById(R.id.rv_content);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // row scrolls the position into view and lays the list out, because a view holder exists
        // only for laid-out rows.
        TestSupport.row(rows, position).performClick();
    }

    /** The filled details WebView of the home list's post at that position. */
    private WebView detailsPage(int position) throws Exception {
        tapPost(position);
        details = next(home, DetailsActivity.class);
        WebView page = content(details).getView().findViewById(R.id.wv_details);
        // The page gets its HTML later, so it is awaited; html returns null until then.
        await(() -> html(page) != null);
        return page;
    }

    @Test
    public void tapOnARowShowsThePostInItsTemplate() throws Exception {
        WebView page = detailsPage(0);
        String html = html(page);
        // The details WebView must have file access, content access and universal access from file
        // URLs all turned off.
        assertFalse(page.getSettings().getAllowFileAccess() || page.getSettings().getAllowContentAccess()
                || page.getSettings().getAllowUniversalAccessFromFileURLs());

        // The title, thumbnail URL, author, id and body text of row 0 all appear in the filled
        // template.
        assertTrue(html.contains("<h2 class='post-title'>Harbor Festival Returns</h2>"));
        assertTrue(html.contains("<img class='post-thumbnail' src='http://localhost/images/festival.png'/>"));
        assertTrue(html.contains("<p class='post-meta'>Ada Moss</p>"));
        assertTrue(html.contains("data-post-id='101'"));
        assertTrue(html.contains("boat parade"));
        assertFalse(html.contains("$"));
    }

    @Test
    public void detailsScreenKeepsItsPostWhenRecreated() throws Exception {
        tapPost(0);
        // The intent is taken by hand instead of through next, so the controller stays available
        // for recreate.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityController<DetailsActivity> screen =
                Robolectric.buildActivity(DetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Recreation runs onCreate again, which reads the selected post from ApplicationEx, so the
        // same title comes back.
        screen.recreate();
        WebView page = content(screen.get()).getView().findViewById(R.id.wv_details);
        assertTrue(html(page).contains("<h2 class='post-title'>Harbor Festival Returns</h2>"));
    }

    @Test
    public void geoPostOpensDetailsAndMapTabsThatOnlyTapsChange() throws Exception {
        tapPost(1);
        DetailsMapActivity details = next(home, DetailsMapActivity.class);
        // Laid out so that the tabs and the pager have sizes before the touches and taps.
        TestSupport.layout(details.getWindow().getDecorView());
        CustomViewPager pager = details.findViewById(R.id.view_pager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) details.findViewById(R.id.sliding_tabs)).getChildAt(0);

        long now = SystemClock.uptimeMillis();
        // A down event at (300, 100) is refused because paging is off, so swiping cannot change
        // the page; only the tab tap below does.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0)));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("MAP", tabs.getChildAt(1).getContentDescription());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        shadowOf(details).clickMenuItem(R.id.action_share);
        // The share action wraps its ACTION_SEND intent in a chooser, under EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://example.org/?p=102", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksOpenThePdfViewerTheGalleryOrLoadInPlace() throws Exception {
        WebView page = detailsPage(2);
        // Checks the order: the jQuery script tag comes before the gallery request for post 103.
        int jquery = html(page).indexOf("<script src='wp-includes/js/jquery/jquery.min.js'></script>");
        assertTrue(jquery >= 0 && jquery < html(page).indexOf("get_post_gallery&id=103"));

        String pdf = "http://example.org/files/menu.pdf";
        // Called directly, as a tapped link in the page would call it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pdf);
        PdfViewerActivity viewer = next(details, PdfViewerActivity.class);
        // The viewer gets the PDF URL encoded as a query parameter of the document viewer address.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf),
                shadowOf((WebView) viewer.findViewById(R.id.pdf_view)).getLastLoadedUrl());

        // A photo link carries the image index after ';'. Here 1 goes into current_position, and
        // the post's id and guid are passed with it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://photo;1");
        Intent gallery = shadowOf(details).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("1", gallery.getStringExtra("current_position"));
        assertEquals("103", gallery.getStringExtra("post_id"));
        assertEquals("http://example.org/?p=103", gallery.getStringExtra("guid"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/kitchen");
        assertEquals("http://example.org/kitchen", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void photoLinkOpensTheGalleryAtThatImageWithGridAndShare() throws Exception {
        WebView page = detailsPage(2);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://photo;1");
        GalleryActivity gallery = next(details, GalleryActivity.class);
        // The pager fragment appears only after the gallery's answer arrives, so it is awaited.
        await(() -> content(gallery) instanceof GalleryPagerFragment);
        TestSupport.layout(gallery.getWindow().getDecorView());
        ViewPager pager = gallery.findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1 of 3 matches index 1 from the photo link.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        // The grid button swaps in the grid fragment and hides the option bar.
        gallery.findViewById(R.id.iv_gallery).performClick();
        assertTrue(content(gallery) instanceof GalleryViewFragment);
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_options).getVisibility());
        GridView grid = gallery.findViewById(R.id.gv_gallery);
        assertEquals(3, grid.getAdapter().getCount());

        // Choosing item 2 in the grid returns to the pager at that image and shows the option bar
        // again.
        grid.performItemClick(null, 2, 0);
        assertTrue(content(gallery) instanceof GalleryPagerFragment);
        TestSupport.layout(gallery.getWindow().getDecorView());
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.photo_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_options).getVisibility());

        gallery.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.org/?p=103", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void galleryPagerAndGridSurviveRecreationAndLeaveNoPages() throws Exception {
        WebView page = detailsPage(2);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://photo;1");
        await(() -> shadowOf(details).peekNextStartedActivity() != null);
        ActivityController<GalleryActivity> screen =
                Robolectric.buildActivity(GalleryActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        await(() -> content(screen.get()) instanceof GalleryPagerFragment);
        TestSupport.layout(screen.get().getWindow().getDecorView());

        // After recreation the pager keeps its 3 images and the open image, 1.
        screen.recreate();
        TestSupport.layout(screen.get().getWindow().getDecorView());
        ViewPager pager = screen.get().findViewById(R.id.photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        screen.get().findViewById(R.id.iv_gallery).performClick();
        assertTrue(content(screen.get()) instanceof GalleryViewFragment);
        // Switching from the pager to the grid must leave no image page fragments in the fragment
        // manager.
        assertFalse(screen.get().getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ImageFragment));
        screen.recreate();
        assertTrue(content(screen.get()) != null);
    }

    @Test
    public void galleryButtonWaitsForTheGallery() throws Exception {
        // With the service down the gallery never arrives, so the grid button has nothing to show
        // and the content pane stays empty.
        TestSupport.stopService();
        Intent intent = new Intent().putExtra("current_position", "0").putExtra("post_id", "103");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        gallery.findViewById(R.id.iv_gallery).performClick();
        assertEquals(null, content(gallery));
    }

    @Test
    public void galleryLeftBeforeItsAnswerStaysClosed() throws Exception {
        TestSupport.startService();
        Intent intent = new Intent().putExtra("current_position", "0").putExtra("post_id", "103");
        ActivityController<GalleryActivity> screen = Robolectric.buildActivity(GalleryActivity.class, intent).create();
        // Destroyed right after create, before the gallery answer is handled.
        screen.destroy();
        // The wait ends only when the late answer is stored in galleryEntity. That answer is
        // handled on the main looper inside await, so an exception while handling it on the closed
        // screen would fail the test.
        await(() -> screen.get().galleryEntity != null);
    }
}
