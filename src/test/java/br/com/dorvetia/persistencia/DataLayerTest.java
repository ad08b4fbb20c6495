/*
 * Runs the model classes against the app's database under Robolectric, with a bare Activity as
 * context. Each test creates its own pelada through PeladaDeTeste and queries by that pelada's id.
 * The tests cover the seeded shirts, the once-only initial load, peladeiro create, update and
 * delete with validation, match history that uses -1 for no auxiliary or substitute, and the month
 * window of financial entries.
 */
package br.com.dorvetia.persistencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.EmailInvalidoException;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.CamisaModel;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaDetalheModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaEscalacaoModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaModel;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The field is initialised per test instance, so every test gets its own activity as context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void freshDatabaseHoldsTheShirts() {
        // Shirts exist before any pelada does. The count must follow any change to the seeded
        // shirts.
        assertEquals(37, new CamisaModel(activity).pesquisar().size());
    }

    @Test
    public void cargaInicialSeedsTeamsAndMonthlyFeeOnce() throws Exception {
        int peladaId = PeladaDeTeste.novaPelada(activity, "Quinta");
        PeladaDeTeste.cargaInicial(activity, peladaId);
        // The second run checks that loading again adds nothing. Each call runs the AsyncTask body
        // inline, and idle then runs whatever it posted to the main looper.
        PeladaDeTeste.cargaInicial(activity, peladaId);
        shadowOf(Looper.getMainLooper()).idle();

        TimeModel times = new TimeModel(activity);
        // After two runs there are still exactly two teams: TIMEID_PADRAO_1 wears shirt 1 and
        // TIMEID_PADRAO_2 wears shirt 2.
        assertEquals(2, times.pesquisarTimes(peladaId, "", "time_id").size());
        assertEquals(1, times.pesquisarTimes(peladaId, CargaInicial.TIMEID_PADRAO_1).getCamisaId());
        assertEquals(2, times.pesquisarTimes(peladaId, CargaInicial.TIMEID_PADRAO_2).getCamisaId());
        // One category only, the Mensalidade checked next.
        assertEquals(1, new CategoriaModel(activity).pesquisarCategorias(peladaId, -1, "").size());
        assertNotNull(new CategoriaModel(activity).getMensalidade(peladaId));
    }

    @Test
    public void peladeiroRoundTripAndRejectedValues() throws Exception {
        int peladaId = PeladaDeTeste.novaPelada(activity, "Sabado");
        PeladeiroModel model = new PeladeiroModel(activity);
        Peladeiro peladeiro = new Peladeiro();
        peladeiro.setIdPelada(peladaId);
        peladeiro.setNome("Zico");
        model.inserirPeladeiro(peladeiro);

        // "zi" finds "Zico", so the name search ignores case and matches part of the name.
        List<Peladeiro> achados = model.pesquisarPeladeiros(peladaId, "zi");
        assertEquals(1, achados.size());
        Peladeiro salvo = achados.get(0);
        salvo.setNome("Zico Galinho");
        salvo.setEmail("zico@exemplo.com");
        model.atualizarPeladeiro(salvo);
        assertEquals("Zico Galinho", model.pesquisar(peladaId, salvo.getId()).getNome());

        model.deletarPeladeiro(salvo);
        // Looking up a deleted id gives null rather than an exception.
        assertNull(model.pesquisar(peladaId, salvo.getId()));

        Peladeiro semNome = new Peladeiro();
        semNome.setIdPelada(peladaId);
        try {
            model.inserirPeladeiro(semNome);
            // An empty name is rejected with CampoObrigtorioException before anything is stored.
            fail("empty name accepted");
        } catch (CampoObrigtorioException esperado) {
        }
        semNome.setNome("Careca");
        semNome.setEmail("careca.sem.arroba");
        try {
            model.inserirPeladeiro(semNome);
            // With a name set, an e-mail without '@' is rejected with EmailInvalidoException.
            fail("bad e-mail accepted");
        } catch (EmailInvalidoException esperado) {
        }
        // Neither rejected insert left a row, and Zico was deleted, so the pelada has no
        // peladeiros.
        assertEquals(0, model.pesquisarPeladeiros(peladaId, "").size());
    }

    /**
     * inserirPeladeiro gives no id back here. The newest row is read by id descending, which
     * relies on ids growing with each insert.
     */
    private int jogador(int peladaId, String nome) throws Exception {
        Peladeiro p = new Peladeiro();
        p.setIdPelada(peladaId);
        p.setNome(nome);
        PeladeiroModel model = new PeladeiroModel(activity);
        model.inserirPeladeiro(p);
        return model.pesquisarPeladeirosOrderBy(peladaId, "peladeiro_id DESC").get(0).getId();
    }

    @Test
    public void historicoSemAuxiliarNemSubstitutoEExclusaoPelaData() throws Exception {
        int peladaId = PeladaDeTeste.novaPelada(activity, "Domingo");
        int ana = jogador(peladaId, "Ana");
        // This timestamp is the key shared by the match, its line-up and its details; the delete
        // calls take it back as a Date.
        long dataHora = System.currentTimeMillis();
        HistoricoPartidaModel partidas = new HistoricoPartidaModel(activity);
        HistoricoPartidaEscalacaoModel escalacao = new HistoricoPartidaEscalacaoModel(activity);
        HistoricoPartidaDetalheModel detalhes = new HistoricoPartidaDetalheModel(activity);
        partidas.inserirPartidaJogada(new HistoricoPartida(dataHora, peladaId, 1, 0, "20:00", 1, 2, "0"));
        // -1 in the substitute slot stands for no substitute.
        escalacao.inserirPartidaJogadaEscalacao(new HistoricoPartidaEscalacao(dataHora, peladaId, ana, -1, 1));
        detalhes.inserirPartidaJogadaDetalhe(new HistoricoPartidaDetalhe(dataHora, peladaId, ana, -1, 1, HistoricoPartidaDetalhe.ACAO_GOL, 7));

        // -1 must come back as stored, not turned into 0 or another id.
        assertEquals(-1, escalacao.pesquisarPartidaJogadaEscalacao(peladaId, dataHora, 1).get(0).peladeiroSubstId);
        assertEquals(-1, detalhes.pesquisarPartidaJogadasDetalhe(peladaId, dataHora).get(0).peladeiroAuxId);

        // Deletes the line-up row by date, pelada and player; the query below then finds none.
        escalacao.deletarPartidaJogadaEscalacao(new Date(dataHora), peladaId, ana);
        assertEquals(0, escalacao.pesquisarPartidaJogadaEscalacao(peladaId, dataHora, 1).size());
        partidas.deletarPartidaJogada(new Date(dataHora), peladaId);
        // With its only match deleted, the pelada has no last match and null comes back.
        assertNull(partidas.getUltimaPartidaJogada(peladaId));
    }

    @Test
    public void lancamentosDoPeladeiroAteUmMesEPelaChave() throws Exception {
        int peladaId = PeladaDeTeste.novaPelada(activity, "Terca");
        // The initial load must run first, because the entries below use its Mensalidade category.
        PeladaDeTeste.cargaInicial(activity, peladaId);
        shadowOf(Looper.getMainLooper()).idle();
        int ana = jogador(peladaId, "Ana");
        int categoria = new CategoriaModel(activity).getMensalidade(peladaId).getCategoriaId();
        LancamentoFinanceiroModel model = new LancamentoFinanceiroModel(activity);
        // A fixed key chosen by the test. The second entry uses chave + 1 so the two keys differ.
        long chave = 1700000000000L;
        model.inserirLancamentoFinanceiro(new LancamentoFinanceiro(chave, peladaId, ana, "Dezembro", 1,
                new GregorianCalendar(2023, Calendar.DECEMBER, 10).getTime(), 30, categoria));
        model.inserirLancamentoFinanceiro(new LancamentoFinanceiro(chave + 1, peladaId, ana, "Março", 1,
                new GregorianCalendar(2024, Calendar.MARCH, 10).getTime(), 30, categoria));

        // Up to March 2024: December of the year before counts too
        assertEquals(2, model.getLancamentosPeladeiro(peladaId, ana, 3, 2024).size());
        // Lookup by key returns the December entry, the one stored under chave.
        assertEquals("Dezembro", model.pesquisar(peladaId, chave).getDescricao());
    }
}
