/*
 * Stand-in for a Firebase JobDispatcher job (not served): what the driver schedules.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;

/**
 * Holds the job settings that Builder fills and GooglePlayDriver reads.
 */
public final class Job {
  Class<? extends JobService> service;
  String tag;
  boolean recurring;
  int lifetime;
  Trigger trigger;
  boolean replaceCurrent;
  RetryStrategy retryStrategy;
  int networkType = JobInfo.NETWORK_TYPE_NONE;

  public static final class Builder {
    private final Job job = new Job();

    public Builder setService(Class<? extends JobService> service) {
      job.service = service;
      return this;
    }

    public Builder setTag(String tag) {
      job.tag = tag;
      return this;
    }

    public Builder setRecurring(boolean recurring) {
      job.recurring = recurring;
      return this;
    }

    public Builder setLifetime(int lifetime) {
      job.lifetime = lifetime;
      return this;
    }

    public Builder setTrigger(Trigger trigger) {
      job.trigger = trigger;
      return this;
    }

    public Builder setReplaceCurrent(boolean replaceCurrent) {
      job.replaceCurrent = replaceCurrent;
      return this;
    }

    public Builder setRetryStrategy(RetryStrategy retryStrategy) {
      job.retryStrategy = retryStrategy;
      return this;
    }

    /**
     * Each constraint here is a network type the job needs.
     */
    public Builder setConstraints(int... constraints) {
      // Only the last constraint is kept here, unlike the real library, which keeps them all.
      for (int constraint : constraints) {
        job.networkType = constraint;
      }
      return this;
    }

    public Job build() {
      return job;
    }
  }
}
