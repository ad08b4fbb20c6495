package br.com.dorvetia.util;

import java.io.File;

/**
 * Fixed paths of the app's SQLite database ("peladeiros", see DatabaseCreate.DB_NAME) for the free
 * and the pro package, and the folder of the .bak backups.
 */
public final class Constants {

    public static final File FREE_DATA_DIRECTORY_DATABASE = new File("/data/data/br.com.peladeiros/databases/peladeiros");

    public static final File PRO_DATA_DIRECTORY_DATABASE = new File("/data/data/br.com.peladeirospro/databases/peladeiros");

    public static final String PATH_BACKUPS = "/sdcard/Peladeiros/backups";

    private Constants() {
    }
}
