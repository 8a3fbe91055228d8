/*
 * Turns each incoming Firebase data message into a system notification. The title, body, id,
 * contentType and imageUrl entries of the data map set the text, the screen a tap opens, and an
 * optional picture downloaded from the URL. The tap target is checked against the local Room
 * database, so a detail screen opens only for content already stored. Each notification gets a
 * fresh random id, which serves as both the notify id and the PendingIntent request code, so
 * notifications stay separate and keep their own targets.
 */
package com.renrenor.foxmovie.services;

import app.media.MovieDao;
import app.media.ResourceHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.renrenor.foxmovie.BuildConfig;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.screens.HomeScreen;
import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.renrenor.foxmovie.screens.SeasonDetailScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

/**
 * MyFirebaseMessagingService
 * Handles the Notifications from FireBase
 */

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The channel every notification is posted to; setChannelId below overrides the "foxmovie" id
     * passed to the builder constructor.
     */
    public final String channelId = "com.renrenor.foxmovie.notification";
    /**
     * Replaced on each message, so a new notification does not overwrite an earlier one.
     */
    public static int notificationId;

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("FCM", "onMessageReceived: "+remoteMessage.getData());
        String messageBody;
        String messageTitle;
        messageTitle = remoteMessage.getData().get("title");
        messageBody = remoteMessage.getData().get("body");
        AppDatabase database = AppDatabase.getDatabase(getApplicationContext());
        MovieDao movieDao = database.getMovieDao();
        ResourceHelper tvShowDao = database.getTvShowDao();
        Intent resultIntent;
        notificationId = new Random(System.currentTimeMillis()).nextInt();
        int contentId = 0;
        try {
            // The id is parsed as a long and cut to its low 32 bits, so 4294967297 becomes 1. A
            // missing or non-numeric id leaves contentId at 0, which opens the home screen.
            contentId = BigInteger.valueOf(Long.parseLong(remoteMessage.getData().get("id"))).intValue();
            Log.d("ID", "id" + contentId);
        }catch (NumberFormatException nfe){
            Log.e("NumberFormat","Error: ",nfe);
        }
        // A detail screen opens only for a positive id whose item exists locally. Any other case,
        // a missing contentType included, falls back to HomeScreen.
        if ("Movie".equalsIgnoreCase(remoteMessage.getData().get("contentType")) && contentId>0 && movieDao.getMovieById(contentId) != null) {
            resultIntent = new Intent(MyFirebaseMessagingService.this, MovieDetailScreen.class);
            resultIntent.putExtra("movieId", contentId);
        }
        else if ("Season".equalsIgnoreCase(remoteMessage.getData().get("contentType")) && contentId>0 && tvShowDao.getTvShow(contentId) != null) {
            resultIntent = new Intent(MyFirebaseMessagingService.this, SeasonDetailScreen.class);
            resultIntent.putExtra("seasonId", contentId);
        }else {
            resultIntent = new Intent(MyFirebaseMessagingService.this, HomeScreen.class);
        }
        // If the target activity is already in the task, the activities above it are closed before
        // it is shown.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, which refreshes the extras of a matching
        // PendingIntent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Stays null when imageUrl is missing or unreadable or the data is not an image; the
        // notification then shows without a picture.
        Bitmap bitmap = null;
        try {
            // The image is downloaded synchronously in this callback, before the notification is
            // built.
            URL url = new URL(remoteMessage.getData().get("imageUrl"));
            URLConnection connection = url.openConnection();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            Log.e("IO", "Error: ", e);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        assert messageTitle != null;
        assert messageBody != null;
        // The vibration pattern alternates 1000 ms pauses and buzzes, and high priority applies
        // only below Android 8, where no channel settings exist. bigLargeIcon(null) hides the
        // large icon in the expanded view so only the picture shows.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "foxmovie")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setLargeIcon(bitmap)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSound(defaultSoundUri)
                .setSilent(true)
                .setChannelId(channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null))
                .setColor(this.getColor(R.color.cinder));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. The channel is created on every message, and
        // re-creating an existing one keeps the settings the user already chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, BuildConfig.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Keeps these notifications off a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(notificationChannel);
        }
        assert notificationManager != null;
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Only calls the superclass; the new token is not stored or sent anywhere here.
     */
    @Override
    public final void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }
}
