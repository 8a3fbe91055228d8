/*
 * Main screen after sign-in. It hosts four fragments in a ViewPager2 with swiping turned off, so
 * page changes must come from code. On creation it asks for notification permission on Android 13
 * and later if that is not yet granted, starts the Unity ads SDK when stored app data enables it,
 * schedules two unique periodic WorkManager jobs and subscribes to a Firebase messaging topic.
 * When online and a stored update flag is set, it may also show an update dialog at the bottom of
 * the screen, gated by a stored check date. The Unity initialization callbacks record the SDK
 * state in preferences.
 */
package com.renrenor.foxmovie.screens;

import androidx.core.content.ContextCompat;

import androidx.work.Constraints;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;

import app.data.AppPreferences;

import app.settings.ui.HomeFragment;
import app.settings.ui.MyListFragment;
import app.settings.ui.SettingsFragment;
import app.settings.ui.TvShowFragment;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.adapters.ViewPagerAdapter;

import app.runnables.CompleteListener;

import app.listeners.HomeDialogCancelListener;
import app.listeners.HomeDialogClickListener;
import app.listeners.NotificationPermissionListener;
import app.listeners.ScreenAction;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.backgroundservices.FetchRawData;
import com.renrenor.foxmovie.backgroundservices.RequestAdRequest;
import com.renrenor.foxmovie.models.AppDataModel;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.utills.AppController;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import app.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HomeScreen extends BaseActivity implements IUnityAdsInitializationListener {

    public static final int DEFAULT_VALUE = 0;
    public ViewPager2 viewPager;
    public BottomNavigationView bottomNavigation;
    public AppDataModel appDataModel;

    /*---------Notification Permission---------*/
    public final String[] permissionsToRequest = new String[]{Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Starts false on every new instance and is set true only when the check in onCreate finds the
     * permission already granted.
     */
    public boolean notificationPermissionGranted = false;

    /**
     * Raw list of the pager's pages in order: Home, TV shows, My list, Settings; the adapter
     * receives it in onCreate.
     */
    public final ArrayList fragments = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        /*-----------Assigning Views-------*/
        viewPager = findViewById(R.id.viewPager);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        TextView homeTab = findViewById(R.id.home);
        TextView tvShowsTab = findViewById(R.id.tvShows);
        TextView settingsTab = findViewById(R.id.settings);
        TextView myListTab = findViewById(R.id.myList);
        TextView accountTab = findViewById(R.id.account);

        // Called for its effect of creating the shared database instance now; the returned DAO is
        // discarded.
        AppDatabase.getDatabase(HomeScreen.this).getMovieDao();

        /*---------Notification permission--------*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationPermissionGranted) {
            if (ContextCompat.checkSelfPermission(HomeScreen.this, permissionsToRequest[0]) == PackageManager.PERMISSION_GRANTED) {
                notificationPermissionGranted = true;
            } else {
                // Log whether the system suggests showing a rationale before asking
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Log.d("permission", "Inside else first time don't allow");
                } else {
                    Log.d("permission", "Inside else second time don't allow");
                }
                // The request is launched whether or not a rationale is suggested. The result goes
                // to the NotificationPermissionListener in permissionLauncher, which a field
                // initializer registers during construction, before the activity starts, as
                // registerForActivityResult requires.
                permissionLauncher.launch(permissionsToRequest[0]);
            }
        }

        appDataModel = AppPreferences.getAppData(HomeScreen.this);
        // Ads are enabled by a case-insensitive "Y". Unity is initialized only when the network
        // type is UNITY, with test mode off and this activity as listener. With ads on but another
        // network type the initialized flag is left as it was; with ads off it is cleared.
        if (appDataModel.getAdPlacement().getDisplayAds().equalsIgnoreCase("Y")) {
            String adNetworkType = appDataModel.getAdPlacement().getNetworkType();
            if (adNetworkType.equalsIgnoreCase("UNITY")) {
                UnityAds.initialize(HomeScreen.this, "YOUR_UNITY_GAME_ID", false, this);
            }
        } else {
            AppPreferences.setAdNetworkInitialized(HomeScreen.this, false);
        }

        /*----------------Background Services-----------------------*/
        // The fetch job requires a connected network
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // Fifteen minutes is the shortest interval WorkManager allows for periodic work, and this
        // job runs only while a network is connected.
        PeriodicWorkRequest.Builder fetchCloudData = new PeriodicWorkRequest.Builder(FetchRawData.class, 15L, TimeUnit.MINUTES);
        // Tag the work request and attach the constraints to its work spec
        fetchCloudData.addTag("Fetch Raw Data");
        fetchCloudData.setConstraints(constraints);
        // With KEEP, a request whose unique name is already scheduled is dropped, so re-creating
        // this screen does not restart the cycle.
        PeriodicWorkRequest workRequest = fetchCloudData.build();
        // Enqueue as unique periodic work
        WorkManager.getInstance(HomeScreen.this).enqueueUniquePeriodicWork("Fetch Raw Data", ExistingPeriodicWorkPolicy.KEEP, workRequest);

        // The ad request job repeats every 25 minutes under its own unique name, also with KEEP,
        // and carries no network constraint.
        PeriodicWorkRequest.Builder requestAdNetwork = new PeriodicWorkRequest.Builder(RequestAdRequest.class, 25L, TimeUnit.MINUTES);
        requestAdNetwork.addTag("Request Reward Ad");
        PeriodicWorkRequest requestAdWork = requestAdNetwork.build();
        WorkManager.getInstance(HomeScreen.this).enqueueUniquePeriodicWork("Request Reward Ad", ExistingPeriodicWorkPolicy.KEEP, requestAdWork);

        /*-----------Notifications---------*/
        FirebaseMessaging.getInstance().subscribeToTopic("foxmovie_new").addOnCompleteListener(new CompleteListener(18));

        /*----------------Fragments------------*/
        fragments.add(new HomeFragment());
        fragments.add(new TvShowFragment());
        fragments.add(new MyListFragment());
        fragments.add(new SettingsFragment());

        /*---------Adapter----------*/
        var pagerAdapter = new ViewPagerAdapter(HomeScreen.this);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // User swipes are disabled, so the visible page changes only when code calls the pager.
        viewPager.setUserInputEnabled(false);

        /*-----------Navigation Bar-----------*/
        bottomNavigation.setOnItemSelectedListener(new NotificationPermissionListener(this));

        // Back presses are routed to ScreenAction with code 3.
        getOnBackPressedDispatcher().addCallback(this, new ScreenAction(this, 3));

        // The update dialog is considered only when online and the buildUpdate flag in siData is
        // true; a missing flag reads as false.
        if (AppController.isNetworkConnected(HomeScreen.this)) {
            // Retrieve the flag value
            boolean showDialog = getSharedPreferences("siData", Context.MODE_PRIVATE).getBoolean("buildUpdate", false);

            if (showDialog) {
                String dateString = getSharedPreferences("siData", Context.MODE_PRIVATE).
                        getString("check_update", "");

                boolean createDialog = false;

                // check_update holds a yyyy-MM-dd day; an empty value, which is also the default
                // for a missing key, shows the dialog.
                if (!dateString.isEmpty()) {
                    String pattern = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                    try {
                        // Parsing a date-only pattern gives midnight of that day in the default
                        // time zone; today is formatted to the same pattern and handed to
                        // AppController for conversion.
                        Date inputDate = sdf.parse(dateString);
                        String currentDateString = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
                        Date currentDate = AppController.getInstance().convertToDateFormat(currentDateString);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(inputDate);
                        // Example: a stored day D yields midnight of D+2, and the dialog needs
                        // currentDate strictly after that, so a currentDate equal to midnight of
                        // D+2 does not show it. A parse failure, or any other exception in this
                        // block, sets createDialog true instead.
                        cal.add(Calendar.DAY_OF_YEAR, 2);
                        // Get the date two days after the stored date
                        Date dateAfterTwoDays = cal.getTime();

                        // Check if the current date is after two days from the input date
                        createDialog = currentDate.after(dateAfterTwoDays);
                    } catch (Exception e) {
                        // An unreadable stored date still shows the dialog
                        createDialog = true;
                    }
                } else {
                    // No stored date: show the update dialog
                    createDialog = true;
                }

                if (createDialog) {
                    Dialog updateDialog = new Dialog(HomeScreen.this);
                    // requestWindowFeature must come before setContentView, since window features
                    // cannot be requested once content has been added.
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.build_update_dialog);
                    // Full width and content height. requireNonNull throws at once if the dialog
                    // has no window, and the later getWindow calls rely on that check.
                    Objects.requireNonNull(updateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A transparent background lets the layout's own shape show, and bottom
                    // gravity pins the dialog to the lower edge of the screen.
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_main_menu_animation;
                    updateDialog.getWindow().setGravity(Gravity.BOTTOM);
                    // A tap outside cancels the dialog, which runs the HomeDialogCancelListener
                    // set below.
                    updateDialog.setCanceledOnTouchOutside(true);

                    Button actionYesButton = updateDialog.findViewById(R.id.YesUpdateButton);
                    Button actionNoButton = updateDialog.findViewById(R.id.NoUpdateButton);
                    RelativeLayout dismissOtherView = updateDialog.findViewById(R.id.MainLayoutId);

                    TextView informationTextView = updateDialog.findViewById(R.id.infoTextView);
                    String informationText = getString(R.string.update_available_update_the_app_to_use_the_latest_version);
                    informationTextView.setText(informationText);
                    // Lets the information text scroll when it is longer than the view.
                    informationTextView.setMovementMethod(new ScrollingMovementMethod());

                    // The three click targets share one listener class, each given the dialog and
                    // a code: 0 for Yes, 1 for No and 2 for the outer layout.
                    actionYesButton.setOnClickListener(new HomeDialogClickListener(this, updateDialog, 0));

                    actionNoButton.setOnClickListener(new HomeDialogClickListener(this, updateDialog, 1));

                    dismissOtherView.setOnClickListener(new HomeDialogClickListener(this, updateDialog, 2));

                    updateDialog.setOnCancelListener(new HomeDialogCancelListener(this));

                    updateDialog.show();
                }
            }
        }
    }

    /*-------------Permission Launcher--------------*/
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new NotificationPermissionListener(this)
    );

    /**
     * The Unity SDK calls this after initialize succeeds; it stores that the ad network is ready.
     */
    @Override
    public final void onInitializationComplete() {
        AppPreferences.setAdNetworkInitialized(HomeScreen.this, true);
    }

    /**
     * On failure the stored flag is cleared so it does not report the network as ready.
     */
    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
        AppPreferences.setAdNetworkInitialized(HomeScreen.this, false);
    }
}
