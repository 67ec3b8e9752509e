package com.selvovel.photosketch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
