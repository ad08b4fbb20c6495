/*
 * Main screen for the selected pelada: a toolbar with a navigation drawer, HomeFragment in
 * content_frame, and launchers for the other screens. The drawer's menu items dispatch to the
 * abrir methods, and the abrir...Click methods take a View so their signature fits a layout
 * onClick attribute; none is called from this class. Several features check the app's package
 * name, and when it matches they open PeladeirosPro instead of the feature. Deleting the pelada
 * finishes this activity with RESULT_OK.
 */
package br.com.dorvetia.view.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.fragment.AniversariantesFragment;
import br.com.dorvetia.view.fragment.EstatisticasFragment;
import br.com.dorvetia.view.fragment.GerarMensalidadesFragment;
import br.com.dorvetia.view.fragment.HomeFragment;
import br.com.dorvetia.view.fragment.RankingFragment;
import br.com.dorvetia.view.fragment.ResumoLancamentosFragment;

import com.google.android.material.navigation.NavigationView;

public class MainMenuActivity extends BaseActivity {

    private static final int REQUEST_PELADEIROS = 1;
    private static final int PARTIDA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewActionBar(R.layout.activity_main_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initNavigationView();
        initHomeFragment();

        // The title is the name of the pelada that PeladaSingleton returns for this context.
        setTitle(PeladaSingleton.getInstance().getPelada(this).getNome());

        final DrawerLayout drawerLayout = findViewById(R.id.DrawerLayout);
        // The toggle ties the toolbar's menu button to the drawer; the overridden callbacks only
        // delegate, and syncState sets the button to match the drawer's current state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.menu, R.string.fechar) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void initNavigationView() {
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.menuSobre:
                        abrirSobre();
                        break;

                    case R.id.menuMeusTimes:
                        abrirTimes();
                        break;

                    case R.id.menuHistorico:
                        abrirHistorico();
                        break;

                    case R.id.menuAniversariantes:
                        abrirAniversariantes();
                        break;

                    case R.id.menuGerarMensalidades:
                        abrirGerarMensalidades();
                        break;

                    case R.id.menuLancamentos:
                        abrirFinanceiro();
                        break;

                    case R.id.menuCategorias:
                        abrirCategorias();
                        break;

                    case R.id.menuBackupRestore:
                        abrirBackup();
                        break;

                    case R.id.menuExcluirPelada:

                        excluirPelada();
                        break;
                }

