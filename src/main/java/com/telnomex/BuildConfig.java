package com.telnomex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
