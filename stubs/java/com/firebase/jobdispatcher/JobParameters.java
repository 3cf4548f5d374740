/*
 * Stand-in for Firebase JobDispatcher's job parameters (not served): the job being run; the app
 * reads none of it.
 */
package com.firebase.jobdispatcher;

public final class JobParameters {
}
