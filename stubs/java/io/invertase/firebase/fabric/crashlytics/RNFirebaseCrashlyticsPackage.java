/*
 * Plain stand-in for the Firebase Crashlytics package (neither Crashlytics nor Fabric is served): no modules, no views.
 */
package io.invertase.firebase.fabric.crashlytics;

public class RNFirebaseCrashlyticsPackage extends stubs.EmptyReactPackage {
}
