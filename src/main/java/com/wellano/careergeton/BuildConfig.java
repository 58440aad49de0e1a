package com.wellano.careergeton;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
