/*
 * Shows the installed version name and the app title, choosing the pro title when the running
 * package name matches the pro package, and applies the main font to both. If the package info
 * cannot be read, the error message is shown as a toast and neither text is set.
 */
package br.com.dorvetia.view.controller;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.ToastManager;

public class SobreController extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sobre_layout);

		try
		{
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView tvVerision = findViewById(R.id.tvVersionName);
			tvVerision.setText(versionName);

			TextView tvAppName = findViewById(R.id.tvAppName);
			if (getPackageName().equals("br.com.peladeirospro"))
			{
				tvAppName.setText(R.string.app_name_pro);
			}
			else
			{
				tvAppName.setText(R.string.app_name);
			}
			Fonts.setMain(this, tvAppName);

			Fonts.setMain(this, tvVerision);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ToastManager.showToast(this, e.getMessage(), 2);
		}
	}
}
