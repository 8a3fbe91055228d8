package com.renrenor.foxmovie.screens;

import platform.PlatformSplashScreen;

import splash.SplashScreenCompat;

import app.listeners.SplashPreDrawListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.renrenor.foxmovie.R;

import base.BaseActivity;

public class StartScreen extends BaseActivity
{
    public boolean initialized = false;

    public boolean hasLoginPref;
    public boolean firebaseLoggedIn;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        /* install the splash screen before the activity is created */
        SplashScreenCompat splashScreen;
        // Android 12 (S) and newer get the platform splash wrapper, and older versions get the
        // compat one. install must run before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            splashScreen = new PlatformSplashScreen(this);
        }
        else
        {
            splashScreen = new SplashScreenCompat(this);
        }
        splashScreen.install();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        final View content = findViewById(android.R.id.content);

        hasLoginPref = getSharedPreferences("siData", 0).getBoolean("hasLogin", false);
        // This value is read but not kept.
        getSharedPreferences("siData", 0).getBoolean("googleLogin", false);
        firebaseLoggedIn = getSharedPreferences("siData", 0).getBoolean("firebaseLogin", false);


        // Both login flags are set before the listener is registered, so they are ready when it
        // runs.
        content.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(StartScreen.this, content));

    }

}
