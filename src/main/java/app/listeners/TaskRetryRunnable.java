/*
 * Runs one of two deferred actions on a task screen, chosen by the action code: 0 shows a
 * no-connection toast, and any other value restarts the fetch.
 */
package app.listeners;

import android.widget.Toast;

import com.renrenor.foxmovie.screens.TaskScreen;

public final class TaskRetryRunnable implements Runnable {
    public final TaskScreen screen;
    /**
     * Fixed at construction; only 0 is treated specially, and every other value, such as 1, calls
     * startFetch.
     */
    public final int action;

    public TaskRetryRunnable(TaskScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void run() {
        TaskScreen taskScreen = screen;
        switch (action) {
            case 0:
                {
                    Toast.makeText(taskScreen, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                {
                    taskScreen.startFetch();
                    return;
                }
        }
    }
}
