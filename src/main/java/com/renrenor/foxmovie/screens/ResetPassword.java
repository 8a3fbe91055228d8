/*
 * Password-reset screen. It checks a typed email address and asks Firebase Authentication to send
 * a reset message to it. onCreate binds the views, assigns entry animations and sends the send
 * button, back button and subtitle to a single onClick. The send button validates the input,
 * checks the network and then makes the request, whose completion goes to CallbackAdapter. Any
 * other click opens SignInScreen and finishes this screen.
 */
package com.renrenor.foxmovie.screens;

import app.callback.CallbackAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.utills.AppController;
import com.google.firebase.auth.FirebaseAuth;

import app.base.BaseActivity;

import app.listeners.ScreenAction;

public class ResetPassword extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public ImageButton backButton;
    public ImageView logoView;
    public TextView titleView;
    public EditText emailField;
    public TextView subtitleView;
    public Button sendResetButton;
    public FirebaseAuth firebaseAuth;
    public Animation slideInAnim, fadeInAnim, zoomInAnim;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        backButton = findViewById(R.id.backButton);
        logoView = findViewById(R.id.splashLogo);
        titleView = findViewById(R.id.textView);
        emailField = findViewById(R.id.emailPhoneInput);
        subtitleView = findViewById(R.id.subtitle);
        sendResetButton = findViewById(R.id.sendResetButton);

        // Each animation is loaded once and assigned to several views, so views that share one run
        // on the same timing.
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        backButton.setAnimation(zoomInAnim);
        logoView.setAnimation(slideInAnim);
        titleView.setAnimation(fadeInAnim);
        emailField.setAnimation(slideInAnim);
        subtitleView.setAnimation(fadeInAnim);
        sendResetButton.setAnimation(slideInAnim);

        firebaseAuth = FirebaseAuth.getInstance();

        sendResetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        subtitleView.setOnClickListener(this);

        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 7));
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: empty, then email pattern, then network. The first failure stops
        // the request.
        if (v.getId() == R.id.sendResetButton) {
            String enteredEmail = emailField.getText().toString();
            if (enteredEmail.isEmpty()) {
                emailField.requestFocus();
                emailField.setError("FIELD CAN'T BE EMPTY");
            } else if (!enteredEmail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                emailField.requestFocus();
                emailField.setError("ENTER VALID EMAIL");
            } else {
                // When offline, a toast is shown and no request is sent.
                boolean isConnected = AppController.isNetworkConnected(this);
                if (isConnected) {
                    firebaseAuth.sendPasswordResetEmail(enteredEmail)
                            .addOnCompleteListener(new CallbackAdapter(this, 10));
                } else {
                    Toast.makeText(ResetPassword.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Reached by the back button and the subtitle. It opens the sign-in screen and removes
            // this one from the back stack.
            Intent intent = new Intent(ResetPassword.this, SignInScreen.class);
            startActivity(intent);
            finish();
        }
    }
}
