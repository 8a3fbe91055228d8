// Stand-in for the datatransport runtime's JobInfoSchedulerService (Firebase/Google datatransport SDK); no served package has it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /**
     * Does no work and returns false, while the real job starts an upload and returns true.
     */
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
