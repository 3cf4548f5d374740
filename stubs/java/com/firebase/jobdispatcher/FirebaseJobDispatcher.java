/*
 * Stand-in for Firebase JobDispatcher (not served): schedules jobs through its driver, which hands
 * them on to Android's JobScheduler.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobScheduler;

public final class FirebaseJobDispatcher {
  private final GooglePlayDriver driver;

  public FirebaseJobDispatcher(GooglePlayDriver driver) {
    this.driver = driver;
  }

  public Job.Builder newJobBuilder() {
    return new Job.Builder();
  }

  public void mustSchedule(Job job) {
    if (driver.schedule(job) != JobScheduler.RESULT_SUCCESS) {
      throw new IllegalStateException("Could not schedule job " + job.tag);
    }
  }
}
