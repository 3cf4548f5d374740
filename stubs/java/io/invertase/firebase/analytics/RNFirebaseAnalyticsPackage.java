/*
 * Plain stand-in for the Firebase analytics package (no Firebase SDK of its era is served): no modules, no views.
 */
package io.invertase.firebase.analytics;

public class RNFirebaseAnalyticsPackage extends stubs.EmptyReactPackage {
}
