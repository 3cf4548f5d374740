package com.cyrito.picards.services;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class PiNetJobService extends JobService {
  @Override
  public boolean onStartJob(JobParameters params) {

    // Only a start request is made here, synchronously, so the job reports itself finished.
    PiNetChangeHeadlessService.requestStartService(getApplicationContext());

    return false; // Returns true if work is offloaded to another thread
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // A stopped job is not rescheduled.
    return false; //Returns true to indicate you want that job to be rescheduled based on the retry/backoff settings of the job.
  }
}
