/*
 * Stand-in for Firebase JobDispatcher's job service (not served): an Android job service that hands
 * JobScheduler's start and stop calls on to the job's own.
 */
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {
  public abstract boolean onStartJob(JobParameters job);

  public abstract boolean onStopJob(JobParameters job);

  @Override
  public final boolean onStartJob(android.app.job.JobParameters params) {
    return onStartJob(new JobParameters());
  }

  @Override
  public final boolean onStopJob(android.app.job.JobParameters params) {
    return onStopJob(new JobParameters());
  }
}
