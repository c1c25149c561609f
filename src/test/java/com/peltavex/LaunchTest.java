/*
 * Robolectric tests of the app's start through SplashActivity. On success the home panel comes up
 * with the options the splash stored as preferences. When the service is down, the splash stays
 * open with a dialog and carries on once the service is back and the dialog's positive button is
 * pressed.
 */
package com.peltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.peltavex.ui.SplashActivity;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashStoresTheOptionsAndOpensTheHomePanel() throws Exception {
        HomePanelActivity home = TestSupport.launchHome();

        assertEquals("Start", ActivityHelper.getStringPreference(home, "actionbar_menu_home"));
        TextView title = home.findViewById(R.id.title_toolbar);
        assertEquals(ActivityHelper.getStringPreference(home, "app_name"), title.getText().toString());
        assertFalse(title.getText().toString().isEmpty());
        // The stored colours are hex digits without '#', so each one is prefixed before parsing
        // and compared with the toolbar title colour and background colour.
        assertEquals(Color.parseColor("#" + ActivityHelper.getStringPreference(home, "actionbar_text_color")),
                title.getCurrentTextColor());
        assertEquals(Color.parseColor("#" + ActivityHelper.getStringPreference(home, "actionbar_color_code")),
                ((ColorDrawable) home.toolbar.getBackground()).getColor());
    }

    @Test
    public void splashStaysOpenAndTriesAgainWhenTheServiceDoesNotAnswer() throws Exception {
        TestSupport.stopService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // No started activity and a splash that is not finishing show that it waits on the dialog
        // instead of moving on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Restarted before the click, so the retry reaches the service.
        TestSupport.startService();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.next(splash, HomePanelActivity.class);
    }
}
