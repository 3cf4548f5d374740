/*
 * Stand-in for Firebase JobDispatcher's constraints (not served): the network a job needs.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;

public final class Constraint {
  public static final int ON_ANY_NETWORK = JobInfo.NETWORK_TYPE_ANY;
}
