package com.tv.eiho.hoso;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
