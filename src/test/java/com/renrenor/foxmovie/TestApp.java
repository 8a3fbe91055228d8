package com.renrenor.foxmovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.TaskScreen;
import com.renrenor.foxmovie.utills.AppController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.data.AppPreferences;
import server.StubServer;

/** Shared steps of the tests: a fresh start, the stub server, a catalogue download. */
public final class TestApp {

    private TestApp() {
    }

    /** Each test runs on a new Application; the app's process-wide singletons must not outlive it. */
    public static Application fresh() {
        AppDatabase.instance = null;
        AppController.instance = null;
        AppPreferences.instance = null;
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the app starts another activity, and returns its intent. */
    public static Intent nextActivity(long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** Signs the email in as the sign-in screens do and runs TaskScreen's download to its end. */
    public static Intent downloadCatalogue(String email) {
        fresh();
        AppPreferences.setEmail(RuntimeEnvironment.getApplication(), email);
        ActivityController<TaskScreen> task = Robolectric.buildActivity(TaskScreen.class).setup();
        Intent next = nextActivity(20000);
        task.pause().stop().destroy();
        return next;
    }
}
