package br.com.dorvetia.view.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.dorvetia.adapter.PeladaRecyclerViewAdapter;
import br.com.dorvetia.components.BaseRecyclerView;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;
import br.com.dorvetia.util.ToastManager;

import java.util.List;

/**
 * First screen after the splash: lists and searches the peladas, creates one with the FAB and
 * opens the chosen one in MainMenuActivity.
 */
public class ListaPeladasController extends BaseRecyclerView implements PeladaRecyclerViewAdapter.OnItemClickListener {

    private static final int REQUEST_NOVA_PELADA = 1;
    /**
     * MainMenuActivity answers RESULT_OK only after deleting the pelada it showed, but the pelada
     * may also have been edited there, so the list is reloaded on any return.
     */
    private static final int REQUEST_MAIN_MENU = 2;

    private PeladaModel mPeladaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every later screen reads the current pelada through the singleton, so it is created
        // here, before anything uses it.
        PeladaSingleton.initInstance();

        super.onCreate(savedInstanceState);

        mPeladaModel = new PeladaModel(this);
        atualizaLista("");
    }

    private void atualizaLista(String filtro) {
        try {
            List<Pelada> peladas = mPeladaModel.pesquisarPeladas(filtro);

            PeladaRecyclerViewAdapter adapter = new PeladaRecyclerViewAdapter(peladas, this);
            adapter.setOnItemClickListener(this);

            mRecyclerView.setAdapter(adapter);

        } catch (InvalidIdException e) {
            ToastManager.showToast(this, e.getMessage().toString(), 2);
        }
    }

    @Override
    public void onItemClick(View itemView, Pelada pelada) {
        // MainMenuActivity reads the pelada from the singleton, so the id is stored first.
        PeladaSingleton.getInstance().setPeladaId(this, pelada.getId());

        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivityForResult(intent, REQUEST_MAIN_MENU);
    }

    @Override
    protected void onFabClick(View view) {
        super.onFabClick(view);

        // No "pelada" extra: ManterPeladaController opens in insert mode.
        Intent intent = new Intent(this, ManterPeladaController.class);
        startActivityForResult(intent, REQUEST_NOVA_PELADA);
    }

    @Override
    protected void onFilter(String query) {
        atualizaLista(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK || requestCode == REQUEST_MAIN_MENU) {
            // An update also answers RESULT_OK, but without data.
            if (requestCode == REQUEST_NOVA_PELADA && data != null) {
                // Creates the default teams 1 and 2 and the Mensalidade category of the new pelada.
                new CargaInicial(this).executar(data.getIntExtra(ManterPeladaController.EXTRA_PELADA_ID, 0));
            }

            atualizaLista("");
        }
    }
}
