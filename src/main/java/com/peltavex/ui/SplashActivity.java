/*
 * Launch screen that loads the app options from the service before anything else. onCreate shows
 * the splash layout and requests the options through ServiceManager. On success each option is
 * written to string preferences under the keys other screens read, then HomePanelActivity starts
 * and the splash finishes. On failure a dialog appears whose button repeats the same request.
 */
package com.peltavex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.R;
import com.peltavex.entity.options.OptionEntity;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.utils.ActivityHelper;

public class SplashActivity extends BasePeltavexActivity {


    private static final int SPLASH_TIME_OUT = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs on every onCreate, so a recreated splash fetches the options again.
        getServiceDetails();
    }


    private void getServiceDetails() {
        mServiceManager.getAppOptions(this, new Response.Listener<OptionEntity>() {
            @Override
            public void onResponse(OptionEntity response) {
                // Storing comes first so the home screen and its toolbar read the new values when
                // they start.
                storeAllDetailsInPreference(response);
                Intent i = new Intent(SplashActivity.this, HomePanelActivity.class);
                startActivity(i);
                // finish removes the splash from the task, so Back from the home screen does not
                // return here.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The splash stays open and asks whether to try again.
                error.printStackTrace();
                ActivityHelper.createDialog(SplashActivity.this, getString(R.string.lbl_message),
                        getString(R.string.lbl_try_again), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The retry calls this method again with new listeners, so a
                                // further failure opens another dialog.
                                getServiceDetails();
                            }
                        });
            }
        });
    }

    /**
     * These keys must match the ones the readers use, such as "actionbar_color_code" in
     * BasePeltavexActivity. Colors are stored without '#', because the readers prepend it.
     */
    private void storeAllDetailsInPreference(OptionEntity optionEntity) {
        // Each value is stored as the service returned it; readers treat an empty value as missing
        // and fall back to their own default.
        ActivityHelper.setStringPreference(SplashActivity.this, "app_name",
                optionEntity.getPeltavex_app_name());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "actionbar_color_code", optionEntity.getPeltavex_android_action_bar_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "actionbar_text_color", optionEntity.getPeltavex_android_action_bar_title_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "actionbar_menu_home", optionEntity.getPeltavex_android_menu_home_button());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "menu_background", optionEntity.getPeltavex_android_menu_background_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "menu_divide_color", optionEntity.getPeltavex_android_menu_divide_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "menu_text_color", optionEntity.getPeltavex_android_menu_text_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "menu_highlighted_background_color", optionEntity.getPeltavex_android_menu_highlight_background_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "menu_highlighted_text_color", optionEntity.getPeltavex_android_menu_highlight_text_color());

        ActivityHelper.setStringPreference(SplashActivity.this,
                "status_bar_color", optionEntity.getPeltavex_android_status_bar_color());


        // These home-screen keys are named differently from the style keys above: each has a
        // peltavex_ prefix except app_home_id, and readers must use the exact strings.
        ActivityHelper.setStringPreference(SplashActivity.this,
                "peltavex_app_home_screen", optionEntity.getPeltavex_app_home_screen());
        ActivityHelper.setStringPreference(SplashActivity.this,
                "peltavex_app_home_post_type", optionEntity.getPeltavex_app_home_post_type());
        ActivityHelper.setStringPreference(SplashActivity.this,
                "peltavex_app_home_webview_url", optionEntity.getPeltavex_app_home_webview_url());
        ActivityHelper.setStringPreference(SplashActivity.this,
                "app_home_id", optionEntity.getPeltavex_app_home_page_id());

    }


}
