/*
 * Exercises the financial-entry screens under Robolectric: the summary with month totals and cash
 * balance, the month-paged entry list, the entry form with its date dialog and category picker,
 * and the Excel export. setUp creates the pelada, its initial data and an expense category, and
 * keeps the receita and despesa category ids that lancar uses to store entries with no player.
 * Tests start the form or the picker from the recorded intent and hand the outcome back with
 * receiveResult, in the order a device would. espera advances a second of virtual time after each
 * step that posts work.
 */
package br.com.dorvetia.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.EnviarMensagemController;
import br.com.dorvetia.view.controller.ListaCategoriasController;
import br.com.dorvetia.view.controller.ManterLancamentosController;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class LancamentosTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Calendar hoje = Calendar.getInstance();
    /**
     * Calendar months are 0-based, while pesquisar and getTotalPagoMes take 1-12, hence the mes +
     * 1 in the tests.
     */
    private final int mes = hoje.get(Calendar.MONTH);
    private final int ano = hoje.get(Calendar.YEAR);
    private int peladaId;
    private int receita;
    private int despesa;
    private LancamentoFinanceiroModel model;

    @Before
    public void setUp() throws Exception {
        // Robolectric's spinner otherwise reports every setSelection to the listener, and the
        // year listener's own setSelection then recurses; a device reports changes only.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        peladaId = PeladaDeTeste.peladaAtual(app);
        PeladaDeTeste.cargaInicial(app, peladaId);
        espera();
        CategoriaModel categorias = new CategoriaModel(app);
        // The receita id is the fee category from the initial data.
        receita = categorias.getMensalidade(peladaId).getCategoriaId();
        categorias.inserirCategoria(new Categoria(peladaId, 0, "Campo", 1, 0));
        // despesa takes the first category the search for 1 returns.
        despesa = categorias.pesquisarCategorias(peladaId, 1, "").get(0).getCategoriaId();
        model = new LancamentoFinanceiroModel(app);
    }

    @After
    public void tearDown() {
        // Cleared so the setting does not reach other test classes in the same run.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void espera() {
        // Runs every main-looper task due within one second of virtual time, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void lancar(long id, double valor, int status, Calendar data, int categoria) throws Exception {
        // Player 0 means no player; the value is stored with the sign given, so expenses are
        // passed negative.
        model.inserirLancamentoFinanceiro(new LancamentoFinanceiro(id, peladaId, 0, "Bola", status, data.getTime(), valor, categoria));
    }

    private static String texto(android.app.Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static String moeda(double valor) {
        // Expected texts use the app's own currency formatter, so they match whatever the screen
        // prints.
        return Utilitarios.doubleToStrCurrency(valor);
    }

    private LancamentosFragment abrirLancamentos() {
        LancamentosFragment tela = Robolectric.buildActivity(LancamentosFragment.class).setup().get();
        espera();
        return tela;
    }

    /** The month page on screen. */
    private static LancamentosFinanceirosMesFragment pagina(LancamentosFragment tela) {
        ViewPager pager = tela.findViewById(R.id.pager);
        // Picks the fragment at the pager's current item through the adapter's getItem.
        return (LancamentosFinanceirosMesFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static ListView lista(LancamentosFragment tela) {
        return pagina(tela).getView().findViewById(android.R.id.list);
    }

    private static String total(LancamentosFragment tela, int id) {
        return ((TextView) pagina(tela).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsMonthTotalsAndTheWholeBalance() throws Exception {
        Calendar mesPassado = (Calendar) hoje.clone();
        mesPassado.add(Calendar.MONTH, -1);
        // This month: receita 50 with status 1, receita 30 with status 0, despesa -20 with status
        // 1; last month: receita 100 with status 1.
        lancar(1, 50, 1, hoje, receita);
        lancar(2, 30, 0, hoje, receita);
        lancar(3, -20, 1, hoje, despesa);
        lancar(4, 100, 1, mesPassado, receita);

        ActivityController<ResumoLancamentosFragment> controller = Robolectric.buildActivity(ResumoLancamentosFragment.class).setup();
        ResumoLancamentosFragment tela = controller.get();
        // Receitas 80 = 50 + 30 counts both statuses, while Recebido 50 counts only status 1.
        assertEquals(moeda(80), texto(tela, R.id.tvReceitas));
        assertEquals(moeda(-20), texto(tela, R.id.tvDespesas));
        assertEquals(moeda(50), texto(tela, R.id.tvRecebido));
        assertEquals(moeda(-20), texto(tela, R.id.tvPago));
        // The cash balance adds status 1 entries of every month: 50 - 20 + 100 = 130, leaving out
        // the unpaid 30.
        assertEquals(moeda(130), texto(tela, R.id.tvSaldoCaixa));

        // Back from the entries, a paid expense of last month turns the balance red.
        lancar(5, -200, 1, mesPassado, despesa);
        // Cycling back to resume makes the screen reload: 130 - 200 = -70, shown in red.
        controller.pause().stop().restart().start().resume();
        assertEquals(moeda(-70), texto(tela, R.id.tvSaldoCaixa));
        assertEquals(ContextCompat.getColor(app, R.color.red), ((TextView) tela.findViewById(R.id.tvSaldoCaixa)).getCurrentTextColor());

        tela.findViewById(R.id.btnOpenTransactions).performClick();
        // The button opens the entry list.
        assertEquals(LancamentosFragment.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newReceitaInInstalmentsAndNewDespesa() throws Exception {
        LancamentosFragment tela = abrirLancamentos();
        tela.findViewById(R.id.fabReceita).performClick();
        // The receita button starts the form for a result; building the form with that intent
        // hands it the same extras.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        ManterLancamentosController form = Robolectric.buildActivity(ManterLancamentosController.class, pedido).setup().get();
        // The date dialog is open once the form is set up; day 10 of the current month is picked.
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        data.updateDate(ano, mes, 10);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.edtValor)).setText("25");

        // Saving with no category is refused with a message.
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertEquals(app.getString(R.string.a_categoria_nao_pode_ficar_em_branco),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.isFinishing());

        // The category is picked from the receita list.
        form.findViewById(R.id.edtCategoria).performClick();
        Intent pedidoCategoria = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker is opened with tipo 0 for receitas.
        assertEquals(0, pedidoCategoria.getIntExtra("tipo", -1));
        ListaCategoriasController categorias = Robolectric.buildActivity(ListaCategoriasController.class, pedidoCategoria).setup().get();
        shadowOf((ListView) categorias.findViewById(android.R.id.list)).performItemClick(0);
        // Picks row 0 and passes the picker's result back to the form.
        shadowOf(form).receiveResult(pedidoCategoria, shadowOf(categorias).getResultCode(), shadowOf(categorias).getResultIntent());
        assertEquals("Mensalidade", texto(form, R.id.edtCategoria));

        ((CheckBox) form.findViewById(R.id.cbRepetir)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtParcelas)).setText("3");
        // Three repeated instalments are saved, and the form finishes.
        shadowOf(form).clickMenuItem(R.id.menu_save);
        espera();
        assertTrue(form.isFinishing());
        // Handing the result back makes the list reload.
        shadowOf(tela).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        Calendar parcela = new GregorianCalendar(ano, mes, 10);
        // One entry of 25 per month for three months; Calendar.add rolls from December into the
        // next year.
        for (int i = 0; i < 3; i++, parcela.add(Calendar.MONTH, 1)) {
            List<LancamentoFinanceiro> doMes = model.pesquisar(peladaId, parcela.get(Calendar.MONTH) + 1, parcela.get(Calendar.YEAR));
            assertEquals(1, doMes.size());
            assertEquals(25, doMes.get(0).getValor(), 0);
        }

        // A paid despesa of 20 is stored as -20.
        tela.findViewById(R.id.fabDespesa).performClick();
        pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        form = Robolectric.buildActivity(ManterLancamentosController.class, pedido).setup().get();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.edtValor)).setText("20");
        ((CheckBox) form.findViewById(R.id.tbStatus)).setChecked(true);
        // The date dialog was accepted unchanged; 20 is marked paid, and row 0 of the expense
        // picker is chosen.
        form.findViewById(R.id.edtCategoria).performClick();
        pedidoCategoria = shadowOf(form).getNextStartedActivityForResult().intent;
        categorias = Robolectric.buildActivity(ListaCategoriasController.class, pedidoCategoria).setup().get();
        shadowOf((ListView) categorias.findViewById(android.R.id.list)).performItemClick(0);
        shadowOf(form).receiveResult(pedidoCategoria, shadowOf(categorias).getResultCode(), shadowOf(categorias).getResultIntent());
        shadowOf(form).clickMenuItem(R.id.menu_save);
        espera();
        shadowOf(tela).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // The paid expense counts as -20 in the current month.
        assertEquals(-20, model.getTotalPagoMes(peladaId, mes + 1, ano), 0);
        // This month now lists the instalment and the expense, and the total 25 - 20 = 5 includes
        // the unpaid receita.
        assertEquals(2, lista(tela).getAdapter().getCount());
        assertEquals(moeda(5), total(tela, R.id.tvTotal));
    }

    @Test
    public void editAndDeleteAnEntry() throws Exception {
        Peladeiro edu = new Peladeiro();
        edu.setIdPelada(peladaId);
        edu.setNome("Edu");
        PeladeiroModel peladeiros = new PeladeiroModel(app);
        peladeiros.inserirPeladeiro(edu);
        // An unpaid -20 expense tied to Edu, dated today.
        model.inserirLancamentoFinanceiro(new LancamentoFinanceiro(1, peladaId,
                peladeiros.pesquisarPeladeiros(peladaId, "Edu").get(0).getId(), "Bola", 0, hoje.getTime(), -20, despesa));
        LancamentosFragment tela = abrirLancamentos();
        ListView lista = lista(tela);
        assertEquals(1, lista.getAdapter().getCount());

        shadowOf(lista).performItemClick(0);
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        ManterLancamentosController form = Robolectric.buildActivity(ManterLancamentosController.class, pedido).setup().get();
        // The form shows the amount without its sign.
        assertEquals("20.0", texto(form, R.id.edtValor));
        assertEquals("Campo", texto(form, R.id.edtCategoria));
        // Moved to a month beside this one, and its player cleared by a long press
        int outroMes = mes == 0 ? 1 : mes - 1;
        form.findViewById(R.id.edtData).performClick();
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        data.updateDate(ano, outroMes, 5);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera();
        // A long press on the player field clears the player.
        form.findViewById(R.id.edtPeladeiros).performLongClick();
        ((EditText) form.findViewById(R.id.edtValor)).setText("35");
        ((CheckBox) form.findViewById(R.id.tbStatus)).setChecked(true);
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // Handing back the result reloads the list of the month on screen.
        shadowOf(tela).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Saved as -35 with status 1 and no player, in the new month.
        LancamentoFinanceiro salvo = model.pesquisar(peladaId, outroMes + 1, ano).get(0);
        assertEquals(-35, salvo.getValor(), 0);
        assertEquals(1, salvo.getStatus());
        assertEquals(0, salvo.getPeladeiroId());
        // The current month's list is now empty.
        assertEquals(0, lista.getAdapter().getCount());
        ((ViewPager) tela.findViewById(R.id.pager)).setCurrentItem(outroMes);
        lista = lista(tela);
        assertEquals(moeda(-35), total(tela, R.id.tvTotal));

        // Long-press → Excluir deletes at once.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
        // Option 1 of the long-press dialog deletes with no further confirmation.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals(0, model.pesquisar(peladaId, outroMes + 1, ano).size());
        assertEquals(0, lista.getAdapter().getCount());
    }

    @Test
    public void rotatedWhileLoadingClosesTheDialog() throws Exception {
        List<Runnable> carga = new java.util.ArrayList<>();
        // AsyncTasks are queued in this list instead of run, so the load stays pending and the
        // wait dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(carga::add);
        ActivityController<LancamentosFragment> controller = Robolectric.buildActivity(LancamentosFragment.class).setup();
        Dialog aguarde = ShadowDialog.getLatestDialog();
        assertTrue(aguarde.isShowing());
        controller.recreate();
        // Recreating the activity must dismiss the wait dialog.
        assertFalse(aguarde.isShowing());
        // The held load then runs, and idling lets it finish after recreation.
        carga.get(0).run();
        espera();
    }

    @Test
    public void monthPagesByYearAndExportToExcel() throws Exception {
        lancar(1, 50, 1, hoje, receita);
        // 50 this month, and 70 in January of the previous year.
        lancar(2, 70, 1, new GregorianCalendar(ano - 1, Calendar.JANUARY, 5), receita);
        LancamentosFragment tela = abrirLancamentos();
        // The list opens on the current month's page.
        assertEquals(mes, ((ViewPager) tela.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, lista(tela).getAdapter().getCount());
        assertEquals(moeda(50), total(tela, R.id.tvTotalReceitas));

        // Another year in the toolbar spinner opens its January.
        tela.getSpinner().setSelection(ano - 1 - 2010);
        espera();
        // Choosing a year jumps to its January page, where the 70 appears.
        assertEquals(0, ((ViewPager) tela.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(moeda(70), total(tela, R.id.tvTotalReceitas));

        shadowOf(tela).clickMenuItem(R.id.menuExportToExcel);
        espera();
        Intent envio = shadowOf(tela).getNextStartedActivity();
        // Export starts the message screen with the file path in the "Anexo" extra.
        assertEquals(EnviarMensagemController.class.getName(), envio.getComponent().getClassName());
        File anexo = new File(envio.getStringExtra("Anexo"));
        // The name carries month 1 (January), the year and the peladeiros label.
        assertTrue(anexo.getName().endsWith("_1_" + (ano - 1) + "_" + app.getString(R.string.peladeiros) + ".xls"));
        // Column 5 of row 5 holds the 70 entry.
        assertEquals(moeda(70), Workbook.getWorkbook(anexo).getSheet(0).getCell(5, 5).getContents());
    }
}
