/*
 * Holds the custom C2D_MESSAGE permission name as a constant, for code that requests or checks
 * that permission.
 */
package com.cyrito.picards;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cyrito.picards.daps.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
