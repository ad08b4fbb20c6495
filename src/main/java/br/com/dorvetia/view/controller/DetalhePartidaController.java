package br.com.dorvetia.view.controller;

import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;

/**
 * The running match, opened from the match screen with the match in HISTORICO_PARTIDA_EXTRA: the
 * same header and tabs as a past match. Its HistoricoPartidaDetalheFragment lets the user undo
 * goals and cards, pushes the new score here after a goal is undone, and sets RESULT_OK so the
 * match screen reloads.
 */
public class DetalhePartidaController extends HistoricoPartidaDetalheController {

    public void updatePlacar(HistoricoPartida partida) {
        TextView tvPlacarTime1 = findViewById(R.id.tvPlacarTime1);
        tvPlacarTime1.setText(String.valueOf(partida.getPlacarTime1()));

        TextView tvPlacarTime2 = findViewById(R.id.tvPlacarTime2);
        tvPlacarTime2.setText(String.valueOf(partida.getPlacarTime2()));
    }
}
