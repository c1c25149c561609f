/*
 * Shows a PDF whose location arrives in the pdf_file_path Intent extra by loading an online
 * document viewer in a WebView, with the path URL-encoded as the viewer's url parameter. The
 * toolbar's navigation button closes the activity.
 */
package com.peltavex.ui.home;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltavex.R;
import com.peltavex.ui.BasePeltavexActivity;

public class PdfViewerActivity extends BasePeltavexActivity{

    WebView pdfViewer;
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        filePath = getIntent().getStringExtra("pdf_file_path");

        initialize();
    }

    private void initialize() {
        setUpToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pdfViewer = (WebView) findViewById(R.id.pdf_view);
        WebSettings settings = pdfViewer.getSettings();
        settings.setJavaScriptEnabled(true);
        // setAllowUniversalAccessFromFileURLs exists only from API 16, so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Wide viewport together with overview mode starts the page zoomed out to fit the screen
        // width, and the built-in zoom controls let the user enlarge it.
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        pdfViewer.setWebChromeClient(new WebChromeClient());
        // Uri.encode escapes characters such as ? and & in the path, so they stay inside the url
        // parameter instead of splitting the query.
        pdfViewer.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(filePath));

    }


}
