/*
 * Lists the current pelada's categories of one type and either manages them or returns one to the
 * caller. The type comes from the "tipo" extra and the mode from the "tipoTela" extra. In
 * TIPO_MANTER a tap opens the edit screen, while in TIPO_PESQUISAR a tap returns the category with
 * RESULT_OK and closes. A long press offers edit or delete in either mode, except for the
 * monthly-fee category, which is blocked in both paths. Adding and editing go to
 * ManterCategoriasController for a result, and the list reloads unfiltered when that screen
 * reports RESULT_OK. Search text from BaseListView arrives through onFilter.
 */
package br.com.dorvetia.view.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.CategoriaAdapter;
import br.com.dorvetia.components.BaseListView;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;

import org.parceler.Parcels;

public class ListaCategoriasController extends BaseListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The category type used for every search and forwarded to the add and edit screens.
     */
    private int tipoCategoria;
    private int mTipoTela;
    private CategoriaModel mModel;
    public static final int TIPO_MANTER = 0;
    public static final int TIPO_PESQUISAR = 1;
    /**
     * The only request code this screen sends, and the only one onActivityResult acts on.
     */
    private final int REQUEST_MANTER_CATEGORIA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The caller must supply extras; a missing "tipo" reads as 0, the default of
        // Bundle.getInt.
        tipoCategoria = getIntent().getExtras().getInt("tipo");
        mModel = new CategoriaModel(this);
        setTitle(R.string.categorias);
        // Casting and unboxing a missing "tipoTela" value throws, so callers must always set it.
        mTipoTela = (Integer) getIntent().getExtras().get("tipoTela");
        initListView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up reports RESULT_CANCELED, so a caller picking a category gets no result.
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initListView() {
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        atualizaLista("");
        setListEmptyView();
    }

    private void setListEmptyView() {
        // Inflated without a parent and then added to the list's parent, because setEmptyView only
        // toggles the visibility of a view already in the hierarchy.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_layout, null);
        ((ViewGroup) mListView.getParent()).addView(emptyView);
        mListView.setEmptyView(emptyView);
    }

    private void addCategoria() {
        Intent intent = new Intent(this, ManterCategoriasController.class);
        intent.putExtra("tipo", tipoCategoria);
        startActivityForResult(intent, REQUEST_MANTER_CATEGORIA);
    }

    private void atualizaLista(String filtro) {
        try {
            // Each reload builds a new adapter from the model's result for the current pelada,
            // type and filter text.
            List<Categoria> categorias = mModel.pesquisarCategorias(PeladaSingleton.getInstance().getPeladaId(this), tipoCategoria, filtro);

            CategoriaAdapter adapter = new CategoriaAdapter(categorias);

            mListView.setAdapter(adapter);

        } catch (InvalidIdException e) {
            // An invalid pelada id leaves the previous adapter in place and only shows the
            // exception's message.
            ToastManager.showToast(this, e.getMessage().toString(), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled edit, leaves the list untouched.
        if (requestCode == REQUEST_MANTER_CATEGORIA) {
            if (resultCode == RESULT_OK) {
                atualizaLista("");
            }
        }

    }

    @Override
    protected void onFabClick(View view) {
        super.onFabClick(view);
        addCategoria();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Categoria categoria = (Categoria) parent.getItemAtPosition(position);

        // Any other mode value makes a tap do nothing.
        switch (mTipoTela) {
            case TIPO_MANTER: {
                //Verifica se a categoria é uma Mensalidade, se for não será
                // possível Editar ou Excluir
                if (categoria.getCategoriaId() == mModel.getMensalidade(categoria.getPeladaId()).getCategoriaId()) {
                    Utilitarios.showMessage(this, R.string.mensalidade, R.string.esta_categoria_nao_pode_ser_editada_ou_excluida);
                } else {
                    editarCategoria(categoria);
                }
                break;
            }
            case TIPO_PESQUISAR: {
                Intent intent = new Intent();
                // Returned under the "categoria" extra, the same key used to send a category to
                // the edit screen.
                intent.putExtra("categoria", Parcels.wrap(categoria));
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onFilter(String query) {
        atualizaLista(query);
    }

    private void editarCategoria(Categoria categoria) {
        Intent intentIncluirAlterar;
        intentIncluirAlterar = new Intent(this, ManterCategoriasController.class);
        intentIncluirAlterar.putExtra("categoria", Parcels.wrap(categoria));
        intentIncluirAlterar.putExtra("tipo", tipoCategoria);
        startActivityForResult(intentIncluirAlterar, REQUEST_MANTER_CATEGORIA);
    }

    private void excluirCategoria(Categoria categoria) {
        try {
            mModel.deletarCategoria(categoria.getPeladaId(), categoria.getCategoriaId());
            // Reloads only after a successful delete, and with an empty filter, so any search text
            // in use is dropped.
            atualizaLista("");
        } catch (GenericException e) {
            ToastManager.showToast(this, e.getMessage(), 2);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Categoria categoria = (Categoria) parent.getItemAtPosition(position);

        //Verifica se a categoria é uma Mensalidade, se for não será possível Editar ou Excluir
        if (categoria.getCategoriaId() == mModel.getMensalidade(categoria.getPeladaId()).getCategoriaId()) {
            Utilitarios.showMessage(this, R.string.mensalidade, R.string.esta_categoria_nao_pode_ser_editada_ou_excluida);
            return true;
        }

        // The dialog offers edit and delete, and the click index below follows the order of the
        // items array.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(categoria.getDescricao());

        final CharSequence[] items = {getString(R.string.editar), getString(R.string.excluir)};

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0: {

                        editarCategoria(categoria);

                        break;
                    }
                    case 1: {
                        excluirCategoria(categoria);
                        break;
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.setTitle(categoria.getDescricao());
        alert.show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
