package com.selratra.android_mybeautyspa;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
