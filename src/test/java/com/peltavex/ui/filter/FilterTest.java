/*
 * Robolectric tests of the custom-field filter home screen. openForm launches the home with the
 * filter layout and sets the home and form fields, so it runs before any other step. The tests
 * then read or set the form's widgets by their child index. search() taps the search control and
 * returns the FilterResultActivity that follows. The checks look at that screen's query string,
 * its default-search flag and the row count from results().
 */
package com.peltavex.ui.filter;

import static com.peltavex.TestSupport.await;
import static com.peltavex.TestSupport.content;
import static com.peltavex.TestSupport.launchHome;
import static com.peltavex.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.peltavex.R;
import com.peltavex.TestSupport;
import com.peltavex.ui.details.DetailsActivity;
import com.peltavex.ui.home.HomePanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private HomePanelActivity home;
    private ViewGroup form;

    /**
     * The await condition is seven children in the container, because children 0 to 5 are later
     * cast to specific widget types by index.
     */
    private void openForm() throws Exception {
        home = launchHome("custom-fields-filter", null);
        form = content(home).getView().findViewById(R.id.ll_container);
        await(() -> form.getChildCount() == 7);
    }

    /**
     * Uses the home set by openForm; next is given home and the FilterResultActivity class, and
     * its result is returned as the results screen.
     */
    private FilterResultActivity search() throws Exception {
        home.findViewById(R.id.txt_search).performClick();
        return next(home, FilterResultActivity.class);
    }

    /**
     * The count is read only after it is above zero, so a search that matched nothing would not
     * return zero from here.
     */
    private static int results(FilterResultActivity results) throws Exception {
        RecyclerView list = content(results).getView().findViewById(R.id.rv_content);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void formHasAWidgetPerFilterAndAnEmptyFormSearchesThePostType() throws Exception {
        // Child 0 is a style spinner opening on its "any" entry with five items, child 1 a switch
        // labelled No while off, child 2 a free-text city field, and children 3 to 5 number
        // fields. TYPE_MASK_CLASS strips flag bits such as signed or decimal, so only the input
        // class is compared.
        openForm();
        assertEquals("Find a home", ((TextView) home.findViewById(R.id.txt_header)).getText().toString());
        Spinner style = form.getChildAt(0).findViewById(R.id.sp_values);
        assertEquals("Any style", style.getSelectedItem());
        assertEquals(5, style.getCount());
        assertEquals("No", ((Switch) form.getChildAt(1).findViewById(R.id.sw_value)).getText().toString());
        assertEquals("Any city", ((EditText) form.getChildAt(2).findViewById(R.id.et_values)).getHint().toString());
        for (int numeric = 3; numeric < 6; numeric++) {
            assertEquals(InputType.TYPE_CLASS_NUMBER, InputType.TYPE_MASK_CLASS
                    & ((EditText) form.getChildAt(numeric).findViewById(R.id.et_values)).getInputType());
        }

        // With no field filled, the search uses the post type, property, as its query and is
        // marked as a default search; four rows come back.
        FilterResultActivity results = search();
        assertTrue(results.isDefaultSearch);
        assertEquals("property", results.searchQuery);
        assertEquals(4, results(results));
    }

    @Test
    public void filledFieldsMakeTheQueryAndResetClearsThem() throws Exception {
        openForm();
        ((Spinner) form.getChildAt(0).findViewById(R.id.sp_values)).setSelection(1);
        ((Switch) form.getChildAt(1).findViewById(R.id.sw_value)).setChecked(true);
        ((EditText) form.getChildAt(2).findViewById(R.id.et_values)).setText("harbor town");

        // Each filled field becomes a key numbered by its child position from 1. Spinner item 1
        // gives 1=Modern, the checked switch gives 2=Yes, and the typed text is form-encoded, so
        // "harbor town" becomes 3=harbor+town.
        FilterResultActivity results = search();
        assertFalse(results.isDefaultSearch);
        assertEquals("1=Modern&2=Yes&3=harbor+town", results.searchQuery);
        assertEquals(1, results(results));
        // The only matching row must open DetailsActivity when tapped.
        RecyclerView list = content(results).getView().findViewById(R.id.rv_content);
        TestSupport.row(list, 0).performClick();
        next(results, DetailsActivity.class);

        // Reset puts the spinner back on position 0, empties the text and turns the switch off
        // with its No label, so the next search is a default one again.
        home.findViewById(R.id.txt_reset).performClick();
        assertEquals(0, ((Spinner) form.getChildAt(0).findViewById(R.id.sp_values)).getSelectedItemPosition());
        assertEquals("", ((EditText) form.getChildAt(2).findViewById(R.id.et_values)).getText().toString());
        assertEquals("No", ((Switch) form.getChildAt(1).findViewById(R.id.sw_value)).getText().toString());
        assertFalse(((Switch) form.getChildAt(1).findViewById(R.id.sw_value)).isChecked());
        assertTrue(search().isDefaultSearch);

        ((Spinner) form.getChildAt(0).findViewById(R.id.sp_values)).setSelection(4);
        // Only the spinner is set after reset, so the query holds key 1 alone: cleared fields add
        // no keys, and the space in Beach House is encoded as a plus.
        assertEquals("1=Beach+House", search().searchQuery);
    }

    @Test
    public void resetWaitsForTheForm() throws Exception {
        openForm();
        // With the service stopped, a second home never fills its form. Its reset and search taps
        // must then start no activity, which the null next-started intent shows.
        TestSupport.stopService();
        HomePanelActivity again = Robolectric.buildActivity(HomePanelActivity.class).setup().get();
        again.findViewById(R.id.txt_reset).performClick();
        again.findViewById(R.id.txt_search).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
