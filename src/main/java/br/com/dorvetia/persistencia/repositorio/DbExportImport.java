package br.com.dorvetia.persistencia.repositorio;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import br.com.dorvetia.util.Constants;
import br.com.dorvetia.util.Utilitarios;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class DbExportImport {

    public static final String TAG = DbExportImport.class.getName();

    /**
     * The month is counted from 1 and the hour on the 24-hour clock. Padding to two digits keeps the
     * stamp at fourteen characters, for example month 2 and day 7 become 02 and 07.
     */
    public static String getFileName()
    {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DATE));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(c.get(Calendar.MINUTE));
        String second = String.valueOf(c.get(Calendar.SECOND));
        if (month.length() == 1){ month = "0" + month;}
        if (hour.length() == 1){ hour = "0" + hour; }
        if (day.length() == 1){ day = "0" + day; }
        if (minute.length() == 1){ minute = "0" + minute; }
        if (second.length() == 1){ second = "0" + second; }
        return year + month + day + hour + minute + second;
    }

    /**
     * The source file depends on the package name: the pro package uses the pro database path and
     * any other package uses the free one. Writes <name>.bak under PATH_BACKUPS, creating the
     * directory first. An IOException shows a toast and returns false.
     */
    public static boolean exportDb(Context context, String targetFileName)
    {
        File dataDbFile;
        String appPackage = context.getApplicationContext().getPackageName();
        if (appPackage.equals("br.com.peladeirospro")){
            dataDbFile = Constants.PRO_DATA_DIRECTORY_DATABASE;
        }
        else {
            dataDbFile = context.getDatabasePath(DatabaseCreate.DB_NAME);
        }

        File backupDir = new File(Constants.PATH_BACKUPS);
        File backupdbFile = new File(backupDir, targetFileName + ".bak");

        if (!backupDir.exists()){
            backupDir.mkdirs();
        }

        try
        {
            backupdbFile.createNewFile();
            Utilitarios.copyFile(dataDbFile, backupdbFile);

            return true;

        }catch (IOException e) {
            e.printStackTrace();

            Toast.makeText(context, "Erro ao tentar fazer o backup", Toast.LENGTH_SHORT).show();

            return false;
        }
    }

    /**
     * The picked document is checked twice. Its display name must have an extension containing
     * .bak, and a temporary copy (deleted after the check) must open as SQLite with every
     * tb_peladas column. Only then is
     * the stream opened again and copied over the live database, because the first stream was used
     * up by the temporary copy.
     */
    public static boolean restoreDb(Context context, Uri dbUri)
    {
        File dataDbFile;
        String appPackage = context.getApplicationContext().getPackageName();
        if (appPackage.equals("br.com.peladeirospro")){
            dataDbFile = Constants.PRO_DATA_DIRECTORY_DATABASE;
        }
        else {
            dataDbFile = context.getDatabasePath(DatabaseCreate.DB_NAME);
        }

        if (checkDbFileNameValid(context, dbUri))
        {
            try
            {
                File tmpDbFile = File.createTempFile("temp_db_file", ".bak");
                Utilitarios.copyFile(context.getContentResolver().openInputStream(dbUri), tmpDbFile);
                boolean valido = checkDbIsValid(tmpDbFile);
                tmpDbFile.delete();

                if (valido)
                {
                    dataDbFile.createNewFile();
                    Utilitarios.copyFile(context.getContentResolver().openInputStream(dbUri), dataDbFile);

                    return true;
                }
                else {
                    return false;
                }
            }
            catch (IOException e) {
                e.printStackTrace();

                Toast.makeText(context, "Erro ao tentar restaurar o backup", Toast.LENGTH_SHORT).show();

                return false;
            }
        }
        else
        {
            Toast.makeText(context, "O arquivo selecionando não é válido", Toast.LENGTH_SHORT).show();

            return false;
        }
    }

    /**
     * Reads the named file from PATH_BACKUPS and copies it over the live database only when it
     * passes checkDbIsValid.
     */
    public static boolean restoreDb(Context context, String sourceFileName) {
        File dataDbFile;
        String appPackage = context.getApplicationContext().getPackageName();
        if (appPackage.equals("br.com.peladeirospro")){
            dataDbFile = Constants.PRO_DATA_DIRECTORY_DATABASE;
        }
        else {
            dataDbFile = context.getDatabasePath(DatabaseCreate.DB_NAME);
        }

        File sourceDbFile = new File(Constants.PATH_BACKUPS, sourceFileName);

        if (checkDbIsValid(sourceDbFile))
        {
            if (!sourceDbFile.exists()) {
                Log.d(TAG, "File does not exist");
                return false;
            }

            try
            {
                dataDbFile.createNewFile();
                Utilitarios.copyFile(sourceDbFile, dataDbFile);

                return true;
            }
            catch (IOException e) {
                e.printStackTrace();

                Toast.makeText(context, "Erro ao tentar restaurar o backup", Toast.LENGTH_SHORT).show();

                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Check if the given DB file name is valid. This check is based on
     * the file name.
     *
     * @param context Context instance.
     * @param dbUri Uri of the database to check.
     * @return true if file name valid, false otherwise.
     */
    private static boolean checkDbFileNameValid(final Context context, final Uri dbUri) {

        String[] filePathColumn = {OpenableColumns.DISPLAY_NAME};
        try (Cursor returnCursor =
                     context.getContentResolver().query(dbUri, filePathColumn, null, null, null)) {
            // Only the display name in the first row is used.
            if (returnCursor.moveToFirst()) {

                String fileName = returnCursor.getString(
                        returnCursor.getColumnIndex(filePathColumn[0]));
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex < 0) {
                    return false; // No extension.
                }
                String extension = fileName.substring(dotIndex);
                // The check uses contains, not equals, so an extension such as .bak2 is also
                // accepted.
                if (!extension.contains(".bak")) {
                    return false;
                }

                return true;

            } else {
                return false; // Cursor is empty.
            }
        }
    }

    /**
     * Check if the given DB file is valid. Always call this method
     * before restoring user data from the DB file.
     * 
     * @param file File with the database of the app.
     * @return true if DB valid, false otherwise.
     */
    protected static boolean checkDbIsValid(File file) {
        // Distinct query over all tb_peladas columns. getColumnIndexOrThrow raises
        // IllegalArgumentException when a PeladaModelDB column is absent, and that path
        // returns false. The cursor and the database are closed on every path.
        try (SQLiteDatabase myDataBase = SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
             Cursor tudin = myDataBase.query(true, "tb_peladas", null, null, null, null,
                    null, null, null)) {

            for (String colunm : PeladaModelDB.COLUNAS) {
                tudin.getColumnIndexOrThrow(colunm);
            }

            return true;

        }
        catch (IllegalArgumentException iae) {
            Log.d(TAG, "Database valid but not the right type");
            iae.printStackTrace();
        }
        catch (SQLiteException sqle) {
            Log.d(TAG, "Database file is invalid.");
            sqle.printStackTrace();
        }
        catch(Exception e) {
            Log.d(TAG, "checkDbIsValid encountered an exception");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any MIME type can be picked; the file is filtered by its name later, in restoreDb.
     */
    public static Intent getPickDbFileIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        return intent;
    }
}
