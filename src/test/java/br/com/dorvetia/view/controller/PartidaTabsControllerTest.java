/*
 * Robolectric end-to-end tests of the match screen and of screens it opens. setUp creates a pelada
 * of 2 a side that takes teams by arrival order without a draw, points PeladaSingleton at it,
 * saves its default teams and binds the activity to a local CronometroService instance. The
 * helpers register players (peladeiro), add them to the arrival queue (chegou), open the activity
 * and answer the latest dialog. The niveis map, filled as players are created, lets somaNiveis
 * total a side's technical levels. The tests cover a full match with history, stats and team
 * rotation, undoing a goal from the match detail, an own goal plus substitution ending the match
 * at the goal limit, dragging the arrival order, protecting a team picked for a side, and draw
 * balancing.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.thesurix.gesturerecycler.GestureAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.CronometroService;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.HistoricoPartidaDetalheModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaEscalacaoModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaModel;
import br.com.dorvetia.negocio.model.OrdemPeladeiroModel;
import br.com.dorvetia.negocio.model.PartidaModel;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.negocio.model.ProximoTimeModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;

@RunWith(RobolectricTestRunner.class)
public class PartidaTabsControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PeladeiroModel peladeiros = new PeladeiroModel(app);
    private final PartidaModel partidas = new PartidaModel(app);
    /**
     * Player id to technical level, filled only by peladeiro(); somaNiveis needs every player on a
     * side to be in it.
     */
    private final Map<Integer, Integer> niveis = new HashMap<>();
    private int peladaId;

    /** A pelada of 2 a side, teams drawn by arrival order without a draw, with its two default teams. */
    @Before
    public void setUp() throws Exception {
        PeladaModel peladaModel = new PeladaModel(app);
        Pelada pelada = new Pelada(0, "Quinta", "");
        pelada.setNumJogadores(2);
        pelada.setOrdemChegadaSemSorteio(1);
        peladaModel.inserirPelada(pelada);
        // The new pelada's id is read back as the highest id in the store, so this assumes nothing
        // inserts another pelada in between.
        peladaId = peladaModel.getMaxPeladaId();
        PeladaSingleton.initInstance();
        // Screens look up the current pelada through this singleton, so it must point at the new
        // pelada before any activity opens.
        PeladaSingleton.getInstance().setPeladaId(app, peladaId);
        new CargaInicial(app).saveTime(peladaId);

        // setupService gives a live service instance; registering its binder makes any bindService
        // on that component connect to it, so the match timer works without a real service.
        CronometroService cronometro = Robolectric.setupService(CronometroService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CronometroService.class), cronometro.onBind(null));
    }

    private int peladeiro(String nome, int nivel, String posicao) throws Exception {
        Peladeiro peladeiro = new Peladeiro();
        peladeiro.setIdPelada(peladaId);
        peladeiro.setNome(nome);
        peladeiro.setNivelTecnico(nivel);
        peladeiro.setPosicao1(posicao);
        peladeiros.inserirPeladeiro(peladeiro);
        // The generated id is found by name and the first match taken, so player names must be
        // unique within a test.
        int id = peladeiros.pesquisarPeladeiros(peladaId, nome).get(0).getId();
        niveis.put(id, nivel);
        return id;
    }

    private int chegou(String nome, int nivel, String posicao) throws Exception {
        int id = peladeiro(nome, nivel, posicao);
        // The OrdemPeladeiro row is what puts the player in the arrival queue; peladeiro() alone
        // only registers them.
        new OrdemPeladeiroModel(app).inserirOrdemPeladeiro(new OrdemPeladeiro(peladaId, id));
        return id;
    }

    private PartidaTabsController abrirPartida() {
        PartidaTabsController activity = Robolectric.buildActivity(PartidaTabsController.class,
                new Intent(app, PartidaTabsController.class)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialogo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void escolher(int item) {
        // The meaning of each position depends on which dialog is showing; the clicks below rely
        // on the order of options each dialog lists.
        dialogo().getListView().performItemClick(null, item, item);
        idle();
    }

    private static void confirmar() {
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tocarJogador(Activity activity, int lista, int posicao) {
        ((ListView) activity.findViewById(lista)).performItemClick(null, posicao, 0);
        idle();
    }

    private static List<Integer> ids(List<?> itens) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : itens) {
            // Only Partida and OrdemPeladeiro are handled; any other element type ends in a
            // ClassCastException.
            ids.add(item instanceof Partida ? ((Partida) item).getPeladeiroId() : ((OrdemPeladeiro) item).getPeladeiroId());
        }
        return ids;
    }

    private int somaNiveis(List<Partida> time) {
        int soma = 0;
        for (Partida partida : time) {
            // Unboxing throws NullPointerException for a player who was not created through
            // peladeiro().
            soma += niveis.get(partida.getPeladeiroId());
        }
        return soma;
    }

    @Test
    public void partidaCompletaGravaHistoricoEstatisticasERodaOsTimes() throws Exception {
        // These players are only registered; they arrive through the screen's own selection dialog
        // below.
        int ana = peladeiro("Ana", 3, ""), beto = peladeiro("Beto", 3, ""), caio = peladeiro("Caio", 3, "");
        int dudu = peladeiro("Dudu", 3, ""), edu = peladeiro("Edu", 3, "");
        PartidaTabsController activity = abrirPartida();

        // Everyone arrives, in the order of the list
        activity.findViewById(R.id.fabAdicionar).performClick();
        idle();
        // The dialog's custom area holds the selection list as its first child; each row is built
        // with getView so it can be clicked even if not laid out, and clicking all five selects
        // everyone.
        ListView selecao = (ListView) ((ViewGroup) dialogo().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        for (int i = 0; i < selecao.getCount(); i++) {
            selecao.performItemClick(selecao.getAdapter().getView(i, null, selecao), i, i);
        }
        confirmar();

        // Arrival order without a draw: the first two, the next two, and the rest waits
        activity.findViewById(R.id.fabSorteio).performClick();
        idle();
        assertEquals(List.of(ana, beto), sorted(ids(partidas.getTime1(peladaId))));
        assertEquals(List.of(caio, dudu), sorted(ids(partidas.getTime2(peladaId))));
        assertEquals(List.of(edu), ids(new ProximoTimeModel(app).pesquisarProximoTimes(peladaId)));

        // The first press of fab starts the match; the later press, once confirmed, ends it.
        activity.findViewById(R.id.fab).performClick();
        idle();
        // Whoever sits at position 1 of side 1 is the scorer, and the other side-1 player is
        // expected as assistant.
        Partida autor = (Partida) ((ListView) activity.findViewById(R.id.listView1)).getItemAtPosition(1);
        int assistente = autor.getPeladeiroId() == ana ? beto : ana;
        tocarJogador(activity, R.id.listView1, 1);
        // These two choices record a goal for that player with the teammate as assistant, which
        // the detail row checked at the end confirms.
        escolher(0);
        escolher(1);

        activity.findViewById(R.id.fab).performClick();
        idle();
        confirmar();

        // The finished match is the last one in history: 1 x 0, no longer running, with both
        // 2-player lineups stored under its date and time.
        HistoricoPartida jogo = new HistoricoPartidaModel(app).getUltimaPartidaJogada(peladaId);
        assertEquals(1, jogo.getPlacarTime1());
        assertEquals(0, jogo.getPlacarTime2());
        assertFalse(jogo.partidaEmAndamento(app));
        HistoricoPartidaEscalacaoModel escalacao = new HistoricoPartidaEscalacaoModel(app);
        assertEquals(2, escalacao.pesquisarPartidaJogadaEscalacao(peladaId, jogo.getDataHora(), 1).size());
        assertEquals(2, escalacao.pesquisarPartidaJogadaEscalacao(peladaId, jogo.getDataHora(), 2).size());
        // Detail rows are keyed by pelada and the match's date and time; the first row is the goal
        // with its assistant.
        HistoricoPartidaDetalhe gol = new HistoricoPartidaDetalheModel(app).pesquisarPartidaJogadasDetalhe(peladaId, jogo.getDataHora()).get(0);
        assertEquals(HistoricoPartidaDetalhe.ACAO_GOL, gol.tipoAcao);
        assertEquals(assistente, gol.peladeiroAuxId);

        Peladeiro artilheiro = peladeiros.pesquisar(peladaId, autor.getPeladeiroId());
        assertEquals(1, artilheiro.getQtdGol());
        assertEquals(1, artilheiro.getQtdPartida());
        assertEquals(1, artilheiro.getQtdVitoria());
        assertEquals(1, peladeiros.pesquisar(peladaId, assistente).getQtdAssistencia());
        // Stats reach every player of the match: Dudu, on the losing side, gets a defeat, while
        // Edu, who only waited, has no match counted.
        assertEquals(1, peladeiros.pesquisar(peladaId, dudu).getQtdDerrota());
        assertEquals(0, peladeiros.pesquisar(peladaId, edu).getQtdPartida());
        TimeModel times = new TimeModel(app);
        assertEquals(1, times.pesquisarTimes(peladaId, 1).getQtdVitorias());
        assertEquals(1, times.pesquisarTimes(peladaId, 1).getQtdGolsPro());
        assertEquals(1, times.pesquisarTimes(peladaId, 2).getQtdDerrotas());

        // The winners stay; the losers go to the end of the queue and Edu comes in with Caio
        assertEquals(List.of(ana, beto), sorted(ids(partidas.getTime1(peladaId))));
        // Caio and Edu now form side 2 while Dudu waits.
        assertEquals(List.of(caio, edu), sorted(ids(partidas.getTime2(peladaId))));
        assertEquals(List.of(dudu), ids(new ProximoTimeModel(app).pesquisarProximoTimes(peladaId)));
    }

    private static List<Integer> sorted(List<Integer> ids) {
        // Sorting with a null comparator uses natural order and changes the given list in place.
        ids.sort(null);
        return ids;
    }

    @Test
    public void golDesfeitoNoDetalheDaPartidaVoltaOPlacarEOsContadores() throws Exception {
        int ana = chegou("Ana", 3, ""), beto = chegou("Beto", 3, "");
        // Inserting Partida rows directly puts Ana on side 1 and Beto on side 2 without going
        // through a draw.
        partidas.inserirPartida(new Partida(peladaId, ana, 1));
        partidas.inserirPartida(new Partida(peladaId, beto, 2));
        PartidaTabsController activity = abrirPartida();
        activity.findViewById(R.id.fab).performClick();
        idle();
        tocarJogador(activity, R.id.listView1, 1);
        escolher(0);
        // Tapping Ana and picking the first option twice records a goal for side 1, so the title
        // shows 1 x 0.
        escolher(0);
        assertTrue(activity.getSupportActionBar().getTitle().toString().contains("1 x 0"));

        shadowOf(activity).clickMenuItem(PartidaTabsController.MENU_DETALHES);
        // The detail menu starts DetalhePartidaController with a plain startActivity, and the test
        // builds it from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetalhePartidaController detalhe = Robolectric.buildActivity(DetalhePartidaController.class, intent).setup().get();
        idle();
        RecyclerView eventos = (RecyclerView) detalhe.findViewById(R.id.rvDetail);
        // The first event row's remove icon asks for confirmation before the goal is undone.
        eventos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgRemove).performClick();
        idle();
        confirmar();

        // Undoing reverts every copy of the goal: the detail's score, the stored match, Ana's
        // total and her goals in this match, and the detail reports RESULT_OK.
        assertEquals("0", ((TextView) detalhe.findViewById(R.id.tvPlacarTime1)).getText().toString());
        assertEquals(0, new HistoricoPartidaModel(app).getUltimaPartidaJogada(peladaId).getPlacarTime1());
        assertEquals(0, peladeiros.pesquisar(peladaId, ana).getQtdGol());
        assertEquals(0, partidas.pesquisar(peladaId, ana).getQtdGols());
        assertEquals(Activity.RESULT_OK, shadowOf(detalhe).getResultCode());

        // Only when the result comes back does the match screen refresh its title to 0 x 0.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(activity.getSupportActionBar().getTitle().toString().contains("0 x 0"));
    }

    @Test
    public void golContraContaParaOOutroLadoELimiteDeGolsEncerraAPartida() throws Exception {
        Pelada pelada = PeladaSingleton.getInstance().getPelada(app);
        pelada.setNumJogadores(1);
        pelada.setLimiteGolsEquipe(2);
        // One a side with a two-goal limit, saved so the screens read it; Ana goes to side 1, Beto
        // to side 2 and Caio waits.
        new PeladaModel(app).atualizarPelada(pelada);
        int ana = chegou("Ana", 3, ""), beto = chegou("Beto", 3, ""), caio = chegou("Caio", 3, "");
        PartidaTabsController activity = abrirPartida();
        activity.findViewById(R.id.fabSorteio).performClick();
        idle();
        activity.findViewById(R.id.fab).performClick();
        idle();

        tocarJogador(activity, R.id.listView1, 1);
        // Option 1 on Ana is an own goal: it counts for side 2 (0 x 1) and takes her goal total to
        // -1, as checked below.
        escolher(1);
        assertTrue(activity.getSupportActionBar().getTitle().toString().contains("0 x 1"));
        // Caio comes on for Ana: the row is drawn on Ana's side and linked to her
        tocarJogador(activity, R.id.listView1, 1);
        escolher(4);
        escolher(0);
        // Beto's goal brings side 2 to 2, which reaches the limit and ends the match.
        tocarJogador(activity, R.id.listView2, 1);
        escolher(0);
        escolher(0);

        HistoricoPartida jogo = new HistoricoPartidaModel(app).getUltimaPartidaJogada(peladaId);
        assertEquals(2, jogo.getPlacarTime2());
        assertFalse(jogo.partidaEmAndamento(app));
        assertEquals(-1, peladeiros.pesquisar(peladaId, ana).getQtdGol());
        HistoricoPartidaDetalhe entrou = new HistoricoPartidaDetalheModel(app).pesquisarPartidaJogadasDetalhe(peladaId, jogo.getDataHora())
                .stream().filter(evento -> evento.tipoAcao == 4).findFirst().get();
        assertEquals(List.of(1, ana), List.of(entrou.time, entrou.peladeiroAuxId));
        // After the match ends the stored sides read Ana and Beto.
        assertEquals(List.of(ana), ids(partidas.getTime1(peladaId)));
        assertEquals(List.of(beto), ids(partidas.getTime2(peladaId)));
    }

    @Test
    public void reordenarAOrdemDeChegadaGravaANovaOrdem() throws Exception {
        int ana = chegou("Ana", 3, ""), beto = chegou("Beto", 3, ""), caio = chegou("Caio", 3, "");
        PartidaTabsController activity = abrirPartida();
        ListaOrdemPeladeirosController ordem = null;
        // The arrival-order fragment is found among the activity's fragments; if absent, ordem
        // stays null and the calls below fail.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListaOrdemPeladeirosController) {
                ordem = (ListaOrdemPeladeirosController) fragment;
            }
        }

        // What the gesture library does when Ana is dragged from the top to the bottom
        Method mover = GestureAdapter.class.getDeclaredMethod("moveItem", int.class, int.class);
        Method soltar = GestureAdapter.class.getDeclaredMethod("dispatchReorder", int.class, int.class);
        mover.setAccessible(true);
        soltar.setAccessible(true);
        // Both private library methods are called by reflection, in this order, to mirror a drag
        // from position 0 to 2 followed by the drop.
        mover.invoke(ordem.getAdapter(), 0, 2);
        soltar.invoke(ordem.getAdapter(), 0, 2);

        List<OrdemPeladeiro> salva = new OrdemPeladeiroModel(app).pesquisarOrdemPeladeiros(peladaId);
        // Ana, dragged from the top to the bottom, ends last, and her stored order is 3, so
        // positions are saved from 1.
        assertEquals(List.of(beto, caio, ana), ids(salva));
        assertEquals(3, salva.get(2).getOrdem());
    }

    @Test
    public void timeEscolhidoParaUmLadoNaoPodeSerExcluido() throws Exception {
        // A third team, Vermelho with id 3, is added so it can be picked for a side and then
        // deleted.
        new TimeModel(app).inserirTime(new Time(peladaId, 3, 5, "Vermelho", 1));
        PartidaTabsController activity = abrirPartida();

        // The side-1 team menu starts the team list for a result; picking Vermelho and returning
        // that result makes it the side-1 subtitle.
        shadowOf(activity).clickMenuItem(PartidaTabsController.MENU_TIME_1);
        ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        ListaTimesController escolha = Robolectric.buildActivity(ListaTimesController.class, pedido.intent).setup().get();
        ListView lista = (ListView) escolha.findViewById(android.R.id.list);
        lista.performItemClick(null, posicaoDoTime(lista, 3), 0);
        shadowOf(activity).receiveResult(pedido.intent, shadowOf(escolha).getResultCode(), shadowOf(escolha).getResultIntent());
        assertTrue(activity.getSupportActionBar().getSubtitle().toString().startsWith("Vermelho"));

        Intent meusTimes = new Intent(app, ListaTimesController.class)
                .putExtra(ListaTimesController.EXTRA_TIPO_TELA, ListaTimesController.EXTRA_TIPO_MANTER);
        ListaTimesController manter = Robolectric.buildActivity(ListaTimesController.class, meusTimes).setup().get();
        lista = (ListView) manter.findViewById(android.R.id.list);
        // Long-press Vermelho and take option 1, the delete option; the team must still exist
        // because it is picked for side 1.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, posicaoDoTime(lista, 3), 0);
        idle();
        escolher(1);

        assertNotNull(new TimeModel(app).pesquisarTimes(peladaId, 3));
    }

    private static int posicaoDoTime(ListView lista, int timeId) {
        int posicao = 0;
        // An id absent from the list runs past its end and the test fails with an exception
        // instead of getting a position back.
        while (((Time) lista.getItemAtPosition(posicao)).getTimeId() != timeId) {
            posicao++;
        }
        return posicao;
    }

    @Test
    public void sorteioEquilibraPorNivelTecnicoOuPorPosicao() throws Exception {
        PeladaModel peladaModel = new PeladaModel(app);
        Pelada pelada = PeladaSingleton.getInstance().getPelada(app);
        pelada.setOrdemChegada(0);
        pelada.setOrdemChegadaSemSorteio(0);
        // Arrival-order modes are switched off so the draw balances by technical level.
        pelada.setNivelTecnico(1);
        peladaModel.atualizarPelada(pelada);
        // Levels 5, 1, 4 and 2 total 12, and the only 2-and-2 split giving 6 a side is 5+1 against
        // 4+2.
        chegou("Ana", 5, "GL");
        chegou("Beto", 1, "GL");
        chegou("Caio", 4, "ZG");
        chegou("Dudu", 2, "ZG");
        PartidaTabsController activity = abrirPartida();

        // By level 5+1 against 4+2, which puts both goalkeepers on one side
        activity.findViewById(R.id.fabSorteio).performClick();
        idle();
        assertEquals(6, somaNiveis(partidas.getTime1(peladaId)));
        assertEquals(6, somaNiveis(partidas.getTime2(peladaId)));

        // Level balancing is switched off and position balancing on, then saved before the second
        // draw.
        pelada.setNivelTecnico(0);
        pelada.setConsiderarPosicao(1);
        peladaModel.atualizarPelada(pelada);
        activity.findViewById(R.id.fabSorteio).performClick();
        idle();
        // By position each side gets a goalkeeper (level 5 or 1) and a defender (4 or 2)
        assertEquals(1, somaNiveis(partidas.getTime1(peladaId)) % 2);
        assertEquals(1, somaNiveis(partidas.getTime2(peladaId)) % 2);
    }
}
