/*
 * Email sign-in screen that validates the form and then hands the credentials to Firebase Auth.
 * onCreate binds the views, starts entrance animations, and registers this activity as click
 * listener for four views. onClick then routes each click: sign-up, forgot password and back each
 * open a new screen and close this one. The sign-in button runs a chain of checks that stops at
 * the first failure with a toast, and only a valid form on a connected device starts the sign-in
 * request.
 */
package com.renrenor.foxmovie.screens;

import app.callback.CallbackAdapter;

import touch.TouchHandler;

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

import app.listeners.ScreenAction;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.utills.AppController;
import com.google.firebase.auth.FirebaseAuth;

import app.base.BaseActivity;

public class SignInScreen extends BaseActivity implements View.OnClickListener
{
    public static final int NO_FLAG = 0;

    public EditText emailInput;
    public EditText passwordInput;
    public String email;
    public String password;
    public ImageButton backButton;
    public ImageView logoImage;
    public TextView titleView;
    public TextView subtitleView;
    public Button signInButton;
    public TextView forgotPasswordView;
    public TextView signUpLinkView;
    /**
     * Starts as TRUE; this class only initializes it.
     */
    public Boolean passwordHidden = Boolean.TRUE;
    public FirebaseAuth firebaseAuth;
    public Animation fadeInAnim;
    public Animation slideUpAnim;
    public Animation bounceAnim;

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v)
    {
        // Only four views register this listener in onCreate, so the final else branch is reached
        // only by the back button.
        int viewId = v.getId();
        if (viewId == R.id.link_sign_up)
        {
            // Finishing here keeps sign-in and sign-up from stacking on each other.
            startActivity(new Intent(SignInScreen.this, SignUpScreen.class));
            finish();
        } else if (viewId == R.id.button_sign_in)
        {
            // The checks below run in a fixed order and only the first failing check shows a toast
            // and moves focus. An empty email, for example, is reported before the password is
            // looked at.
            email = emailInput.getText().toString();
            password = passwordInput.getText().toString();

            if (email.isEmpty())
            {
                emailInput.requestFocus();
                Toast.makeText(SignInScreen.this, "FIELD CAN'T BE EMPTY", Toast.LENGTH_SHORT).show();
            }
            else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
            {
                // The pattern needs a local part of letters, digits, dot, underscore or hyphen,
                // then "@", then a domain with at least one dot-separated part. A domain with no
                // dot is rejected.
                emailInput.requestFocus();
                Toast.makeText(SignInScreen.this, "ENTER VALID EMAIL", Toast.LENGTH_SHORT).show();
            }
            else if (password.isEmpty())
            {
                passwordInput.requestFocus();
                Toast.makeText(SignInScreen.this, "FIELD CAN'T BE EMPTY", Toast.LENGTH_SHORT).show();
            }
            else if (password.length() <= 7)
            {
                // Length 7 or less is rejected, so 7 characters fail and 8 pass.
                passwordInput.requestFocus();
                Toast.makeText(SignInScreen.this, "MINIMUM 8 CHARACTERS REQUIRED", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Checked only after validation passes, so offline users still see form errors
                // first.
                if (AppController.isNetworkConnected(SignInScreen.this))
                {
                    AppController.getInstance().showLoadingDialog(this, "Signing In. Please Wait...").show();

                    // The sign-in result arrives asynchronously in CallbackAdapter; onClick
                    // returns right after sending the request, with the loading dialog still
                    // showing.
                    firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new CallbackAdapter(this, 11));
                }
                else
                {
                    Toast.makeText(SignInScreen.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (viewId == R.id.text_forgot_password)
        {
            startActivity(new Intent(SignInScreen.this, ResetPassword.class));
            finish();
        } else
        {
            // Back-button path: opens LetYouInScreen and closes this screen.
            startActivity(new Intent(SignInScreen.this, LetYouInScreen.class));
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
        setContentView(R.layout.sign_in);

        /* pan the window when the keyboard opens */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /* bind all UI view components */
        backButton = findViewById(R.id.button_back_sign_in);
        logoImage = findViewById(R.id.logo);
        titleView = findViewById(R.id.title_sign_in);
        emailInput = findViewById(R.id.input_email);
        passwordInput = findViewById(R.id.input_password);
        signInButton = findViewById(R.id.button_sign_in);
        forgotPasswordView = findViewById(R.id.text_forgot_password);
        subtitleView = findViewById(R.id.text_no_account);
        signUpLinkView = findViewById(R.id.link_sign_up);

        /* load all entrance animations */
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce_click);
        Animation slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        /* apply initial animations to all views */
        backButton.setAnimation(bounceAnim);
        // The same Animation objects are shared across several views, so views that share one
        // animate in step.
        logoImage.setAnimation(fadeInAnim);
        titleView.setAnimation(slideUpAnim);
        emailInput.setAnimation(fadeInAnim);
        passwordInput.setAnimation(slideUpAnim);
        signInButton.setAnimation(fadeInAnim);
        forgotPasswordView.setAnimation(slideUpAnim);
        subtitleView.setAnimation(fadeInAnim);
        signUpLinkView.setAnimation(fadeInAnim);

        /* touch handling for the password field */
        passwordInput.setOnTouchListener(new TouchHandler(this, 2));

        /* initialize firebase auth instance */
        firebaseAuth = FirebaseAuth.getInstance();

        firebaseAuth.getCurrentUser();

        /* set all click listeners */
        signUpLinkView.setOnClickListener(this);
        // Listeners are attached only after firebaseAuth is assigned, so the sign-in branch of
        // onClick always has a Firebase instance.
        signInButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The back-press callback is tied to this activity's lifecycle and is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,new ScreenAction(this,10));
    }
}
