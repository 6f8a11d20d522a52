package com.lannorio.wdws.mi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
