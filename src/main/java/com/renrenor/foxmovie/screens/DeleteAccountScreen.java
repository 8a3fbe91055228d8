/*
 * Screen for leaving the account: it shows a confirmation input and a delete button, and
 * deleteAccount signs out of Firebase, resets three stored login flags, empties every Room table,
 * dismisses the shared loading dialog and returns RESULT_OK to the caller. showLogoutDialog asks
 * whether to log out after a missing-user-record case and hands a Yes to a confirm listener.
 */
package com.renrenor.foxmovie.screens;

import app.data.AppPreferences;

import app.listeners.DeleteAccountClickListener;
import app.listeners.DeleteAccountConfirmListener;
import app.listeners.ScreenAction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.base.BaseActivity;

public class DeleteAccountScreen extends BaseActivity {
    public FirebaseUser currentUser;
    public GoogleSignInClient googleSignInClient;
    public EditText confirmationInput;
    public Button deleteButton;
    public ImageButton backButton;

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);

        confirmationInput = findViewById(R.id.confirmationInput);
        deleteButton = findViewById(R.id.btnDeleteData);
        backButton = findViewById(R.id.backButton);

        // Captured once at creation; FirebaseAuth returns null here when nobody is signed in, and
        // the field is not refreshed later.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Configure Google Sign-In options
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The client requests email on top of the default sign-in options and is kept in a public
        // field.
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);

        // The delete and back buttons use one listener class told apart by the integer argument, 0
        // and 1.
        deleteButton.setOnClickListener(new DeleteAccountClickListener(this, 0));

        /*-----------------Back Button-----------*/
        backButton.setOnClickListener(new DeleteAccountClickListener(this, 1));

        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 1));
    }

    // Signs out, clears the stored login flags and local data, then closes the screen.
    public final void deleteAccount() {

        /*-----Signout from Firebase Account--------*/
        FirebaseAuth.getInstance().signOut();
        // All three flags are cleared together, so no stored login state outlives the sign-out.
        AppPreferences.setLoggedIn(DeleteAccountScreen.this, false);
        AppPreferences.setGoogleLogin(DeleteAccountScreen.this, false);
        AppPreferences.setFirebaseLogin(DeleteAccountScreen.this, false);

        /*---------------Clear Room database------------*/
        AppDatabase.getDatabase(DeleteAccountScreen.this).clearAllTables();
        // The AppController loading dialog must already exist at this point; if that field is null
        // this line throws before the toast and finish.
        AppController.getInstance().loadingDialog.dismiss();
        Toast.makeText(DeleteAccountScreen.this, "Account Deleted", Toast.LENGTH_SHORT).show();
        // The result is set before finish so the launching activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    public final void showLogoutDialog() {
        new AlertDialog.Builder(DeleteAccountScreen.this, R.style.AppAlertDialog)
                .setIcon(R.drawable.error)
                .setTitle("Logout Alert")
                .setMessage("There is no user record corresponding to this identifier. The user may have been deleted. Do you you want to log out?")
                .setPositiveButton("Yes", new DeleteAccountConfirmListener(this, 1))
                .setNegativeButton("No", null)
                .show();
    }
}
