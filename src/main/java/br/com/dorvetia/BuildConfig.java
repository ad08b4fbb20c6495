package br.com.dorvetia;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "br.com.peladeiros";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "peladeiros";
    public static final int VERSION_CODE = 38;
    public static final String VERSION_NAME = "4.1";
}
