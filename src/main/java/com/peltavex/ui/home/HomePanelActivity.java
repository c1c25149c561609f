/*
 * Hosts the main screen: a navigation drawer with a MenuFragment beside a content pane whose
 * fragment is swapped through the base class's changeFragment. At start-up, initialize wires the
 * views and the drawer, picks the first content fragment from stored preferences, then registers
 * the device for push notifications. Drawer taps arrive through loadMenuOptions, which opens a
 * page, a listing or a web view, or starts a call or an e-mail. The back button unwinds the
 * fragment back stack to its first entry before it closes the activity, and
 * menuFragment.changeCurrentPosition is called after such unwinding.
 */
package com.peltavex.ui.home;

import android.Manifest;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.peltavex.R;
import com.peltavex.entity.menu.MenuEntity;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.details.fragments.CustomTypeFragment;
import com.peltavex.ui.details.fragments.PageTypeFragment;
import com.peltavex.ui.details.fragments.PagesWithMapFragment;
import com.peltavex.ui.home.fragments.ContentHomeFragment;
import com.peltavex.ui.home.fragments.CustomFieldFilterFragment;
import com.peltavex.ui.home.fragments.MenuFragment;
import com.peltavex.utils.ActivityHelper;
import com.peltavex.utils.Constants;
import com.peltavex.utils.PushNotificationHelper;

public class HomePanelActivity extends BasePeltavexActivity {

    private static final String TAG = HomePanelActivity.class.getSimpleName();
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ProgressBar loadingProgress;
    ActionBarDrawerToggle actionBarDrawerToggle;
    FrameLayout contentPanel;

