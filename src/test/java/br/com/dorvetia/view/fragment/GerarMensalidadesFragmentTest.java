/*
 * Tests the monthly-fee generator screen against fee entries stored for the current year. Each
 * test inserts players, opens the activity, sets the month range, due day and value, presses save,
 * and then reads the stored entries through LancamentoFinanceiroModel. Only players flagged as
 * mensalista get fees. Entries already in the range are kept or refilled according to their
 * status, and the due day is clamped to each month's length. Invalid input must leave the screen
 * open with a dialog message or a field error, and nothing must be stored. setUp creates the
 * pelada and its initial data before any player exists.
 */
package br.com.dorvetia.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;

@RunWith(RobolectricTestRunner.class)
public class GerarMensalidadesFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Year read once; taxas and the dates built in the tests all use it.
     */
    private final int ano = Calendar.getInstance().get(Calendar.YEAR);
    private int peladaId;
    private LancamentoFinanceiroModel lancamentos;

    @Before
    public void setUp() throws Exception {
        peladaId = PeladaDeTeste.peladaAtual(app);
        PeladaDeTeste.cargaInicial(app, peladaId);
        // Idling lets work posted while storing the initial data finish before the tests run.
        shadowOf(Looper.getMainLooper()).idle();
        lancamentos = new LancamentoFinanceiroModel(app);
    }

    /**
     * Returns the new id by searching the name after the insert and taking the first match, so
     * names must be unique within a test.
     */
    private int novoPeladeiro(String nome, int mensalista) throws Exception {
        Peladeiro peladeiro = new Peladeiro();
        peladeiro.setIdPelada(peladaId);
        peladeiro.setNome(nome);
        peladeiro.setMensalista(mensalista);
        PeladeiroModel model = new PeladeiroModel(app);
        model.inserirPeladeiro(peladeiro);
        return model.pesquisarPeladeiros(peladaId, nome).get(0).getId();
    }

    /** Fees of one player in one month (1-12) of the current year. */
    private List<LancamentoFinanceiro> taxas(int peladeiroId, int mes) {
        // pesquisar returns the month's entries for the whole pelada; the filter keeps this
        // player's.
        return lancamentos.pesquisar(peladaId, mes, ano).stream()
                .filter(l -> l.getPeladeiroId() == peladeiroId).collect(Collectors.toList());
    }

    /**
     * Spinner positions are 0-based months, so 1 and 3 select February to April; day position 30
     * is day 31. The activity is returned even when saving is refused, so callers can check
     * isFinishing or the field error.
     */
    private GerarMensalidadesFragment abrir(int de, int ate, String valor) {
        GerarMensalidadesFragment tela = Robolectric.buildActivity(GerarMensalidadesFragment.class).setup().get();
        ((Spinner) tela.findViewById(R.id.spnDe)).setSelection(de);
        ((Spinner) tela.findViewById(R.id.spnAte)).setSelection(ate);
        ((Spinner) tela.findViewById(R.id.spnDia)).setSelection(30);
        ((EditText) tela.findViewById(R.id.edtValor)).setText(valor);
        shadowOf(tela).clickMenuItem(R.id.menu_save);
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    private String mensagem() {
        // Reads the message of the latest dialog; this throws if no dialog was shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void generatesFeesForMensalistasKeepingPaidOnes() throws Exception {
        int ana = novoPeladeiro("Ana", 1);
        int bia = novoPeladeiro("Bia", 1);
        int caio = novoPeladeiro("Caio", 0);
        int mensalidade = new CategoriaModel(app).getMensalidade(peladaId).getCategoriaId();
        // Ana already has a February fee with status 1 and a March fee with status 0, both of 30
        // in the fee category.
        lancamentos.inserirLancamentoFinanceiro(new LancamentoFinanceiro(1L, peladaId, ana, "", 1,
                new GregorianCalendar(ano, Calendar.FEBRUARY, 5).getTime(), 30, mensalidade));
        lancamentos.inserirLancamentoFinanceiro(new LancamentoFinanceiro(2L, peladaId, ana, "", 0,
                new GregorianCalendar(ano, Calendar.MARCH, 5).getTime(), 30, mensalidade));

        // Drawer → Gerar mensalidades: February to April, due on day 31, 40.
        GerarMensalidadesFragment tela = abrir(1, 3, "40");
        // A finishing activity means the save was accepted.
        assertTrue(tela.isFinishing());

        // February still has exactly one entry for Ana, the status 1 one at 30, so no second fee
        // was added there.
        assertEquals(1, taxas(ana, 2).size());
        assertEquals(30, taxas(ana, 2).get(0).getValor(), 0);
        assertEquals(1, taxas(ana, 2).get(0).getStatus());
        // March has one entry at 40, so Ana's status 0 fee was refilled rather than duplicated;
        // April is new.
        for (int mes = 3; mes <= 4; mes++) {
            assertEquals(1, taxas(ana, mes).size());
            assertEquals(40, taxas(ana, mes).get(0).getValor(), 0);
        }
        // Day 31 falls on the last day of February, not in March.
        for (int mes = 2; mes <= 4; mes++) {
            assertEquals(1, taxas(bia, mes).size());
            assertEquals(0, taxas(bia, mes).get(0).getStatus());
        }
        // May lies outside the range, and Caio, with mensalista 0, gets nothing.
        assertEquals(0, taxas(bia, 5).size());
        assertEquals(0, taxas(caio, 2).size());
    }

    @Test
    public void feesKeepTheDueDayAllYear() throws Exception {
        int ana = novoPeladeiro("Ana", 1);
        // January to December, due on day 31: after February the fees are back on the 31st.
        assertTrue(abrir(0, 11, "40").isFinishing());
        Calendar data = Calendar.getInstance();
        // Each month's fee must land on that month's last day (31, 30, or 28 or 29 in February),
        // so February's shorter day is not carried into later months.
        for (int mes = 1; mes <= 12; mes++) {
            assertEquals(1, taxas(ana, mes).size());
            data.setTime(taxas(ana, mes).get(0).getData());
            // getActualMaximum on day 1 of month mes-1 (0-based) gives that month's length.
            assertEquals(new GregorianCalendar(ano, mes - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH), data.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Test
    public void refusesBadRangeEmptyValueAndNoMensalistas() throws Exception {
        // No player is a mensalista yet, so generation is refused with this message.
        GerarMensalidadesFragment tela = abrir(0, 11, "40");
        assertEquals(app.getString(R.string.voce_ainda_nao_definiu_nenhum_peladeiro_como_mensalista), mensagem());

        novoPeladeiro("Ana", 1);
        // From June to May (5 > 4) is a reversed range; the screen stays open.
        tela = abrir(5, 4, "40");
        assertEquals(app.getString(R.string.meses_invalidos), mensagem());
        assertFalse(tela.isFinishing());

        tela = abrir(0, 11, "");
        // An empty value is flagged on the field itself, not by a dialog.
        assertNotNull(((EditText) tela.findViewById(R.id.edtValor)).getError());
        assertFalse(tela.isFinishing());

        // "." alone is refused in the same way.
        tela = abrir(0, 11, ".");
        assertNotNull(((EditText) tela.findViewById(R.id.edtValor)).getError());
        assertFalse(tela.isFinishing());
        // None of the four refused attempts stored any entry.
        assertEquals(0, lancamentos.pesquisar(peladaId, -1, "").size());
    }
}
