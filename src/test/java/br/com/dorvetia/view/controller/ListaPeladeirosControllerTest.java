/*
 * Robolectric tests of the player list screen, run against a pelada that the setup fills with two
 * players. The first test drives the list through its spreadsheet export, a search, a row tap that
 * opens the editor and the floating button that opens an empty one. The second opens the list from
 * a revenue entry in pick mode and feeds the chosen player back to that entry. abrirLista and
 * tocarLinha run the main looper before returning, so posted work has finished before anything is
 * asserted.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.view.fragment.ManterPeladeiroFragment;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ListaPeladeirosControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void peladaComDoisPeladeiros() throws Exception {
        // Every player inserted below is tied to the pelada id that PeladaDeTeste hands back here.
        int peladaId = PeladaDeTeste.peladaAtual(app);
        // Adilio is inserted after Zico, yet both tests expect him first (row 0 in pick mode,
        // above Zico in the export), so the assertions depend on the list ordering by name rather
        // than by insertion.
        for (String nome : new String[]{"Zico", "Adilio"}) {
            Peladeiro peladeiro = new Peladeiro();
            peladeiro.setIdPelada(peladaId);
            peladeiro.setNome(nome);
            new PeladeiroModel(app).inserirPeladeiro(peladeiro);
        }
    }

    private static ListaPeladeirosController abrirLista(Intent intent) {
        // setup() takes the activity through create, start and resume; idling the looper
        // afterwards runs whatever the screen posted while loading, such as filling the adapter.
        ListaPeladeirosController lista = Robolectric.buildActivity(ListaPeladeirosController.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lista;
    }

    /** The adapter hands the tap on after 200 ms. */
    private static void tocarLinha(RecyclerView lista, int posicao) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // this helper only works on rows already visible; the 200 ms advance below lets the
        // delayed handler run.
        lista.findViewHolderForAdapterPosition(posicao).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String nomeNoEditor(Intent pedido) {
        // Building the editor from the very intent the list started shows what that intent
        // carries, which the test reads back from the name field.
        ManterPeladeiroFragment editor = Robolectric.buildActivity(ManterPeladeiroFragment.class, pedido).setup().get();
        return ((EditText) editor.findViewById(R.id.edtNome)).getText().toString();
    }

    @Test
    public void listSearchesExportsAndOpensTheEditor() throws Exception {
        ListaPeladeirosController lista = abrirLista(new Intent(app, ListaPeladeirosController.class).putExtra("tipoTela", 0));
        RecyclerView rv = lista.mRecyclerView;
        assertEquals(2, rv.getAdapter().getItemCount());

        // The export is read back from the folder PeladaDeTeste returns, so the file name below
        // must match what the screen writes there.
        File downloads = PeladaDeTeste.downloadsParaExportar();
        shadowOf(lista).clickMenuItem(R.id.menuExportToExcel);
        // jxl's getCell takes column then row, so this reads the first column of the fourth row of
        // the first sheet in the file named after the R.string.peladeiros text plus ".xls".
        assertEquals("Adilio", Workbook.getWorkbook(new File(downloads, app.getString(R.string.peladeiros) + ".xls")).getSheet(0).getCell(0, 3).getContents());

        MenuItem itemBusca = lista.mToolbar.getMenu().findItem(R.id.menu_search);
        itemBusca.expandActionView();
        // Submitting collapses the search box and keeps the filter
        ((SearchView) itemBusca.getActionView()).setQuery("zi", true);
        assertTrue(!itemBusca.isActionViewExpanded());
        // "zi" matches "Zico" despite the capital Z, so the filter ignores case, and it drops
        // "Adilio", leaving 1 row.
        assertEquals(1, rv.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();

        // After the filter, row 0 is Zico, so the editor must open with his name.
        tocarLinha(rv, 0);
        Intent editar = shadowOf(lista).getNextStartedActivityForResult().intent;
        assertEquals(ManterPeladeiroFragment.class.getName(), editar.getComponent().getClassName());
        assertEquals("Zico", nomeNoEditor(editar));

        lista.findViewById(R.id.fab).performClick();
        Intent novo = shadowOf(lista).getNextStartedActivityForResult().intent;
        // The floating button starts the editor with no extras at all, which the editor treats as
        // a new player with an empty name.
        assertNull(novo.getExtras());
        assertEquals("", nomeNoEditor(novo));
    }

    @Test
    public void pickModeReturnsThePlayerToTheFinancialEntry() {
        // A revenue entry is opened, and tapping its player field starts the list for a result;
        // that request intent is reused below to open the list, so the list sees exactly the
        // extras the entry sent.
        Intent intent = new Intent(app, ManterLancamentosController.class)
                .putExtra(ManterLancamentosController.PARAM_TIPO_LANCAMENTO, ManterLancamentosController.TipoLancamento.Receita);
        ManterLancamentosController lancamento = Robolectric.buildActivity(ManterLancamentosController.class, intent).setup().get();
        EditText campo = lancamento.findViewById(R.id.edtPeladeiros);
        campo.performClick();
        Intent pedido = shadowOf(lancamento).getNextStartedActivityForResult().intent;

        ListaPeladeirosController lista = abrirLista(pedido);
        tocarLinha(lista.mRecyclerView, 0);
        // In pick mode a tap finishes the list instead of opening the editor, and the result holds
        // the Parceler-wrapped player under "peladeiro".
        assertTrue(lista.isFinishing());
        assertEquals("Adilio", ((Peladeiro) Parcels.unwrap(shadowOf(lista).getResultIntent().getParcelableExtra("peladeiro"))).getNome());

        // Handing the same request intent and the list's result back to the entry shows that the
        // entry writes the returned player's name into its field.
        shadowOf(lancamento).receiveResult(pedido, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        assertEquals("Adilio", campo.getText().toString());
    }
}