    /**
     * Fetched by id from the home_list_pane in the inflated layout, not created here; the
     * phone-call branch and the back handling call into it.
     */
    MenuFragment menuFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_panel);
        initialize();
    }

    private void initialize(){
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        contentPanel = (FrameLayout) findViewById(R.id.content_pane);

        menuFragment = (MenuFragment) getFragmentManager().findFragmentById(R.id.home_list_pane);
        // This must run before the toggle below is built, because the toggle is given the toolbar
        // field that it sets up.
        setUpToolbar();

        //Initialize the navigation drawer.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        drawerLayout.addDrawerListener(new HomeDrawerListener());
        // syncState matches the toggle icon to the drawer's current open or closed state once the
        // listener is attached.
        actionBarDrawerToggle.syncState();

        // The first content fragment is added only after the drawer is ready, and before push
        // registration.
        loadHomePageFromOptions();

        PushNotificationHelper.registerDeviceUerId(this);
    }

    private void loadHomePageFromOptions(){
        loadHomePageFromOptions(false);
    }

    /**
     * Load the home page based on the stored options.
     */
    private void loadHomePageFromOptions(boolean isHomeClick){
        // The home_screen preference picks the branch: blog (where the post type preference then
        // picks page, post or auto), webview, custom-fields-filter or page. A value matching none
        // of these adds no fragment. For example, blog with post type post gives
        // ContentHomeFragment.getInstance("post") followed by updateFragment.
        String homePage = ActivityHelper.getStringPreference(this, "peltavex_app_home_screen");
        if (homePage.equals("blog")){
            String typeOfScreen = ActivityHelper.getStringPreference(this, "peltavex_app_home_post_type");
            if (typeOfScreen.equals("page")){ //Load content from page.
               loadContentPanel("page");
            }else if (typeOfScreen.equals("post")){ //Load content from post.
                loadContentPanel("post");
            }else if (typeOfScreen.equals("auto")){
                // For auto, the type string is also the second argument, so the fragment receives
                // auto twice, and updateFragment is not called on this path.
                ContentHomeFragment contentHomeFragment = ContentHomeFragment.getInstance(typeOfScreen, "auto");
                changeFragment(contentHomeFragment, true);
            }
        }else if (homePage.equals("webview")){ //Load a webview into contentPanel
            String pageUrl = ActivityHelper.getStringPreference(this, "peltavex_app_home_webview_url");
            CustomTypeFragment customTypeFragment = CustomTypeFragment.getInstance(pageUrl);
            changeFragment(customTypeFragment, true);
        }else if (homePage.equals("custom-fields-filter")) { //Load the custom fields filter
            CustomFieldFilterFragment customFilter = new CustomFieldFilterFragment();
            changeFragment(customFilter, true);
            // Only this branch hides the spinner and shows the content pane straight away; the
            // other branches leave that to a later dataLoadedSuccessfully call.
            dataLoadedSuccessfully();
        }else if (homePage.equals("page")) {
            // This branch reads the page id from app_home_id, a key without the peltavex_app_
            // prefix that the other keys use.
            String homePageId = ActivityHelper.getStringPreference(this, "app_home_id");
            PageTypeFragment pageTypeFragment = PageTypeFragment.getPageTypeFragment(homePageId);
            changeFragment(pageTypeFragment, true);
        }
    }

    /**
     * Shared by the blog page and post branches: the fragment is added first, and then the base
     * class's updateFragment runs.
     */
    private void loadContentPanel(String pageType){
        ContentHomeFragment contentHomeFragment = ContentHomeFragment.getInstance(pageType);
        changeFragment(contentHomeFragment, true);

        updateFragment();
    }

    /**
     * Public; swaps the loading spinner for the content pane.
     */
    public void dataLoadedSuccessfully(){
        loadingProgress.setVisibility(View.GONE);
        contentPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Position 0 is treated as the home entry whatever menuDetails holds. Other positions dispatch
     * on the item's object type, compared without case, and custom items then dispatch on their
     * ptype.
     */
    public void loadMenuOptions (int position, final MenuEntity.MenuDetails menuDetails){
        drawerLayout.closeDrawer(Gravity.START);
        if (position == 0){
            comeToHomePage();
        }else if (menuDetails.getObject().equalsIgnoreCase("page") || menuDetails.getObject().equalsIgnoreCase("post")){
            // Popping once when there is more than the first entry stops menu pages from piling
            // up. For example, with home plus an earlier menu page (2 entries), the earlier page
            // is popped and the new one takes its place, leaving 2.
            if (getFragmentManager().getBackStackEntryCount() > 1){
                getFragmentManager().popBackStackImmediate();
            }
            PagesWithMapFragment pageTypeFragment = PagesWithMapFragment.getPageTypeFragment(menuDetails);
            changeFragment(pageTypeFragment, true, true);
        }else if (menuDetails.getObject().equalsIgnoreCase("category") || menuDetails.getObject().equalsIgnoreCase("post_tag")){
            // Category and tag items reuse the content listing and pass the object type together
            // with its id.
            ContentHomeFragment contentHomeFragment = ContentHomeFragment.getInstance(menuDetails.getObject(), menuDetails.getObject_id());
            changeFragment(contentHomeFragment, true, true);
        }else if (menuDetails.getObject().equalsIgnoreCase("custom")){
            if (menuDetails.getPtype().equals(Constants.MENU_DISPLAY_LINK)){
                CustomTypeFragment customTypeFragment = CustomTypeFragment.getInstance(menuDetails.getUrl());
                changeFragment(customTypeFragment, true, true);
            }else if (menuDetails.getPtype().equals(Constants.MENU_PHONE_NUMBER)){
                // The call happens only after the user confirms in the dialog; the same number is
                // shown in the message and then used in the tel: URI.
                ActivityHelper.createDialog(this, getString(R.string.lbl_message), getString(R.string.lbl_call_details, menuDetails.getOneclickcall()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + menuDetails.getOneclickcall()));
                        // The call starts if CALL_PHONE is granted. Otherwise OK asks for it, and once
                        // it is allowed the next confirmed tap calls.
                        if (ActivityCompat.checkSelfPermission(HomePanelActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                           startActivity(callIntent);
                        } else {
                           ActivityCompat.requestPermissions(HomePanelActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        }
                    }
                });
                // This runs right after the dialog is requested, outside the OK handler, so it
                // happens whether or not the call is confirmed.
                menuFragment.changeCurrentPosition();
            }else if (menuDetails.getPtype().equals(Constants.MENU_SEND_EMAIL)){
                // The item's address is the only recipient, with a fixed subject of "Subject" and
                // an empty body.
                Intent mail = new Intent(android.content.Intent.ACTION_SEND);

                mail.setType("application/octet-stream");
                mail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{menuDetails.getOneclickmail()});
                mail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                mail.putExtra(android.content.Intent.EXTRA_TEXT, "");

                startActivity(mail);
            }else if (menuDetails.getPtype().equals(Constants.MENU_MAP_DISPLAY)){
            }
        }

    }

    /**
     * Leaves only the first back stack entry. For example, with 4 entries the loop runs for i = 4,
     * 3 and 2 and pops three times, leaving 1; with 0 or 1 entries nothing is popped.
     */
    private void comeToHomePage(){
        // One pop for each entry above the first, and the inner check never pops the last entry.
        for (int i = getFragmentManager().getBackStackEntryCount(); i > 1; i--) { //Reset the page.
            if (getFragmentManager().getBackStackEntryCount() > 1){
                getFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then works on the fragment back stack, and falls
        // through to the default behaviour only when the stack is empty.
        if (drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }else if ((getFragmentManager().getBackStackEntryCount() > 0)){
            // The top fragment is found by using the name of the newest back stack entry as a
            // fragment tag.
            Fragment currentFragment = getFragmentManager().findFragmentByTag(getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1).getName());
            if (currentFragment instanceof CustomTypeFragment){
                CustomTypeFragment customTypeFragment = (CustomTypeFragment) currentFragment;
                // A web fragment that can still go back is left alone here; only when it cannot is
                // the stack reset to its first entry.
                if (!(customTypeFragment.canGoBack())){
                    for (int i = getFragmentManager().getBackStackEntryCount(); i > 1; i--) { //Reset the page.
                        if (getFragmentManager().getBackStackEntryCount() > 1){
                            getFragmentManager().popBackStackImmediate();
                        }
                    }
                    menuFragment.changeCurrentPosition();
                }
            }else if ((getFragmentManager().getBackStackEntryCount() == 1)){
                // With just the first entry left, back closes the activity rather than popping
                // that last entry.
                finish();
            }else if ((getFragmentManager().getBackStackEntryCount() > 1)){
                // For example, with 3 entries the loop pops at i = 3 and i = 2, leaving only the
                // first entry, so back from any deeper page returns home in one step.
                for (int i = getFragmentManager().getBackStackEntryCount(); i > 1; i--) { //Reset the page.
                    if (getFragmentManager().getBackStackEntryCount() > 1){
                        getFragmentManager().popBackStackImmediate();
                    }
                }
                menuFragment.changeCurrentPosition();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        String homePage = ActivityHelper.getStringPreference(this, "peltavex_app_home_screen");
        // The search action is hidden when the home screen is the custom fields filter; this reads
        // the same preference as loadHomePageFromOptions.
        if (homePage.equals("custom-fields-filter")){
            searchItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent settingIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingIntent);
            return true;
        }else if (id == R.id.action_search){
            // Search opens SearchResultActivity; unlike the settings branch, this one does not
            // return true and goes on to the superclass call.
            Intent searchIntent = new Intent(this, SearchResultActivity.class);
            startActivity(searchIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A second drawer listener attached beside the toggle; all four of its callbacks are empty.
     */
    private class HomeDrawerListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {}

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {}
    }
}
