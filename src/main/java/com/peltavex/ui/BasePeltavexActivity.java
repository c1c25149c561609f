/*
 * Base activity for the app's screens. onCreate gives each subclass a new ServiceManager and tints
 * the status bar unless the subclass clears isToolBarChange first. The toolbar methods look up
 * R.id.toolbar and R.id.title_toolbar and make the toolbar the support action bar, with an up
 * button and no built-in title. Most of them then color it from the string preferences that
 * SplashActivity stores. loadPostDetails hands a post to a details screen through the
 * ApplicationEx singleton. changeFragment records a fragment and a back-stack flag in fields, and
 * the update methods use and reset them at once to fill R.id.content_pane.
 */
package com.peltavex.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.entity.post.PostDataEntity;
import com.peltavex.service.ServiceManager;
import com.peltavex.ui.details.DetailsActivity;
import com.peltavex.ui.details.DetailsMapActivity;
import com.peltavex.utils.ActivityHelper;

public abstract class BasePeltavexActivity extends AppCompatActivity {

    public ServiceManager mServiceManager;
    /**
     * Read only in onCreate, so a subclass must set it to false before calling super.onCreate, as
     * GalleryActivity does, to keep the theme's status bar color.
     */
    public boolean isToolBarChange = true;
    public Toolbar toolbar;
    public TextView toolbarHeader;
    /**
     * Pending fragment swap: changeFragment sets these, and updateFragment or
     * forceFullyUpdateFragment clears them in the same call.
     */
    private Fragment fragmentToChange;
    private boolean isBackStack, forceFullyAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceManager = new ServiceManager();
        if (isToolBarChange) {
            changeToolBarDetails();
        }
    }

    public void changeToolBarDetails() {
        // Changing the status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String statusBarColor = ActivityHelper.getStringPreference(BasePeltavexActivity.this, "status_bar_color");
            // The preference holds hex digits without '#', so '#' is prepended. An empty or
            // missing value uses the fixed default, and a malformed value makes Color.parseColor
            // throw IllegalArgumentException.
            getWindow().setStatusBarColor(TextUtils.isEmpty(statusBarColor) ? Color.parseColor("#1976D2") : Color.parseColor("#" + statusBarColor));
        }

    }

    public void setUpToolbar() {
        setUpToolbar(getString(R.string.app_name), true);
    }

    public void setUpToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setUpToolbar(getString(R.string.app_name), true);
    }

    public void setUpToolbar(int toolbarTitle) {
        // Inside this call updateToolbarDetailsFromOptions sets the header to the stored app name,
        // which is why the header is set again afterwards.
        setUpToolbar(getString(toolbarTitle), true);
        // The stored colours apply, and the given title stays.
        if (toolbarHeader != null) {
            toolbarHeader.setText(toolbarTitle);
        }
    }

    public void setupSearchBar() {
        setUpToolbar(getString(R.string.app_name), true);
    }

    /**
     * With updateToolBar true, the given title is replaced by the stored app name, so
     * setUpToolbar("News", true) ends with that name or R.string.app_name. Nothing happens when
     * the layout has no R.id.toolbar.
     */
    public void setUpToolbar(String toolbarTitle, boolean updateToolBar) {
        // Changing the toolbar colors
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbarHeader = (TextView) findViewById(R.id.title_toolbar);
            if (toolbarHeader != null) {
                toolbarHeader.setText(toolbarTitle);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (updateToolBar) {
                updateToolbarDetailsFromOptions();
            }
        }
    }

    /**
     * Gallery variant: it does the same action bar setup and takes the title from the stored app
     * name, with R.string.app_name as fallback. It applies no stored background or text color.
     */
    public void setupGalleryToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbarHeader = (TextView) findViewById(R.id.title_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (toolbarHeader != null) {
                String toolbarHeaderTitle = ActivityHelper.getStringPreference(BasePeltavexActivity.this,
                        "app_name");
                toolbarHeader.setText(TextUtils.isEmpty(toolbarHeaderTitle) ? getString(R.string.app_name) : toolbarHeaderTitle);
            }
        }
    }

    /**
     * Shows a blank title and the stored background color; the stored text color is not read here.
     */
    public void setupEmptyToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbarHeader = (TextView) findViewById(R.id.title_toolbar);
            if (toolbarHeader != null) {
                toolbarHeader.setText("");
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Changing the toolbar color
            String toolbarColor = ActivityHelper.getStringPreference(BasePeltavexActivity.this,
                    "actionbar_color_code");
            toolbar.setBackgroundColor(TextUtils.isEmpty(toolbarColor) ?
                    Color.parseColor("#C0C0C0") : Color.parseColor("#" + toolbarColor));
        }
    }

    // Changing the toolbar color and text color as per the selected options.
    private void updateToolbarDetailsFromOptions() {
        // Each stored value falls back to a fixed default when empty. The header text and color
        // change only when the layout has R.id.title_toolbar.
        if (toolbar != null) {
            // Changing the toolbar color
            String toolbarColor = ActivityHelper.getStringPreference(BasePeltavexActivity.this,
                    "actionbar_color_code");
            toolbar.setBackgroundColor(TextUtils.isEmpty(toolbarColor) ?
                    Color.parseColor("#C0C0C0") : Color.parseColor("#" + toolbarColor));

            if (toolbarHeader != null) {
                // Toolbar title text color
                String toolBarTextColor = ActivityHelper.getStringPreference(BasePeltavexActivity.this,
                        "actionbar_text_color");
                toolbarHeader.setTextColor(TextUtils.isEmpty(toolBarTextColor) ?
                        Color.parseColor("#000000") : Color.parseColor("#" + toolBarTextColor));

                // Toolbar title text
                String toolbarHeaderTitle = ActivityHelper.getStringPreference(BasePeltavexActivity.this,
                        "app_name");
                toolbarHeader.setText(TextUtils.isEmpty(toolbarHeaderTitle) ? getString(R.string.app_name) : toolbarHeaderTitle);

            }
        }
    }

    public void loadPostDetails(PostDataEntity postDataEntity){
        // The post is passed through the ApplicationEx singleton instead of intent extras.
        // DetailsMapActivity reads it back with getSelectedPostDetails, so this must happen before
        // startActivity.
        ApplicationEx.getInstance().setSelectedPostDetails(postDataEntity);
        // Only a first geo_enabled entry equal to "1" opens the map screen; a null list or an
        // entry such as "0" opens DetailsActivity.
        if (postDataEntity.getPostmeta().getGeo_enabled() != null &&
                postDataEntity.getPostmeta().getGeo_enabled().get(0).equals("1")){
            Intent detailsIntent = new Intent(this, DetailsMapActivity.class);
            startActivity(detailsIntent);
        }else{
            Intent detailsIntent = new Intent(this, DetailsActivity.class);
            startActivity(detailsIntent);
        }
    }

    public void changeFragment(Fragment mFragment, boolean addToBackStack) {
        fragmentToChange = mFragment;
        isBackStack = addToBackStack;
        updateFragment();
    }

    public void changeFragment(Fragment mFragment, boolean addToBackStack, boolean forceFullyAdd) {
        fragmentToChange = mFragment;
        isBackStack = addToBackStack;
        this.forceFullyAdd = forceFullyAdd;
        forceFullyUpdateFragment();
    }

    public void updateFragment() {
        // A screen that was left before an answer came, and so is destroyed, shows nothing.
        if (fragmentToChange != null && !isDestroyed()) {
            // The simple class name is both the tag and the back-stack name, so fragments are
            // matched by class alone.
            String backStackName = fragmentToChange.getClass().getSimpleName();
            FragmentManager fragmentManager = getFragmentManager();
            // Flag 0 pops only the entries above the named one and leaves it on top. Example: with
            // stack A, B, C, changing to a new B pops C, shows the existing B and drops the new
            // instance.
            boolean isPop = fragmentManager.popBackStackImmediate(backStackName, 0);
            if (!isPop) {
                //fragment not in back stack, create it.
                if (fragmentManager.findFragmentByTag(backStackName) == null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_pane, fragmentToChange, backStackName);
                    if (isBackStack) {
                        fragmentTransaction.addToBackStack(backStackName);
                    }
                    fragmentTransaction.commit();
                }
            }
            fragmentToChange = null;
            isBackStack = false;
        }
    }

    public void forceFullyUpdateFragment() {
        String backStackName = fragmentToChange.getClass().getSimpleName();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // There is no back-stack or tag lookup here: whatever fills content_pane is replaced, even
        // when a fragment of the same class already exists.
        fragmentTransaction.replace(R.id.content_pane, fragmentToChange, backStackName);
        if (isBackStack) {
            fragmentTransaction.addToBackStack(backStackName);
        }
        fragmentTransaction.commit();
        fragmentToChange = null;
        isBackStack = false;
        forceFullyAdd = false;
    }
}
