/*
 * Account-creation screen offering two routes: email and password through Firebase Auth, or Google
 * sign-in. onCreate binds and animates the views, builds a Google sign-in client that requests the
 * user's email, and registers this activity as click listener for four views. The sign-up button
 * validates the three fields in a fixed order before creating the Firebase user. The Google button
 * launches the sign-in intent through a launcher whose result goes to SignUpResultListener.
 * completeLoginAndOpenTasks finishes a Google login: it stores the email and a Google-login flag,
 * dismisses AppController's loading dialog, and moves on to TaskScreen.
 */
package com.renrenor.foxmovie.screens;

import app.data.AppPreferences;

import app.listeners.PasswordToggleTouchListener;
import app.listeners.SignUpResultListener;

import android.annotation.SuppressLint;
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

import androidx.activity.result.contract.ActivityResultContracts;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import androidx.activity.result.ActivityResultLauncher;

import app.listeners.ScreenAction;

import app.base.BaseActivity;

public class SignUpScreen extends BaseActivity implements View.OnClickListener
{
    public static final int NO_FLAG = 0;
    public EditText emailInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public ImageButton backButton;
    public ImageView logoImage;
    public TextView signInLinkView;
    public View leftDivider;
    public TextView orLabel;
    public View rightDivider;
    public TextView termsView;
    public Animation fadeInAnim;
    public Animation slideUpAnim;
    public Animation bounceAnim;
    public Button signUpButton;
    public ImageButton googleSignInButton;
    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;
    /**
     * Both visibility flags start as TRUE; this class only initializes them.
     */
    public Boolean confirmPasswordHidden = Boolean.TRUE;
    public Boolean passwordHidden = Boolean.TRUE;

