/*
 * Robolectric tests that drive the player screen ManterPeladeiroFragment as an activity and check
 * what it stores for the current pelada. Each test opens the screen with abrir, either empty or
 * with a parcelled player. It then types into fields, answers the latest dialog and fires the save
 * or delete menu item. Finally it reads the stored players back through PeladeiroModel. Pickers
 * that return results (camera, gallery, contacts, positions) are handled by taking the intent the
 * screen started and feeding a result back with receiveResult. The main looper is idled wherever a
 * click posts work that must finish before the next step.
 */
package br.com.dorvetia.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import br.com.dorvetia.PeladaDeTeste;
import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.PeladeirosPro;
import br.com.dorvetia.view.controller.SelecionarPosicaoPeladeiro;

@RunWith(RobolectricTestRunner.class)
public class ManterPeladeiroFragmentTest {

    /**
     * JUnit builds a new instance for each test, so these fields are recreated for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PeladeiroModel peladeiros = new PeladeiroModel(app);
    private int peladaId;

    @Before
    public void pelada() throws Exception {
        peladaId = PeladaDeTeste.peladaAtual(app);
    }

    /**
     * With null the screen opens for a new player; otherwise the player is wrapped with Parcels
     * under PARAM_PELADEIRO, which is how the edit and delete steps reopen a saved one.
     */
    private ManterPeladeiroFragment abrir(Peladeiro peladeiro) {
        Intent intent = new Intent(app, ManterPeladeiroFragment.class);
        if (peladeiro != null) {
            intent.putExtra(ManterPeladeiroFragment.PARAM_PELADEIRO, Parcels.wrap(peladeiro));
        }
        // setup() runs the activity through create, start and resume, so views and the options
        // menu exist before the test touches them.
        return Robolectric.buildActivity(ManterPeladeiroFragment.class, intent).setup().get();
    }

