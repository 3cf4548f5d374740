/*
 * Plain stand-in for the maps package (its sources clash with android-all's hidden APIs and its maps SDK isn't served): no modules, no views.
 */
package com.airbnb.android.react.maps;

public class MapsPackage extends stubs.EmptyReactPackage {
}
