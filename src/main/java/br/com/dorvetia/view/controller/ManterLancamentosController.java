/*
 * Creates or edits a financial entry (lancamento) that is either a receita or a despesa. The type
 * is resolved before super.onCreate so it can pick the theme: an existing entry's sign decides it,
 * otherwise the TipoLancamento extra does. Category and player are chosen in list screens started
 * for result, and onActivityResult writes the choices back into the fields. On save, a new entry
 * is handed to GerarParcelasController, which can split it into several installments and reports
 * back through onPostExecute. An edited entry is updated directly through the model. In both cases
 * the activity finishes with RESULT_OK and an int[] of months under EXTRA_DATA_LANCAMENTO.
 */
package br.com.dorvetia.view.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class ManterLancamentosController extends BaseActivity implements GerarParcelasController.PostExecuteListener {
    public static final String PARAM_TIPO_LANCAMENTO = "tipo";

    public static final String EXTRA_DATA_LANCAMENTO = "data_lancamento";
    public static final String PARAM_OBJ_LANCAMENTO = "lancamento";

    /**
     * Request codes for startActivityForResult. onActivityResult handles the MANTER codes exactly
     * like the matching list codes.
     */
    private final int REQUEST_CATEGORIAS = 0;
    private final int REQUEST_PELADEIROS = 1;
    private final int REQUEST_MANTER_CATEGORIA = 2;
    private final int REQUEST_MANTER_PELADEIRO = 3;
    private LinearLayout mLlParcelas;
    private CheckBox mCbRepetir;
    private EditText mEdtParcelas;
    private LancamentoFinanceiroModel mModel;
    private EditText mEdtPeladeiro;
    private Pelada mPelada;
    /**
     * Null when creating a new entry and non-null when editing. This switches both how the screen
     * is filled and which save path runs.
     */
    private LancamentoFinanceiro mLancamento;
    private Peladeiro mPeladeiroSel;
    private Categoria mCategoriaSel;
    /**
     * The chosen due date. It is created lazily by showDate or initTipoLancamento and changed in
     * place by mDateSetListener.
     */
    private Calendar mData;
    private EditText mEdtData;
    private EditText mEdtDescricao;
    private CheckBox mTbStatus;
    private EditText mEdtValor;
    private EditText mEdtCategoria;
    private CategoriaModel mCategoriaModel;
    /**
     * Decides the theme, the title, the ordinal sent to the category list and the sign applied to
     * the value on save.
     */
    private TipoLancamento mTipoLancamento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // O tema depende do tipo, por isso é lido antes do super.onCreate
        initTipoLancamentoExtra();

        switch (mTipoLancamento){
            case Despesa:
                setTheme(R.style.MyMaterialRedTheme_Base);
                break;
            case Receita:
                setTheme(R.style.MyMaterialGreenTheme_Base);
                break;
        }
        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.manter_lancamentos_layout);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mModel = new LancamentoFinanceiroModel(this);

        mEdtData = findViewById(R.id.edtData);
        mEdtData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDate();
            }
        });

        mEdtDescricao = findViewById(R.id.edtDescricao);
        mEdtValor = findViewById(R.id.edtValor);
        mTbStatus = findViewById(R.id.tbStatus);

        mLlParcelas = findViewById(R.id.llParcelas);
        mEdtParcelas = findViewById(R.id.edtParcelas);
        // The installment count stays hidden until the repeat checkbox is ticked, and
        // salvarLancamento reads it only in that case.
        mEdtParcelas.setVisibility(View.GONE);

        mCbRepetir = findViewById(R.id.cbRepetir);
        mCbRepetir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    mEdtParcelas.setVisibility(View.VISIBLE);
                }
                else {
                    mEdtParcelas.setVisibility(View.GONE);
                }
            }
        });

        mEdtPeladeiro = findViewById(R.id.edtPeladeiros);
        mEdtPeladeiro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                abrirPeladeiros();
            }
        });

        // A long press clears the selected player. Returning true consumes the event so the click
        // listener does not also open the list.
        mEdtPeladeiro.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                peladeiroToGui(null);
                return true;
            }
        });

        mEdtCategoria = findViewById(R.id.edtCategoria);
        mEdtCategoria.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                abrirCategorias();
            }
        });

        mEdtCategoria.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                categoriaToGui(null);
                return true;
            }
        });

        switch (mTipoLancamento){
            case Receita:
                setTitle(R.string.receita);
                break;
            case Despesa:
                setTitle(R.string.despesa);
                break;
            default:
                ToastManager.showToast(this, "Parametro Tipo n??o foi informado", 2);
        }

        // Kept so updateViewData can format picked dates with this pelada's date format.
        mPelada = PeladaSingleton.getInstance().getPelada(this);

        // This must run after every view is bound because it writes into those fields, or opens
        // the date picker for a new entry.
        initTipoLancamento();
    }

    private void initTipoLancamento() {
        if(mLancamento != null) {
            // An existing entry is edited as one record, so the installment controls are hidden.
            this.mLlParcelas.setVisibility(View.GONE);

            double valor = mLancamento.getValor();

            // Despesas are stored as negative values, but the field shows the magnitude. For
            // example, -50.0 is shown as "50.0", and getValor applies the sign again on save.
            if(mLancamento.getValor() < 0) {
                valor = Math.abs(valor);
            }

            mEdtDescricao.setText(mLancamento.getDescricao());
            mEdtData.setText(Utilitarios.dateToString(mLancamento.getData(),
                    PeladaSingleton.getInstance().getPelada(this).getFormatoData()));
            // Status 1 maps to a checked box, the same mapping getStatus uses in reverse.
            mTbStatus.setChecked(mLancamento.getStatus() == 1);
            mEdtValor.setText(String.valueOf(valor));

            // mData is synced so that reopening the picker starts on the entry's saved date, not
            // today.
            if(mLancamento.getData() != null) {
                if(mData == null) {
                    mData = Calendar.getInstance();
                }

                mData.setTime(mLancamento.getData());
            }

            try {
                mCategoriaModel = new CategoriaModel(this);

                // Both lookups finish before either field is set. If either throws
                // InvalidIdException, a toast appears and both category and player stay empty.
                Categoria categoria = mCategoriaModel.pesquisarCategorias(mLancamento.getPeladaId(),
                        mLancamento.getCategoriaId());
                PeladeiroModel peladeiroModel = new PeladeiroModel(this);
                Peladeiro peladeiro = peladeiroModel.pesquisar(
                        mLancamento.getPeladaId(), mLancamento.getPeladeiroId());

                peladeiroToGui(peladeiro);
                categoriaToGui(categoria);

            } catch (InvalidIdException e) {
                ToastManager.showToast(this, e.getMessage().toString(), 2);
            }
        }
        else {
            // A new entry opens the date picker right away.
            showDate();
        }
    }

    private void initTipoLancamentoExtra() {
        // This runs before super.onCreate and needs intent extras to be present, because
        // getExtras() is dereferenced directly.
        mLancamento = Parcels.unwrap(getIntent().getExtras().getParcelable(PARAM_OBJ_LANCAMENTO));

        if(mLancamento == null) {
            // The extra is read as a TipoLancamento enum value, not as the int convention used by
            // the category screens.
            mTipoLancamento = (TipoLancamento)getIntent().getExtras().get(PARAM_TIPO_LANCAMENTO);
        }
        else {
            // The sign decides the type, and zero counts as receita. For example, 0.0 becomes
            // Receita and -10.0 becomes Despesa.
            if(mLancamento.getValor() >= 0) {
                mTipoLancamento = TipoLancamento.Receita;
            } else {
                mTipoLancamento = TipoLancamento.Despesa;
            }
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
            salvarLancamento();
        }

        return super.onOptionsItemSelected(item);
    }

    public void showDate() {
        if(mData == null) {
            mData = Calendar.getInstance();
        }

        // The picker starts from mData, which is today if no date is set yet. Calendar.MONTH and
        // the picker both use 0-based months, so no conversion is needed.
        new DatePickerDialog(this, mDateSetListener,
                mData.get(Calendar.YEAR), mData.get(Calendar.MONTH),
                mData.get(Calendar.DAY_OF_MONTH)).show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // mData is never null here because showDate creates it before showing the
                    // dialog.
                    mData.set(year, monthOfYear, dayOfMonth);
                    updateViewData();
                }
            };

    private void updateViewData() {
        if(mData != null) {
            mEdtData.setText(Utilitarios.dateToString(mData.getTime(), mPelada.getFormatoData()));
        }

        // Focus moves to the value field once a date is picked, which is usually the next field to
        // fill.
        mEdtValor.requestFocus();
    }

    public void abrirCategorias() {
        Intent intent = new Intent(this, ListaCategoriasController.class);

        // Sends the enum ordinal, so Receita is 0 and Despesa is 1. This matches the 0 = receita
        // convention of the category screens.
        intent.putExtra("tipo", mTipoLancamento.ordinal());
        intent.putExtra("tipoTela", ListaCategoriasController.TIPO_PESQUISAR);

        startActivityForResult(intent, REQUEST_CATEGORIAS);
    }

    public void abrirPeladeiros() {
        Intent intent = new Intent(this, ListaPeladeirosController.class);

        intent.putExtra("tipoTela", ListaPeladeirosController.TIPO_PESQUISAR);

        startActivityForResult(intent, REQUEST_PELADEIROS);
    }

    /**
     * A null argument clears both the stored selection and the text, which is how the long-press
     * handler resets the field.
     */
    private void peladeiroToGui(Peladeiro peladeiro) {
        if(peladeiro != null) {
            this.mPeladeiroSel = peladeiro;

            mEdtPeladeiro.setText(this.mPeladeiroSel.getNomeAbreviado());
        } else {
            this.mPeladeiroSel = null;

            mEdtPeladeiro.setText("");
        }
    }

    private void categoriaToGui(Categoria categoria) {
        String texto = "";
        // The selection is reset first so that a null argument leaves no stale category behind.
        this.mCategoriaSel = null;

        if(categoria != null) {
            this.mCategoriaSel = categoria;

            texto = this.mCategoriaSel.getDescricao();
        }
        mEdtCategoria.setText(texto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Player results are read from the "peladeiro" extra and
        // category results from the "categoria" extra.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_MANTER_PELADEIRO || requestCode == REQUEST_PELADEIROS) {
                if(data != null) {
                    Peladeiro peladeiro =
                            Parcels.unwrap(data.getExtras().getParcelable("peladeiro"));
                    peladeiroToGui(peladeiro);
                }

            } else if (requestCode == REQUEST_MANTER_CATEGORIA || requestCode == REQUEST_CATEGORIAS) {
                if(data != null) {
                    Categoria categoria =
                            Parcels.unwrap(
                                    data.getExtras().getParcelable("categoria"));
                    categoriaToGui(categoria);
                }

            }
        }
    }

    /**
     * Returns 0 when no player is selected, and that 0 is what the edit path stores as the player
     * id.
     */
    private int getPeladeiroId() {
        int idPeladeiro = 0;

        if(this.mPeladeiroSel != null) {
            idPeladeiro = this.mPeladeiroSel.getId();
        }

        return idPeladeiro;
    }

    /**
     * Returns null when no date has been set.
     */
    private Date getVencimento() {
        Date vencimento = null;

        try{
            if(this.mData != null) {
                vencimento = this.mData.getTime();
            }

        }catch(Exception e) {
            ToastManager.showToast(this, R.string.data_invalida, 1);
        }

        return vencimento;
    }

    private int getStatus() {
        return this.mTbStatus.isChecked() ? 1 : 0;
    }

    /**
     * Despesa values are negated, so "50" becomes -50.0, while receita values keep the typed sign.
     */
    private double getValor() {
        double valor = Double.parseDouble(mEdtValor.getText().toString());

        if(mTipoLancamento.equals(TipoLancamento.Despesa)){
            valor = valor * -1;
        }

        return valor;
    }

    private void salvarLancamento() {
        // Checks run in this order: category text, value text, then the selected category object.
        // Only after all three pass does the code branch on new versus edit.
        if(mEdtCategoria.getText().toString().equals("")) {
            Utilitarios.showMessage(this, R.string.campo_obrigatorio, R.string.a_categoria_nao_pode_ficar_em_branco);

        } else if(mEdtValor.getText().toString().equals("")) {
            Utilitarios.showMessage(this, R.string.campo_obrigatorio, R.string.valor_lancamento_obrigatorio);

            mEdtValor.requestFocus();

        } else if(this.mCategoriaSel == null) {
            Utilitarios.showMessage(this, R.string.campo_obrigatorio, R.string.a_categoria_nao_pode_ficar_em_branco);

        }  else if(mLancamento == null) {
            // Repeating requires an installment count. The method returns early so nothing is
            // generated.
            if(mCbRepetir.isChecked() && "".equals(mEdtParcelas.getText().toString())) {
                Utilitarios.showMessage(this, R.string.atencao, R.string.informe_a_quantidade_de_parcelas);

                return;
            }

            // Without repetition exactly one installment is generated. With repetition the typed
            // count is used, for example "3" gives 3.
            int quantidade = 1;

            if(mCbRepetir.isChecked()) {
                quantidade = Integer.parseInt(mEdtParcelas.getText().toString());
            }

            // The generator takes a list of players. It is empty when none is selected and holds
            // one element otherwise.
            List<Peladeiro> peladeirosSel = new ArrayList<Peladeiro>();

            if(this.mPeladeiroSel != null) {
                peladeirosSel.add(this.mPeladeiroSel);
            }

            GerarParcelasController gerarParcelaController = new GerarParcelasController(this,
                    getVencimento(), quantidade, getValor(), this.mCategoriaSel.getCategoriaId(),
                    mEdtDescricao.getText().toString(), getStatus(),
                    peladeirosSel, false);

            gerarParcelaController.setOnPostExecuteListener(this);

            // Generation starts here, and the activity only closes later when
            // GerarParcelasController calls onPostExecute.
            gerarParcelaController.execute(null, null, null);
        }
        else {
            // Edit path: every field is read from the screen and written over the existing entry,
            // which keeps its own id and pelada.
            int idPeladeiro = getPeladeiroId();
            Date vencimento = getVencimento();
            int status = getStatus();
            double valor = getValor();

            mLancamento.setPeladeiroId(idPeladeiro);
            mLancamento.setDescricao(mEdtDescricao.getText().toString());
            mLancamento.setStatus(status);
            mLancamento.setData(vencimento);
            mLancamento.setValor(valor);
            mLancamento.setCategoriaId(mCategoriaSel.getCategoriaId());

            try {
                mModel.atualizarLancamentoFinanceiro(mLancamento);

                // The month of the new due date is returned as a single-element array.
                // Calendar.MONTH is 0-based, so March gives 2.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(vencimento);

                int mes = calendar.get(Calendar.MONTH);

                fecharActivity(new int[]{mes});

            } catch (GenericException e) {
                // On failure the stack trace is printed, the user is told, and the activity stays
                // open.
                e.printStackTrace();
                ToastManager.showToast(this, R.string.ocorreu_um_problema_contate_o_suporte, 2);
            }
        }
    }

    /**
     * Shared by both save paths. It hands the caller the affected months and finishes with
     * RESULT_OK.
     */
    private void fecharActivity(int[] datas) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_LANCAMENTO, datas);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * Declaration order matters: the ordinal sent to the category list relies on Receita being 0
     * and Despesa being 1.
     */
    public enum TipoLancamento {Receita, Despesa };

    /**
     * Callback from GerarParcelasController with the months of the generated installments, which
     * are forwarded straight to the result.
     */
    @Override
    public void onPostExecute(int[] datas) {
        fecharActivity(datas);
    }
}
