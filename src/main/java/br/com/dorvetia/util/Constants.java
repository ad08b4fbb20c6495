package br.com.dorvetia.util;

import java.io.File;

/**
 * Fixed path of the pro package's SQLite database ("peladeiros", see DatabaseCreate.DB_NAME) and
 * the folder of the .bak backups. Any other package reads its own database through
 * Context.getDatabasePath.
 */
public final class Constants {

    public static final File PRO_DATA_DIRECTORY_DATABASE = new File("/data/data/br.com.peladeirospro/databases/peladeiros");

    public static final String PATH_BACKUPS = "/sdcard/Peladeiros/backups";

    private Constants() {
    }
}
