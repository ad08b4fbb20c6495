package br.com.dorvetia.view.controller;

import android.os.Bundle;
import android.view.MenuItem;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.view.fragment.VisualizarPeladaFragment;

/**
 * Shows the current pelada's settings in VisualizarPeladaFragment, whose FAB opens the editor.
 * onActivityResult is not overridden, so the editor's result still reaches the fragment.
 */
public class ConfiguracoesController extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment retains itself across recreation, so it is added only once.
        if (savedInstanceState == null) {
            VisualizarPeladaFragment fragment =
                    VisualizarPeladaFragment.newInstance(PeladaSingleton.getInstance().getPelada(this));

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.gd_action_bar_content_view, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
