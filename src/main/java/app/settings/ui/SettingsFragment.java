/*
 * Shows a fixed list of settings entries and acts on the one the user taps. onCreateView fills
 * settingItems, hands that same list to a SectionAdapter with this fragment as its callback, and
 * prepares the Google sign-in client, the result launcher and the app data that later taps rely
 * on. openDetails matches the tapped entry's title against string resources and either shows a
 * logout or update dialog, starts another screen, shares a link, or opens a Telegram link. Because
 * of this, openDetails assumes onCreateView has already run.
 */
package app.settings.ui;

import app.adapters.SectionAdapter;
import app.callback.CallbackAdapter;
import app.dialogs.DismissClickListener;
import app.dialogs.FeedbackDialog;
import app.listeners.SettingsItemListener;
import androidx.activity.result.ActivityResultLauncher;

import app.data.AppPreferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.AppDataModel;
import com.renrenor.foxmovie.models.SettingModel;
import com.renrenor.foxmovie.screens.AboutScreen;
import com.renrenor.foxmovie.screens.DeleteAccountScreen;
import com.renrenor.foxmovie.screens.LoadWebDataScreen;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Public fields are read by DialogButtonListener and UpdateDialogListener, which receive this
 * fragment as their owner.
 */
public class SettingsFragment extends Fragment implements SettingsItemListener {
    public View rootView;
    public RecyclerView settingsList;
    public GoogleSignInOptions signInOptions;
    public GoogleSignInClient signInClient;
    public AppDataModel appData;
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Filled by onCreateView and shared with the adapter, so a tapped row's position indexes
     * straight into this list.
     */
    public final ArrayList<SettingModel> settingItems = new ArrayList<>();

