/*
 * Takes a latitude and longitude as strings and, when its view is created, loads a map page for
 * that point into a new WebView. JavaScript is on, and a plain WebViewClient keeps the page's
 * links loading inside this view.
 */
package com.peltavex.ui.details.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.utils.Constants;

/**
 * A map of one point, shown as a map web page in a WebView.
 */
public class MapTypeFragment extends BasePeltavexFragment {

    private static final String MAP_URL = "https://maps.google.com/maps?q=%s,%s";

    /**
     * Arguments are set only here, so instances must come from this method, or onCreateView finds
     * no arguments to read.
     */
    public static MapTypeFragment getMapFragment(String latitude, String longitude) {
        MapTypeFragment mapFragment = new MapTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(Constants.EXTRA_LATITUDE, latitude);
        arguments.putString(Constants.EXTRA_LONGITUDE, longitude);
        mapFragment.setArguments(arguments);
        return mapFragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView mapView = new WebView(getActivity());
        mapView.getSettings().setJavaScriptEnabled(true);
        mapView.setWebViewClient(new WebViewClient());
        // Both strings go into the URL unencoded: "59.3" and "18.1" give ...q=59.3,18.1.
        mapView.loadUrl(String.format(MAP_URL, getArguments().getString(Constants.EXTRA_LATITUDE),
                getArguments().getString(Constants.EXTRA_LONGITUDE)));
        return mapView;
    }
}
