/*
 * An activity, despite its name, that shows the current pelada's money summary: this month's
 * income, expenses, amounts paid and received, and the overall cash balance. atualizaValores reads
 * these from the model and fills the text views, coloring the balance red when negative and green
 * otherwise. It runs once from init and again from onRestart, so values refresh after returning
 * from the transactions screen that the button opens.
 */
package br.com.dorvetia.view.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import java.util.Calendar;

public class ResumoLancamentosFragment extends BaseActivity {
    //view
    private TextView mTvSaldoCaixa;
    private TextView mTvReceitas;
    private TextView mTvDespesas;
    private TextView mTvPago;
    private TextView mTvRecebido;
    private ImageView mImgSaldo;
    private Button mBtnOpenTransactions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onRestart() {
        // Runs when the activity returns after being stopped, e.g. once the transactions screen
        // closes, so any changes made there show up.
        super.onRestart();
        atualizaValores();
    }

    private void init() {
        // The layout must be set before the lookups below, which would otherwise find nothing.
        setContentViewActionBar(R.layout.resumo_lancamnetos_layout);
        setTitle(R.string.resumo_financeiro);

        //mostra o botao voltar na action bar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        mTvSaldoCaixa   = findViewById(R.id.tvSaldoCaixa);
        mTvReceitas     = findViewById(R.id.tvReceitas);
        mTvDespesas     = findViewById(R.id.tvDespesas);
        mTvPago     = findViewById(R.id.tvPago);
        mTvRecebido     = findViewById(R.id.tvRecebido);
        mImgSaldo       = findViewById(R.id.imgSaldoEmCaixa);
        mBtnOpenTransactions = findViewById(R.id.btnOpenTransactions);
        mBtnOpenTransactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itLancamentos = new Intent(ResumoLancamentosFragment.this, LancamentosFragment.class);
                startActivity(itLancamentos);
            }
        });

        setFonts();
        atualizaValores();
    }

    private void setFonts(){
        Fonts.setMain(this, findViewById(R.id.tvDescSaldoCaixa));
        Fonts.setMain(this, findViewById(R.id.tvDescReceita));
        Fonts.setMain(this, findViewById(R.id.tvDescDespesas));
        Fonts.setMain(this, findViewById(R.id.tvDescRecebido));
        Fonts.setMain(this, findViewById(R.id.tvDescPago));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the back arrow enabled in init; finishing returns to the previous
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void atualizaValores(){
        int pelada_id = PeladaSingleton.getInstance().getPeladaId(this);
        Calendar c = Calendar.getInstance();
        int mes = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March is read as 2 and becomes 3 here.
        mes = mes + 1;
        int ano = c.get(Calendar.YEAR);

        LancamentoFinanceiroModel model = new LancamentoFinanceiroModel(this);
        double receitas = model.getTotalReceitas(pelada_id, mes, ano);
        double despesas = model.getTotalDespesas(pelada_id, mes, ano);
        // Only the balance ignores month and year, so it covers every period while the other
        // totals are for the current month.
        double balanco = model.getBalanco(pelada_id);
        double pago = model.getTotalPagoMes(pelada_id, mes, ano);
        double recebido = model.getTotalRecebidoMes(pelada_id, mes, ano);

        mTvReceitas.setText(Utilitarios.doubleToStrCurrency(receitas));
        mTvDespesas.setText(Utilitarios.doubleToStrCurrency(despesas));
        mTvSaldoCaixa.setText(Utilitarios.doubleToStrCurrency(balanco));
        mTvPago.setText(Utilitarios.doubleToStrCurrency(pago));
        mTvRecebido.setText(Utilitarios.doubleToStrCurrency(recebido));

        // A zero balance counts as non-negative and shows green; MULTIPLY tints the icon with the
        // chosen color.
        if (balanco < 0){
            mImgSaldo.setColorFilter(ContextCompat.getColor(this, R.color.red), PorterDuff.Mode.MULTIPLY);
            mTvSaldoCaixa.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            mImgSaldo.setColorFilter(ContextCompat.getColor(this, R.color.light_green), PorterDuff.Mode.MULTIPLY);
            mTvSaldoCaixa.setTextColor(ContextCompat.getColor(this, R.color.light_green));
        }

    }

}
