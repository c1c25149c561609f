/*
 * Shows notification settings once the device's push categories arrive. initialize reads the
 * registration id and requests the categories through mServiceManager; on success they are stored
 * with PushNotificationCategory.setInstance before a SettingsFragment is added. Leaving by the
 * back button or the toolbar arrow runs onBackPressed, which calls updateAllStatus on the fragment
 * first.
 */
package com.peltavex.ui.home;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.R;
import com.peltavex.entity.notification.PushNotificationCategory;
import com.peltavex.ui.BasePeltavexActivity;
import com.peltavex.ui.home.fragments.SettingsFragment;
import com.peltavex.utils.PushNotificationHelper;

public class SettingsActivity extends BasePeltavexActivity {

    SettingsFragment settingFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setupSearchBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initialize();
    }

    private void initialize(){
        getNotificationCategory(PushNotificationHelper.getRegisterId(this));
    }

    private void getNotificationCategory(String deviceId){
        mServiceManager.getPushNotificationCategory(this, deviceId, new Response.Listener<PushNotificationCategory>() {
            @Override
            public void onResponse(PushNotificationCategory response) {
                // The response is stored first, so the instance is in place before
                // SettingsFragment is constructed and added.
                PushNotificationCategory.setInstance(response);
                settingFragment = new SettingsFragment ();
                changeFragment(settingFragment, true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no fragment is added, so settingFragment stays null and onBackPressed
                // skips updateAllStatus.
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (settingFragment != null) {
            settingFragment.updateAllStatus();
        }
        super.onBackPressed();
    }

}
