/*
 * Static helpers for screens: dialogs, short sounds, vibration, calls and email, image decoding,
 * date and currency formatting, file copying, and sharing files through a FileProvider. Every
 * file-sharing helper builds its content uri under the authority formed by the app's package name
 * plus ".provider", and grants read and write access on it to the receiving app. enviarBackup
 * copies the database file into the cache directory with the stream-free copyFile, then offers it
 * through a chooser. getDrawableFromPath relies on getBitmapFromPath, which in turn relies on
 * calculateInSampleSize.
 */
package br.com.dorvetia.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"SimpleDateFormat", "unused"})
public class Utilitarios {

    // Buffer size in bytes (8192) for the stream copy in copyFile(InputStream, File).
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    @SuppressWarnings("WeakerAccess")
    public static int getColorByName(String name) {
        return R.drawable.oval_primary;
    }

    // Passing a null or empty attachmentFileName sends no attachment, because TextUtils.isEmpty
    // treats null as empty. getUriForFile throws IllegalArgumentException when the file lies
    // outside the provider's configured paths.
    public static void enviarEmail(Context context, ArrayList<String> destinatarios, String corpoDaMensagem, String subject, String attachmentFileName) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, destinatarios.toArray(new String[destinatarios.size()]));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, corpoDaMensagem);
        if (!TextUtils.isEmpty(attachmentFileName)) {
            File fileLocation = new File(attachmentFileName);
            Uri path = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    fileLocation);

            emailIntent.putExtra(Intent.EXTRA_STREAM, path);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        emailIntent.setType("message/rfc822");
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.escolha_um_provedor_de_email)));
    }

    // Returns true once the chooser has been started and false if anything before that throws;
    // exceptions are printed, never rethrown. The database is copied rather than shared directly,
    // so the uri points at a snapshot in the cache directory under the display name the restore
    // screen tells the user to look for.
    public static boolean enviarBackup(Context context) {
        boolean result = false;
        try {
            File temporaryFile = File.createTempFile("peladeiros_backup", ".bak", context.getCacheDir());
            String lcPackageName = context.getApplicationContext().getPackageName();
            // A hard-coded package name selects a fixed database location from Constants; any
            // other package uses the app's own database path for DB_NAME.
            File dbFile = lcPackageName.equals("br.com.peladeirospro") ? Constants.PRO_DATA_DIRECTORY_DATABASE
                    : context.getDatabasePath(DatabaseCreate.DB_NAME);
            Utilitarios.copyFile(dbFile, temporaryFile);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            Uri path = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    temporaryFile,
                    "peladeiros_backup.bak");

            emailIntent.putExtra(Intent.EXTRA_STREAM, path);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            emailIntent.setType("application/octet-stream");
            emailIntent = Intent.createChooser(emailIntent, context.getString(R.string.enviar));
            // The chooser intent is resolved here so that read and write access on the snapshot
            // uri can be granted to each resolved package before the activity starts.
            List<ResolveInfo> resInfoList =
                    context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, path, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivity(emailIntent);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Without CALL_PHONE already granted this returns silently; it never asks for the permission.
    public static void fazerLigacaoTelefone(Context context, String numero) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Uri phone = Uri.parse("tel:" + numero);
            Intent intentCall = new Intent(Intent.ACTION_CALL, phone);
            context.startActivity(intentCall);
        }
    }

    public static boolean validarEmail(String mEmail) {
        Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher m = p.matcher(mEmail);
        return m.matches();
    }

    public static void showMessageYesNo(Context context, int title, int message,
                                        DialogInterface.OnClickListener onClickListenerPositive,
                                        DialogInterface.OnClickListener onClickListenerNegative) {
        showMessageYesNo(context, context.getString(title), context.getString(message),
                onClickListenerPositive, onClickListenerNegative);
    }

    public static void showMessageYesNo(Context context, String title, String message,
                                        DialogInterface.OnClickListener onClickListenerPositive,
                                        DialogInterface.OnClickListener onClickListenerNegative) {

        // The dialog cannot be dismissed with back or an outside tap, so one of the two listeners
        // decides the outcome; a null listener simply closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, onClickListenerPositive)
                .setNegativeButton(android.R.string.no, onClickListenerNegative);

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.show();
    }

    public static void showMessage(Context context, int title, int message,
                                   DialogInterface.OnClickListener onClickListener) {
        showMessage(context, context.getString(title), context.getString(message), onClickListener);
    }

    public static void showMessage(Context context, int title, int message) {
        showMessage(context, context.getString(title), context.getString(message), null);
    }

    public static void showMessage(Context context, String title, String message,
                                   DialogInterface.OnClickListener onClickListener) {

        // Unlike the yes/no dialog this one is cancelable, so onClickListener may never run if the
        // user backs out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", onClickListener);

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.show();
    }

    public static void showMessage(Context context, String title, String message) {
        showMessage(context, title, message, null);
    }

    public static void executePlayer(Context context, int res) {
        MediaPlayer mp;
        try {
            // create returns null when the resource cannot be prepared, hence the check before
            // start; the player is released once the sound has played.
            mp = MediaPlayer.create(context, res);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void somApito(Context context) {
        executePlayer(context, R.raw.apito_de_futebol);
    }

    public static void somGool(Context context) {
        executePlayer(context, R.raw.gool);
    }

    public static void somLamento(Context context) {
        executePlayer(context, R.raw.lamento);
    }

    // Keeps the first and last words in full; each middle word longer than three characters
    // becomes its initial and a dot. "Ana Maria de Souza" gives "Ana M. de Souza", and a single
    // word comes back unchanged. A null name throws.
    public static String abreviarNome(String nome) {

        String splitStr = " ";
        String[] nomes = nome.split(splitStr);
        int qtdTokens = nomes.length;
        String nomeAbreviado = nomes[0];
        for (int i = 1; i < qtdTokens - 1; i++) {
            if (nomes[i].length() > 3)
                nomeAbreviado = nomeAbreviado + " " + nomes[i].charAt(0) + ".";
            else
                nomeAbreviado = nomeAbreviado + " " + nomes[i];
        }

        if (qtdTokens > 1)
            nomeAbreviado = nomeAbreviado + " " + nomes[qtdTokens - 1];

        return nomeAbreviado;
    }

    public static int getPixels(Context context, int valueInDp) {
        Resources r = context.getResources();
        // Converts using the display density and truncates toward zero, e.g. 16 dp at density 2.0
        // gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, r.getDisplayMetrics());
    }

    // options must already hold outWidth and outHeight from a bounds-only decode. The factor is
    // the smaller rounded ratio, so neither side drops below the request. For 4000x3000 with a
    // request of 800x600, both ratios are 5 and 5 is returned; an image within both limits keeps
    // 1.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    // defaultAvatar must be a BitmapDrawable or the cast throws, and imagePath must not be null.
    // An empty path, or a file that fails to decode, returns the default avatar's bitmap.
    public static Bitmap getBitmapFromPath(String imagePath, Drawable defaultAvatar, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (imagePath.equals("")) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) defaultAvatar;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode only fills in the image dimensions, so
            // the sample size can be chosen before any pixels are loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = Utilitarios.calculateInSampleSize(options, reqWidth, reqHeight);
            // The flag must be cleared again, or the second decode would also return no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) defaultAvatar;
                bitmap = bitmapDrawable.getBitmap();
            }
        }

        return bitmap;
    }

    public static Drawable getDrawableFromPath(Resources resources, String imagePath, Drawable defaultAvatar, int reqWidth, int reqHeight) {
        Bitmap bitmap = Utilitarios.getBitmapFromPath(imagePath, defaultAvatar, reqWidth, reqHeight);
        return new BitmapDrawable(resources, bitmap);
    }

    public static void vibrator(Context context, long milliseconds) {
        Vibrator vibrator;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Blocks nothing; the vibration runs in the system service for the given duration.
        vibrator.vibrate(milliseconds);
    }

    public static String dateToString(Date data, String format) {
        // A null date maps to null instead of throwing. A new formatter is built on each call.
        if (data == null) return null;
        DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(data);
    }

    // Accepts only the yyyy-MM-dd form; other text makes parse throw ParseException. Null or empty
    // input returns null.
    public static Date stringToDate(String date) throws Exception {
        if (date == null || date.equals("")) return null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.parse(date);
    }

    public static int daysBetween(Date startDate, Date endDate) {

        long diff = endDate.getTime() - startDate.getTime();
        // Rounds up, e.g. 36 hours gives 2 and -36 hours gives -1, so a date at midnight N days
        // from today counts N at any time of today; a positive gap under a day is counted as 1.
        int diffDays = (int) Math.ceil(diff / (24.0 * 60 * 60 * 1000));
        // An end up to a day before the start yields 0: minus 12 hours gives ceil(-0.5), which is
        // 0, and endDate is not after startDate.
        if (diffDays == 0 && endDate.after(startDate))
            return 1;
        else
            return diffDays;
    }

    public static String doubleToStrCurrency(double value) {
        // Symbol and separators come from the device's default locale.
        return NumberFormat.getCurrencyInstance().format(value);
    }

    public static int getResourceIdFromName(Context context, String resourceName) {
        // Looks only in drawable resources and returns 0 when no drawable has that name;
        // getDrawableFromImageName then passes 0 on, and ContextCompat.getDrawable throws
        // Resources.NotFoundException for it.
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public static Drawable getDrawableFromImageName(Context context, String imageName) {
        int resourceId = Utilitarios.getResourceIdFromName(context, imageName);
        return ContextCompat.getDrawable(context, resourceId);
    }

    // The destination is truncated before writing, and both channels are closed by the
    // try-with-resources even when the transfer fails.
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            source.transferTo(0, source.size(), destination);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public static void copyFile(InputStream inputStream, File outputFile) throws IOException {
        try (FileOutputStream outputStream = new FileOutputStream(outputFile, false)) {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
    }

    public static boolean SdIsPresent() {
        // A card mounted read-only reports a different state, so this returns false for it.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @SuppressWarnings("SameParameterValue")
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Only the exception tells whether the package exists; the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Recurses through all nested groups but changes only the clickable flag of the children,
    // never the enabled state and never vg itself.
    public static void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setClickable(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    public static void setMenuIconColor(Context context, Menu menu, int item, int colorId) {
        // The icon is wrapped before tinting so the tint is applied to the wrapper that is set
        // back on the item. The item must exist and have an icon, or this throws.
        Drawable copyDrawable = DrawableCompat.wrap(menu.findItem(item).getIcon());
        DrawableCompat.setTint(copyDrawable, ContextCompat.getColor(context, colorId));
        menu.findItem(item).setIcon(copyDrawable);
    }

    public static void shareFileIntent(Context context, File stats, String message) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        intentShareFile.setType("*/*");
        Uri path = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider",
                stats);
        intentShareFile.putExtra(Intent.EXTRA_STREAM, path);
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intentShareFile, message));
    }

    @SuppressWarnings("deprecation")
    public static File createPublicDirectory() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdir is ignored, so the Downloads directory is returned whether or not it
        // exists.
        file.mkdir();
        return file;
    }

    public static File createFile(String filename) {
        // Builds only the File path inside the Downloads directory; nothing is created on disk.
        return new File(Utilitarios.createPublicDirectory(), filename);
    }
}
