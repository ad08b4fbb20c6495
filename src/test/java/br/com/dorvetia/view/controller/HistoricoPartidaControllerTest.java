/*
 * Tests the match history screens: choosing a calendar day lists that day's matches, a listed
 * match opens its detail, a goal of the running match can be undone from the detail, and a match
 * whose team was deleted still opens. Before each test, AsyncTasks run inline, the current pelada
 * gets its teams from CargaInicial, and two players, Ana and Beto, are saved. jogo writes a
 * match's row, line-up and one goal. dia builds a timestamp in the current month. tocarDia walks
 * the calendar's views to tap a day cell. abrirPrimeiroJogo taps the first listed match and builds
 * the detail screen from the intent that tap started.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.samsistemas.calendarview.widget.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao;
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.HistoricoPartidaDetalheModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaEscalacaoModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaModel;
import br.com.dorvetia.negocio.model.PartidaModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;
import br.com.dorvetia.util.SharedPrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class HistoricoPartidaControllerTest {

    /**
     * JUnit makes a new instance per test, so these models and the ids below are fresh for each
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PeladeiroModel peladeiros = new PeladeiroModel(app);
    private final HistoricoPartidaModel historico = new HistoricoPartidaModel(app);
    private int peladaId, ana, beto;

    @Before
    public void umaPeladaComTimesEJogadores() throws Exception {
        // AsyncTasks then run their background work on the calling thread, so the screens' loads
        // finish within an idle of the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        peladaId = PeladaDeTeste.peladaAtual(app);
        // Seeds the pelada's teams; the assertions expect team 1 to show as branco and team 2 as
        // verde.
        new CargaInicial(app).saveTime(peladaId);
        ana = jogador("Ana");
        beto = jogador("Beto");
    }

    private int jogador(String nome) throws Exception {
        Peladeiro p = new Peladeiro();
        p.setIdPelada(peladaId);
        p.setNome(nome);
        peladeiros.inserirPeladeiro(p);
        // The insert gives no id back, so the player is found by name; each test uses each name
        // once, so the first hit is that player.
        return peladeiros.pesquisarPeladeiros(peladaId, nome).get(0).getId();
    }

    /** A match as the match screen leaves it: the row, the line-up and one goal of Ana for time 1 with this assistant. */
    private HistoricoPartida jogo(long dataHora, String duracao, int assistente) throws Exception {
        // The list and detail assertions expect this row to show 1 as team 1's score and "2" as
        // the added time, with team 1 against team 2.
        HistoricoPartida jogo = new HistoricoPartida(dataHora, peladaId, 1, 0, duracao, 1, 2, "2");
        historico.inserirPartidaJogada(jogo);
        // Ana is lined up in team 1 and Beto in team 2, so each team list in the detail holds one
        // player.
        new HistoricoPartidaEscalacaoModel(app).inserirPartidaJogadaEscalacao(Arrays.asList(
                new HistoricoPartidaEscalacao(dataHora, peladaId, ana, -1, 1),
                new HistoricoPartidaEscalacao(dataHora, peladaId, beto, -1, 2)));
        // The single event row: a goal by Ana for team 1 with the given assistant, where -1 means
        // no assistant was used in these tests.
        new HistoricoPartidaDetalheModel(app).inserirPartidaJogadaDetalhe(
                new HistoricoPartidaDetalhe(dataHora, peladaId, ana, assistente, 1, HistoricoPartidaDetalhe.ACAO_GOL, 7));
        return jogo;
    }

    /**
     * Keeps the current month and year from Calendar.getInstance() and replaces only the day and
     * time. For example, dia(15, 23, 59, 59, 500) is half a second before the 16th begins; days 13
     * to 16 exist in every month.
     */
    private static long dia(int diaDoMes, int hora, int minuto, int segundo, int ms) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, diaDoMes);
        c.set(Calendar.HOUR_OF_DAY, hora);
        c.set(Calendar.MINUTE, minuto);
        c.set(Calendar.SECOND, segundo);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }

    /** Taps the calendar cell tagged with that day. */
    private static void tocarDia(View v, Date dia) {
        // A cell matches only if its tag is a Date equal to the given one, so callers pass
        // midnight of the day.
        if (dia.equals(v.getTag())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tocarDia(((ViewGroup) v).getChildAt(i), dia);
            }
        }
        // Runs at every level of the walk, so the reload started by a tap has finished when the
        // outer call returns.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private HistoricoPartidaDetalheController abrirPrimeiroJogo(HistoricoPartidaController tela) {
        RecyclerView lista = tela.findViewById(R.id.recycler);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click is handed on after a delay, so 200 ms of main-looper time must pass before the
        // detail activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(tela).getNextStartedActivity();
        HistoricoPartidaDetalheController detalhe =
                Robolectric.buildActivity(HistoricoPartidaDetalheController.class, intent).setup().get();
        idle();
        return detalhe;
    }

    @Test
    public void escolherUmDiaListaSeusJogosEAbreODetalhe() throws Exception {
        // outroDia is 15 or 16 and never today, so the two days' matches never share a calendar
        // cell.
        int hoje = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int outroDia = hoje == 15 ? 16 : 15;
        // One match today at 9:00, and two on the other day at 10:30 and at 23:59:59.500.
        jogo(dia(hoje, 9, 0, 0, 0), "20:00", -1);
        jogo(dia(outroDia, 10, 30, 0, 0), "20:00", -1);
        jogo(dia(outroDia, 23, 59, 59, 500), "25:00", -1);

        HistoricoPartidaController tela = Robolectric.buildActivity(HistoricoPartidaController.class).setup().get();
        idle();
        RecyclerView lista = tela.findViewById(R.id.recycler);
        // The screen opens on today, so only the 9:00 match is listed.
        assertEquals(1, lista.getAdapter().getItemCount());

        CalendarView calendario = tela.findViewById(R.id.calendar_view);
        // The other day then lists its two matches, the later one first. The 23:59:59.500 match is
        // listed and shown as 23:59, which checks that the day's range reaches its end.
        tocarDia(calendario, new Date(dia(outroDia, 0, 0, 0, 0)));
        // Newest first, the last second of the day included
        assertEquals(2, lista.getAdapter().getItemCount());
        View card = lista.findViewHolderForAdapterPosition(0).itemView;
        // The date text begins with the day as two digits, for example "05".
        assertEquals(String.format("%02d", outroDia), texto(card, R.id.tvData).substring(0, 2));
        assertTrue(texto(card, R.id.tvData).endsWith(" 23:59"));
        assertEquals(app.getString(R.string.branco), texto(card, R.id.tvTime1));
        assertEquals("1", texto(card, R.id.tvPlacarTime1));
        assertEquals("25:00", texto(card, R.id.tvDuracao));

        // vazio is 13 or 14; it differs from today and from outroDia (15 or 16), so no match falls
        // on it.
        int vazio = hoje == 14 ? 13 : 14;
        tocarDia(calendario, new Date(dia(vazio, 0, 0, 0, 0)));
        // A day with no match hides the list and shows the empty view in its place.
        assertEquals(View.GONE, lista.getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.emptyView).getVisibility());

        // Going back to today leaves only the 9:00 match, which becomes position 0 for
        // abrirPrimeiroJogo.
        tocarDia(calendario, new Date(dia(hoje, 0, 0, 0, 0)));
        HistoricoPartidaDetalheController detalhe = abrirPrimeiroJogo(tela);
        assertEquals(app.getString(R.string.verde), texto(detalhe.getWindow().getDecorView(), R.id.tvCamisa2));
        assertEquals("1", texto(detalhe.getWindow().getDecorView(), R.id.tvPlacarTime1));
        assertEquals("2", texto(detalhe.getWindow().getDecorView(), R.id.tvAcrescimo));
        TabLayout abas = detalhe.findViewById(R.id.tabs);
        // The tabs should show the line-up first and the events second, with upper-case titles.
        assertEquals(app.getString(R.string.escalacao).toUpperCase(), abas.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.detalhes).toUpperCase(), abas.getTabAt(1).getText().toString());
        assertEquals(1, ((RecyclerView) detalhe.findViewById(R.id.lvTeam1)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detalhe.findViewById(R.id.lvTeam2)).getAdapter().getItemCount());
        RecyclerView eventos = detalhe.findViewById(R.id.rvDetail);
        assertEquals(1, eventos.getAdapter().getItemCount());
        // A finished match cannot be changed
        assertEquals(View.GONE, eventos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgRemove).getVisibility());
    }

    @Test
    public void desfazerUmGolDaPartidaEmAndamentoPeloHistorico() throws Exception {
        // Caio is the assistant of the goal. A duration equal to R.string.em_andamento is what
        // marks this match as the one still in progress.
        int caio = jogador("Caio");
        HistoricoPartida jogo = jogo(System.currentTimeMillis(), app.getString(R.string.em_andamento), caio);
        // The assistant has left the pelada since; his goal can still be undone
        peladeiros.deletarPeladeiro(peladeiros.pesquisar(peladaId, caio));
        // The goal is also counted in the other places a live goal is kept: Ana's Partida row, her
        // player total and team 1's count in shared preferences. Undoing it must bring each of
        // them back to 0.
        Partida partida = new Partida(peladaId, ana, 1);
        partida.setQtdGols(1);
        new PartidaModel(app).inserirPartida(partida);
        peladeiros.addGol(peladaId, ana);
        SharedPrefsUtils.addGol(app, 1);

        HistoricoPartidaController tela = Robolectric.buildActivity(HistoricoPartidaController.class).setup().get();
        idle();
        HistoricoPartidaDetalheController detalhe = abrirPrimeiroJogo(tela);
        RecyclerView eventos = detalhe.findViewById(R.id.rvDetail);
        // Tapping remove on the only event opens a confirmation, and nothing changes until its
        // positive button is pressed.
        eventos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgRemove).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The match score, the player and Partida counts, the shared-preferences count and the
        // event row must all drop by the one goal.
        assertEquals(0, historico.getUltimaPartidaJogada(peladaId).getPlacarTime1());
        assertEquals(0, peladeiros.pesquisar(peladaId, ana).getQtdGol());
        assertEquals(0, new PartidaModel(app).pesquisar(peladaId, ana).getQtdGols());
        assertEquals(0, SharedPrefsUtils.getGols(app, 1));
        assertEquals(0, new HistoricoPartidaDetalheModel(app).pesquisarPartidaJogadasDetalhe(peladaId, jogo.getDataHora()).size());
        // The empty view sits beside the event list in the same parent and replaces it once the
        // last event is gone.
        assertEquals(View.VISIBLE, ((View) eventos.getParent()).findViewById(R.id.emptyView).getVisibility());
        // The detail screen sets RESULT_OK after the undo.
        assertEquals(Activity.RESULT_OK, shadowOf(detalhe).getResultCode());
    }

    @Test
    public void umJogoCujoTimeFoiExcluidoAindaAbre() throws Exception {
        HistoricoPartida jogo = jogo(System.currentTimeMillis(), "20:00", -1);
        // Team 2 is deleted after the match was recorded, so the match still refers to it.
        new TimeModel(app).deletarTime(peladaId, 2);

        HistoricoPartidaController tela = Robolectric.buildActivity(HistoricoPartidaController.class).setup().get();
        idle();
        ((RecyclerView) tela.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(tela).getNextStartedActivity();
        // The match is passed to the detail as a Parceler-wrapped HistoricoPartida, so it is
        // unwrapped to check that the tapped row is the one sent.
        HistoricoPartida aberto = Parcels.unwrap(intent.getParcelableExtra(HistoricoPartidaDetalheController.HISTORICO_PARTIDA_EXTRA));
        assertEquals(jogo.getDataHora(), aberto.getDataHora());
        HistoricoPartidaDetalheController detalhe = Robolectric.buildActivity(HistoricoPartidaDetalheController.class, intent).setup().get();
        idle();
        // The detail still loads its goal event even though one of its teams no longer exists.
        assertEquals(1, ((RecyclerView) detalhe.findViewById(R.id.rvDetail)).getAdapter().getItemCount());
    }
}
