/*
 * Plain stand-in for the Account Kit package (a sign-in service): no modules, no views.
 */
package io.underscope.react.fbak;

public class RNAccountKitPackage extends stubs.EmptyReactPackage {
}
