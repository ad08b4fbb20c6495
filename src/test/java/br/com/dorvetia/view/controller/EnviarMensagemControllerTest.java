/*
 * Checks that the message screen lists only players with an email and sends the chosen attachment
 * to the ticked ones. Three players are saved for the current pelada, and one of them has an empty
 * email, so the list should hold 2 rows. A file is created in external storage, and its path is
 * passed as the "Anexo" extra. After one row tap and a fab tap, the test unwraps the started
 * chooser and checks the email's recipients, subject and attached content URI.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;

@RunWith(RobolectricTestRunner.class)
public class EnviarMensagemControllerTest {

    @Test
    public void sendsTheAttachmentToTheTickedPlayersWithAnEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int peladaId = PeladaDeTeste.peladaAtual(app);
        String[][] jogadores = {{"Zico", "zico@exemplo.com"}, {"Adilio", ""}, {"Junior", "junior@exemplo.com"}};
        // Each player goes through the model, as the app would save it; Adilio's empty address is
        // what should keep him off the list.
        for (String[] jogador : jogadores) {
            Peladeiro peladeiro = new Peladeiro();
            peladeiro.setIdPelada(peladaId);
            peladeiro.setNome(jogador[0]);
            peladeiro.setEmail(jogador[1]);
            new PeladeiroModel(app).inserirPeladeiro(peladeiro);
        }
        // Called before the attachment exists and before the screen starts, since the screen turns
        // the file path into a provider URI.
        PeladaDeTeste.limparCacheDoFileProvider();
        File anexo = new File(Environment.getExternalStorageDirectory(), "lancamentos.xls");
        anexo.createNewFile();

        Intent intent = new Intent(app, EnviarMensagemController.class).putExtra("Anexo", anexo.getAbsolutePath());
        EnviarMensagemController tela = Robolectric.buildActivity(EnviarMensagemController.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = tela.findViewById(android.R.id.list);
        // Only the two players with an address are listed.
        assertEquals(2, lista.getAdapter().getCount());
        // After this tap at position 1, only Zico's address is expected in the email.
        shadowOf(lista).performItemClick(1);
        tela.findViewById(R.id.fab).performClick();

        // The started activity is a chooser, and the email intent travels inside it under
        // EXTRA_INTENT.
        Intent email = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"zico@exemplo.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is expected to be the current pelada's name.
        assertEquals("Quinta", email.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri arquivo = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI from the app's provider, not as a raw file path, and
        // it keeps the file name as its last segment.
        assertEquals("br.com.peladeiros.provider", arquivo.getAuthority());
        assertEquals("lancamentos.xls", arquivo.getLastPathSegment());
    }
}
