/*
 * Back-press callback for the app's screens and for the fragment manager; the action code set at
 * construction selects the behaviour. Codes 0 to 12 each serve one screen type: most finish, some
 * first start an earlier screen, and others leave closing to the screen, check a lock or cancel a
 * fetch. Code 13, and any code above 12, forwards the press to the fragment manager. Screen
 * callbacks start enabled, and the fragment manager's callback starts disabled.
 */
package app.listeners;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.activity.OnBackPressedCallback;

import app.base.BaseActivity;
import app.controllers.PagerController;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.AboutScreen;
import com.renrenor.foxmovie.screens.DeleteAccountScreen;
import com.renrenor.foxmovie.screens.GetStartedScreen;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.LetYouInScreen;
import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.renrenor.foxmovie.screens.ResetPassword;
import com.renrenor.foxmovie.screens.SeasonDetailScreen;
import com.renrenor.foxmovie.screens.SeeAllScreen;
import com.renrenor.foxmovie.screens.SignInScreen;
import com.renrenor.foxmovie.screens.SignUpScreen;
import com.renrenor.foxmovie.screens.TaskScreen;

import fragment.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Back-press handler shared by many screens. action decides which type owner is cast to, so the two
 * must match or a ClassCastException follows.
 */
public final class ScreenAction extends OnBackPressedCallback {
    public final CopyOnWriteArrayList list;
    public Object owner;
    public PagerController pagerController;
    /**
     * Holds the enabled value passed at construction. The fragment branch reads the manager's
     * callback flag to choose between popping the back stack and forwarding the press.
     */
    public boolean flag;
    public int action;

    public ScreenAction(BaseActivity activity, int action)
    {
        // Chains through the boolean constructor, so the callback is enabled and flag is true.
        this(true);
        this.action = action;
        this.owner = activity;
    }

    public ScreenAction(FragmentManager manager) {
        // Starts disabled, and action 13 sends presses to the default branch.
        this(false);
        this.action = 13;
        this.owner = manager;
    }

    public final void handleOnBackPressed() {
        switch (this.action){
            case 0:
                ((AboutScreen)this.owner).finish();
                break;
            case 1:
                ((DeleteAccountScreen)this.owner).finish();
                break;
            case 2:
                ((GetStartedScreen)this.owner).finish();
                break;
            case 3: {
                HomeScreen screen = (HomeScreen) this.owner;
                // On any page but the first, a back press returns to page 0 and reselects the home
                // tab instead of leaving the screen.
                if (screen.viewPager.getCurrentItem() != 0) {
                    screen.viewPager.setCurrentItem(0, false);
                    screen.bottomNavigation.setSelectedItemId(R.id.nav_home);
                } else {
                    screen.finish();
                }
                break;
            }
            case 4: {
                LetYouInScreen screen = (LetYouInScreen) this.owner;
                // Cases 4, 7, 10 and 11 explicitly start the earlier screen before finishing,
                // instead of relying on what is on the back stack.
                screen.startActivity(new Intent(screen, GetStartedScreen.class));
                screen.finish();
                break;
            }
            // Cases 5 and 8 leave closing to the screen's own method instead of calling finish
            // here.
            case 5:
                ((MovieDetailScreen)this.owner).closeWithAd();
                break;
            case 6: {
                PlayerScreen screen = (PlayerScreen) this.owner;
                // While the controls are locked, back presses are ignored.
                if (!screen.controlsLocked) {
                    screen.finish();
                }
                break;
            }
            case 7: {
                ResetPassword screen = (ResetPassword) this.owner;
                screen.startActivity(new Intent(screen, SignInScreen.class));
                screen.finish();
                break;
            }
            case 8:
                ((SeasonDetailScreen)this.owner).showInterstitialAdThenFinish();
                break;
            case 9:
                ((SeeAllScreen)this.owner).finish();
                break;
            case 10: {
                SignInScreen screen = (SignInScreen) this.owner;
                screen.startActivity(new Intent(screen, LetYouInScreen.class));
                screen.finish();
                break;
            }
            case 11: {
                SignUpScreen screen = (SignUpScreen) this.owner;
                screen.startActivity(new Intent(screen, LetYouInScreen.class));
                screen.finish();
                break;
            }
            case 12: {
                TaskScreen screen = (TaskScreen) this.owner;
                AsyncTask task = screen.fetchTask;
                // A null fetchTask is skipped, and cancel(true) also interrupts the task's thread
                // if the task is running.
                if (task != null) {
                    task.cancel(true);
                }
                screen.finish();
                break;
            }
            default: {
                FragmentManager manager = (FragmentManager) this.owner;
                // Pending fragment transactions run first, so that the back stack checked next is
                // up to date.
                manager.execPendingActions(true);
                if (manager.onBackPressedCallback.flag) {
                    manager.popBackStackImmediate();
                } else {
                    // When the flag is false, the press is passed to the manager's dispatcher.
                    manager.onBackPressedDispatcher.onBackPressed();
                }
                break;
            }
        }

    }

    /**
     * Every other constructor chains here; this one sets the enabled state and creates the list.
     */
    public ScreenAction(boolean flag) {
        super(flag);
        this.flag = flag;
        this.list = new CopyOnWriteArrayList();
    }

}
