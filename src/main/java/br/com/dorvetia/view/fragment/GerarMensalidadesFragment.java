/*
 * Generates monthly fee installments for every player marked as mensalista in the current pelada.
 * onCreate fills four spinners: years, days 1 to 31, and start and end months defaulting to the
 * first and last month. It also wires a button that hides a warning card. The save menu item and
 * gerarMensalidadeClick both run gerarMensalidades, which validates the month range and value and
 * loads the players and fee category. It then hands the first due date and the month count to
 * GerarParcelasController as a background task. When the task reports back through onPostExecute,
 * the screen closes.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.GerarParcelasController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class GerarMensalidadesFragment extends BaseActivity
            implements GerarParcelasController.PostExecuteListener {

    private Spinner mSpnAnos;
    private Spinner mSpnDe;
    private Spinner mSpnPara;
    private Spinner mSpnDia;
    private EditText mEdtValor;
    private LinearLayout mLlMensalidade;

    /**
     * Backing lists for the year and day spinners, so getSelectedItem on those spinners yields
     * these Integer values.
     */
    private List<Integer> mListAnos;
    private List<Integer> mListDias;

    /**
     * Players loaded when generation starts and passed to the task.
     */
    private List<Peladeiro> mPeladeiros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.gerar_mensalidades_layout);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.mensalidade);

        mSpnAnos = findViewById(R.id.spnAno);
        mSpnDe = findViewById(R.id.spnDe);
        mSpnPara = findViewById(R.id.spnAte);
        mSpnDia = findViewById(R.id.spnDia);
        mEdtValor = findViewById(R.id.edtValor);
        mLlMensalidade = findViewById(R.id.llMensalidade);

        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the warning card for this screen instance.
                findViewById(R.id.cvWarnig).setVisibility(View.GONE);
            }
        });

        initAnos();
        initDias();
        // Start month defaults to position 0 and end month to position 11, covering a whole year.
        initMes(mSpnDe, 0);
        initMes(mSpnPara, 11);
    }

    /**
     * Fills 40 years starting at 2010, so 2010 to 2049, and preselects the current year. For
     * example, in 2025 the index is 15. A current year outside that range leaves the selection at
     * index 0, that is 2010.
     */
    private void initAnos() {
        mListAnos = new ArrayList<>();
        int selecionado = 0;
        int anoCorrente = Calendar.getInstance().get(Calendar.YEAR);
        for (int ano = 2010, i = 1; i <= 40; i++, ano++) {
            mListAnos.add(ano);
            if (ano == anoCorrente) {
                selecionado = mListAnos.size() - 1;
            }
        }
        ArrayAdapter<Integer> itemsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, mListAnos);
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpnAnos.setAdapter(itemsAdapter);
        mSpnAnos.setSelection(selecionado);
    }

    /**
     * The selected position is later used directly as the Calendar month, which counts from zero,
     * so meses_do_ano must start with the first month of the year.
     */
    private void initMes(Spinner spinner, int selecionado) {
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.meses_do_ano));
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, items);
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(itemsAdapter);
        spinner.setSelection(selecionado);
    }

    /**
     * Every month offers days 1 to 31. No selection is set, so the spinner starts on its first
     * item, day 1.
     */
    private void initDias() {
        mListDias = new ArrayList<>();

        for (int dia = 1; dia <= 31; dia++) {
            mListDias.add(dia);
        }
        ArrayAdapter<Integer> itemsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, mListDias);
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpnDia.setAdapter(itemsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        else if (itemId == R.id.menu_save) {
            gerarMensalidades();
        }
        // Both branches still fall through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Public method taking a View, the shape an android:onClick handler needs; it runs the same
     * generation as the save menu item.
     */
    public void gerarMensalidadeClick(View view) {
        gerarMensalidades();
    }

    private void gerarMensalidades() {
        // Primeiro certifica se o spinner mes é menor que spinner ate
        int mesDe = mSpnDe.getSelectedItemPosition();
        int mesAte = mSpnPara.getSelectedItemPosition();

        // Equal months are accepted and give one installment, but a range cannot wrap past the end
        // of the year.
        if (mesDe > mesAte) {
            Utilitarios.showMessage(this, R.string.atencao, R.string.meses_invalidos);
            return;
        }
        else if ("".equals(mEdtValor.getText().toString())) {
            mEdtValor.setError(getString(R.string.campo_obrigatorio));
            return;
        }
        else {

            int peladaId = PeladaSingleton.getInstance().getPeladaId(this);

            PeladeiroModel peladeiroModel = new PeladeiroModel(this);

            mPeladeiros = peladeiroModel.getMensalistas(peladaId);

            // With no mensalistas, the user gets a message and no task is started.
            if (mPeladeiros.size() == 0) {
                Utilitarios.showMessage(this, R.string.atencao,
                        R.string.voce_ainda_nao_definiu_nenhum_peladeiro_como_mensalista);
            } else {
                int ano = (Integer) mSpnAnos.getSelectedItem();
                int dia = (Integer) mSpnDia.getSelectedItem();
                double valor;
                try {
                    valor = Double.parseDouble(mEdtValor.getText().toString());
                } catch (NumberFormatException e) {
                    mEdtValor.setError(getString(R.string.campo_obrigatorio));
                    return;
                }
                CategoriaModel categoriaModel = new CategoriaModel(this);
                // Installments are filed under the pelada's monthly fee category.
                int categoriaId = categoriaModel.getMensalidade(peladaId).getCategoriaId();

                Calendar dataVenc = Calendar.getInstance();
                // The first due date takes the chosen year, the start month position as the
                // zero-based Calendar month, and the chosen day; the time of day stays at the
                // current time. The task's month count, mesAte + 1 - (mesDe + 1) + 1, reduces to
                // mesAte - mesDe + 1: March (2) to June (5) gives 4 installments. A day past the
                // end of the start month falls on its last day, so the month keeps its fee.
                dataVenc.set(ano, mesDe, 1);
                dataVenc.set(Calendar.DAY_OF_MONTH, Math.min(dia, dataVenc.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // Cria thread para gerar mensalidades
                GerarParcelasController task = new GerarParcelasController(this,
                        dataVenc.getTime(), mesAte + 1 - (mesDe + 1) + 1,
                        valor, categoriaId, "", 0, mPeladeiros, true);
                // The listener is set before execute so the task's completion reaches
                // onPostExecute.
                task.setOnPostExecuteListener(this);
                //noinspection unchecked
                task.execute(null, null, null);
            }
        }
    }

    /**
     * Ignores the totals reported by the task and just closes the screen.
     */
    @Override
    public void onPostExecute(int[] totais) {
        finish();
    }
}
