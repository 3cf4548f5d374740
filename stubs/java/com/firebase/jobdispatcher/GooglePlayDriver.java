/*
 * Stand-in for Firebase JobDispatcher's driver (not served): hands each job on to Android's
 * JobScheduler, under an id made from its tag.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public final class GooglePlayDriver {
  private final Context context;

  public GooglePlayDriver(Context context) {
    this.context = context;
  }

  int schedule(Job job) {
    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    int id = job.tag.hashCode();
    if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) return JobScheduler.RESULT_SUCCESS;

    long start = job.trigger.windowStart * 1000L;
    long end = job.trigger.windowEnd * 1000L;
    JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
        .setRequiredNetworkType(job.networkType)
        .setPersisted(job.lifetime == Lifetime.FOREVER)
        .setBackoffCriteria(job.retryStrategy.initialBackoffSeconds * 1000L, job.retryStrategy.policy);
    if (job.recurring) {
      // Every period of windowEnd, in its last (windowEnd - windowStart).
      info.setPeriodic(end, end - start);
    } else {
      info.setMinimumLatency(start).setOverrideDeadline(end);
    }
    return scheduler.schedule(info.build());
  }
}
