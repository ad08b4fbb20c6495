/*
 * Tests the category list opened for receitas, using a single field, tela, that both the test and
 * its helpers read. After the initial seed, the list holds only the Mensalidade category, which
 * refuses both a tap and a long-press. New categories come from the form that the fab starts for a
 * result, and that form refuses an empty description. Tapping a row edits it, and turning it into
 * a despesa moves it off the list. The long-press options delete a row at once.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.negocio.model.CategoriaModel;

@RunWith(RobolectricTestRunner.class)
public class ListaCategoriasControllerTest {

    /**
     * salvarFormulario reads the pending request from this screen, so each call must follow a fab
     * tap or a row tap on it.
     */
    private ListaCategoriasController tela;

    /** Saves the category form opened by the list with the given text and hands the result back. */
    private void salvarFormulario(String descricao, boolean despesa) {
        // Taking the request removes it from the queue, so each tap yields exactly one form.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        ManterCategoriasController form = Robolectric.buildActivity(ManterCategoriasController.class, pedido).setup().get();
        ((EditText) form.findViewById(R.id.edtDescricao)).setText(descricao);
        ((RadioButton) form.findViewById(despesa ? R.id.rbDespesa : R.id.rbReceita)).setChecked(true);
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // Activities built apart are not linked, so the form's result is delivered by hand to make
        // the list reload.
        shadowOf(tela).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private String mensagem() {
        // Reads the text of the latest dialog, where both the refusals and the validation errors
        // appear.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void createEditAndDeleteCategoriesButNotMensalidade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int peladaId = PeladaDeTeste.peladaAtual(app);
        // Seeds the pelada's default categories and lets that load finish; Mensalidade should then
        // be the only receita.
        PeladaDeTeste.cargaInicial(app, peladaId);
        shadowOf(Looper.getMainLooper()).idle();

        // Drawer → Receita, as MainMenuActivity.abrirCategorias opens it.
        Intent intent = new Intent(app, ListaCategoriasController.class).putExtra("tipo", 0).putExtra("tipoTela", 0);
        tela = Robolectric.buildActivity(ListaCategoriasController.class, intent).setup().get();
        ListView lista = tela.findViewById(android.R.id.list);
        assertEquals(1, lista.getAdapter().getCount());

        // Mensalidade can be neither edited (tap) nor deleted (long-press).
        String protegida = app.getString(R.string.esta_categoria_nao_pode_ser_editada_ou_excluida);
        shadowOf(lista).performItemClick(0);
        assertEquals(protegida, mensagem());
        // The long-press is consumed (it returns true) but still only shows the refusal.
        assertTrue(lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0));
        assertEquals(protegida, mensagem());
        // Neither gesture on Mensalidade started a form.
        assertNull(shadowOf(tela).getNextStartedActivity());

        // Create: an empty description is refused, then two are saved.
        tela.findViewById(R.id.fab).performClick();
        // The request is only peeked at, so it stays queued; the salvarFormulario call below takes
        // it and saves through a fresh form after this empty one fails.
        Intent pedido = shadowOf(tela).peekNextStartedActivityForResult().intent;
        ManterCategoriasController vazio = Robolectric.buildActivity(ManterCategoriasController.class, pedido).setup().get();
        // A form opened from the receita list starts with Receita chosen.
        assertTrue(((RadioButton) vazio.findViewById(R.id.rbReceita)).isChecked());
        shadowOf(vazio).clickMenuItem(R.id.menu_save);
        assertEquals(app.getString(R.string.a_descricao_da_categoria_nao_pode_ficar_em_branco), mensagem());
        // After the refusal the form stays open.
        assertFalse(vazio.isFinishing());
        salvarFormulario("Rifa", false);
        tela.findViewById(R.id.fab).performClick();
        salvarFormulario("Patrocinio", false);
        // 3 rows: Mensalidade, Rifa and Patrocinio.
        assertEquals(3, lista.getAdapter().getCount());

        // Edit by tap: renamed and turned into a despesa, it leaves the receita list.
        shadowOf(lista).performItemClick(1);
        // The row at position 1 is expected to be Rifa, the one that the despesa query below
        // returns under its new name.
        salvarFormulario("Rifa de Natal", true);
        assertEquals(2, lista.getAdapter().getCount());
        List<Categoria> despesas = new CategoriaModel(app).pesquisarCategorias(peladaId, 1, "");
        assertEquals("Rifa de Natal", despesas.get(0).getDescricao());

        // Long-press → Excluir deletes at once.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 1, 0);
        AlertDialog opcoes = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(opcoes.getListView()).performItemClick(1);
        assertEquals(1, lista.getAdapter().getCount());
        // The database agrees with the list: only Mensalidade is left as a receita.
        assertEquals(1, new CategoriaModel(app).pesquisarCategorias(peladaId, 0, "").size());
    }
}
