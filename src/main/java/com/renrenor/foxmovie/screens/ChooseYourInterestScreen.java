/*
 * Lets a user pick genres from twenty fixed labels shown in a three-column grid, then on Done
 * joins the picks into one comma-separated string and stores it with the user's email through the
 * interest DAO. The picks live in selectedInterests, which is public and only read here. Saving,
 * marking the user logged in and moving on to HomeScreen happen only when the stored firebaseLogin
 * flag is true.
 */
package com.renrenor.foxmovie.screens;

import app.callback.CallbackAdapter;

import app.adapters.ContentAdapter;

import app.data.AppPreferences;

import app.media.ContainerHost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.ChooseYourInterestListEntity;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class ChooseYourInterestScreen extends BaseActivity implements View.OnClickListener {

    public TextView titleText, subtitleText;
    public RecyclerView interestRecyclerView;
    public Button doneButton;
    public Animation slideInAnimation, slideUpAnimation, buttonAnimation;
    public final ArrayList<String> interestList = new ArrayList<>();
    public final ArrayList<String> selectedInterests = new ArrayList<>();

    public final CallbackAdapter interestClickListener = new CallbackAdapter(this, 8);

    public ContainerHost chooseYourInterestDao;
    public boolean loggedInWithFirebase;
    public String email;
    public String selectedGenresText;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id != R.id.doneButton) return;

        // Joins the picks with a bare comma and no trailing separator: Action then Drama gives
        // "Action,Drama"; an empty list gives an empty string.
        if (selectedInterests != null) {
            StringBuilder builder = new StringBuilder();

            for (Iterator<String> iterator = selectedInterests.iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                builder.append(item);
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }
            selectedGenresText = builder.toString();
        }
        // Three outcomes: no picks shows a toast; picks with firebaseLogin true save and go home;
        // picks with firebaseLogin false do nothing and leave the user on this screen.
        if (!selectedInterests.isEmpty()) {
            if (loggedInWithFirebase) {
                // The logged-in flag is written before the insert, so it stays set even if the
                // insert throws.
                AppPreferences.setLoggedIn(ChooseYourInterestScreen.this, true);

                /*-----------set data in db---------*/
                var interest = new ChooseYourInterestListEntity();
                // The row gets uid 0, the email read once in onCreate and the comma-joined genres
                // from just above.
                interest.setUid(0);
                interest.setEmail(email);
                interest.setGenre(selectedGenresText);

                // The insert runs on the main thread, which the database builder permits; finish
                // after startActivity removes this screen, so back from HomeScreen does not return
                // here.
                chooseYourInterestDao.insert(interest);
                startActivity(new Intent(ChooseYourInterestScreen.this, HomeScreen.class));
                finish();
            }
        } else {
            Toast.makeText(this, "Please Select Interest", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_interest);

        titleText = findViewById(R.id.interestTitleText);
        subtitleText = findViewById(R.id.interestSubtitleText);
        interestRecyclerView = findViewById(R.id.interestList);
        doneButton = findViewById(R.id.doneButton);

        // Load the animations
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.side_slide_in);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_bounce);

        titleText.setAnimation(slideUpAnimation);
        subtitleText.setAnimation(slideInAnimation);
        doneButton.setAnimation(buttonAnimation);

        chooseYourInterestDao = AppDatabase.getDatabase(getApplicationContext()).getChooseYourInterestDao();

        // Twenty labels in display order; with three columns they fill seven rows, the last
        // holding two (20 = 6 × 3 + 2).
        interestList.add("Action");
        interestList.add("Drama");
        interestList.add("Comedy");
        interestList.add("Seasons");
        interestList.add("Adventure");
        interestList.add("Romance");
        interestList.add("Science");
        interestList.add("Music");
        interestList.add("Horror");
        interestList.add("Fantasy");
        interestList.add("Mystery");
        interestList.add("Vampire");
        interestList.add("Television");
        interestList.add("Super Heroes");
        interestList.add("Magic");
        interestList.add("Thriller");
        interestList.add("Western");
        interestList.add("Korean");
        interestList.add("Dual Audio");
        interestList.add("4K");

        // Read once here and reused by onClick, so a later change to the stored email is not seen
        // until the screen is recreated.
        email = AppPreferences.getEmail(ChooseYourInterestScreen.this);

        // Get a reference to SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("siData", Context.MODE_PRIVATE);
        // firebaseLogin gates whether Done saves anything. A missing key reads as false.
        loggedInWithFirebase = sharedPreferences.getBoolean("firebaseLogin", false);

        interestRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives the labels, this activity and the click callback built with the
        // field initializers.
        ContentAdapter interestAdapter = new ContentAdapter(interestList, this, interestClickListener);
        interestRecyclerView.setAdapter(interestAdapter);

        // At this point selectedInterests has just been created and holds nothing, so the join
        // yields an empty string; onClick rebuilds the text with a bare comma before anything is
        // saved.
        if (selectedInterests != null) {
            StringBuilder builder = new StringBuilder();

            for (Iterator<String> iterator = selectedInterests.iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                builder.append(item);
                if (iterator.hasNext()) {
                    builder.append(", ");
                }
            }
            selectedGenresText = builder.toString();
        }
        doneButton.setOnClickListener(this);
    }

}
