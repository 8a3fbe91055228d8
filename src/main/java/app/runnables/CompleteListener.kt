/*
 * Logs whether a Play services Task finished successfully, tagging the line with kind. The task's
 * exception is never read.
 */
package app.runnables

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion listener of the Firebase calls; kind 18 is the topic subscription, whose result is
 * only logged.
 */
class CompleteListener(val kind: Int) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        Log.d("CompleteListener", "kind " + kind + (if (task.isSuccessful) " done" else " failed"))
    }
}
