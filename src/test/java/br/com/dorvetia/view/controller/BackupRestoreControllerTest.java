/*
 * Drives the screens under Robolectric. backup() taps the backup button and returns the stream Uri
 * from the chooser's SEND intent. restaurar() taps restore, hands a Uri back as the document
 * picker's result and idles the looper. confirmar() presses the latest dialog's positive button.
 * The tests compare pelada names before and after to tell whether the database was replaced.
 */
package br.com.dorvetia.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.model.PeladaModel;

/** Backup, restore, the Upgrade screen's restore and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PeladaModel peladas = new PeladaModel(app);

    /**
     * FileProvider caches its roots across tests, and each test gets new folders, so the cache is
     * cleared first.
     */
    @Before
    public void provedorNovo() {
        PeladaDeTeste.limparCacheDoFileProvider();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the names with single spaces in the order the query returns them, so two peladas give
     * "Quinta Sabado".
     */
    private String nomes() throws Exception {
        StringBuilder nomes = new StringBuilder();
        for (Pelada p : peladas.pesquisarPeladas("")) {
            nomes.append(p.getNome()).append(' ');
        }
        return nomes.toString().trim();
    }

    /** Backup button: returns the shared .bak. */
    private Uri backup() {
        // The backup button is found as child 1 of the parent of tvRestore. Reordering that layout
        // breaks this lookup.
        BackupRestoreController tela = Robolectric.buildActivity(BackupRestoreController.class).setup().get();
        ((ViewGroup) tela.findViewById(R.id.tvRestore).getParent()).getChildAt(1).performClick();
        Intent chooser = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/octet-stream", envio.getType());
        return envio.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Restore button, then the file picked in the document picker. */
    private BackupRestoreController restaurar(Uri arquivo) {
        BackupRestoreController tela = Robolectric.buildActivity(BackupRestoreController.class).setup().get();
        ((ViewGroup) tela.findViewById(R.id.tvRestore).getParent()).getChildAt(3).performClick();
        // The picker never runs. receiveResult delivers the Uri as if the user had picked it.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pedido.getAction());
        shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(arquivo));
        idle();
        return tela;
    }

    /**
     * Writes the text into the cache folder and wraps it in a content Uri from the app's provider,
     * so restore reads it through the content resolver like a picked document.
     */
    private Uri arquivo(String nome, String conteudo) throws Exception {
        File f = new File(app.getCacheDir(), nome);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(conteudo.getBytes());
        }
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", f);
    }

    private static void confirmar() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void backupSharesTheDatabaseAndRestoreBringsItBack() throws Exception {
        peladas.inserirPelada(new Pelada(0, "Quinta", ""));
        Uri bak = backup();
        // The shared backup goes out through a provider with this fixed authority.
        assertEquals("br.com.peladeiros.provider", bak.getAuthority());

        // Sabado is added after the backup, so a successful restore must remove it.
        peladas.inserirPelada(new Pelada(0, "Sabado", ""));
        BackupRestoreController tela = restaurar(bak);
        // The success message shows in a dialog. The screen closes only after it is confirmed.
        assertEquals(app.getString(R.string.backup_restaurado_com_sucesso),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirmar();
        assertTrue(tela.isFinishing());
        // Only the pelada that existed at backup time remains.
        assertEquals("Quinta", nomes());
    }

    @Test
    public void restoreRefusesWhatIsNotThisAppsBackup() throws Exception {
        peladas.inserirPelada(new Pelada(0, "Quinta", ""));
        Uri bak = backup();
        File copia = new File(app.getCacheDir(), "backup.txt");
        try (FileOutputStream out = new FileOutputStream(copia)) {
            // Copies a real backup under a .txt name.
            app.getContentResolver().openInputStream(bak).transferTo(out);
        }
        peladas.inserirPelada(new Pelada(0, "Sabado", ""));

        // Two files are refused: one named .bak whose content is not a database, and a real backup
        // named .txt.
        for (Uri arquivo : new Uri[] {arquivo("notas.bak", "nao sou um banco"),
                FileProvider.getUriForFile(app, app.getPackageName() + ".provider", copia)}) {
            BackupRestoreController tela = restaurar(arquivo);
            assertEquals(app.getString(R.string.erro_ao_restaurar_backup), ShadowToast.getTextOfLatestToast());
            // On failure a toast shows and the screen stays open.
            assertFalse(tela.isFinishing());
        }
        // Both peladas survive, so neither refused file touched the database.
        assertEquals("Quinta Sabado", nomes());
    }

    @Test
    public void upgradeRestoresABackup() throws Exception {
        peladas.inserirPelada(new Pelada(0, "Quinta", ""));
        Uri bak = backup();
        peladas.inserirPelada(new Pelada(0, "Sabado", ""));

        Upgrade tela = Robolectric.buildActivity(Upgrade.class).setup().get();
        // Upgrade sets RESULT_OK as soon as it is created.
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        // Its restore button is child 1 of the first child of the scroll view inside the content
        // frame.
        ViewGroup rolagem = (ViewGroup) ((ViewGroup) tela.findViewById(R.id.gd_action_bar_content_view)).getChildAt(0);
        ((ViewGroup) rolagem.getChildAt(0)).getChildAt(1).performClick();
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        // Same picker flow as restaurar(), this time using the real backup.
        shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(bak));
        idle();
        confirmar();
        assertTrue(tela.isFinishing());
        assertEquals("Quinta", nomes());
    }

    @Test
    public void aboutShowsTheVersionAndTheAppName() {
        SobreController tela = Robolectric.buildActivity(SobreController.class).setup().get();
        // The version name shown must equal "4.1".
        assertEquals("4.1", ((TextView) tela.findViewById(R.id.tvVersionName)).getText().toString());
        assertEquals(app.getString(R.string.app_name), ((TextView) tela.findViewById(R.id.tvAppName)).getText().toString());
    }
}
