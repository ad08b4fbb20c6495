/*
 * Creates or edits a category of type receita (0) or despesa (1). onCreate fills the description
 * and radio buttons from a Categoria passed in the "categoria" extra, or from the "tipo" int extra
 * when none is passed. The save menu item validates the description and then inserts a new
 * Categoria or updates the existing one through CategoriaModel. The saved object goes back to the
 * caller under "categoria" with RESULT_OK. The up button only finishes, so the caller gets no
 * result.
 */
package br.com.dorvetia.view.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.CategoriaModel;

import org.parceler.Parcels;

public class ManterCategoriasController extends BaseActivity {

    private EditText mEdtDescricao;
    private RadioButton mRbReceita;
    private RadioButton mRbDespesa;
    private CategoriaModel mModel;
    private int tipoCategoria;
    /**
     * Null means creation mode. It is set from the incoming extra in onCreate, and after a save it
     * holds the object that was inserted or updated.
     */
    private Categoria mCategoria;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.manter_categoria_layout);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        tipoCategoria = getIntent().getExtras().getInt("tipo");

        setTitle(R.string.categorias);

        mEdtDescricao = findViewById(R.id.edtDescricao);

        mRbReceita = findViewById(R.id.rbReceita);
        mRbDespesa = findViewById(R.id.rbDespesa);

        mModel = new CategoriaModel(this);

        // When a category object is passed, its own type overrides the "tipo" extra, so editing
        // always opens with the stored type selected.
        mCategoria = Parcels.unwrap(getIntent().getParcelableExtra("categoria"));
        if(mCategoria != null) {
            tipoCategoria = mCategoria.getTipo();

            mEdtDescricao.setText(mCategoria.getDescricao());
        }
        else {
            tipoCategoria = getIntent().getExtras().getInt("tipo");
        }

        //ajusta o tipo no radio button (0 = receita)
        if(tipoCategoria == 0) {
            mRbReceita.setChecked(true);
        }
        else {
            mRbDespesa.setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_save, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_save) {
            salvarCategoria();
        }

        return super.onOptionsItemSelected(item);
    }

    private void salvarCategoria() {
        int tipo;

        // Only an exactly empty string is rejected, so a description made only of spaces passes
        // this check.
        if(mEdtDescricao.getText().toString().equals("")) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.campo_obrigatorio))
                    .setMessage(getResources().getString(R.string.a_descricao_da_categoria_nao_pode_ficar_em_branco))
                    .setNeutralButton("OK", null)
                    .create().show();

        } else {

            // 0 = receita, 1 = despesa
            tipo = (mRbReceita.isChecked() ? 0 : 1);

            if(mCategoria == null) {
                // The new category is bound to the current pelada, whose id PeladaSingleton
                // resolves for this context. The other constructor arguments are passed as
                // written.
                mCategoria = new Categoria(PeladaSingleton.getInstance().getPeladaId(this), 0,
                        mEdtDescricao.getText().toString(), tipo, 0);

                try {
                    mModel.inserirCategoria(mCategoria);

                } catch (CampoObrigtorioException e) {
                    // A missing required field reported by the model is shown to the user as a
                    // long toast naming the field, and the screen stays open in creation mode.
                    Toast.makeText(this, e.getRecursoId(), Toast.LENGTH_LONG).show();
                    mCategoria = null;
                    return;

                }

            }
            else {
                // Edit mode changes the same instance that was unwrapped in onCreate, so the
                // returned object carries its original ids.
                mCategoria.setDescricao(mEdtDescricao.getText().toString());
                mCategoria.setTipo(tipo);
                try {
                    mModel.atualizarCategoria(mCategoria);

                } catch (GenericException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.ocorreu_um_problema_contate_o_suporte, Toast.LENGTH_LONG).show();
                    return;

                }

            }

            // The caller reads the new or edited category from this intent under the same
            // "categoria" key it used to pass one in.
            Intent intent = new Intent();
            intent.putExtra("categoria", Parcels.wrap(mCategoria));
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }
}
