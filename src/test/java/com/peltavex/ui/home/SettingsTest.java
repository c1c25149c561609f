/*
 * Robolectric tests of push registration and the settings screen. openHome launches the home and
 * waits until the PushNotificationCategory singleton holds its category list; the tests then read
 * the registration id and app version stored through ActivityHelper. openSettings starts
 * SettingsActivity from the toolbar and returns its SettingsFragment, which has one switch per
 * category keyed by the category name. Reopening settings shows whether a switch change made
 * before leaving was kept.
 */
package com.peltavex.ui.home;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.launchHome;
import static com.peltavex.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.peltavex.R;
import com.peltavex.entity.notification.PushNotificationCategory;
import com.peltavex.ui.home.fragments.SettingsFragment;
import com.peltavex.utils.ActivityHelper;
import com.peltavex.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private HomePanelActivity home;

    private void openHome() throws Exception {
        home = launchHome();
        await(() -> PushNotificationCategory.getInstance().categories != null);
    }

    private SettingsFragment openSettings() throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = next(home, SettingsActivity.class);
        await(() -> content(settings) instanceof SettingsFragment);
        return (SettingsFragment) content(settings);
    }

    /**
     * Reads the id stored under PROPERTY_REG_ID.
     */
    private static String registrationId(Context context) {
        return ActivityHelper.getStringPreference(context, Constants.PROPERTY_REG_ID);
    }

    @Test
    public void homeRegistersForPushAndFetchesTheCategories() throws Exception {
        openHome();

        // A fresh launch stores an id starting with reg- and app version 1; the first of three
        // categories is Events, subscribed as YES.
        assertTrue(registrationId(home).startsWith("reg-"));
        assertEquals(1, ActivityHelper.getIntPreference(home, Constants.PROPERTY_APP_VERSION));
        PushNotificationCategory categories = PushNotificationCategory.getInstance();
        assertEquals(3, categories.categories.size());
        assertEquals("Events", categories.categories.get(0).name);
        assertEquals("YES", categories.categories.get(0).subscribed);
    }

    @Test
    public void aStoredIdIsReusedOnlyForTheSameAppVersion() throws Exception {
        // An id stored with version 1 is kept. Once the stored version is set to 0, the next
        // launch replaces the id with a new reg- one, so reuse needs the stored version to match.
        Context app = RuntimeEnvironment.getApplication();
        ActivityHelper.setStringPreference(app, Constants.PROPERTY_REG_ID, "reg-kept");
        ActivityHelper.setIntPreference(app, Constants.PROPERTY_APP_VERSION, 1);
        openHome();
        assertEquals("reg-kept", registrationId(home));

        ActivityHelper.setIntPreference(app, Constants.PROPERTY_APP_VERSION, 0);
        openHome();
        assertNotEquals("reg-kept", registrationId(home));
        assertTrue(registrationId(home).startsWith("reg-"));
    }

    @Test
    public void settingsLeftBeforeTheCategoriesArriveStayClosed() throws Exception {
        openHome();
        // The wait compares object identity, so it ends only once getInstance returns a different
        // object from the one captured before SettingsActivity was created and destroyed.
        PushNotificationCategory before = PushNotificationCategory.getInstance();
        Robolectric.buildActivity(SettingsActivity.class).create().destroy();
        await(() -> PushNotificationCategory.getInstance() != before);
    }

    @Test
    public void settingsShowTheValuesAndLeavingSendsTheChangedCategories() throws Exception {
        // A name written to the default shared preferences before launch shows as that
        // preference's summary. The email and notification summaries follow their new values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_name", "Ada Moss").commit();
        openHome();
        SettingsFragment settings = openSettings();
        assertEquals("Ada Moss", settings.findPreference("pref_name").getSummary());
        assertEquals("Ada Moss", settings.getPreferenceManager().getSharedPreferences().getString("pref_name", null));
        ((EditTextPreference) settings.findPreference("pref_email")).setText("ada@example.org");
        assertEquals("ada@example.org", settings.findPreference("pref_email").getSummary());
        ((SwitchPreference) settings.findPreference("pref_notification")).setChecked(true);
        assertEquals("Notifications are on", settings.findPreference("pref_notification").getSummary());

        // News starts on. Turning it off and leaving shows it off on reopening while Events stays
        // on, and turning it back on is kept the same way.
        SwitchPreference news = (SwitchPreference) settings.findPreference("News");
        assertTrue(news.isChecked());
        news.setChecked(false);
        settings.getActivity().onBackPressed();

        SettingsFragment again = openSettings();
        SwitchPreference newsAgain = (SwitchPreference) again.findPreference("News");
        assertFalse(newsAgain.isChecked());
        assertTrue(((SwitchPreference) again.findPreference("Events")).isChecked());
        newsAgain.setChecked(true);
        again.getActivity().onBackPressed();
        assertTrue(((SwitchPreference) openSettings().findPreference("News")).isChecked());
    }
}
