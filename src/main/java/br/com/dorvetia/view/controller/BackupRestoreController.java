/*
 * Screen for backing up and restoring the app database. Both buttons first check storage
 * permissions, which are needed only below Android Q. When the permissions are missing, they are
 * requested with a code naming the action, and onRequestPermissionsResult runs that action once
 * both permissions are granted. A backup is handed to Utilitarios.enviarBackup. A restore first
 * has the user pick a file; the chosen uri comes back through onActivityResult under PICK_DB_FILE
 * and is passed to DbExportImport.restoreDb.
 */
package br.com.dorvetia.view.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.persistencia.repositorio.DbExportImport;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

public class BackupRestoreController extends BaseActivity {

    /**
     * Permission request codes that tell onRequestPermissionsResult which action to resume;
     * PICK_DB_FILE is the separate activity-result code for the file picker.
     */
    public static final int REQUEST_BACKUP = 1;
    public static final int REQUEST_RESTORE = 2;
    public static final int PICK_DB_FILE = 1010;

    private TextView mTvRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.backup_restore_layout);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.backup_restore);

        initRestoreText();
    }

    private void initRestoreText() {
        mTvRestore = findViewById(R.id.tvRestore);
        // The extension and file name fill the restore message and match the name enviarBackup
        // gives the shared snapshot.
        mTvRestore.setText(getString(R.string.restore_message, ".bak", "peladeiros_backup.bak"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean checkPermissions() {
        // From Android Q on this is always true, so no storage permission is checked there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                (ContextCompat.checkSelfPermission(BackupRestoreController.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(BackupRestoreController.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void getPermissions(int request) {
        // The request only happens below Q, which is the only case where checkPermissions can be
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(BackupRestoreController.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, request);
        }
    }


    public void backupClick(View mView) {
        if (!checkPermissions()) {
            getPermissions(REQUEST_BACKUP);
        } else {
            doBackup();
        }
    }

    public void restoreClick(View mView) {
        if (!checkPermissions()) {
            getPermissions(REQUEST_RESTORE);
        } else {
            doPickDbFile();
        }
    }

    private void doBackup() {
        boolean ok = Utilitarios.enviarBackup(BackupRestoreController.this);
        if (!ok) {
            ToastManager.showToast(BackupRestoreController.this, R.string.erro_ao_realizar_backup,
                    2);
        }
    }

    private void doPickDbFile() {
        startActivityForResult(DbExportImport.getPickDbFileIntent(), PICK_DB_FILE);
    }

    private void doRestore(Uri uri) {
        boolean ok = DbExportImport.restoreDb(BackupRestoreController.this, uri);
        if (ok) {
            Utilitarios.showMessage(BackupRestoreController.this, R.string.atencao,
                    R.string.backup_restaurado_com_sucesso, (dialog, which) -> {
                        dialog.dismiss();
                        // finishAffinity closes this activity and those below it in the same task
                        // after a successful restore.
                        finishAffinity();
                    });
        } else {
            ToastManager.showToast(BackupRestoreController.this, R.string.erro_ao_restaurar_backup,
                    2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored without any message.
        if (requestCode == PICK_DB_FILE && resultCode == RESULT_OK && data != null) {
            doRestore(data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RESTORE:
            case REQUEST_BACKUP: {
                // Both permissions must come back granted, in the order they were requested; an
                // empty result, such as an interrupted request, counts as a denial.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    switch (requestCode) {
                        case REQUEST_BACKUP:
                            doBackup();
                            break;
                        case REQUEST_RESTORE:
                            doPickDbFile();
                            break;
                    }

                } else {
                    Toast.makeText(getApplicationContext(), R.string.algumas_permissoes_foram_negadas,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
