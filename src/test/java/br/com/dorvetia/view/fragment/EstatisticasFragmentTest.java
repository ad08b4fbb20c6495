/*
 * Drives the statistics screen under Robolectric against three seeded players in the current
 * pelada. It checks the headline totals and then, page by page, the ranking order, the long-press
 * and menu resets that zero one statistic, and the Excel export. seed stores the players through
 * PeladeiroModel before building the activity, because the screen reads them when it is created.
 * Page helpers move the ViewPager and idle the main looper before reading rows. Reset helpers
 * confirm the latest AlertDialog, and porNome then rereads the stored players in name order (Ana,
 * Bia, Caio) to check what was written.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class EstatisticasFragmentTest {

    private Application app;
    private int pelada;
    private EstatisticasFragment tela;
    private File downloads;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Id of the pelada every seeded player and every porNome query is tied to.
        pelada = PeladaDeTeste.peladaAtual(app);
        //          nome    jogos vit gols assist amarelo vermelho posicao1
        peladeiro("Ana", 4, 3, 5, 1, 2, 0, "ATA");
        peladeiro("Bia", 2, 0, 5, 3, 0, 1, "ATA");
        peladeiro("Caio", 6, 1, 1, 3, 3, 1, "");

        // Folder where exportar later opens the exported workbook by file name.
        downloads = PeladaDeTeste.downloadsParaExportar();
        // Players are inserted before the activity is built, since the screen loads them on
        // creation; idling lets posted work finish before any test reads a view.
        tela = Robolectric.buildActivity(EstatisticasFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores one player with only these counters and first position set, in the column order of
     * the legend in seed.
     */
    private void peladeiro(String nome, int partidas, int vitorias, int gols, int assistencias,
                           int amarelos, int vermelhos, String posicao) throws Exception {
        Peladeiro p = new Peladeiro();
        p.setIdPelada(pelada);
        p.setNome(nome);
        p.setQtdPartida(partidas);
        p.setQtdVitoria(vitorias);
        p.setQtdGol(gols);
        p.setQtdAssistencia(assistencias);
        p.setQtdCartaoAmarelo(amarelos);
        p.setQtdCartaoVermelho(vermelhos);
        p.setPosicao1(posicao);
        new PeladeiroModel(app).inserirPeladeiro(p);
    }

    /**
     * Selecting the page and idling lets its fragment lay out its view; the list is then read from
     * the fragment the adapter's getItem returns for that position.
     */
    private ListView pagina(int pagina) {
        ViewPager pager = tela.findViewById(R.id.pager);
        pager.setCurrentItem(pagina);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pagina)).getView()
                .findViewById(android.R.id.list);
    }

    /**
     * getChildAt counts only laid-out rows, so linha indexes visible rows, which covers all three
     * players here.
     */
    private static String celula(ListView lista, int linha, int id) {
        return ((TextView) lista.getChildAt(linha).findViewById(id)).getText().toString();
    }

    /**
     * Joins the name column of each row with spaces and trims the trailing one, giving strings
     * such as "Bia Ana Caio".
     */
    private static String nomes(ListView lista) {
        String nomes = "";
        for (int i = 0; i < lista.getChildCount(); i++)
            nomes += celula(lista, i, R.id.tvItem) + " ";
        return nomes.trim();
    }

    /**
     * Clicks the positive button of the most recent dialog, then idles so the confirmed reset and
     * the list refresh run before assertions.
     */
    private static void responderSim() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressionar(ListView lista, int linha) {
        // Fires the list's long-click listener directly with the row view and position, then
        // confirms the dialog it opens.
        lista.getOnItemLongClickListener().onItemLongClick(lista, lista.getChildAt(linha), linha, 0);
        responderSim();
    }

    private Sheet exportar(String arquivo) throws Exception {
        shadowOf(tela).clickMenuItem(R.id.menuExportToExcel);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent wraps the real share intent in EXTRA_INTENT; that inner intent must
        // be ACTION_SEND with a stream whose path ends in the expected file name.
        Intent envio = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertTrue(((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(arquivo));
        // Opens that same file name in the downloads folder and returns its first sheet; jxl
        // throws if the file is absent.
        return Workbook.getWorkbook(new File(downloads, arquivo)).getSheet(0);
    }

    private boolean menuVisivel(int id) {
        Menu menu = ((Toolbar) tela.findViewById(R.id.toolbar)).getMenu();
        // Reads visibility from the toolbar's menu; an id missing from that menu makes findItem
        // return null and this line throw.
        return menu.findItem(id).isVisible();
    }

    private List<Peladeiro> porNome() throws Exception {
        return new PeladeiroModel(app).pesquisarPeladeirosOrderBy(pelada, "nome");
    }

    @Test
    public void totais() {
        // Goals 5+5+1=11, yellow 2+0+3=5, red 0+1+1=2, most matches Caio with 6, most wins Ana
        // with 3.
        assertEquals("11", ((TextView) tela.findViewById(R.id.tvGols)).getText().toString());
        assertEquals("5", ((TextView) tela.findViewById(R.id.tvCartaoAmarelo)).getText().toString());
        assertEquals("2", ((TextView) tela.findViewById(R.id.tvCartaoVermelho)).getText().toString());
        assertEquals("Caio", ((TextView) tela.findViewById(R.id.tvJogadorMaisJogou)).getText().toString());
        assertEquals("6 " + app.getString(R.string.partidas), ((TextView) tela.findViewById(R.id.btQtdJogos)).getText().toString());
        assertEquals("Ana", ((TextView) tela.findViewById(R.id.tvJogadorVitoria)).getText().toString());
        // Nobody was substituted: that highlight stays empty.
        assertEquals(app.getString(R.string.nenhum), ((TextView) tela.findViewById(R.id.tvJogadorSubstituido)).getText().toString());
        // On the page shown first, neither export nor clear history is offered.
        assertFalse(menuVisivel(R.id.menuExportToExcel));
        assertFalse(menuVisivel(R.id.menuClearHistory));
    }

    @Test
    public void artilhariaListaLimpaUmEExporta() throws Exception {
        ListView lista = pagina(EstatisticasFragment.ARTILHARIA);
        assertTrue(menuVisivel(R.id.menuExportToExcel) && menuVisivel(R.id.menuClearHistory));
        // Goals, then fewer matches.
        assertEquals("Bia Ana Caio", nomes(lista));
        // Bia and Ana tie on 5 goals; Bia's 2 matches put her ahead of Ana's 4, and Caio's 1 goal
        // is last.
        assertEquals("1º", celula(lista, 0, R.id.tvPosicao));

        // Row 1 is Ana; in name order index 0 is Ana, now on 0 goals, and index 1 is Bia, still on
        // 5. The list re-sorts to Bia 5, Caio 1, Ana 0.
        pressionar(lista, 1);
        assertEquals(0, porNome().get(0).getQtdGol());
        assertEquals(5, porNome().get(1).getQtdGol());
        assertEquals("Bia Caio Ana", nomes(lista));

        Sheet folha = exportar("Artilharia.xls");
        // jxl getCell takes column then row; ranking rows start at row 3, so the third player
        // lands on row 5.
        assertEquals("1º", folha.getCell(0, 3).getContents());
        assertEquals("Bia", folha.getCell(1, 3).getContents());
        assertEquals("Ana", folha.getCell(1, 5).getContents());
    }

    @Test
    public void assistenciasListaLimpaTodosEExporta() throws Exception {
        ListView lista = pagina(EstatisticasFragment.ASSISTENCIA);
        // Bia and Caio both have 3 assists and Bia comes first; Ana's 1 is last.
        assertEquals("Bia Caio Ana", nomes(lista));

        // The menu reset on this page zeroes assists for every player, while goals stay as they
        // were (Ana, index 0, keeps 5).
        shadowOf(tela).clickMenuItem(R.id.menuClearHistory);
        responderSim();
        for (Peladeiro p : porNome())
            assertEquals(0, p.getQtdAssistencia());
        assertEquals(5, porNome().get(0).getQtdGol());
        // With every assist at zero, the order follows the match counts 2, 4 and 6.
        assertEquals("Bia Ana Caio", nomes(lista));

        Sheet folha = exportar("Assistências.xls");
        assertEquals("Bia", folha.getCell(1, 3).getContents());
        // Column 3 of Bia's row holds her assists, now 0.
        assertEquals("0", folha.getCell(3, 3).getContents());
    }

    @Test
    public void cartoesListaLimpaEExporta() throws Exception {
        ListView lista = pagina(EstatisticasFragment.CARTOES);
        // Red cards first, then yellow.
        assertEquals("Caio Bia Ana", nomes(lista));

        // Row 0 is Caio, index 2 in name order; both his card counts go to zero, leaving Bia (1
        // red) ahead of Ana (2 yellow) and Caio last.
        pressionar(lista, 0);
        Peladeiro caio = porNome().get(2);
        assertEquals(0, caio.getQtdCartaoAmarelo() + caio.getQtdCartaoVermelho());
        assertEquals("Bia Ana Caio", nomes(lista));

        Sheet folha = exportar("Cartões.xls");
        assertEquals("Bia", folha.getCell(1, 3).getContents());
        // Bia's row shows 1 in column 2.
        assertEquals("1", folha.getCell(2, 3).getContents());

        // After the single reset, the menu reset clears the cards of all players.
        shadowOf(tela).clickMenuItem(R.id.menuClearHistory);
        responderSim();
        for (Peladeiro p : porNome())
            assertEquals(0, p.getQtdCartaoAmarelo() + p.getQtdCartaoVermelho());
    }

    @Test
    public void cartoesAposGirarATela() throws Exception {
        // Built through a controller so it can be recreated; it replaces tela so pagina acts on
        // this instance.
        ActivityController<EstatisticasFragment> controller = Robolectric.buildActivity(EstatisticasFragment.class).setup();
        tela = controller.get();
        pagina(EstatisticasFragment.CARTOES);
        // The reset after recreation must still clear cards, so the selected page has to survive
        // recreation.
        controller.recreate();
        tela = controller.get();
        shadowOf(tela).clickMenuItem(R.id.menuClearHistory);
        responderSim();
        for (Peladeiro p : porNome())
            assertEquals(0, p.getQtdCartaoAmarelo() + p.getQtdCartaoVermelho());
    }

    @Test
    public void posicoes() {
        ListView lista = pagina(EstatisticasFragment.POSICOES);
        // The positions page offers no export.
        assertFalse(menuVisivel(R.id.menuExportToExcel));
        // Grouped by first position, blank included; percentages truncate.
        assertEquals("ATA", celula(lista, 0, R.id.btnPosicao));
        assertEquals("2", celula(lista, 0, R.id.tvQuantidade));
        // ATA is held by 2 of 3 players: 66.7% shows as 66%.
        assertEquals("66%", celula(lista, 0, R.id.tvPercentual));
        // Caio's blank position is shown as "-", with 1 of 3 giving 33%.
        assertEquals("-", celula(lista, 1, R.id.btnPosicao));
        assertEquals("33%", celula(lista, 1, R.id.tvPercentual));
    }
}
