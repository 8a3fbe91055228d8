/*
 * Welcome screen that animates its title, subtitle, logo and button into view, then on the
 * button's click opens LetYouInScreen and closes itself. Back presses go to the shared
 * ScreenAction handler with code 2.
 */
package com.renrenor.foxmovie.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.ScreenAction;

import com.renrenor.foxmovie.R;

import app.base.BaseActivity;

public class GetStartedScreen extends BaseActivity implements View.OnClickListener {
    public Animation fadeInAnimation, slideInAnimation ;
    public TextView titleText, subtitleText;
    public View logoView;
    public Button getStartedButton;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the get-started button uses this listener; finish after startActivity drops this
        // screen from the back stack, so back from the next screen does not return here.
        if (id != R.id.getStartedButton) return;
        startActivity(new Intent(GetStartedScreen.this, LetYouInScreen.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_screen);

        /*-----------Assigning Views-------*/
        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        logoView = findViewById(R.id.logoView);
        getStartedButton = findViewById(R.id.getStartedButton);

        /*-----------Assigning Animations-------*/
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.side_slide_in);

        /*---------Config-------*/
        titleText.setAnimation(fadeInAnimation);
        subtitleText.setAnimation(slideInAnimation);
        logoView.setAnimation(fadeInAnimation);
        getStartedButton.setAnimation(slideInAnimation);

        /*----------Clicking Logic-----------*/
        getStartedButton.setOnClickListener(this);
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 2));
    }

}
