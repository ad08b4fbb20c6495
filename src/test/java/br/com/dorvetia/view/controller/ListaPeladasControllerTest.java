/*
 * Tests how the pelada list is reached and used. The splash screen leads to the list, which
 * filters as the user types a search. The fab creates a pelada through the form and seeds its
 * default teams and the Mensalidade category. Tapping a row makes that pelada the current one and
 * opens its home screen. Returning from home reloads the list, including after the pelada is
 * deleted from the drawer. Before each test the current pelada is cleared, and screen results are
 * passed back by hand, because activities built apart are not linked.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.negocio.model.TimeModel;

@RunWith(RobolectricTestRunner.class)
public class ListaPeladasControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to read and change peladas directly, apart from the screens.
     */
    private final PeladaModel peladas = new PeladaModel(app);

    @Before
    public void processoNovo() {
        // Clears the current pelada so that no selection from an earlier test carries over.
        PeladaDeTeste.zerarPeladaAtual();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The adapter hands the tap on after 200 ms. */
    private static void tocarLinha(RecyclerView lista, int posicao) {
        lista.findViewHolderForAdapterPosition(posicao).itemView.performClick();
        // Without this 200 ms of main-looper time, the delayed tap would not yet have started
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void splashOpensTheSearchableListOfPeladas() throws Exception {
        PeladaDeTeste.novaPelada(app, "Quinta");
        PeladaDeTeste.novaPelada(app, "Sabado");
        // Animations of earlier tests stay listed in nineoldandroids' static state after their
        // frame messages are dropped, and would keep the splash animations from being driven.
        ValueAnimator.clearAllAnimations();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Three seconds of main-looper time lets the splash animations run and start the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(ListaPeladasController.class.getName(), proxima.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ListaPeladasController lista = Robolectric.buildActivity(ListaPeladasController.class, proxima).setup().get();
        idle();
        // The controller's fields are read directly to reach the list and the toolbar.
        RecyclerView rv = lista.mRecyclerView;
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Quinta", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItem)).getText().toString());

        SearchView busca = (SearchView) lista.mToolbar.getMenu().findItem(R.id.menu_search).getActionView();
        busca.setQuery("sa", false);
        // "sa" keeps only "Sabado", so the filter ignores case; an empty query brings back both
        // rows.
        assertEquals(1, rv.getAdapter().getItemCount());
        busca.setQuery("", false);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void fabCreatesAPeladaAndSeedsItsDefaults() throws Exception {
        // Makes the seeding that follows the save run inline, so the teams and category exist when
        // they are checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListaPeladasController lista = Robolectric.buildActivity(ListaPeladasController.class).setup().get();
        lista.findViewById(R.id.fab).performClick();
        Intent pedido = shadowOf(lista).getNextStartedActivityForResult().intent;
        assertEquals(ManterPeladaController.class.getName(), pedido.getComponent().getClassName());

        ManterPeladaController form = Robolectric.buildActivity(ManterPeladaController.class, pedido).setup().get();
        // Saving with an empty name shows the error dialog and leaves the form open.
        shadowOf(form).clickMenuItem(R.id.menu_save);
        Dialog erro = ShadowDialog.getLatestDialog();
        assertTrue(erro.isShowing());
        assertEquals(form.getString(R.string.o_nome_da_pelada_nao_pode_ficar_em_branco),
                ((TextView) erro.findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.isFinishing());
        erro.dismiss();

        ((EditText) form.findViewById(R.id.edtNome)).setText("Terca");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // A valid save finishes the form.
        assertTrue(form.isFinishing());
        shadowOf(lista).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();

        // The newest pelada has the highest id, since it is the only one this test creates.
        int id = peladas.getMaxPeladaId();
        assertEquals(1, lista.mRecyclerView.getAdapter().getItemCount());
        // The new pelada gets two teams, team 1 among them, and a Mensalidade category.
        assertEquals(2, new TimeModel(lista).pesquisarTimes(id, "", "time_id").size());
        assertNotNull(new TimeModel(lista).pesquisarTimes(id, 1));
        assertNotNull(new CategoriaModel(lista).getMensalidade(id));
    }

    @Test
    public void openingAPeladaShowsItsHomeAndDeletingItReloadsTheList() throws Exception {
        PeladaDeTeste.novaPelada(app, "Quinta");
        int sabado = PeladaDeTeste.novaPelada(app, "Sabado");
        ListaPeladasController lista = Robolectric.buildActivity(ListaPeladasController.class).setup().get();
        idle();
        // Row 1 is Sabado, because Quinta is listed first.
        tocarLinha(lista.mRecyclerView, 1);

        Intent pedido = shadowOf(lista).getNextStartedActivityForResult().intent;
        assertEquals(MainMenuActivity.class.getName(), pedido.getComponent().getClassName());
        // Tapping the row makes Sabado the current pelada before its home screen is started.
        assertEquals(sabado, PeladaSingleton.getInstance().getPeladaId(lista));

        MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class, pedido).setup().get();
        assertEquals("Sabado", home.getSupportActionBar().getTitle().toString());

        // Renamed in the settings, then Back: the row shows the new name.
        Pelada pelada = peladas.pesquisarPeladas(sabado);
        pelada.setNome("Sabado FC");
        peladas.atualizarPelada(pelada);
        // A cancelled result is enough to reload the list, which then shows the new name read from
        // the database.
        shadowOf(lista).receiveResult(pedido, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Sabado FC", ((TextView) lista.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvItem)).getText().toString());

        NavigationView menu = home.findViewById(R.id.navigation);
        // Chooses Excluir in the drawer and confirms it; home then finishes.
        menu.getMenu().performIdentifierAction(R.id.menuExcluirPelada, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        // Home's own result code is handed back, and the list drops to the one remaining pelada.
        shadowOf(lista).receiveResult(pedido, shadowOf(home).getResultCode(), null);
        assertEquals(1, lista.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void paidFeatureOfTheHomeOpensTheProNotice() throws Exception {
        // Home is built without extras, so it relies on the current pelada set here.
        PeladaDeTeste.peladaAtual(app);
        MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        NavigationView menu = home.findViewById(R.id.navigation);
        // In this build the history item does not open the history; it starts the Pro notice
        // instead.
        menu.getMenu().performIdentifierAction(R.id.menuHistorico, 0);
        Intent aviso = shadowOf(home).getNextStartedActivity();
        assertEquals(PeladeirosPro.class.getName(), aviso.getComponent().getClassName());

        PeladeirosPro pro = Robolectric.buildActivity(PeladeirosPro.class, aviso).setup().get();
        assertEquals(pro.getString(R.string.app_name_pro), pro.getSupportActionBar().getTitle().toString());
        // The notice stays open and shows the Pro app name as its title.
        assertFalse(pro.isFinishing());
    }
}
