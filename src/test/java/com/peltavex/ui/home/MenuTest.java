/*
 * Robolectric tests of the home drawer menu, a RecyclerView with nine rows that each open a
 * different kind of content. openHome launches the default home, waits for nine menu rows and lays
 * the list out, so row() and tap() can reach row views by position. The tests tap rows, then
 * inspect the fragment from content(home), its views and the intents recorded by the shadow
 * activity. They cover row colours, page and map screens, custom web, call and mail rows,
 * back-stack depth and back-button order.
 */
package com.peltavex.ui.home;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.launchHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.TestSupport;
import com.peltavex.ui.details.fragments.CustomTypeFragment;
import com.peltavex.ui.details.fragments.PagesWithMapFragment;
import com.peltavex.ui.home.fragments.ContentHomeFragment;
import com.peltavex.utils.widgets.SlidingTabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private HomePanelActivity home;
    private RecyclerView menu;

    private void openHome() throws Exception {
        home = launchHome();
        menu = home.findViewById(R.id.rv_menu);
        await(() -> menu.getAdapter().getItemCount() == 9);
        // RecyclerView creates row views only during layout, so this comes before any row() or
        // tap().
        TestSupport.layout(menu);
    }

    private TextView row(int position) {
        return TestSupport.row(menu, position).findViewById(R.id.txt_menu_header);
    }

    private void tap(int position) {
        TestSupport.row(menu, position).performClick();
    }

    /**
     * The cast means any row whose background is not a plain ColorDrawable would throw here.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void drawerRowsTakeTheMenuColoursAndTheTappedListOpens() throws Exception {
        openHome();
        assertEquals("Start", row(0).getText().toString());
        assertEquals("About Harbor Town", row(1).getText().toString());
        // Row 0, selected at start, has the dark selected background; unselected row 1 has the
        // light background and dark text. After tapping row 3, that row takes the selected
        // background with white text.
        assertEquals(Color.parseColor("#1F4E79"), background(row(0)));
        assertEquals(Color.parseColor("#2B2B2B"), row(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#F4F1EA"), background(row(1)));

        tap(3);
        assertEquals(Color.parseColor("#1F4E79"), background(row(3)));
        assertEquals(Color.parseColor("#FFFFFF"), row(3).getCurrentTextColor());
        ContentHomeFragment category = (ContentHomeFragment) content(home);
        RecyclerView list = category.getView().findViewById(R.id.rv_content);
        // The category row fills a ContentHomeFragment listing three posts.
        await(() -> list.getAdapter().getItemCount() == 3);

        tap(4);
        RecyclerView tagList = content(home).getView().findViewById(R.id.rv_content);
        await(() -> tagList.getAdapter().getItemCount() == 3);
        // The tag row also lists three posts, and the reference check shows a new list replaced
        // the category list rather than reusing it.
        assertTrue(tagList != list);

        tap(3);
        // After category, tag, category and then Start, the back stack holds one entry, so going
        // back to Start does not keep the earlier screens, and row 0 is highlighted again.
        TestSupport.idle();
        tap(0);
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());
        assertEquals(Color.parseColor("#1F4E79"), background(row(0)));
    }

    @Test
    public void pageRowShowsItsDetailsAndPdfLinksOpenTheViewer() throws Exception {
        openHome();
        // Row 1 opens a page in PagesWithMapFragment; its HTML is read once html() returns
        // non-null.
        tap(1);
        PagesWithMapFragment page = (PagesWithMapFragment) content(home);
        View details = page.getView().findViewById(R.id.wv_details);
        await(() -> TestSupport.html(details) != null);

        assertTrue(TestSupport.html(details).contains("<h2 class='post-title'>About Harbor Town</h2>"));
        // getLastLoadData stays null while the HTML holds the body margin script and a load of
        // base_url with the get_post_gallery action for id 201, so the page content does not come
        // through loadData.
        assertTrue(shadowOf((WebView) details).getLastLoadData() == null
                && TestSupport.html(details).contains("jquery.min.js'></script>\n<script>document.body.style.margin='0';"
                        + "document.body.style.padding = '0';function getJson()")
                && TestSupport.html(details).contains(".load('" + home.getString(R.string.base_url) + "?wovaxmenu=get_post_gallery&id=201');"));
        // This page has no map, so only the details container shows.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.details_container).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.map_container).getVisibility());
        // Passing a .pdf URL to the client's shouldOverrideUrlLoading must start PdfViewerActivity
        // with that URL in the pdf_file_path extra.
        shadowOf((WebView) details).getWebViewClient()
                .shouldOverrideUrlLoading((WebView) details, "http://example.org/files/menu.pdf");
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://example.org/files/menu.pdf", pdf.getStringExtra("pdf_file_path"));
    }

    @Test
    public void pageRowLeftBeforeItsAnswerLetsTheNextRowShow() throws Exception {
        // Row 1 is left for row 3 before the page's answer arrives; pending transactions run after
        // each tap so both swaps apply in order.
        openHome();
        tap(1);
        home.getFragmentManager().executePendingTransactions();
        tap(3);
        home.getFragmentManager().executePendingTransactions();
        RecyclerView list = content(home).getView().findViewById(R.id.rv_content);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The pause gives the late page answer time to land, and the content must still be the
        // category list, so that answer does not replace the newer screen.
        Thread.sleep(300);
        assertTrue(content(home) instanceof ContentHomeFragment);
    }

    @Test
    public void geoPostRowShowsDetailsAndMapTabs() throws Exception {
        openHome();
        // Row 2 is a post with coordinates, so its map container becomes visible, and the tab
        // strip, child 0 of the SlidingTabLayout, holds DETAILS and MAP.
        tap(2);
        PagesWithMapFragment post = (PagesWithMapFragment) content(home);
        await(() -> post.getView().findViewById(R.id.map_container).getVisibility() == View.VISIBLE);
        SlidingTabLayout tabs = post.getView().findViewById(R.id.sliding_tabs);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        TextView mapTab = (TextView) strip.getChildAt(1);
        assertEquals("DETAILS", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("MAP", mapTab.getText().toString());

        // The window is laid out after the click so the pager reaches page 1. The map page's
        // WebView then loads a maps query built from the post's latitude and longitude.
        mapTab.performClick();
        TestSupport.layout(home.getWindow().getDecorView());
        ViewPager pager = post.getView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(mapTab.isSelected());
        assertEquals("https://maps.google.com/maps?q=44.6421,-63.5731",
                shadowOf((WebView) pager.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void customRowsOpenTheWebPageCallAndMail() throws Exception {
        openHome();
        // Row 5 opens CustomTypeFragment, which loads its configured URL.
        tap(5);
        assertTrue(content(home) instanceof CustomTypeFragment);
        WebView page = home.findViewById(R.id.wv_custom_post);
        assertEquals("http://example.org/visitors", shadowOf(page).getLastLoadedUrl());

        // Row 6 shows a dialog with the number. Confirming without CALL_PHONE starts only a
        // permission request, so the following next-started intent is null. After the permission
        // is granted, confirming starts ACTION_CALL with a tel: URI.
        tap(6);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("+15550100"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(6);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100", call.getDataString());

        // Row 7 starts ACTION_SEND with the address in EXTRA_EMAIL; row 8 starts no activity.
        tap(7);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"hello@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(8);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackInTheWebPageThenHomeThenLeaves() throws Exception {
        // Back is checked in order: first it closes the open drawer, then it steps back in the web
        // page's history, then it returns to the home list, and only then it finishes the
        // activity.
        openHome();
        tap(5);
        TestSupport.idle();
        WebView page = home.findViewById(R.id.wv_custom_post);

        home.drawerLayout.openDrawer(Gravity.START, false);
        home.onBackPressed();
        View screen = home.getWindow().getDecorView();
        // The drawer closes with an animation, so the loop runs twenty 50 ms looper steps, each
        // followed by a drawn frame, about one second in all, before the drawer is checked.
        TestSupport.layout(screen);
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(content(home) instanceof CustomTypeFragment);

        // With canGoBack true, back calls goBack once and keeps the fragment; with false, it
        // returns to ContentHomeFragment without finishing, and one more back finishes.
        shadowOf(page).setCanGoBack(true);
        home.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(content(home) instanceof CustomTypeFragment);

        shadowOf(page).setCanGoBack(false);
        home.onBackPressed();
        assertTrue(content(home) instanceof ContentHomeFragment);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backFromADeepStackReturnsToTheFirstPage() throws Exception {
        openHome();
        tap(3);
        tap(4);
        tap(3);
        TestSupport.idle();
        home.onBackPressed();
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());

        tap(3);
        tap(4);
        tap(5);
        TestSupport.idle();
        home.onBackPressed();
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());
    }
}
