/*
 * Hosts a preference screen loaded from XML and adds one switch per push notification category to
 * its notification section. Each switch's initial state comes from the category's subscribed flag.
 * While resumed, the fragment listens for preference changes to refresh the name, email and
 * website summaries. Each category switch toggle is appended to two parallel lists, and
 * updateAllStatus sends those lists to the server as a blacklist request.
 */
package com.peltavex.ui.home.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.R;
import com.peltavex.entity.notification.PushNotificationCategory;
import com.peltavex.service.ServiceManager;
import com.peltavex.utils.PushNotificationHelper;

import java.util.ArrayList;

public class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public final static int SETTING_FRAGMENT_CONSTANT = 2000;
    private final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Parallel to selectionStatus: entry i pairs a category id with the state it was switched to.
     * Each toggle appends one pair, so switching a category twice adds two pairs in order.
     */
    ArrayList<Long> selectedIds;
    ArrayList<Boolean> selectionStatus;
    ServiceManager serviceManager;
    private PreferenceCategory notificationCategory;
    private PushNotificationCategory pushNotificationCategory;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedIds = new ArrayList<Long>();
        selectionStatus = new ArrayList<Boolean>();

        // The switches are built from this instance's categories list at creation time.
        pushNotificationCategory = PushNotificationCategory.getInstance();

        setHasOptionsMenu(true);

        // Load the settings from an XML resource
        addPreferencesFromResource(R.xml.peltavex_setting);

        serviceManager = new ServiceManager();

        // Add a switch for every push notification category
        notificationCategory = (PreferenceCategory) findPreference(getString(R.string.pref_category_notification));

        for (int i = 0; i < pushNotificationCategory.categories.size(); i++) {

            PushNotificationCategory.Categories category = pushNotificationCategory.categories.get(i);
            Log.d(TAG, "category : " + category.name);
            SwitchPreference settingStatePreference = new SwitchPreference(getActivity());
            // Key and title are both the category name, and onSharedPreferenceChanged maps that
            // key back to an id.
            settingStatePreference.setKey(category.name);
            settingStatePreference.setTitle(category.name);

            // Only the exact string "YES" checks the switch; any other value leaves it off.
            if (category.subscribed.equals("YES")) {
                settingStatePreference.setChecked(true);
            } else {
                settingStatePreference.setChecked(false);
            }

            // Clear the stored value of this key if a preference with this key already exists
            if (findPreference(category.name) != null) {
                // Only this key is removed. commit() writes that change synchronously.
                findPreference(category.name).getEditor().remove(category.name).commit();
            }
            notificationCategory.addPreference(settingStatePreference);
        }
    }

    private void setSummaryForStringSettings(final String key) {
        // Set the summary for the string setting.
        final Preference pref = findPreference(key);
        if (pref != null) {
            // The cast holds only for keys declared as EditTextPreference in the XML, which is how
            // onResume uses it.
            pref.setSummary(((EditTextPreference) pref).getText());
        }
    }

    private void setSummaryForBooleanSettings(final String key) {
        // Set the summary for the boolean setting.
        final Preference pref = findPreference(key);
        final SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        if (pref != null) {
            pref.setSummary(sharedPreferences
                    .getBoolean(key, false) ? getString(R.string.notification_status_active)
                    : getString(R.string.notification_status_non_active));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        // Registered here and removed in onPause, so changes, including switch toggles, are
        // recorded only while the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Initialize the UI summary based on the preference values
        setSummaryForStringSettings(getString(R.string.name_pref_key));
        setSummaryForStringSettings(getString(R.string.email_pref_key));
        setSummaryForStringSettings(getString(R.string.website_pref_key));
    }

    @Override
    public void onPause() {
        super.onPause();

        final SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Get the Preference to update based on the key that changed.
        final Preference preference = findPreference(key);

        // If the Preference is a EditTextPreference, display the new value in
        // the summary.
        if (key.equals(getString(R.string.name_pref_key))) {
            // When no value is stored, the key string itself is shown as the summary.
            preference.setSummary(sharedPreferences.getString(key,
                    getString(R.string.name_pref_key)));
        } else if (key.equals(getString(R.string.email_pref_key))) {
            preference.setSummary(sharedPreferences.getString(key,
                    getString(R.string.email_pref_key)));
        } else if (key.equals(getString(R.string.website_pref_key))) {
            preference.setSummary(sharedPreferences.getString(key,
                    getString(R.string.website_pref_key)));
        } else if (key.equals(getString(R.string.notification_pref_key))) {
            preference.setSummary(sharedPreferences.getBoolean(key, false) ? getString(R.string.notification_status_active)
                    : getString(R.string.notification_status_non_active));
        } else if (preference instanceof SwitchPreference) {
            selectedIds.add(pushNotificationCategory.getSelectedId(preference.getKey()));
            // Records the state after the change; it is paired with the id appended just before
            // it.
            selectionStatus.add(((SwitchPreference) preference).isChecked());
        }
    }

    // Send the changed notification category selections to the server
    public void updateAllStatus() {
        // Nothing is sent until at least one category was toggled; the payload is built from both
        // lists together, so they must stay the same length.
        if (selectedIds != null && selectedIds.size() > 0) {
            serviceManager.getNotificationBlacklist(getActivity(), PushNotificationHelper.getRegisterId(getActivity()),
                    pushNotificationCategory.blackListId(selectedIds, selectionStatus), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("Notification Changes", response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    });
        }
    }
}
