/*
 * Shows a web page chosen by the launching intent. The "activityName" extra becomes the header
 * title, and the "webLink" extra is loaded into the WebView, whose page events go to a
 * LoadWebDataClient bound to this screen. The header back button is handled by ClickHandler kind
 * 4.
 */
package com.renrenor.foxmovie.screens;

import app.adapters.ClickHandler;

import app.listeners.LoadWebDataClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrenor.foxmovie.R;

import app.base.BaseActivity;

public class LoadWebDataScreen extends BaseActivity {

    /** Read by ClickHandler kind 4 on back; no page sets it. */
    public static int initialFlag = 0;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_load_web_data);

        webView = findViewById(R.id.webView);
        View backButton = findViewById(R.id.backButton);
        TextView activityTitle = findViewById(R.id.activityTitle);
        progressBar = findViewById(R.id.progressBar);

        //Get Data From Intent
        Intent intent = getIntent();
        String activityName = intent.getStringExtra("activityName");
        String webLink = intent.getStringExtra("webLink");

        activityTitle.setText(activityName);

        //Web View
        webView.setWebViewClient(new LoadWebDataClient(this));
        // The client is set just before this call so that it also receives the callbacks for this
        // first load.
        webView.loadUrl(webLink);

        //OnClickListener
        backButton.setOnClickListener(new ClickHandler(this, 4));
    }
}
