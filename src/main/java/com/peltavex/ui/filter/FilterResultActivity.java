/*
 * Shows the results of a custom-fields filter search on its own screen. onCreate reads the query
 * from the launching Intent, and initialize passes it to a ContentHomeFragment built for the
 * custom-fields-filter type. A chosen result comes back through loadFilterSelection, which opens
 * its details through the base activity.
 */
package com.peltavex.ui.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.peltavex.R;
import com.peltavex.entity.post.PostDataEntity;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.home.fragments.ContentHomeFragment;

public class FilterResultActivity extends BasePeltavexActivity {

    String searchQuery;
    boolean isDefaultSearch;
    String pageHeader;
    ProgressBar loadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);
        // The extras are read before initialize runs because loadCustomResult needs searchQuery;
        // without a search_query extra the fragment is given null.
        searchQuery = getIntent().getStringExtra("search_query");
        isDefaultSearch = getIntent().getBooleanExtra("is_default_search", false);
        pageHeader = getIntent().getStringExtra("search_header");
        initialize();
    }


    private void initialize(){
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        // The spinner is hidden at once and nothing in this class shows it again.
        loadingProgress.setVisibility(View.GONE);
        setUpToolbar();
        
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        loadCustomResult();
    }

    private void loadCustomResult(){
        // The type string and the raw query are passed as the fragment's two arguments.
        ContentHomeFragment contentHomeFragment = ContentHomeFragment.getInstance("custom-fields-filter", searchQuery);
        changeFragment(contentHomeFragment, true);
    }

    public void loadFilterSelection(PostDataEntity postDataEntity) {
        loadPostDetails(postDataEntity);
    }
}
