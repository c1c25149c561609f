/*
 * Builds a search form from filter definitions that the service manager fetches once the view
 * exists, then turns the user's choices into a query for FilterResultActivity. updateUI adds one
 * row per definition to the container, and each row is tagged with its FiltersDataEntity.
 * getSelectedValues and resetFields later find a row again through that tag. The
 * updateSpinnerValues, updateSwitch and updateHint helpers each do two jobs: they set a row up
 * when getValue is false and read it back when it is true. Reset and search do nothing until the
 * definitions have arrived.
 */
package com.peltavex.ui.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.R;
import com.peltavex.entity.filters.FiltersDataEntity;
import com.peltavex.entity.filters.FiltersEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.filter.FilterResultActivity;
import com.peltavex.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CustomFieldFilterFragment extends BasePeltavexFragment implements View.OnClickListener {

    TextView headerText;

    /**
     * Holds the generated rows; findViewWithTag searches it, so a row must be added here to be
     * read or reset.
     */
    LinearLayout container;

    TextView reset;

    TextView search;

    /**
     * Null until the request succeeds; after an error it stays null and both buttons stay inert.
     */
    FiltersEntity filtersEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_custom_filter, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerText = (TextView) view.findViewById(R.id.txt_header);
        container = (LinearLayout) view.findViewById(R.id.ll_container);

        reset = (TextView) view.findViewById(R.id.txt_reset);
        reset.setOnClickListener(this);

        search = (TextView) view.findViewById(R.id.txt_search);
        search.setOnClickListener(this);

        // The response appends rows to the container without clearing it first.
        getCustomFieldFiltets();
    }


    private void getCustomFieldFiltets() {
        // Asynchronous: on success the definitions are stored and the form is built; on error the
        // failure is only logged.
        mServiceManager.getCustomFiledFilter(getActivity(), new Response.Listener<FiltersEntity>() {
            @Override
            public void onResponse(FiltersEntity response) {
                filtersEntity = response;
                updateUI();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.txt_reset:
                // Reset, like search, waits for the filter definitions.
                if(filtersEntity != null) {
                    clearAllFields();
                }
                break;

            case R.id.txt_search:
                if(filtersEntity != null) {
                    searchUI();

                }

                break;
        }
    }

    private void updateUI() {

        headerText.setText(filtersEntity.getFilter_name());
        // Rows follow the server's list order, and getDetails walks the same list, so query pairs
        // come out in this order.
        for (int i = 0; i < filtersEntity.getFilter().size(); i++) {
            createFormUI(container, filtersEntity.getFilter().get(i));
        }
    }

    private void createFormUI(LinearLayout container, FiltersDataEntity filter) {

        // The numeric types share the text input and only get a numeric keyboard. A type not listed
        // here gets no widget, and later lookups by its tag find nothing.
        if (filter.getType().equals("existing")) {

            container.addView(createFormWidget(container, Constants.SPINNER_TYPE_CONST, filter));
        } else if (filter.getType().equals("binary")) {

            container.addView(createFormWidget(container, Constants.SWITCH_TYPE_CONST, filter));
        } else if (filter.getType().equals("text")) {

            container.addView(createFormWidget(container, Constants.INPUT_TYPE_CONST, filter));
        } else if (filter.getType().equals("numeric_max") || filter.getType().equals("numeric_min") || filter.getType().equals("numeric")) {

            container.addView(createFormWidget(container, Constants.INPUT_TYPE_CONST, filter));
        }
    }

    /**
     * This method is used to inflate the required widget and send it back.
     */
    private View createFormWidget(ViewGroup container, int widgetType, FiltersDataEntity filter) {

        // This stays null for any code but the three below, the only ones createFormUI passes.
        View rootView = null;

        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        switch (widgetType) {

            case Constants.SPINNER_TYPE_CONST:

                rootView = mInflater.inflate(R.layout.form_spinner, container, false);
                fillHeaderValues(rootView, filter.getLabel());
                // The default value is inserted at index 0 of the options list itself, so position
                // 0 of the spinner is always the default that reset returns to.
                updateSpinnerValues(rootView, filter.getOptions(), false, filter.getDefault_value());
                // findViewWithTag matches tags with equals, so passing the same entity object from
                // filtersEntity later finds exactly this row.
                rootView.setTag(filter);
                break;

            case Constants.SWITCH_TYPE_CONST:

                rootView = mInflater.inflate(R.layout.form_switch, container, false);
                fillHeaderValues(rootView, filter.getLabel());
                // New switches start unchecked with the "no" label, which reads back as 0 and adds
                // nothing to the query.
                updateSwitch(rootView, false);
                rootView.setTag(filter);
                break;

            case Constants.INPUT_TYPE_CONST:

                rootView = mInflater.inflate(R.layout.form_input, container, false);
                fillHeaderValues(rootView, filter.getLabel());
                // Numeric types share the text layout but pass isNumeric, which changes only the
                // keyboard.
                if (filter.getType().equals("numeric_max") || filter.getType().equals("numeric_min") || filter.getType().equals("numeric")) {
                    updateHint(rootView, filter.getLabel(), false, filter.getDefault_value(), true);
                } else {
                    updateHint(rootView, filter.getLabel(), false, filter.getDefault_value());
                }
                rootView.setTag(filter);
                break;
        }

        return rootView;
    }

    /**
     * This method is used to fill the header values.
     */
    private void fillHeaderValues(View viewToUpdate, String keyHeader) {

        TextView headerLabel = (TextView) viewToUpdate.findViewById(R.id.txt_key);
        headerLabel.setText(keyHeader);
    }

    /**
     * This method is used to update the hint.
     */
    private String updateHint(View viewToUpdate, String hint, boolean getValue, String defaultValue) {

        // Passing false leaves the layout's own input type untouched.
        return updateHint(viewToUpdate, hint, getValue, defaultValue, false);
    }

    /**
     * This method is used to update the hint, or to read the entered text when getValue is set.
     */
    private String updateHint(View viewToUpdate, String hint, boolean getValue, String defaultValue, boolean isNumeric) {

        String values = null;

        EditText editText = (EditText) viewToUpdate.findViewById(R.id.et_values);

        if (getValue) {
            // An empty field returns "", which getSelectedValues treats the same as nothing
            // entered.
            values = editText.getText().toString();
        } else {
            // In setup mode any typed text is cleared and the default value is shown only as a
            // hint, so an untouched field reads back as empty.
            editText.setText("");
            editText.setHint(defaultValue);
            if (isNumeric) {
                // The decimal and signed flags allow input such as -2.5. Reset goes through the
                // four-argument overload, which leaves the type set here in place.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
        }

        return values;
    }

    private void clearAllFields() {

        for (int i = 0; i < filtersEntity.getFilter().size(); i++) {
            // Each definition is mapped back to its row through the tag set in createFormWidget.
            resetFields(filtersEntity.getFilter().get(i));
        }
    }


    /**
     * This method is used to update the switch, or to read it (1 for yes) when getValue is set.
     */
    private int updateSwitch(View viewToUpdate, boolean getValue) {

        int value = 0;
        final Switch switchValue = (Switch) viewToUpdate.findViewById(R.id.sw_value);

        if (getValue) {
            // Reads the label instead of isChecked; this works only because the listener below
            // keeps the label in step with the checked state.
            if (switchValue.getText().equals(getString(R.string.lbl_yes)))
                value = 1;
        } else {
            // On reset the previous listener is still attached when this runs; the explicit label
            // set next gives "no" either way, and then the listener is replaced.
            switchValue.setChecked(false);
            switchValue.setText(R.string.lbl_no);
            switchValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        switchValue.setText(R.string.lbl_yes);
                    } else {
                        switchValue.setText(R.string.lbl_no);
                    }
                }
            });
        }

        return value;
    }

    /**
     * This method is used to update the spinner, or to read the selected item when getValue is set.
     */
    private String updateSpinnerValues(View viewToUpdate, ArrayList<String> values, boolean getValue, String defaultValue) {

        String value = null;
        // With no options the method returns null in both modes, and such a filter never reaches
        // the query.
        if (values != null) {
            Spinner valueSpinner = (Spinner) viewToUpdate.findViewById(R.id.sp_values);

            if (getValue) {
                // Returns the text of the current item, which is the inserted default when nothing
                // else was picked.
                value = valueSpinner.getSelectedItem().toString();
            } else {
                values.add(0, defaultValue);

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, values);

                // A freshly inflated spinner has no adapter, so setup from createFormWidget takes
                // the first branch.
                if (valueSpinner.getAdapter() == null) {
                    valueSpinner.setAdapter(spinnerAdapter);
                } else {
                    spinnerAdapter.notifyDataSetChanged();
                }
            }
        }
        return value;
    }

    private void resetSpinnerValue(View viewToUpdate) {

        Spinner valueSpinner = (Spinner) viewToUpdate.findViewById(R.id.sp_values);
        if (valueSpinner != null) {
            // Index 0 holds the default value that updateSpinnerValues inserted.
            valueSpinner.setSelection(0);
        }
    }

    /**
     * This method is used to start the search with the selected values.
     *
     */
    private void searchUI() {

        Intent searchIntent = new Intent(getActivity(), FilterResultActivity.class);

        String values = "";
        try {
            // If encoding throws, values stays "" and the default search below is used.
            values = getDetails();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For example, with every field left empty getDetails returns "", so the post type becomes
        // the query and is_default_search is true.
        if(TextUtils.isEmpty(values)) {
            searchIntent.putExtra("is_default_search", true);
            searchIntent.putExtra("search_query", filtersEntity.getPost_type());
        } else {
            searchIntent.putExtra("is_default_search", false);
            searchIntent.putExtra("search_query", values);
        }
        searchIntent.putExtra("search_header", filtersEntity.getFilter_name());
        getActivity().startActivity(searchIntent);
    }

    /**
     * This method is used to collect the values and build the query for the url.
     *
     */
    private String getDetails() throws UnsupportedEncodingException {

        // Example: text filter no 5 holding "red car" and numeric filter no 9 holding "10" give
        // "5=red+car&9=10", because URLEncoder turns spaces into "+".
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < filtersEntity.getFilter().size(); i++) {
            FiltersDataEntity filtersDataEntity = filtersEntity.getFilter().get(i);
            String selectedValues = getSelectedValues(filtersDataEntity);

            if (!TextUtils.isEmpty(selectedValues)) {
                // count only marks whether a pair has been written yet, so "&" goes between pairs
                // and never in front of the first one.
                if (count == 0) {
                    stringBuilder.append(selectedValues);
                    count++;
                } else {
                    stringBuilder.append("&");
                    stringBuilder.append(selectedValues);
                }
            }
        }

        return stringBuilder.toString();
    }


    /**
     * This method is used to get selected value.
     */
    private String getSelectedValues(FiltersDataEntity filtersDataEntity) throws UnsupportedEncodingException {

        // Stays null when the row holds nothing to send, and getDetails then skips this filter.
        String values = null;

        // Only the branches for the four supported type groups use this view.
        View viewWithTag = container.findViewWithTag(filtersDataEntity);

        if (filtersDataEntity.getType().equals("existing")) {
            String spinnerValues = updateSpinnerValues(viewWithTag, filtersDataEntity.getOptions(), true, null);
            // A spinner left on the default value, or without options, adds nothing. The switch
            // value goes in as it is; spinner values and typed text are encoded.
            if(spinnerValues != null && !spinnerValues.equals(filtersDataEntity.getDefault_value()))
                values = filtersDataEntity.getNo() + "=" + URLEncoder.encode(spinnerValues, "UTF-8");
        } else if (filtersDataEntity.getType().equals("binary")) {
            int value = updateSwitch(viewWithTag, true);
            if (value == 1)
                values = filtersDataEntity.getNo() + "=" + getString(R.string.lbl_yes);
        } else if (filtersDataEntity.getType().equals("text")) {
            String hintValues = updateHint(viewWithTag, null, true, null);

            if (!TextUtils.isEmpty(hintValues)) {
                values = filtersDataEntity.getNo() + "=" + URLEncoder.encode(hintValues, "UTF-8");
            }
        } else if (filtersDataEntity.getType().equals("numeric_max") || filtersDataEntity.getType().equals("numeric_min") || filtersDataEntity.getType().equals("numeric")) {

            String hintValues = updateHint(viewWithTag, null, true, null);

            if (!TextUtils.isEmpty(hintValues)) {
                values = filtersDataEntity.getNo() + "=" + URLEncoder.encode(hintValues, "UTF-8");
            }
        }

        return values;
    }


    private void resetFields(FiltersDataEntity filtersDataEntity) {

        // Dispatches on the same type strings as createFormUI, so each row is reset by the helper
        // that built it.
        View viewWithTag = container.findViewWithTag(filtersDataEntity);

        if (filtersDataEntity.getType().equals("existing")) {
            resetSpinnerValue(viewWithTag);
        } else if (filtersDataEntity.getType().equals("binary")) {
            updateSwitch(viewWithTag, false);
        } else if (filtersDataEntity.getType().equals("text")) {
            // Clears typed text and shows the default value as the hint again.
            updateHint(viewWithTag, filtersDataEntity.getLabel(), false, filtersDataEntity.getDefault_value());
        } else if (filtersDataEntity.getType().equals("numeric_max") || filtersDataEntity.getType().equals("numeric_min") || filtersDataEntity.getType().equals("numeric")) {
            updateHint(viewWithTag, filtersDataEntity.getLabel(), false, filtersDataEntity.getDefault_value());
        }
    }
}