    /**
     * Registered as a field initializer, so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires. The same SignUpResultListener type also receives the
     * email sign-up result.
     */
    public final ActivityResultLauncher<Intent> googleSignInLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new SignUpResultListener(this)
    );

    /**
     * Saves the signed-in Google account's email, marks the login as a Google login in
     * AppPreferences, dismisses AppController's loadingDialog, and replaces this screen with
     * TaskScreen.
     */
    public final void completeLoginAndOpenTasks() {
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(SignUpScreen.this);

        // Fallback value kept when getLastSignedInAccount returns null, so setEmail is still
        // called with a non-null string.
        String googleEmail = "placeholder@mail.example";

        if (googleAccount != null) {
            googleEmail = googleAccount.getEmail();
        }

        AppPreferences.getInstance().setEmail(SignUpScreen.this, googleEmail);

        // Recorded as a Google login so the stored email is tied to that route.
        AppPreferences.getInstance().setGoogleLogin(SignUpScreen.this, Boolean.TRUE);

        AppController.getInstance().loadingDialog.dismiss();

        // finish() right after startActivity removes sign-up from the back stack, so back from
        // TaskScreen does not return here.
        startActivity(new Intent(SignUpScreen.this, TaskScreen.class));
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v)
    {
        // Only four views register this listener in onCreate, so the final else branch is reached
        // only by the back button.
        int viewId = v.getId();
        if (viewId == R.id.link_sign_in)
        {
            // Unlike the other branches, this one does not call finish(), so sign-up stays under
            // the sign-in screen.
            startActivity(new Intent(SignUpScreen.this, SignInScreen.class));
        }
        else if (viewId == R.id.button_sign_up)
        {
            String email = emailInput.getText().toString();
            String password = passwordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();

            // Checks run in order and only the first failure is reported: empty email, email
            // format, empty password, length, then confirmation match.
            if (email.isEmpty())
            {
                emailInput.requestFocus();
                Toast.makeText(SignUpScreen.this, "FIELD CAN'T BE EMPTY", Toast.LENGTH_SHORT).show();
            }
            else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
            {
                // The pattern needs a local part of letters, digits, dot, underscore or hyphen,
                // then "@", then a domain with at least one dot-separated part.
                emailInput.requestFocus();
                Toast.makeText(SignUpScreen.this, "ENTER VALID EMAIL", Toast.LENGTH_SHORT).show();
            } else if (password.isEmpty())
            {
                passwordInput.requestFocus();
                Toast.makeText(SignUpScreen.this, "FIELD CAN'T BE EMPTY", Toast.LENGTH_SHORT).show();
            } else if (password.length() <= 7)
            {
                // Length 7 or less is rejected, so the minimum accepted length is 8.
                passwordInput.requestFocus();
                Toast.makeText(SignUpScreen.this, "MINIMUM 8 CHARACTERS REQUIRED", Toast.LENGTH_SHORT).show();
            }
            else if (!password.equals(confirmPassword))
            {
                // equals is exact and case-sensitive, so "Secret12" and "secret12" do not match.
                confirmPasswordInput.requestFocus();
                Toast.makeText(SignUpScreen.this, "PASSWORD NOT MATCH", Toast.LENGTH_SHORT).show();
            }
            else
            {
                if (AppController.isNetworkConnected(SignUpScreen.this))
                {

                    AppController.getInstance().showLoadingDialog(this, "Sign Up. Please wait...").show();

                    // The account is created asynchronously; the loading dialog shown just above
                    // stays up while SignUpResultListener waits for the result.
                    firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new SignUpResultListener(this));
                }
                else
                {
                    Toast.makeText(SignUpScreen.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (viewId == R.id.button_google)
        {

            // Without a connection the Google intent is never launched and only a toast appears.
            if (AppController.isNetworkConnected(SignUpScreen.this))
            {
                Intent googleSignInIntent = googleSignInClient.getSignInIntent();
                googleSignInLauncher.launch(googleSignInIntent);
            }
            else
            {
                Toast.makeText(SignUpScreen.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Back-button path: opens LetYouInScreen and closes this screen.
            startActivity(new Intent(SignUpScreen.this, LetYouInScreen.class));
            finish();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);

        /* pan the window when the keyboard opens */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /* bind all UI view components */
        backButton = findViewById(R.id.button_back_sign_up);
        logoImage = findViewById(R.id.logo_sign_up);
        emailInput = findViewById(R.id.input_email_sign_up);
        passwordInput = findViewById(R.id.input_password_sign_up);
        confirmPasswordInput = findViewById(R.id.input_confirm_password);
        signUpButton = findViewById(R.id.button_sign_up);
        leftDivider = findViewById(R.id.line_left);
        orLabel = findViewById(R.id.text_or);
        rightDivider = findViewById(R.id.line_right);
        googleSignInButton = findViewById(R.id.button_google);
        termsView = findViewById(R.id.text_terms);
        signInLinkView = findViewById(R.id.link_sign_in);

        /* load all entrance animations */
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce_click);
        Animation slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        /* apply initial animations to all views */
        backButton.setAnimation(bounceAnim);
        logoImage.setAnimation(fadeInAnim);
        emailInput.setAnimation(slideUpAnim);
        passwordInput.setAnimation(fadeInAnim);
        confirmPasswordInput.setAnimation(slideUpAnim);
        signUpButton.setAnimation(fadeInAnim);
        leftDivider.setAnimation(slideUpAnim);
        orLabel.setAnimation(slideUpAnim);
        rightDivider.setAnimation(slideUpAnim);
        googleSignInButton.setAnimation(fadeInAnim);
        termsView.setAnimation(slideUpAnim);
        signInLinkView.setAnimation(slideUpAnim);

        // requestEmail asks Google for the account email, which completeLoginAndOpenTasks later
        // reads through getEmail.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(SignUpScreen.this, signInOptions);

        /* touch handling for the password fields */
        passwordInput.setOnTouchListener(new PasswordToggleTouchListener(this, 0));
        // Each password field gets its own listener, with a different int argument.
        confirmPasswordInput.setOnTouchListener(new PasswordToggleTouchListener(this, 1));

        firebaseAuth = FirebaseAuth.getInstance();

        firebaseAuth.getCurrentUser();

        // Listeners are attached after googleSignInClient and firebaseAuth are assigned, so every
        // onClick branch finds both set.
        signInLinkView.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        googleSignInButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this,11));

    }

}
