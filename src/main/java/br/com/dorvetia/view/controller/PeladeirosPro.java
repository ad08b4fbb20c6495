package br.com.dorvetia.view.controller;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.util.Utilitarios;

/**
 * Notice shown in the free app instead of a feature of the pro version. It only informs: the
 * callers have already undone the user's choice, and nothing is unlocked or stored here.
 */
public class PeladeirosPro extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.app_name_pro);

        // The notice is a single text, so it goes straight into the content frame.
        TextView tvMensagem = new TextView(this);
        int margem = Utilitarios.getPixels(this, 16);
        tvMensagem.setPadding(margem, margem, margem, margem);
        tvMensagem.setText(R.string.recurso_disponivel_na_versao_pro);

        FrameLayout frame = (FrameLayout) findViewById(R.id.gd_action_bar_content_view);
        frame.addView(tvMensagem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
