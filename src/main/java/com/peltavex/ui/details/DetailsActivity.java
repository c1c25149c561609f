/*
 * Asks PageTypeFragment for the content fragment that suits the selected post and shows it, under
 * a toolbar whose navigation button finishes the screen. The post is read again in every onCreate,
 * so a recreated screen shows the same post.
 */
package com.peltavex.ui.details;

import android.os.Bundle;
import android.view.View;

import com.peltavex.ApplicationEx;
import com.peltavex.R;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.details.fragments.PageTypeFragment;

/**
 * Details of the post held in ApplicationEx's selected post details.
 */
public class DetailsActivity extends BasePeltavexActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setupEmptyToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeFragment(PageTypeFragment.getPageTypeFragment(ApplicationEx.getInstance().getSelectedPostDetails()), false);
    }
}
