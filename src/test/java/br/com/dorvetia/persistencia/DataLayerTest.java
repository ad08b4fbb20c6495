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

import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.EmailInvalidoException;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.CamisaModel;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void freshDatabaseHoldsTheShirts() {
        assertEquals(37, new CamisaModel(activity).pesquisar().size());
    }

    @Test
    public void cargaInicialSeedsTeamsAndMonthlyFeeOnce() throws Exception {
        int peladaId = PeladaDeTeste.novaPelada(activity, "Quinta");
        PeladaDeTeste.cargaInicial(activity, peladaId);
        PeladaDeTeste.cargaInicial(activity, peladaId);
        shadowOf(Looper.getMainLooper()).idle();

        TimeModel times = new TimeModel(activity);
        assertEquals(2, times.pesquisarTimes(peladaId, "", "time_id").size());
        assertEquals(1, times.pesquisarTimes(peladaId, CargaInicial.TIMEID_PADRAO_1).getCamisaId());
        assertEquals(2, times.pesquisarTimes(peladaId, CargaInicial.TIMEID_PADRAO_2).getCamisaId());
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

        List<Peladeiro> achados = model.pesquisarPeladeiros(peladaId, "zi");
        assertEquals(1, achados.size());
        Peladeiro salvo = achados.get(0);
        salvo.setNome("Zico Galinho");
        salvo.setEmail("zico@exemplo.com");
        model.atualizarPeladeiro(salvo);
        assertEquals("Zico Galinho", model.pesquisar(peladaId, salvo.getId()).getNome());

        model.deletarPeladeiro(salvo);
        assertNull(model.pesquisar(peladaId, salvo.getId()));

        Peladeiro semNome = new Peladeiro();
        semNome.setIdPelada(peladaId);
        try {
            model.inserirPeladeiro(semNome);
            fail("empty name accepted");
        } catch (CampoObrigtorioException esperado) {
        }
        semNome.setNome("Careca");
        semNome.setEmail("careca.sem.arroba");
        try {
            model.inserirPeladeiro(semNome);
            fail("bad e-mail accepted");
        } catch (EmailInvalidoException esperado) {
        }
        assertEquals(0, model.pesquisarPeladeiros(peladaId, "").size());
    }
}
