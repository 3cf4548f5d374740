/*
 * Plain stand-in for the Firebase package (no Firebase SDK of its era is served): no modules, no views.
 */
package io.invertase.firebase;

public class RNFirebasePackage extends stubs.EmptyReactPackage {
}