    private static void escrever(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static AlertDialog ultimoDialogo() {
        // The cast holds only while the last dialog shown is an androidx AlertDialog; the date
        // picker steps read ShadowDialog directly for that reason.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the photo and picks item 0 camera, 1 gallery or 2 contacts. */
    private static Intent escolherFoto(ManterPeladeiroFragment tela, int opcao) {
        tela.findViewById(R.id.imgFoto).performClick();
        // Position and id are both the option index, so 0 picks the first list item.
        ultimoDialogo().getListView().performItemClick(null, opcao, opcao);
        // The item click launches its intent through posted work, which must run before the
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started intent removes it from the shadow's queue; the caller needs it
        // to send the result back with receiveResult.
        return shadowOf(tela).getNextStartedActivityForResult().intent;
    }

    private List<Peladeiro> lista() throws Exception {
        // Uses an empty search text, which the tests read as the full list of the pelada.
        return peladeiros.pesquisarPeladeiros(peladaId, "");
    }

    @Test
    public void createEditAndDeleteAPlayer() throws Exception {
        ManterPeladeiroFragment novo = abrir(null);
        escrever(novo, R.id.edtNome, "Zico");
        escrever(novo, R.id.edtEmail, "zico@exemplo.com");
        novo.findViewById(R.id.edtNumeroCamisa).performClick();
        // List position 9 is stored as shirt number 10 (checked below), so the list starts at
        // number 1.
        ultimoDialogo().getListView().performItemClick(null, 9, 9);
        // A birth date picker closed with Cancel sets no date.
        novo.findViewById(R.id.edtDataNascimento).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving a new player sets RESULT_OK before finishing, which the next assertion reads.
        shadowOf(novo).clickMenuItem(R.id.menu_save);
        assertEquals(Activity.RESULT_OK, shadowOf(novo).getResultCode());
        // This is the only player in the pelada, so index 0 is the one just saved.
        Peladeiro salvo = lista().get(0);
        // Fields never touched on a new player are stored as active 1, level 3 and best foot 0.
        assertEquals(1, salvo.getAtivo());
        assertEquals(3, salvo.getNivelTecnico());
        assertEquals(10, salvo.getNumCamisa());
        assertEquals(0, salvo.getMelhorPe());
        assertNull(salvo.getDataNascimento());

        // Reopening with the saved player, which now carries its id, puts the screen in edit mode
        // with its fields filled.
        ManterPeladeiroFragment edicao = abrir(salvo);
        assertEquals("zico@exemplo.com", texto(edicao, R.id.edtEmail));
        escrever(edicao, R.id.edtNome, "Zico Galinho");
        edicao.findViewById(R.id.edtMelhorPe).performClick();
        // Position 0 of the best-foot list is stored as 1, as asserted after saving.
        ultimoDialogo().getListView().performItemClick(null, 0, 0);
        edicao.findViewById(R.id.edtDataNascimento).performClick();
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March. The screen shows 03/03/1953 and stores
        // 1953-03-03.
        data.updateDate(1953, 2, 3);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03/03/1953", texto(edicao, R.id.edtDataNascimento));
        shadowOf(edicao).clickMenuItem(R.id.menu_save);
        // For an edit the test checks only that the screen closes, not the result code.
        assertTrue(edicao.isFinishing());
        // Reads the player back by id, so the assertions see what was written and not the object
        // in memory.
        salvo = peladeiros.pesquisar(peladaId, salvo.getId());
        assertEquals("Zico Galinho", salvo.getNome());
        assertEquals(1, salvo.getMelhorPe());
        assertEquals("1953-03-03", Utilitarios.dateToString(salvo.getDataNascimento(), "yyyy-MM-dd"));

        ManterPeladeiroFragment exclusao = abrir(salvo);
        shadowOf(exclusao).clickMenuItem(R.id.menu_delete);
        // Delete first asks for confirmation; the positive button confirms, and the idle lets the
        // deletion and finish run.
        ultimoDialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(exclusao).getResultCode());
        assertTrue(lista().isEmpty());
    }

    @Test
    public void nameIsRequiredUniqueAndTheEmailIsChecked() throws Exception {
        Peladeiro zico = new Peladeiro();
        zico.setIdPelada(peladaId);
        zico.setNome("Zico");
        // Inserted straight through the model, so the screen's duplicate check has a stored name
        // to clash with.
        peladeiros.inserirPeladeiro(zico);

        ManterPeladeiroFragment tela = abrir(null);
        // With an empty name, save stops at a toast and shows no dialog.
        shadowOf(tela).clickMenuItem(R.id.menu_save);
        assertEquals(app.getString(R.string.nome_obrigatorio), ShadowToast.getTextOfLatestToast());

        // "ZICO" against the stored "Zico" still clashes, so the name check ignores case.
        escrever(tela, R.id.edtNome, "ZICO");
        shadowOf(tela).clickMenuItem(R.id.menu_save);
        // The message only starts with this text, so anything appended to it does not break the
        // assertion.
        assertTrue(((TextView) ultimoDialogo().findViewById(android.R.id.message)).getText().toString()
                .startsWith(app.getString(R.string.ja_existe_um_peladeiro_com_o_nome)));

        escrever(tela, R.id.edtNome, "Adilio");
        // An address with no dot after the @ is rejected, and the screen stays open.
        escrever(tela, R.id.edtEmail, "adilio@exemplo");
        shadowOf(tela).clickMenuItem(R.id.menu_save);
        assertEquals(app.getString(R.string.emailInvalido), ShadowToast.getTextOfLatestToast());
        assertFalse(tela.isFinishing());
        // Neither failed save wrote anything, so only the directly inserted Zico is stored.
        assertEquals(1, lista().size());

        // Renaming only the case of one's own name is no clash; the level stays locked in this build.
        ManterPeladeiroFragment edicao = abrir(lista().get(0));
        // Level 5 is not applied; the tap starts the PeladeirosPro screen instead, and the stored
        // level stays at the default 3.
        edicao.findViewById(R.id.tbNivelTecnico5).performClick();
        assertEquals(PeladeirosPro.class.getName(), shadowOf(edicao).getNextStartedActivity().getComponent().getClassName());
        escrever(edicao, R.id.edtNome, "ZICO");
        shadowOf(edicao).clickMenuItem(R.id.menu_save);
        assertTrue(edicao.isFinishing());
        assertEquals("ZICO", lista().get(0).getNome());
        assertEquals(3, lista().get(0).getNivelTecnico());
    }

    @Test
    public void photoFromTheCameraAndFromThePicker() throws Exception {
        // Both permissions are granted before the screen opens, so the camera and contacts options
        // are tried with the permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        ManterPeladeiroFragment tela = abrir(null);
        escrever(tela, R.id.edtNome, "Zico");

        Intent camera = escolherFoto(tela, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8 x 8 bitmap stands for the thumbnail a camera app returns in the "data" extra.
        Bitmap miniatura = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(tela).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", miniatura));
        // Handling the camera result leaves exactly one file in the public Downloads folder.
        // Deleting it here also checks that it is a real file.
        File[] fotos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, fotos.length);
        assertTrue(fotos[0].delete());

        File imagem = new File(app.getCacheDir(), "foto.png");
        // The gallery result needs a readable image at a file URI, so a PNG is written to the
        // cache folder first.
        try (FileOutputStream out = new FileOutputStream(imagem)) {
            miniatura.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent seletor = escolherFoto(tela, 1);
        // Option 1 is the gallery; its result carries the image URI as data.
        shadowOf(tela).receiveResult(seletor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem)));

        shadowOf(tela).clickMenuItem(R.id.menu_save);
        String caminho = lista().get(0).getCaminhoFoto();
        // The stored path names a file starting with "peladeiro" rather than the cache file
        // foto.png, so the screen keeps its own copy of the image.
        assertTrue(new File(caminho).getName().startsWith("peladeiro"));
        assertTrue(new File(caminho).exists());

        // Deleting the player deletes its photo too.
        ManterPeladeiroFragment exclusao = abrir(lista().get(0));
        shadowOf(exclusao).clickMenuItem(R.id.menu_delete);
        ultimoDialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored photo file is removed along with the player once the confirmed delete has
        // run.
        assertFalse(new File(caminho).exists());
    }