    /**
     * Reads only the title at the given position and tests it with contains, one branch after
     * another, so the first matching string wins, and a title that matches none does nothing. The
     * items argument is not read.
     */
    @Override
    public final void openDetails(int position, final List items) {

        if (settingItems.get(position).getTitle().contains(getString(R.string.logout))) {

            // Tapping Yes hands the fragment to DialogButtonListener in mode 0, which does the
            // actual sign-out and cleanup.
            final AlertDialog.Builder builder =
              new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
            // Set the alert dialog title
            builder.setIcon(R.drawable.camera_ic);
            builder.setTitle("Logout Alert");

            // Display a message on alert dialog
            builder.setMessage("Are you sure you want to log out?");

            // Set a positive button and its click listener on alert dialog
            builder.setPositiveButton("Yes", new DialogButtonListener(this, 0));
            // A null listener means No only closes the dialog, with nothing else happening.
            builder.setNegativeButton("No", null);
            builder.show();

        } else if (settingItems.get(position)
          .getTitle()
          .contains(getString(R.string.about))) {
            startActivity(new Intent(getActivity(), AboutScreen.class));

        } else if (settingItems.get(position)
          .getTitle()
          .contains(getString(R.string.share_app))) {
            // The share message is the app text followed by a blank line and the web URL from
            // stored app data.
            String text = getString(R.string.msgofapp)
              + "\n\n"
              + AppPreferences.getInstance()
              .getAppData(requireContext())
              .getWebUrl();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);




        } else if (settingItems.get(position)
          .getTitle()
          .contains(getString(R.string.feedback))) {


            FeedbackDialog feedbackDialog = new FeedbackDialog(requireActivity());
            feedbackDialog.show();


        } else if (settingItems.get(position)
          .getTitle()
          .contains(getString(R.string.privacy_policy))) {

            Intent intent = new Intent(requireContext(), LoadWebDataScreen.class);
            intent.putExtra("activityName", "Privacy Policy");
            intent.putExtra("webLink", appData.getPrivacyPolicy());
            startActivity(intent);

        } else if (settingItems.get(position)
          .getTitle()
          .contains(getString(R.string.delete_account))) {

            // The launcher was registered in onCreateView, and its result goes to a
            // CallbackAdapter built with mode 6.
            activityLauncher.launch(new Intent(requireContext(), DeleteAccountScreen.class));

        } else if (settingItems.get(position)
          .getTitle()
          .contains(getString(R.string.update))) {

            // Reads the flag from the "siData" preferences; a missing key counts as false, which
            // leads to the already-up-to-date toast.
            boolean buildUpdate = requireContext()
              .getSharedPreferences("siData", Context.MODE_PRIVATE)
              .getBoolean("buildUpdate", false);

            if (buildUpdate) {
                Dialog dialog = new Dialog(requireContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.update_diall);
                Window window = dialog.getWindow();
                // requireNonNull makes a dialog with no window fail here, before the other window
                // calls run.
                Objects.requireNonNull(window).setLayout(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow()
                  .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Makes the dialog slide in and anchors it to the bottom edge with full width and
                // a transparent background.
                dialog.getWindow().getAttributes().windowAnimations =
                  R.style.SlidingDialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                Button update = dialog.findViewById(R.id.btn_yes);
                Button remindLater = dialog.findViewById(R.id.btn_no);
                remindLater.setVisibility(View.GONE);
                RelativeLayout close = dialog.findViewById(R.id.close);
                TextView txtWhatsNewDescription =
                  dialog.findViewById(R.id.txtWhatsNewDescription);
                txtWhatsNewDescription.setText(getString(R.string.wtn_new_data));
                txtWhatsNewDescription.setMovementMethod(new ScrollingMovementMethod());

                // Mode 0 opens the update URL from appData in a viewer and dismisses this dialog;
                // mode 1 shows a toast and dismisses it.
                update.setOnClickListener(new UpdateDialogListener(0, this, dialog));
                remindLater.setOnClickListener(new UpdateDialogListener(1, this, dialog));

                // The close area gets a DismissClickListener that is given the dialog and mode 2.
                close.setOnClickListener(new DismissClickListener(dialog,2));
                dialog.show();
            } else {
                Toast.makeText(
                  requireContext(), getString(R.string.alr_latest), Toast.LENGTH_SHORT)
                  .show();
            }

        } else if (settingItems.get(position).getTitle().contains(getString(R.string.telegram_member))) {
            // Checks for two Telegram client packages in turn. Every outcome, including neither
            // being installed, ends with a view intent for the stored Telegram link, and the
            // system picks the app that opens it.
            Intent telegramIntent = null;
            Context context = requireContext();
            try {
                context.getPackageManager().getPackageInfo("org.telegram.messenger", 0);
                telegramIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appData.getTelegram()));

            } catch (PackageManager.NameNotFoundException e1) {

                try {
                    context.getPackageManager().getPackageInfo("org.thunderdog.challegram", 0);
                    telegramIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appData.getTelegram()));

                } catch (PackageManager.NameNotFoundException e2) {
                    telegramIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appData.getTelegram()));
                }
            }
            // If no installed app can handle the link's URI, startActivity throws
            // ActivityNotFoundException.
            startActivity(telegramIntent);
        }

    }

    /**
     * Builds the list and every helper that openDetails needs, so the fragment's click paths only
     * work once this has run.
     */
    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {

        this.rootView = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        this.settingsList = rootView.findViewById(R.id.settingsList);

        // The field lives as long as the fragment, so clearing it stops entries from doubling when
        // the view is created again.
        this.settingItems.clear();
        settingItems.add(new SettingModel(getString(R.string.share_app)));
        settingItems.add(new SettingModel(getString(R.string.feedback)));
        settingItems.add(new SettingModel(getString(R.string.privacy_policy)));
        settingItems.add(new SettingModel(getString(R.string.update)));
        settingItems.add(new SettingModel(getString(R.string.telegram_member)));
        settingItems.add(new SettingModel(getString(R.string.about)));
        settingItems.add(new SettingModel(getString(R.string.delete_account)));
        // This order is the display order, and the positions passed to openDetails index into this
        // list.
        settingItems.add(new SettingModel(getString(R.string.logout)));



        final FragmentActivity fragmentActivity = getActivity();
        final SectionAdapter settingsAdapter = new SectionAdapter();

        // The adapter gets this list itself, not a copy, so row positions match indexes in
        // settingItems; with the fragment as its callback, taps come back to openDetails.
        settingsAdapter.items = this.settingItems;
        settingsAdapter.context = fragmentActivity;
        settingsAdapter.callback = this;
        settingsList.setAdapter(settingsAdapter);
        this.settingsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Requests email in the sign-in options; the client built from them is what the logout
        // path signs out.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(requireActivity(), signInOptions);
        // Registered here so the delete-account launch in openDetails has a launcher ready to use.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new CallbackAdapter(this, 6));


        // Loaded last; the privacy-policy, update and Telegram paths read links from it, and it
        // stays null until this runs.
        appData = AppPreferences.getInstance().getAppData(requireContext());

        return this.rootView;
    }
}
