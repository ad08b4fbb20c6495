/*
 * Robolectric tests of the birthday screen, which shows one ViewPager page per month and, on each
 * page, a list of players with name, days-until text, birth date and an email button. jogador
 * stores a player born in 1992 on the day a given number of days from today, and linha opens a
 * month's page and searches its adapter for a row by name. The tests check that the screen opens
 * on the current month with the right rows and email action, and that the days text matches the
 * offset.
 */
package br.com.dorvetia.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;

@RunWith(RobolectricTestRunner.class)
public class AniversariantesFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private int peladaId;

    @Before
    public void umaPelada() throws Exception {
        peladaId = PeladaDeTeste.peladaAtual(app);
    }

    /** Born in 1992 (a leap year), on the day that is diasDeHoje away from today. */
    private Calendar jogador(String nome, String email, int diasDeHoje) throws Exception {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DATE, diasDeHoje);
        Calendar nascimento = Calendar.getInstance();
        // clear() zeroes the time fields so only year, month and day are set; 1992 is used so that
        // a 29 February date still exists.
        nascimento.clear();
        nascimento.set(1992, dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        Peladeiro p = new Peladeiro();
        p.setIdPelada(peladaId);
        p.setNome(nome);
        p.setEmail(email);
        p.setDataNascimento(nascimento.getTime());
        new PeladeiroModel(app).inserirPeladeiro(p);
        // The shifted date is returned so callers know which month page and which year the
        // birthday falls in.
        return dia;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row of that player on the page of that month, or null. */
    private static View linha(AniversariantesFragment tela, int mes, String nome) {
        ViewPager pager = tela.findViewById(R.id.pager);
        pager.setCurrentItem(mes);
        // The page is shown and the looper idled first so that month's list is built before it is
        // read.
        idle();
        ListView lista = ((ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(mes)).getListView();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // off screen can be read too.
            View v = lista.getAdapter().getView(i, null, lista);
            if (texto(v, R.id.tvItem).equals(nome)) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void abreNoMesAtualComOsAniversariantesEOEmail() throws Exception {
        Calendar hoje = jogador("Ana", "ana@bol.com", 0);
        jogador("Beto", "", 0);
        // 180 days ahead always lands in a different month, so Caio must be missing from the
        // current page.
        jogador("Caio", "caio@bol.com", 180);

        AniversariantesFragment tela = Robolectric.buildActivity(AniversariantesFragment.class).setup().get();
        idle();
        int mes = hoje.get(Calendar.MONTH);
        assertEquals(mes, ((ViewPager) tela.findViewById(R.id.pager)).getCurrentItem());
        assertNull(linha(tela, mes, "Caio"));
        View beto = linha(tela, mes, "Beto");
        // Beto has an empty email, so his row hides the email button.
        assertEquals(View.GONE, beto.findViewById(R.id.btnEmail).getVisibility());
        View ana = linha(tela, mes, "Ana");
        assertEquals(app.getString(R.string.hoje), texto(ana, R.id.tvDias));
        // The birth date is shown as day/month/1992 with the month counted from 1, e.g. 7 March
        // reads "07/03/1992".
        assertEquals(String.format("%02d/%02d/1992", hoje.get(Calendar.DAY_OF_MONTH), mes + 1),
                texto(ana, R.id.tvDataNascimento));

        ana.findViewById(R.id.btnEmail).performClick();
        // The button starts a chooser, so the send intent is the one wrapped in its EXTRA_INTENT.
        Intent email = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"ana@bol.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void contaOsDiasQueFaltamOuQuePassaram() throws Exception {
        // Insertion order is kept, mapping each offset in days to the text expected for it, e.g.
        // -1 to "ontem" and 2 to the "faltam x dias" text with "2".
        Map<Integer, String> esperado = new LinkedHashMap<>();
        esperado.put(-3, app.getString(R.string.x_dias_atras, "3"));
        esperado.put(-1, app.getString(R.string.ontem));
        esperado.put(1, app.getString(R.string.amanha));
        esperado.put(2, app.getString(R.string.faltam_x_dias, "2"));
        esperado.put(9, app.getString(R.string.faltam_x_dias, "9"));
        Map<String, Calendar> dias = new LinkedHashMap<>();
        for (int d : esperado.keySet()) {
            // Each player is named after the offset, e.g. "P-3", which is how linha finds the row.
            dias.put("P" + d, jogador("P" + d, "", d));
        }

        AniversariantesFragment tela = Robolectric.buildActivity(AniversariantesFragment.class).setup().get();
        int ano = Calendar.getInstance().get(Calendar.YEAR);
        for (int d : esperado.keySet()) {
            Calendar dia = dias.get("P" + d);
            // The count stays in this year: a birthday across New Year is not next year's
            if (dia.get(Calendar.YEAR) == ano) {
                assertEquals("P" + d, esperado.get(d), texto(linha(tela, dia.get(Calendar.MONTH), "P" + d), R.id.tvDias));
            }
        }
    }
}
