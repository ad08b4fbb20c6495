/*
 * Robolectric tests of the team list screen and the team editor, run on a pelada that CargaInicial
 * has given its default teams (Branco at position 0, Verde at 1). The tests create a team and
 * check the blank-name guard, edit a team and pick its shirt from a popup, and delete a team while
 * the defaults stay protected. Screens write through their own models, and the shared TimeModel
 * reads the stored rows back. The dialog helpers always act on the latest dialog shown, so they
 * must run right after the action that opens it.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;

@RunWith(RobolectricTestRunner.class)
public class ListaTimesControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store is read back through this model to check what the screens saved.
     */
    private final TimeModel times = new TimeModel(app);
    private int peladaId;

    @Before
    public void peladaComOsTimesPadrao() throws Exception {
        peladaId = PeladaDeTeste.peladaAtual(app);
        // After this call the list shows two teams, the defaults with ids 1 and 2 that the tests
        // look up later.
        new CargaInicial(app).saveTime(peladaId);
    }

    private ListaTimesController abrirLista(int tipoTela) {
        // The tipoTela extra picks the screen's mode; every test here opens the maintenance mode.
        Intent intent = new Intent(app, ListaTimesController.class).putExtra(ListaTimesController.EXTRA_TIPO_TELA, tipoTela);
        ListaTimesController lista = Robolectric.buildActivity(ListaTimesController.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lista;
    }

    private static String descricao(ListView lista, int posicao) {
        // getChildAt counts visible child views, so it matches the adapter position only while the
        // list is scrolled to the top, as these short lists are.
        return ((TextView) lista.getChildAt(posicao).findViewById(R.id.tvDescricao)).getText().toString();
    }

    private static AlertDialog ultimoDialogo() {
        // This is the most recent dialog of the whole process, not just of one activity, hence the
        // helpers' order dependence.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String mensagem() {
        return ((TextView) ultimoDialogo().findViewById(android.R.id.message)).getText().toString();
    }

    private static void excluir(ListaTimesController lista, int posicao) {
        ListView listView = lista.mListView;
        // Calling the long-click listener directly stands in for a press; it opens a dialog in
        // which the option at position 1 is the one these tests use to delete.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(posicao), posicao, 0);
        ultimoDialogo().getListView().performItemClick(null, 1, 1);
    }

    @Test
    public void listTeamsAndCreateOne() throws Exception {
        ListaTimesController lista = abrirLista(ListaTimesController.EXTRA_TIPO_MANTER);
        assertEquals(2, lista.mListView.getCount());
        assertEquals("Branco", descricao(lista.mListView, 0));

        // In the free build the FAB offers the pro version; the editor itself is tested below.
        lista.findViewById(R.id.fab).performClick();
        assertEquals(PeladeirosPro.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());

        // An editor started with a bare intent has no team to edit, so saving creates one.
        ManterTimeController novo = Robolectric.buildActivity(ManterTimeController.class,
                new Intent(app, ManterTimeController.class)).setup().get();
        shadowOf(novo).clickMenuItem(R.id.menu_save);
        assertEquals(app.getString(R.string.a_descricao_nao_pode_ficar_em_branco), mensagem());
        // The blank-description message is shown and the editor stays open rather than saving an
        // empty team.
        assertFalse(novo.isFinishing());
        ((EditText) novo.findViewById(R.id.edtDescricao)).setText("Azul");
        shadowOf(novo).clickMenuItem(R.id.menu_save);
        assertEquals(Activity.RESULT_OK, shadowOf(novo).getResultCode());

        // The new team is the third one, so it gets id 3 after the two defaults, along with shirt
        // 3 and active flag 1 as asserted.
        Time azul = times.pesquisarTimes(peladaId, 3);
        assertEquals("Azul", azul.getDescricao());
        assertEquals(3, azul.getCamisaId());
        assertEquals(1, azul.getAtivo());
        // Reopening the list reads from the store, so the count of 3 proves the save persisted.
        assertEquals(3, abrirLista(ListaTimesController.EXTRA_TIPO_MANTER).mListView.getCount());
    }

    @Test
    public void editATeamAndPickItsShirt() throws Exception {
        ListaTimesController lista = abrirLista(ListaTimesController.EXTRA_TIPO_MANTER);
        // Position 1 is Verde; clicking it starts the editor for a result, with the team carried
        // in the intent.
        lista.mListView.performItemClick(lista.mListView.getChildAt(1), 1, 0);
        Intent pedido = shadowOf(lista).getNextStartedActivityForResult().intent;
        ManterTimeController edicao = Robolectric.buildActivity(ManterTimeController.class, pedido).setup().get();
        EditText nome = edicao.findViewById(R.id.edtDescricao);
        assertEquals("Verde", nome.getText().toString());

        // With this executor any AsyncTask the shirt popup starts runs inline on the calling
        // thread, so the popup is filled before it is inspected.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        edicao.findViewById(R.id.imgCamisa).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content view wraps one container whose children are the shirt choices, 37 of
        // them.
        ViewGroup camisas = (ViewGroup) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals(37, camisas.getChildCount());
        // Child 4 is saved as shirt 5 (index plus one), as the check below shows.
        camisas.getChildAt(4).performClick();
        nome.setText("Verde e Branco");
        shadowOf(edicao).clickMenuItem(R.id.menu_save);

        // Delivering the editor's result to the list makes it refresh, so row 1 carries the new
        // name without reopening.
        shadowOf(lista).receiveResult(pedido, shadowOf(edicao).getResultCode(), shadowOf(edicao).getResultIntent());
        Time verde = times.pesquisarTimes(peladaId, 2);
        assertEquals(5, verde.getCamisaId());
        assertEquals("Verde e Branco", ((Time) lista.mListView.getItemAtPosition(1)).getDescricao());
    }

    @Test
    public void deleteATeamButNotTheDefaultOnes() throws Exception {
        // Amarelo is stored after the two defaults and ends up as team 3, which the last assertion
        // relies on.
        times.inserirTime(new Time(peladaId, -1, 5, "Amarelo", 1));
        ListaTimesController lista = abrirLista(ListaTimesController.EXTRA_TIPO_MANTER);
        // Row 0 is a default team: the delete is refused with a message and all 3 rows stay.
        excluir(lista, 0);
        assertEquals(app.getString(R.string.este_time_nao_pode_ser_excluido), mensagem());
        assertEquals(3, lista.mListView.getCount());

        // Row 2 is Amarelo; deleting it leaves 2 rows and removes team 3 from the store.
        excluir(lista, 2);
        assertEquals(2, lista.mListView.getCount());
        assertNull(times.pesquisarTimes(peladaId, 3));
    }
}
