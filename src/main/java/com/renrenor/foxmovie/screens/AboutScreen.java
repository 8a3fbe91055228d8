package com.renrenor.foxmovie.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.listeners.ScreenAction;

import com.renrenor.foxmovie.R;

import app.base.BaseActivity;

import java.util.Calendar;

public class AboutScreen extends BaseActivity implements View.OnClickListener {
    public TextView versionText;
    public TextView ossLicensesButton;
    public TextView copyrightText;

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Clicks from any other view are ignored; the licenses row is the only view given this
        // listener.
        if (id != R.id.openSourceLicenses) return;
        final Intent intent = new Intent(this,
                com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        // The translucent status flag is added before the content view is set, so the layout is
        // drawn beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        versionText = findViewById(R.id.appVersion);
        ossLicensesButton = findViewById(R.id.openSourceLicenses);
        copyrightText = findViewById(R.id.copyrightYear);

        versionText.setText("Version 1.3.8");

        ossLicensesButton.setOnClickListener(this);

        // The year comes from the device clock in the default time zone each time the screen is
        // created.
        final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        final String title = "\u00A9 " + year + " Fox Movie";
        copyrightText.setText(title);
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 0));

    }

}
