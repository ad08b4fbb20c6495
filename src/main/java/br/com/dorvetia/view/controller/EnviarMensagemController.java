package br.com.dorvetia.view.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.SelecionarPeladeirosAdapter;
import br.com.dorvetia.components.BaseListView;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.entidade.PeladeiroSelecionado;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the players that have an e-mail address; the ticked ones receive an e-mail through the
 * FAB, with the file of the optional "Anexo" extra (an absolute path) attached.
 */
public class EnviarMensagemController extends BaseListView implements AdapterView.OnItemClickListener {

    private static final String EXTRA_ANEXO = "Anexo";

    private SelecionarPeladeirosAdapter mAdapter;
    private String mAnexo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mensagens);

        // Null when the screen is opened from the home card.
        mAnexo = getIntent().getStringExtra(EXTRA_ANEXO);

        // The FAB of lista_default shows "add"; here it sends.
        ((ImageView) findViewById(R.id.fab)).setImageResource(R.drawable.ic_email);

        initListView();
    }

    private void initListView() {
        List<PeladeiroSelecionado> peladeiros = new ArrayList<>();

        try {
            for (Peladeiro peladeiro : new PeladeiroModel(this).pesquisarPeladeiros(PeladaSingleton.getInstance().getPeladaId(this), "")) {
                // A player without an e-mail address cannot receive the message.
                if (!TextUtils.isEmpty(peladeiro.getEmail())) {
                    peladeiros.add(toPeladeiroSelecionado(peladeiro));
                }
            }
        } catch (InvalidIdException e) {
            ToastManager.showToast(this, e.getMessage().toString(), 2);
        }

        mAdapter = new SelecionarPeladeirosAdapter(peladeiros);
        mListView.setAdapter(mAdapter);
        // The row's checkbox is not clickable, so the tap reaches the list.
        mListView.setOnItemClickListener(this);
    }

    /**
     * Copies the fields the row and the e-mail use.
     */
    private PeladeiroSelecionado toPeladeiroSelecionado(Peladeiro peladeiro) {
        PeladeiroSelecionado selecionado = new PeladeiroSelecionado();
        selecionado.setId(peladeiro.getId());
        selecionado.setIdPelada(peladeiro.getIdPelada());
        selecionado.setNome(peladeiro.getNome());
        selecionado.setEmail(peladeiro.getEmail());
        selecionado.setCaminhoFoto(peladeiro.getCaminhoFoto());
        return selecionado;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        mAdapter.clickItem(position, v);
    }

    @Override
    protected void onFabClick(View view) {
        super.onFabClick(view);

        ArrayList<String> destinatarios = new ArrayList<>();
        for (PeladeiroSelecionado peladeiro : mAdapter.getSelecionados()) {
            destinatarios.add(peladeiro.getEmail());
        }

        // The text is written in the chosen e-mail app; the subject is the pelada's name.
        Utilitarios.enviarEmail(this, destinatarios, "",
                PeladaSingleton.getInstance().getPelada(this).getNome(), mAnexo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
