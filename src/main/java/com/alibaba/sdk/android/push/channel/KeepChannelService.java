/*
 * A JobService whose jobs do nothing but log their start and stop.
 */
package com.alibaba.sdk.android.push.channel;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KeepChannelService extends JobService {

    public static AmsLogger logger = AmsLogger.getLogger("MPS:KeepChannelService");

    @Override
    public boolean onStartJob(JobParameters params) {
        logger.d("keepScheduleService start");
        // Returning false tells the scheduler the work is already finished, so no jobFinished call
        // is expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        logger.d("keepScheduleService stoped");
        // False asks the scheduler not to reschedule the stopped job.
        return false;
    }
}