    @Test
    public void importFromContacts() throws Exception {
        // Registering the fake provider under the contacts authority sends every contacts query
        // the screen makes to Contatos below.
        Robolectric.setupContentProvider(Contatos.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        ManterPeladeiroFragment tela = abrir(null);

        Intent contatos = escolherFoto(tela, 2);
        assertEquals(Intent.ACTION_PICK, contatos.getAction());
        // The picked contact is id 7, the only row Contatos serves.
        Uri contato = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(tela).receiveResult(contatos, Activity.RESULT_OK, new Intent().setData(contato));
        // Name, phone and e-mail come from separate provider queries, each answered with one row.
        assertEquals("Adilio", texto(tela, R.id.edtNome));
        assertEquals("21 99999-0000", texto(tela, R.id.edtCelular));
        assertEquals("adilio@exemplo.com", texto(tela, R.id.edtEmail));

        shadowOf(tela).clickMenuItem(R.id.menu_save);
        Peladeiro salvo = lista().get(0);
        assertEquals("21 99999-0000", salvo.getCelular());
        // The contact's photo row is saved as a file, whose path the stored player holds.
        assertTrue(new File(salvo.getCaminhoFoto()).exists());
    }

    /** One contact, id 7, with a phone, an e-mail and a photo. */
    public static class Contatos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projecao, String selecao, String[] args, String ordem) {
            MatrixCursor cursor;
            // Checked first because a contact photo URI ends in /photo; any path matching none of
            // the tests gets the contact row with id and name.
            if (uri.getPath().endsWith("/photo")) {
                cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
                cursor.addRow(new Object[]{new byte[]{1, 2, 3}});
            } else if (uri.getPath().startsWith("/data/phones")) {
                cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                cursor.addRow(new Object[]{"21 99999-0000"});
            } else if (uri.getPath().startsWith("/data/emails")) {
                cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA1});
                cursor.addRow(new Object[]{"adilio@exemplo.com"});
            } else {
                cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                cursor.addRow(new Object[]{"7", "Adilio"});
            }
            return cursor;
        }

        /**
         * Only query serves data. The other methods return fixed values, and onCreate returns true
         * so the provider counts as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void upToThreePositions() throws Exception {
        ManterPeladeiroFragment tela = abrir(null);
        escrever(tela, R.id.edtNome, "Zico");
        // Tapping a position slot starts the position picker for a result instead of editing in
        // place.
        tela.findViewById(R.id.btPosicao2).performClick();
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        // The picker is built with the screen's own request intent, so it starts from what the
        // screen passed.
        SelecionarPosicaoPeladeiro posicoes = Robolectric.buildActivity(SelecionarPosicaoPeladeiro.class, pedido).setup().get();

        // PE, SA and CA fill the three slots. The fourth, ZG, is refused with a toast and its
        // toggle stays unchecked.
        for (int id : new int[]{R.id.tbPe, R.id.tbSa, R.id.tbCa, R.id.tbZg}) {
            posicoes.findViewById(id).performClick();
        }
        assertEquals(app.getString(R.string.o_peladeiro_ja_tem_3_posicoes), ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) posicoes.findViewById(R.id.tbZg)).isChecked());
        // Tapping a filled slot frees it and the later ones move up.
        posicoes.findViewById(R.id.btPosicao2).performClick();
        posicoes.findViewById(R.id.tbGl).performClick();
        assertEquals("GL", ((Button) posicoes.findViewById(R.id.btPosicao3)).getText().toString());
        ArrayList<View> salvar = new ArrayList<>();
        // The save button is found by its visible text, since no id is used for it here.
        posicoes.getWindow().getDecorView().findViewsWithText(salvar, app.getString(R.string.salvar), View.FIND_VIEWS_WITH_TEXT);
        salvar.get(0).performClick();
        // The picker's result code and intent are passed back to the screen by hand, as a real
        // result would be.
        shadowOf(tela).receiveResult(pedido, shadowOf(posicoes).getResultCode(), shadowOf(posicoes).getResultIntent());
        assertEquals("CA", texto(tela, R.id.btPosicao2));

        shadowOf(tela).clickMenuItem(R.id.menu_save);
        Peladeiro salvo = lista().get(0);
        assertEquals("PE CA GL", salvo.getPosicao1() + " " + salvo.getPosicao2() + " " + salvo.getPosicao3());

        // The picker opened for a saved player starts from its positions.
        ManterPeladeiroFragment edicao = abrir(salvo);
        edicao.findViewById(R.id.btPosicao1).performClick();
        posicoes = Robolectric.buildActivity(SelecionarPosicaoPeladeiro.class,
                shadowOf(edicao).getNextStartedActivityForResult().intent).setup().get();
        // CA sits in slot 2 of the saved player, so its toggle starts checked, and GL starts in
        // slot 3.
        assertTrue(((ToggleButton) posicoes.findViewById(R.id.tbCa)).isChecked());
        assertEquals("GL", ((Button) posicoes.findViewById(R.id.btPosicao3)).getText().toString());
    }
}
