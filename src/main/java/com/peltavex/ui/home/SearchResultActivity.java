/*
 * Lets the user type a query in a toolbar SearchView. On submit it closes the keyboard and shows a
 * ContentHomeFragment for a custom search with the encoded query. Two public methods handle
 * results: onResultCollapseView folds the search field away, and loadFilterSelection opens a
 * post's details.
 */
package com.peltavex.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Toast;

import com.peltavex.R;
import com.peltavex.entity.post.PostDataEntity;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.home.fragments.ContentHomeFragment;
import com.peltavex.utils.ActivityHelper;

/**
 * A search field in the toolbar; a submitted query lists the matching posts in the content pane.
 */
public class SearchResultActivity extends BasePeltavexActivity {

    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setupSearchBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView = (SearchView) findViewById(R.id.search_view);
        // Opens expanded, so the field is ready for typing instead of showing only the search
        // icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ActivityHelper.closeSoftKeyboard(SearchResultActivity.this);
                // The service URL takes the query as it is given, so it is encoded here.
                changeFragment(ContentHomeFragment.getInstance("custom_search", Uri.encode(query)), false, true);
                // Returning true marks the submit as handled, so the SearchView does not run its
                // own default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    public void onResultCollapseView(int count) {
        searchView.onActionViewCollapsed();
        // Only a count of zero shows the no-result message; the field collapses in every case.
        if (count == 0) {
            Toast.makeText(this, R.string.lbl_no_result, Toast.LENGTH_SHORT).show();
        }
    }

    public void loadFilterSelection(PostDataEntity postDataEntity) {
        loadPostDetails(postDataEntity);
    }
}
