/*
 * Robolectric tests of the ranking screen RankingFragment, opened as an activity with a ViewPager
 * holding a players page and a teams page. The @Before step stores three players and overwrites
 * the counters of two teams in the current pelada. Each test then reads list rows, menu
 * visibility, stored counters or exported jxl sheets. lista() switches the pager to a page before
 * its rows are read. The toolbar menu applies to whichever page is current, so the clear and
 * export steps switch pages first.
 */
package br.com.dorvetia.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    private Application app;
    private int pelada;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every seeded row uses this pelada id, except the extra player one test adds to pelada +
        // 1.
        pelada = PeladaDeTeste.peladaAtual(app);
        // As a match leaves them: Ana and Bia tie on 7 points, Bia with fewer matches; Caio, now
        // inactive, scored without a recorded match.
        peladeiro(pelada, "Ana", 5, 2, 1, 1, 1);
        peladeiro(pelada, "Bia", 3, 2, 1, 0, 1);
        peladeiro(pelada, "Caio", 0, 1, 0, 6, 0);
        // Creates the pelada's teams, which time() then loads by id 1 and 2 to overwrite.
        new CargaInicial(app).saveTime(pelada);
        // Team 1 has 1 win and 5 goals against; team 2 has 3 wins and 2 against. With 3 points a
        // win, team 2 leads with 9 points, and it is the one shown as verde.
        time(1, 4, 1, 3, 5);
        time(2, 4, 3, 9, 2);
    }

    /**
     * Takes the pelada id as a parameter so a test can add a player to a different pelada.
     */
    private void peladeiro(int idPelada, String nome, int partidas, int vitorias, int empates, int gols, int ativo) throws Exception {
        Peladeiro p = new Peladeiro();
        p.setIdPelada(idPelada);
        p.setNome(nome);
        p.setQtdPartida(partidas);
        p.setQtdVitoria(vitorias);
        p.setQtdEmpate(empates);
        p.setQtdGol(gols);
        p.setAtivo(ativo);
        new PeladeiroModel(app).inserirPeladeiro(p);
    }

    private void time(int id, int partidas, int vitorias, int golsPro, int golsContra) throws Exception {
        TimeModel model = new TimeModel(app);
        // Loads the existing team and overwrites only its counters before saving, so the rows
        // created by saveTime must already exist.
        Time t = model.pesquisarTimes(pelada, id);
        t.setQtdPartidas(partidas);
        t.setQtdVitorias(vitorias);
        t.setQtdGolsPro(golsPro);
        t.setQtdGolsContra(golsContra);
        model.atualizarTime(t);
    }

    private RankingFragment abrir() {
        RankingFragment tela = Robolectric.buildActivity(RankingFragment.class).setup().get();
        // Idling lets the lists fill from posted work before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    private ListView lista(RankingFragment tela, int pagina) {
        ViewPager pager = tela.findViewById(R.id.pager);
        pager.setCurrentItem(pagina);
        // Idling after the page change lets that page's fragment lay out its list.
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pagina)).getView().findViewById(android.R.id.list);
    }

    private static String celula(ListView lista, int linha, int id) {
        // getChildAt counts laid-out rows, so the row index is the position on screen.
        return ((TextView) lista.getChildAt(linha).findViewById(id)).getText().toString();
    }

    private static void responderSim() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String compartilhado(RankingFragment tela) {
        // The share goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND; reading it
        // consumes that started activity.
        Intent envio = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        return ((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
    }

    @Test
    public void rankingDePeladeirosPorPontosEPorGols() {
        RankingFragment tela = abrir();
        ListView lista = lista(tela, RankingFragment.PELADEIROS);

        // Points first, ties to fewer matches; inactive players stay in the ranking.
        assertEquals("Bia", celula(lista, 0, R.id.tvItem));
        // Points are 3 a win plus 1 a draw: Bia 2*3+1 = 7, the same as Ana, and Caio's single win
        // gives 3.
        assertEquals("7", celula(lista, 0, R.id.tvPontos));
        assertEquals("Ana", celula(lista, 1, R.id.tvItem));
        assertEquals("Caio", celula(lista, 2, R.id.tvItem));
        assertEquals("3", celula(lista, 2, R.id.tvPontos));
        // Goals without a match: the divisor, and the matches shown, become 1.
        assertEquals("1", celula(lista, 2, R.id.tvPartidas));
        // Caio's 6 goals over a divisor of 1 give 6.00, shown with two decimals.
        assertEquals("6.00", celula(lista, 2, R.id.tvGJ));

        shadowOf(tela).clickMenuItem(R.id.menuGols);
        shadowOf(Looper.getMainLooper()).idle();
        // Ordered by goals: Caio 6, Ana 1, Bia 0.
        assertEquals("Caio", celula(lista, 0, R.id.tvItem));
        assertEquals("Ana", celula(lista, 1, R.id.tvItem));
    }

    @Test
    public void rankingDeTimesComMenuProprio() {
        RankingFragment tela = abrir();
        ListView lista = lista(tela, RankingFragment.TIMES);

        assertEquals(app.getString(R.string.verde), celula(lista, 0, R.id.tvItem));
        assertEquals("9", celula(lista, 0, R.id.tvPontos));
        assertEquals(app.getString(R.string.branco), celula(lista, 1, R.id.tvItem));
        Menu menu = ((Toolbar) tela.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menuGolsContra).isVisible());
        // On the teams page the goals-against item is shown and the player goals item is hidden.
        assertFalse(menu.findItem(R.id.menuGols).isVisible());

        shadowOf(tela).clickMenuItem(R.id.menuGolsContra);
        shadowOf(Looper.getMainLooper()).idle();
        // Ordering by goals against puts the team with the most first, so team 1's 5 beats verde's
        // 2.
        assertEquals(app.getString(R.string.branco), celula(lista, 0, R.id.tvItem));
    }

    @Test
    public void limparEstatisticasDeUmDeTodosEDosTimes() throws Exception {
        // A player of another pelada, used to check that clearing stays within the current pelada.
        peladeiro(pelada + 1, "Outra", 4, 4, 0, 4, 1);
        RankingFragment tela = abrir();
        ListView lista = lista(tela, RankingFragment.PELADEIROS);
        PeladeiroModel model = new PeladeiroModel(app);

        // Long-press Bia, answer yes: only her counters go to 0.
        lista.getOnItemLongClickListener().onItemLongClick(lista, lista.getChildAt(0), 0, 0);
        responderSim();
        // Ordered by name, index 0 is Ana and index 1 is Bia.
        List<Peladeiro> ranking = model.pesquisarPeladeirosOrderBy(pelada, "nome");
        assertEquals(0, ranking.get(1).getQtdVitoria() + ranking.get(1).getQtdPartida() + ranking.get(1).getQtdEmpate() + ranking.get(1).getQtdGol());
        assertEquals(5, ranking.get(0).getQtdPartida());
        // The list is reloaded after clearing, and Ana, with 7 points, now comes first.
        assertEquals("Ana", celula(lista, 0, R.id.tvItem));

        // Menu, yes: every player of this pelada, and no other pelada.
        shadowOf(tela).clickMenuItem(R.id.menuClearHistory);
        responderSim();
        for (Peladeiro p : model.pesquisarPeladeirosOrderBy(pelada, "nome"))
            assertEquals(0, p.getQtdPartida() + p.getQtdVitoria() + p.getQtdEmpate() + p.getQtdGol());
        // The other pelada's player keeps its 4 goals.
        assertEquals(4, model.pesquisarPeladeirosOrderBy(pelada + 1, "nome").get(0).getQtdGol());

        // With the teams page current, the same menu item clears team counters instead.
        lista(tela, RankingFragment.TIMES);
        shadowOf(tela).clickMenuItem(R.id.menuClearHistory);
        responderSim();
        // Empty filter texts give every team of the pelada.
        for (Time t : new TimeModel(app).pesquisarTimes(pelada, "", ""))
            assertEquals(0, t.getQtdPartidas() + t.getQtdVitorias() + t.getQtdGolsPro() + t.getQtdGolsContra());
    }

    @Test
    public void exportaORankingParaExcelECompartilha() throws Exception {
        File downloads = PeladaDeTeste.downloadsParaExportar();
        RankingFragment tela = abrir();

        shadowOf(tela).clickMenuItem(R.id.menuExportToExcel);
        shadowOf(Looper.getMainLooper()).idle();
        // jxl's getCell takes column then row; ranking rows start at row 3, so row 5 is Caio, the
        // third, with G/J in column 4.
        Sheet folha = Workbook.getWorkbook(new File(downloads, "Ranking_Peladeiros.xls")).getSheet(0);
        assertEquals("Bia", folha.getCell(0, 3).getContents());
        assertEquals("7", folha.getCell(1, 3).getContents());
        assertEquals("6.00", folha.getCell(4, 5).getContents());
        assertTrue(compartilhado(tela).endsWith("Ranking_Peladeiros.xls"));

        // Export writes the sheet of the current page, so switching to teams produces
        // Ranking_Times.xls.
        lista(tela, RankingFragment.TIMES);
        shadowOf(tela).clickMenuItem(R.id.menuExportToExcel);
        shadowOf(Looper.getMainLooper()).idle();
        folha = Workbook.getWorkbook(new File(downloads, "Ranking_Times.xls")).getSheet(0);
        assertEquals(app.getString(R.string.verde), folha.getCell(0, 3).getContents());
        // The team sheet keeps points in column 3, where verde's 9 appears.
        assertEquals("9", folha.getCell(3, 3).getContents());
        assertTrue(compartilhado(tela).endsWith("Ranking_Times.xls"));
    }
}
