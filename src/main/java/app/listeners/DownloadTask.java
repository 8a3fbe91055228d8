package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import app.data.AppPreferences;

import com.renrenor.foxmovie.screens.ChooseYourInterestScreen;
import com.renrenor.foxmovie.screens.TaskScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the text at the first URL parameter into memory on a background thread and passes it
 * to TaskScreen.setData. It returns null on success or an error string on failure, and
 * onPostExecute branches on that result.
 */
public final class DownloadTask extends AsyncTask {
    public final TaskScreen screen;
    public PowerManager.WakeLock wakeLock;
    public final Context context;

    public DownloadTask(TaskScreen screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int fileLength;
        // Callers pass the URL as a String; params[0] is cast and copied into a one-element
        // String[]; param[0] is the URL.
        String[] param = {(String) params[0]};
        
        InputStream input = null;
        
        HttpURLConnection connection = null;
        
        ByteArrayOutputStream output = null;
        try {
            URL url = new URL(param[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, otherwise report the server's answer as the error
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The 403 check in onPostExecute matches this exact text, so rewording it changes
                // which errors show a toast.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            fileLength = connection.getContentLength();

            // download the data
            input = connection.getInputStream();
            output = new ByteArrayOutputStream();
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling with back button
                if (isCancelled()) {
                    input.close();
                    // Returning here skips setData; the finally block still closes the
                    // streams and disconnects.
                    return null;
                }
                // total is a long, so total * 100 stays in range for large files. For example,
                // 2048 of 8192 bytes reports 25.
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                output.write(data, 0, count);
            }
            output.flush();

            input.close();
            output.close();
            // toString decodes the bytes with the platform default charset.
            String text = output.toString();
            // The data is saved only after the whole body has been read.
            TaskScreen.setData(screen, text);
        } catch (Exception e) {
            // Any exception, including a malformed URL, becomes its toString text, and
            // onPostExecute then fetches again.
            return e.toString();
        } finally {
            // This covers early returns and exceptions; on the normal path the streams are already
            // closed and get closed a second time here.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // take CPU lock to keep the CPU running during the download
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        // The timeout limits the lock to 10 minutes even if release never runs.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    @Override
    public final void onProgressUpdate(Object[] params) {
        Integer[] progress = (Integer[]) params;
        super.onProgressUpdate(progress);
        screen.progressBar.setIndeterminate(false);
        screen.progressBar.setMax(100);
        screen.progressBar.setProgress(progress[0]);
        screen.messageView.setText(progress[0] + " %");
        Log.d("pro", "progress: " + progress[0]);
    }

    @Override
    public final void onPostExecute(Object resultObject) {
        String result = (String) resultObject;
        // The lock taken in onPreExecute is released on the UI thread for both outcomes.
        wakeLock.release();
        if (result != null) {
            // Only a 403 is shown to the user; every other error is just logged before fetching
            // again.
            if (result.equalsIgnoreCase("Server returned HTTP 403 Forbidden")){
                Toast.makeText(screen, result, Toast.LENGTH_SHORT).show();
            }
            Log.d("error", "progress: " + result);
            screen.startFetch();
        } else {
            // Success path: stop the scheduler, mark the login flag, then replace this screen with
            // ChooseYourInterestScreen.
            screen.scheduler.shutdown();
            AppPreferences.getInstance().setFirebaseLogin(screen, true);
            Intent intent = new Intent(screen, ChooseYourInterestScreen.class);
            screen.startActivity(intent);
            screen.finish();
        }
    }
}
