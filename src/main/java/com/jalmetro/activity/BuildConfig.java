package com.jalmetro.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
