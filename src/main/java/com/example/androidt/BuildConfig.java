package com.example.androidt;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
