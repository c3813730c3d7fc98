package com.garvinix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
