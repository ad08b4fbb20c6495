/*
 * Screen titled with the pro app name that restores a database backup chosen by the user, or
 * launches the app installed under another package name. Restore is a round trip: restoreClick
 * starts the picker with PICK_DB_FILE, onActivityResult continues only for that code with
 * RESULT_OK and non-null data, and doRestore runs the import.
 */
package br.com.dorvetia.view.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.persistencia.repositorio.DbExportImport;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

public class Upgrade extends BaseActivity
{
	public static final int PICK_DB_FILE = 1010;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewActionBar(R.layout.upgrade_layout);
		setTitle(R.string.app_name_pro);
		// The result is set to OK up front, so the caller receives it however this screen closes.
		setResult(RESULT_OK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_DB_FILE && resultCode == RESULT_OK && data != null)
		{
			doRestore(data.getData());
		}
	}

	private void doRestore(Uri uri)
	{
		if (DbExportImport.restoreDb(this, uri))
		{
			Utilitarios.showMessage(this, R.string.atencao, R.string.backup_restaurado_com_sucesso, (dialog, which) ->
			{
				dialog.dismiss();
				// After a successful restore, closing the dialog finishes this activity and those
				// below it in its task.
				finishAffinity();
			});
		}
		else
		{
			ToastManager.showToast(this, R.string.erro_ao_restaurar_backup, 2);
		}
	}

	public void abrirVersaoClick(View view)
	{
		// getLaunchIntentForPackage gives null when that package has no launch activity; any
		// exception from startActivity is caught and ignored.
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage("br.com.peladeiros");
		try
		{
			startActivity(launchIntent);
		}
		catch (Exception ex)
		{
		}
	}

	public void restoreClick(View view)
	{
		startActivityForResult(DbExportImport.getPickDbFileIntent(), PICK_DB_FILE);
	}
}
