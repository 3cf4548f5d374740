/*
 * Plain stand-in for the Firebase performance package (no Firebase SDK of its era is served): no modules, no views.
 */
package io.invertase.firebase.perf;

public class RNFirebasePerformancePackage extends stubs.EmptyReactPackage {
}
