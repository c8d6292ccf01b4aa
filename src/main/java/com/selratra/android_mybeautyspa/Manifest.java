/*
 * Holds the name of the app package's own C2D_MESSAGE permission as a constant.
 */
package com.selratra.android_mybeautyspa;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.selratra.android_mybeautyspa.permission.C2D_MESSAGE";
    }
}
