/*
 * Checks that editing the pelada from the settings screen saves the change and refreshes the open
 * screen. The test opens the settings for the current pelada, which should show "Quinta" with the
 * one-time option checked. It then taps the fab and builds the pelada form from the request the
 * fab started. It renames the pelada, picks two times, saves, and hands the form's result back by
 * hand. Last, it checks both the stored pelada and the views that were already on screen.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.model.PeladaModel;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracoesControllerTest {

    @Test
    public void editingTheSettingsSavesAndRefreshesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PeladaModel peladas = new PeladaModel(app);
        int peladaId = PeladaDeTeste.peladaAtual(app);

        ConfiguracoesController tela = Robolectric.buildActivity(ConfiguracoesController.class).setup().get();
        // Lets any work the screen posted while loading finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView nome = tela.findViewById(R.id.edtDescricao);
        assertEquals("Quinta", nome.getText().toString());
        assertTrue(((RadioButton) tela.findViewById(R.id.rbTempo1)).isChecked());

        tela.findViewById(R.id.fab).performClick();
        // The fab started the form for a result; reusing that same intent gives the form the
        // extras the settings screen chose.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        ManterPeladaController form = Robolectric.buildActivity(ManterPeladaController.class, pedido).setup().get();
        ((EditText) form.findViewById(R.id.edtNome)).setText("Quinta FC");
        ((RadioButton) form.findViewById(R.id.rbTempo2)).setChecked(true);
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // Activities built apart are not linked, so the form's result code and data are delivered
        // by hand; this is what makes the settings screen reload.
        shadowOf(tela).receiveResult(pedido, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Choosing rbTempo2 in the form should be stored as a time count of 2 on the pelada.
        assertEquals(2, peladas.pesquisarPeladas(peladaId).getQtdTempo());
        // nome is the TextView read before the edit, so this shows the screen refreshed its
        // existing views rather than only the database changing.
        assertEquals("Quinta FC", nome.getText().toString());
        assertTrue(((RadioButton) tela.findViewById(R.id.rbTempo2)).isChecked());
    }
}