                // Returning false means the tapped item is not shown as selected in the drawer.
                return false;
            }
        });

    }

    /**
     * Asks for confirmation first. Yes deletes the pelada whose id PeladaSingleton holds, returns
     * RESULT_OK to the caller and closes; a GenericException only shows an error toast and leaves
     * the screen open. No just cancels the dialog.
     */
    private void excluirPelada() {
        final DialogInterface.OnClickListener clickListenerYes = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {

                    PeladaModel peladaModel = new PeladaModel(MainMenuActivity.this);
                    peladaModel.deletarPelada(PeladaSingleton.getInstance().getPeladaId(MainMenuActivity.this));
                    setResult(RESULT_OK);
                    finish();

                } catch (GenericException e) {
                    ToastManager.showToast(MainMenuActivity.this, R.string.erro_ao_tentar_excluir_a_pelada, 2);
                }

            }
        };

        final DialogInterface.OnClickListener clickListenerNo = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        Utilitarios.showMessageYesNo(this, getString(R.string.excluir_pelada), getString(R.string.deseja_excluir_a_pelada), clickListenerYes, clickListenerNo);
    }

    public void abrirSobre() {
        Intent intent = new Intent(this, SobreController.class);
        startActivity(intent);
    }

    public void abrirBackup() {
        Intent intent = new Intent(this, BackupRestoreController.class);
        startActivity(intent);
    }

    public void abrirHistorico() {
        final String packageName = getPackageName();
        // The same package-name check recurs in abrirAniversariantes, abrirGerarMensalidades,
        // abrirFinanceiro and abrirCategorias: when it matches, PeladeirosPro opens and the
        // feature itself does not.
        if (packageName.equals("br.com.peladeiros")) {
            Intent intent = new Intent(this, PeladeirosPro.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HistoricoPartidaController.class);
            startActivity(intent);
        }
    }

    public void abrirTimes() {
        Intent intent = new Intent(this, ListaTimesController.class);
        // ListaTimesController reads EXTRA_TIPO_TELA without a fallback, so it must be passed
        // here; EXTRA_TIPO_MANTER makes taps on a team edit it rather than return it.
        intent.putExtra(ListaTimesController.EXTRA_TIPO_TELA,
                ListaTimesController.EXTRA_TIPO_MANTER);
        startActivity(intent);
    }

    public void abrirAniversariantes() {
        final String packageName = getPackageName();
        if (packageName.equals("br.com.peladeiros")) {
            Intent intent = new Intent(this, PeladeirosPro.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AniversariantesFragment.class);
            startActivity(intent);
        }
    }

    public void abrirGerarMensalidades() {
        final String packageName = getPackageName();
        if (packageName.equals("br.com.peladeiros")) {
            Intent intent = new Intent(this, PeladeirosPro.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GerarMensalidadesFragment.class);
            startActivity(intent);
        }
    }

    public void abrirFinanceiro() {
        final String packageName = getPackageName();
        if (packageName.equals("br.com.peladeiros")) {
            Intent intent = new Intent(this, PeladeirosPro.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ResumoLancamentosFragment.class);
            startActivity(intent);
        }
    }

    public void abrirCategorias() {

        final String packageName = getPackageName();
        if (packageName.equals("br.com.peladeiros")) {
            Intent intent = new Intent(this, PeladeirosPro.class);
            startActivity(intent);
        } else {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.financeiro_maiusculo);
            // Setando o items para o builder
            final String itens[] = {getString(R.string.receita), getString(R.string.despesa)};

            alertDialogBuilder.setItems(itens, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is 0 for receita and 1 for despesa, following the order of itens, and
                    // it goes straight into the tipo extra.
                    Intent intent = new Intent(MainMenuActivity.this, ListaCategoriasController.class);
                    intent.putExtra("tipo", which);
                    intent.putExtra("tipoTela", ListaCategoriasController.TIPO_MANTER);
                    startActivity(intent);
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            // This title replaces the one set on the builder, so the dialog shows opcoes.
            alertDialog.setTitle(R.string.opcoes);
            alertDialog.show();
        }
    }

    private void initHomeFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        HomeFragment fragment = new HomeFragment();
        // Using replace rather than add means another call swaps the home fragment instead of
        // stacking a second one.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void updateUltimosPeladeiros() {

    }

    /**
     * Results are ignored, including the PARTIDA request started by abrirPartidaClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed and nothing happens.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void abrirPeladeirosClick(View v) {

        Intent intent = new Intent(this, ListaPeladeirosController.class);
        // Passes TIPO_MANTER under the tipoTela key, the same key abrirCategorias uses for
        // ListaCategoriasController.
        intent.putExtra("tipoTela", ListaPeladeirosController.TIPO_MANTER);
        startActivity(intent);
    }

    public void abrirPartidaClick(View v) {
        Intent intent = new Intent(this, PartidaTabsController.class);
        // Started for a result under PARTIDA, though onActivityResult does nothing with it.
        startActivityForResult(intent, PARTIDA);
    }

    public void abrirEstatisticasClick(View v) {
        Intent intent = new Intent(this, EstatisticasFragment.class);
        startActivity(intent);
    }

    public void abrirRankingClick(View v) {
        Intent intent = new Intent(this, RankingFragment.class);
        startActivity(intent);
    }

    public void abrirConfiguracoesClick(View v) {
        Intent intent = new Intent(this, ConfiguracoesController.class);
        startActivity(intent);
    }

    public void abrirMensagensClick(View v) {
        Intent intent = new Intent(this, EnviarMensagemController.class);
        startActivity(intent);
    }

}
