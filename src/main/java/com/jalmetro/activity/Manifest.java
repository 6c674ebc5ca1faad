/*
 * Declares the app's custom C2D message permission name as a constant.
 */
package com.jalmetro.activity;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.jalmetro.activity.permission.C2D_MESSAGE";
    }
}
