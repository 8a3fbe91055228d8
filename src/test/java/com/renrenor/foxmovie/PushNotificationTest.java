/*
 * Delivers messages to MyFirebaseMessagingService as a start intent and checks the notification it
 * posts: its channel, title, text and the screen its content intent opens. A movie id found in the
 * downloaded catalogue opens that movie's detail screen, and a season id opens the show. Anything
 * unknown, of another type, non-numeric or missing opens Home. Setup downloads the catalogue for
 * an account so that ids 101 and 201 exist.
 */
package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.renrenor.foxmovie.screens.SeasonDetailScreen;
import com.renrenor.foxmovie.services.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestApp.downloadCatalogue("push@fox.test");
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    /**
     * Delivers a message as the messaging service receives it, and returns the newest notification.
     * The service seeds its notification id with the time, so each message waits for a new millisecond.
     */
    private Notification push(String contentType, String id) {
        // If two messages arrived within the same millisecond they would get the same id. The
        // second would then replace the first, and the before/after diff below would find no new
        // notification.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() == start) {
            Thread.yield();
        }
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New on Fox Movie")
                .putExtra("body", "Watch it now")
                .putExtra("id", id)
                .putExtra("contentType", contentType);
        // Diffing the lists taken before and after delivery isolates the notification this message
        // added, and exactly one is required.
        List<Notification> before = shadowOf(notifications).getAllNotifications();
        // Builds the service fresh for each message and delivers the intent through onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> after = shadowOf(notifications).getAllNotifications();
        after.removeAll(before);
        assertEquals(1, after.size());
        return after.get(0);
    }

    private static Intent opened(Notification notification) {
        // Returns the intent stored in the notification's PendingIntent, which is the intent a tap
        // would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void movieMessagePostsANotificationThatOpensTheMovie() {
        Notification notification = push("Movie", "101");
        // Only one notification exists, because this is the first message in the test.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("com.renrenor.foxmovie.notification", notification.getChannelId());
        assertEquals(BuildConfig.CHANNEL_NAME,
                notifications.getNotificationChannel("com.renrenor.foxmovie.notification").getName().toString());
        assertEquals("New on Fox Movie", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = opened(notification);
        assertEquals(MovieDetailScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("movieId", -1));
    }

    @Test
    public void seasonMessageOpensTheShowAndEverythingElseOpensHome() {
        Intent season = opened(push("Season", "201"));
        assertEquals(SeasonDetailScreen.class.getName(), season.getComponent().getClassName());
        assertEquals(201, season.getIntExtra("seasonId", -1));

        // 999 is not in the catalogue and 101 is a movie rather than a season. "Offer" is not a
        // handled type, "abc" is not a number, and a null id or null type also falls back to Home.
        assertEquals(HomeScreen.class.getName(), opened(push("Movie", "999")).getComponent().getClassName());
        assertEquals(HomeScreen.class.getName(), opened(push("Season", "101")).getComponent().getClassName());
        assertEquals(HomeScreen.class.getName(), opened(push("Offer", "101")).getComponent().getClassName());
        assertEquals(HomeScreen.class.getName(), opened(push("Movie", "abc")).getComponent().getClassName());
        assertEquals(HomeScreen.class.getName(), opened(push("Movie", null)).getComponent().getClassName());
        assertEquals(HomeScreen.class.getName(), opened(push(null, "101")).getComponent().getClassName());
        // Seven messages leave seven notifications. Waiting for a new millisecond gave each one
        // its own id, so none replaced another.
        assertEquals(7, shadowOf(notifications).getAllNotifications().size());
    }
}
