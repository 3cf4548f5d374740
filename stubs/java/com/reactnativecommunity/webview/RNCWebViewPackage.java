/*
 * Plain stand-in for the web view package (its sources clash with android-all's hidden APIs): no modules, no views.
 */
package com.reactnativecommunity.webview;

public class RNCWebViewPackage extends stubs.EmptyReactPackage {
}
