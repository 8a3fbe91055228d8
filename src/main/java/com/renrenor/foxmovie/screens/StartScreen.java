/*
 * Launch screen that installs the splash screen before the activity is created, then reads stored
 * login flags from the "siData" preferences, defaulting each to false when missing. The root
 * content view is then handed to a SplashPreDrawListener, which is called before each draw of the
 * view tree.
 */
package com.renrenor.foxmovie.screens;

import androidx.core.splashscreen.SplashScreen;

import app.listeners.SplashPreDrawListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.renrenor.foxmovie.R;

import app.base.BaseActivity;

public class StartScreen extends BaseActivity
{
    public boolean initialized = false;

    public boolean hasLoginPref;
    public boolean firebaseLoggedIn;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {

        /* install the splash screen before the activity is created */
        SplashScreen.installSplashScreen(this);

        // installSplashScreen is called before super.onCreate, the order the splash screen library
        // requires.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        final View content = findViewById(android.R.id.content);

        hasLoginPref = getSharedPreferences("siData", MODE_PRIVATE).getBoolean("hasLogin", false);
        getSharedPreferences("siData", MODE_PRIVATE).getBoolean("googleLogin", false);
        firebaseLoggedIn = getSharedPreferences("siData", MODE_PRIVATE).getBoolean("firebaseLogin", false);


        // The listener receives both the activity and the content view, so it can read the login
        // fields set just above.
        content.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(StartScreen.this, content));

    }

}
