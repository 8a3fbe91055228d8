/*
 * Entry screen that leads either to the e-mail sign-in, sign-up or previous screen, or into Google
 * sign-in through signInLauncher. onCreate binds the views, starts the entrance animations, builds
 * googleSignInClient and routes every clickable view to onClick. The Google branch of onClick uses
 * that client, so onCreate must run first. The Google result goes to CallbackAdapter kind 9.
 * proceedToTasks stores the account e-mail and a Google-login flag in AppPreferences, then
 * replaces this screen with TaskScreen.
 */
package com.renrenor.foxmovie.screens;

import app.callback.CallbackAdapter;

import app.data.AppPreferences;

import app.listeners.ScreenAction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import androidx.activity.result.ActivityResultLauncher;

import app.base.BaseActivity;

public class LetYouInScreen extends BaseActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ImageView logoImage;
    public TextView titleText;
    public TextView googleSignInText;
    public View logoContainer;
    public TextView termsText;
    public View dividerView;
    public Button signInButton;
    public TextView privacyText;
    public TextView signUpText;
    /**
     * onCreate loads the four animations once and attaches each one to several views, so those
     * views share a single animation run instead of each getting its own.
     */
    public Animation fadeInAnimation;
    public Animation slideInAnimation;
    public Animation zoomInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Built in onCreate with the e-mail scope and null before that, so onClick's Google branch
     * depends on onCreate having run.
     */
    public GoogleSignInClient googleSignInClient;

    // Launcher for receiving the result from the Google sign-in
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CallbackAdapter(this, 9)
    );

    // Stores the signed-in e-mail and moves on to the Tasks screen
    public final void proceedToTasks() {
        // When no account is cached, a fixed fallback string is stored instead, so setEmail never
        // receives null from this method.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        String email = (account != null) ? account.getEmail() : "testnull@gmail.com";
        AppPreferences.getInstance().setEmail(this, email);
        // The loading dialog held by AppController is dismissed with no null check, so whatever
        // calls proceedToTasks must have created that dialog first.
        AppController.getInstance().loadingDialog.dismiss();
        AppPreferences.getInstance().setGoogleLogin(this, true);
        startActivity(new Intent(this, TaskScreen.class));
        // Finishing here takes this screen off the back stack, so back from TaskScreen does not
        // return to the sign-in choices.
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each navigation branch starts its target and then finishes this screen, so this screen
        // is not left on the back stack. The Google branch stays on this screen and waits for the
        // launcher result; taps on any other view match no case and do nothing.
        switch (view.getId()) {
            case R.id.backButton: {
                startActivity(new Intent(this, GetStartedScreen.class));
                finish();
                break;
            }
            case R.id.signInButton: {
                startActivity(new Intent(this, SignInScreen.class));
                finish();
                break;
            }
            case R.id.signUpText: {
                startActivity(new Intent(this, SignUpScreen.class));
                finish();
                break;
            }
            case R.id.googleSignInText: {
                // With no connection the sign-in intent is never launched and only a short toast
                // is shown, so the user can tap again once online.
                if (AppController.isNetworkConnected(this)) {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    signInLauncher.launch(signInIntent);
                } else {
                    Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is added to the window before super.onCreate and
        // setContentView, so it is already in place when the layout is first inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_let_you_in);

        backButton = findViewById(R.id.backButton);
        logoImage = findViewById(R.id.logoImage);
        titleText = findViewById(R.id.titleText);
        googleSignInText = findViewById(R.id.googleSignInText);
        logoContainer = findViewById(R.id.logoContainer);
        termsText = findViewById(R.id.termsText);
        dividerView = findViewById(R.id.dividerView);
        signInButton = findViewById(R.id.signInButton);
        privacyText = findViewById(R.id.privacyText);
        signUpText = findViewById(R.id.signUpText);

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_500);

        backButton.setAnimation(zoomInAnimation);
        logoImage.setAnimation(fadeInAnimation);
        titleText.setAnimation(slideInAnimation);
        googleSignInText.setAnimation(slideInAnimation);
        logoContainer.setAnimation(fadeInAnimation);
        termsText.setAnimation(fadeInAnimation);
        dividerView.setAnimation(fadeInAnimation);
        signInButton.setAnimation(slideInAnimation);
        privacyText.setAnimation(fadeOutAnimation);
        signUpText.setAnimation(fadeOutAnimation);

        // Initialize the GoogleSignInClient for sign-in with email
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The client is kept in a field because onClick needs it later to build the sign-in intent
        // on every Google tap.
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);

        // Set up click listeners for buttons
        signUpText.setOnClickListener(this);
        googleSignInText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Handle back press
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 4));
    }
}
