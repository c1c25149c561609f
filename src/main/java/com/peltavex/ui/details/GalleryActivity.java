/*
 * Image gallery for one post, identified by the post_id, guid and current_position intent extras.
 * After the gallery toolbar is set up, the gallery is requested through ServiceManager. The
 * response is kept in galleryEntity and shown as a GalleryPagerFragment starting at
 * current_position. The gallery icon swaps in a GalleryViewFragment over all attachments and hides
 * the option row. openSelectedImage brings back a pager at a chosen position and shows the row
 * again, and every swap goes through changeFragment without the back stack.
 */
package com.peltavex.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.R;
import com.peltavex.entity.gallery.AttachmentsEntity;
import com.peltavex.entity.gallery.GalleryEntity;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.details.fragments.GalleryPagerFragment;
import com.peltavex.ui.details.fragments.GalleryViewFragment;

import java.util.ArrayList;

public class GalleryActivity extends BasePeltavexActivity implements View.OnClickListener {

    ImageView gallery, share;
    String currentSelection, postId, postGuid;
    LinearLayout optionContainer;
    GalleryPagerFragment galleryPagerFragment;
    GalleryEntity galleryEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads it, so the status bar keeps the theme
        // color.
        isToolBarChange = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initialize();
    }

    private void initialize() {
        setupGalleryToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The position stays a string and is passed unchanged to GalleryPagerFragment.
        currentSelection = getIntent().getStringExtra("current_position");
        postId = getIntent().getStringExtra("post_id");
        postGuid = getIntent().getStringExtra("guid");
        gallery = (ImageView) findViewById(R.id.iv_gallery);
        gallery.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.iv_share);
        share.setOnClickListener(this);
        optionContainer = (LinearLayout) findViewById(R.id.ll_options);

        getGalleryDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gallery:
                // galleryEntity is set only in onResponse, so this waits for the gallery response.
                if (galleryEntity != null) {
                    changeFragment(GalleryViewFragment.getInstance(galleryEntity.getAttachments()), false);
                    optionContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_share:
                // Share works only once a pager fragment has been created; it sends the guid
                // extra, not the image.
                if (galleryPagerFragment != null) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.lbl_please_visit));
                    i.putExtra(android.content.Intent.EXTRA_TEXT, postGuid);
                    startActivity(Intent.createChooser(i, getString(R.string.lbl_share_via)));
                }
                break;
        }
    }

    public void openSelectedImage(int position) {
        // The int is turned into a string, so 3 becomes "3", the same form as the current_position
        // extra.
        galleryPagerFragment = GalleryPagerFragment.getInstance(""+ position, galleryEntity.getAttachments().size(),
                galleryEntity.getAttachments());
        // updateFragment skips the swap while a fragment tagged GalleryPagerFragment is still
        // present outside the back stack.
        changeFragment(galleryPagerFragment, false);
        optionContainer.setVisibility(View.VISIBLE);
    }

    private void loadGalleryFragment(int totalCount, ArrayList<AttachmentsEntity> attachmentsEntities) {
        galleryPagerFragment = GalleryPagerFragment.getInstance(currentSelection, totalCount, attachmentsEntities);
        changeFragment(galleryPagerFragment, false);

    }

    private void getGalleryDetails() {
        mServiceManager.getGalleryDetails(GalleryActivity.this, postId, new Response.Listener<GalleryEntity>() {
            @Override
            public void onResponse(GalleryEntity response) {
                galleryEntity = response;
                // getCount sets the pager's total, apart from the attachments list size used in
                // openSelectedImage.
                loadGalleryFragment(response.getCount(), response.getAttachments());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the stack trace is logged; galleryEntity stays null, so the
                // gallery icon does nothing.
                error.printStackTrace();
            }
        });
    }
}
