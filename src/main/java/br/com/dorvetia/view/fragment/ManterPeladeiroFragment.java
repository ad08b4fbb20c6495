/*
 * Creates, edits or deletes one Peladeiro of the current Pelada taken from PeladaSingleton,
 * working as an activity built on BaseActivity. init binds the views and, when the launching
 * intent carries a wrapped Peladeiro, copies it into the form with peladeiroToGui; otherwise the
 * screen is in insert mode. Photo, shirt number, best foot, birth date, skill level and positions
 * are chosen through dialogs, the photo picker or child activities, and their results land in the
 * views or in mFoto, mDataAniversario and mListaPosicoes. On save, guiToPeladeiro copies the form
 * back into mPeladeiro, the name is checked against the group, PeladeiroModel inserts or updates
 * it, and the activity finishes returning the Peladeiro wrapped with Parcels.
 */
package br.com.dorvetia.view.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.EmailInvalidoException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.PeladeirosPro;
import br.com.dorvetia.view.controller.SelecionarPosicaoPeladeiro;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Every view click is routed through onClick. mInserir is set once in init and decides both which
 * menu is shown and whether a save inserts or updates.
 */
public class ManterPeladeiroFragment extends BaseActivity implements View.OnClickListener {

    /**
     * Border drawn around the round photo whenever an image is shown; the placeholder image gets a
     * border of 0.
     */
    private static final int BORDER_WIDTH_PHOTO = 3;

    //region Attributes
    public static final String PARAM_PELADEIRO = "peladeiro";

    private static final int REQUEST_GALLERY = 0;
    /**
     * REQUEST_CAMERA and REQUEST_CONTACT_LIST are also passed as permission request codes, so that
     * onRequestPermissionsResult can resume the action that asked. REQUEST_POSITIONS routes the
     * result of the position picker.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CONTACT_LIST = 2;
    private static final int REQUEST_POSITIONS = 3;

    /**
     * Null until an intent extra supplies one or guiToPeladeiro creates one. insertPeladeiro sets
     * it back to null after a failed insert, so the next save builds a fresh object from the form.
     */
    private Peladeiro mPeladeiro;
    private Pelada mPelada;
    private CircleImageView mImgFoto;
    /**
     * Latest image file written by the camera, gallery or contact path. guiToPeladeiro uses its
     * path only while the file exists; otherwise the stored path is kept.
     */
    private File mFoto;
    private EditText mEdtNome;
    private EditText mEdtEmail;
    private EditText mEdtCelular;
    private CheckBox mCbAtivo;
    private CheckBox mCbMensalista;
    private EditText mEdtNumeroCamisa;
    private EditText mEdtPe;
    private ToggleButton mToogleNivTecnico1;
    private ToggleButton mToogleNivTecnico2;
    private ToggleButton mToogleNivTecnico3;
    private ToggleButton mToogleNivTecnico4;
    private ToggleButton mToogleNivTecnico5;
    private EditText mEdtDataNascimento;
    /**
     * Null means no birth date, and null is what gets saved. It is created only by peladeiroToGui
     * when a date exists, or when a date is set in the date picker.
     */
    private Calendar mDataAniversario;
    private PeladeiroModel mPeladeiroModel;
    private Button mPosicao1;
    private Button mPosicao2;
    private Button mPosicao3;
    /**
     * Up to three position strings in display order; index 0, 1 and 2 map to posicao1, posicao2
     * and posicao3. The position picker result replaces the whole list.
     */
    private List<String> mListaPosicoes;
    /**
     * True when no Peladeiro came with the intent.
     */
    private Boolean mInserir;

    //endregion

    //region Overrided
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the window and the action bar exist before the layout is
        // set.
        init();
    }
    //endregion

    //region Custom
    //region Init
    /**
     * Inicializa controles
     */
    public void init() {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentViewActionBar(R.layout.manter_peladeiro_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // mPelada must be ready before a save, because its id scopes the name check and is copied
        // into the Peladeiro.
        mPelada = PeladaSingleton.getInstance().getPelada(this);
        mPeladeiroModel = new PeladeiroModel(this);
        mListaPosicoes = new ArrayList<>();

        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtCelular = findViewById(R.id.edtCelular);
        mCbAtivo = findViewById(R.id.cbAtivo);
        mCbMensalista = findViewById(R.id.cbMensalista);
        mEdtNumeroCamisa = findViewById(R.id.edtNumeroCamisa);
        mEdtNumeroCamisa.setOnClickListener(this);
        mEdtPe = findViewById(R.id.edtMelhorPe);
        mEdtPe.setOnClickListener(this);
        mEdtNome = findViewById(R.id.edtNome);

        mEdtDataNascimento = findViewById(R.id.edtDataNascimento);
        mEdtDataNascimento.setOnClickListener(this);

        mImgFoto = findViewById(R.id.imgFoto);
        mImgFoto.setOnClickListener(this);

        mToogleNivTecnico1 = findViewById(R.id.tbNivelTecnico1);
        mToogleNivTecnico1.setOnClickListener(this);
        mToogleNivTecnico2 = findViewById(R.id.tbNivelTecnico2);
        mToogleNivTecnico2.setOnClickListener(this);
        mToogleNivTecnico3 = findViewById(R.id.tbNivelTecnico3);
        mToogleNivTecnico3.setOnClickListener(this);
        mToogleNivTecnico4 = findViewById(R.id.tbNivelTecnico4);
        mToogleNivTecnico4.setOnClickListener(this);
        mToogleNivTecnico5 = findViewById(R.id.tbNivelTecnico5);
        mToogleNivTecnico5.setOnClickListener(this);
        // New entries start at skill level 3. peladeiroToGui overwrites this for an existing
        // Peladeiro.
        forceClickNivelTecnico(3);

        if (getIntent().getExtras() != null) {
            // The extra is expected to be a Parcels-wrapped Peladeiro under PARAM_PELADEIRO.
            mPeladeiro = Parcels.unwrap(getIntent().getParcelableExtra(PARAM_PELADEIRO));
        }

        mPosicao1 = findViewById(R.id.btPosicao1);
        mPosicao1.setOnClickListener(this);
        mPosicao2 = findViewById(R.id.btPosicao2);
        mPosicao2.setOnClickListener(this);
        mPosicao3 = findViewById(R.id.btPosicao3);
        mPosicao3.setOnClickListener(this);

        setTitle("");

        // Edit mode fills the form. Insert mode only pre-checks Ativo, so a new Peladeiro is saved
        // as active unless the user unchecks it.
        if (mPeladeiro != null) {
            peladeiroToGui();
            mInserir = false;
        } else {
            mCbAtivo.setChecked(true);
            mInserir = true;
        }
    }
    //endregion

    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item is inflated only in edit mode, so menu_delete can fire only while
        // mPeladeiro is non-null.
        getMenuInflater().inflate(!mInserir ? R.menu.menu_save_delete : R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes without setting a result, so the caller sees a cancel.
                finish();
                break;

            case R.id.menu_save:
                salvarPeladeiro();
                break;

            case R.id.menu_delete:
                // Reached only from the edit menu, so a stored Peladeiro is passed in.
                deletarPeladeiro(mPeladeiro);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation first. The yes handler deletes through the model, and the no handler
     * just cancels the dialog.
     */
    private void deletarPeladeiro(final Peladeiro peladeiro) {
        DialogInterface.OnClickListener positveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mPeladeiroModel.deletarPeladeiro(peladeiro);
                } catch (GenericException e) {
                    ToastManager.showToast(ManterPeladeiroFragment.this, R.string.erro_ao_tentar_excluir_o_peladeiro, 2);
                }

                // The yes path always returns RESULT_OK and closes, even after GenericException
                // produced the error toast.
                ManterPeladeiroFragment.this.setResult(RESULT_OK);
                ManterPeladeiroFragment.this.finish();
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        Utilitarios.showMessageYesNo(this, getString(R.string.excluir_peladeiro), getString(R.string.deseja_excluir_o_peladeiro), positveListener, negativeListener);
    }
    //endregion

    //region Camera
    private void cameraIntent() {
        // The full permission set from checkPermissions is required, not only the camera. When
        // something is missing it is requested with REQUEST_CAMERA, and a complete grant reopens
        // the camera from onRequestPermissionsResult.
        if (!checkPermissions()) {
            getPermissions(REQUEST_CAMERA);
        } else {
            // Without EXTRA_OUTPUT the camera app returns only a small Bitmap in the "data" extra,
            // which onCaptureImageResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    //region Gallery
    private void galleryIntent() {
        // The system photo picker needs no runtime permission here. Its result comes through
        // pickMedia, not onActivityResult, so REQUEST_GALLERY is never routed.
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Registered as a field initializer, which satisfies the rule that registerForActivityResult
     * runs before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    onSelectFromGalleryResult(uri);
                } else {
                    // A closed picker only logs and leaves mFoto and the image untouched.
                    Log.d("PhotoPicker", "No media selected");
                }
            });

    //endregion
    //endregion

    private void fotoClick() {
        // The order of the items must match the switch indexes below: 0 camera, 1 gallery, 2
        // contacts.
        CharSequence[] items = {this.getString(R.string.tirar_foto), getString(R.string.abrir_galeria), getString(R.string.abrir_lista_de_contatos)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.peladeiros);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraIntent();
                        break;

                    case 1:
                        galleryIntent();
                        break;

                    case 2:
                        contactListIntent();
                        break;
                }
            }
        }).show();
    }

    //endregion

    //region Gui
    /**
     * Transfere o peladeiro para tela
     */
    private void peladeiroToGui() {
        mEdtNome.setText(mPeladeiro.getNome());
        mEdtEmail.setText(mPeladeiro.getEmail());
        mEdtCelular.setText(mPeladeiro.getCelular());
        // Ativo and Mensalista are stored as int flags, and only 1 counts as checked.
        mCbAtivo.setChecked(mPeladeiro.getAtivo() == 1);
        mCbMensalista.setChecked(mPeladeiro.getMensalista() == 1);

        if (mPeladeiro.getCaminhoFoto().toString().equals("")) {
            mImgFoto.setImageResource(R.drawable.ic_no_user_white);
            mImgFoto.setBorderWidth(0);
        } else {
            Picasso.with(this).load("file://" + mPeladeiro.getCaminhoFoto())
                    .resizeDimen(R.dimen.foto_manter_peladeiro_width, R.dimen.foto_manter_peladeiro_height)
                    .into(mImgFoto);

            mImgFoto.setBorderWidth(BORDER_WIDTH_PHOTO);
            mImgFoto.setBorderColor(ContextCompat.getColor(this, R.color.branco));
        }

        // Lights toggles 1 through the stored level.
        forceClickNivelTecnico(mPeladeiro.getNivelTecnico());

        if (mPeladeiro.getDataNascimento() != null) {
            // The Calendar is created only when a date exists, so a Peladeiro without a birth date
            // keeps mDataAniversario null and the date field blank.
            if (mDataAniversario == null) {
                mDataAniversario = Calendar.getInstance();
            }

            mDataAniversario.setTime(mPeladeiro.getDataNascimento());
        }

        // A shirt number of 0 or less shows as blank, and guiToPeladeiro turns a blank field back
        // into 0.
        if (mPeladeiro.getNumCamisa() > 0) {
            mEdtNumeroCamisa.setText(String.valueOf(mPeladeiro.getNumCamisa()));
        } else {
            mEdtNumeroCamisa.setText("");
        }

        mEdtPe.setText(mPeladeiro.getMelhorPeRes());

        updateViewDataNascimento();

        // mListaPosicoes is fresh from init, so it ends up with exactly three entries, empty
        // strings included; updatePosicoes skips the empty ones.
        mListaPosicoes.add(mPeladeiro.getPosicao1().toString());
        mListaPosicoes.add(mPeladeiro.getPosicao2().toString());
        mListaPosicoes.add(mPeladeiro.getPosicao3().toString());

        updatePosicoes();
    }

    /**
     * Atualiza um peladeiro
     *
     * @return Verdadeiro caso a atualizacao tenha sido efetuada
     */
    private boolean updatePeladeiro() {
        // Returns true only when the model call does not throw. Each exception type maps to its
        // own toast, and CampoObrigtorioException supplies the string resource of the missing
        // field.
        try {
            mPeladeiroModel.atualizarPeladeiro(mPeladeiro);
            return true;
        } catch (CampoObrigtorioException e) {
            ToastManager.showToast(this, e.getRecursoId(), 1);
        } catch (EmailInvalidoException e) {
            ToastManager.showToast(this, R.string.emailInvalido, 1);
        } catch (GenericException e) {
            ToastManager.showToast(this, R.string.ocorreu_um_problema_contate_o_suporte, 2);
        } catch (Exception e) {
            ToastManager.showToast(this, e.getMessage(), 2);
        }
        return false;
    }

    /**
     * Insere um peladeiro
     *
     * @return Verdadeiro caso a insercao tenha sido efetuada
     */
    private boolean insertPeladeiro() {
        // Starts optimistic and flips to false in any catch. GenericException has no branch of its
        // own here and falls into the generic one, which shows the exception message.
        boolean result = true;

        try {
            mPeladeiroModel.inserirPeladeiro(mPeladeiro);
        } catch (CampoObrigtorioException e) {
            ToastManager.showToast(this, e.getRecursoId(), 1);
            result = false;
        } catch (EmailInvalidoException e) {
            ToastManager.showToast(this, R.string.emailInvalido, 1);
            result = false;
        } catch (Exception e) {
            ToastManager.showToast(this, e.getMessage(), 2);
            result = false;
        }

        if (!result) {
            // Dropping the object makes the next save build a new Peladeiro from the form, which
            // still holds everything the user typed.
            mPeladeiro = null;
        }

        return result;
    }

    /**
     * Salva o peladeiro
     */
    private void salvarPeladeiro() {
        // Nome antes da edição, para saber se foi alterado
        String nomeAnterior = mPeladeiro != null ? mPeladeiro.getNome() : null;
        // guiToPeladeiro creates mPeladeiro when it is null, so it is non-null from here on.
        guiToPeladeiro();
        boolean result = false;
        String message = "";

        // Inserts always check the name against the current group first; a taken name shows a
        // dialog and nothing is saved.
        if (mInserir) {
            if (!mPeladeiroModel.nomeDisponivel(mPelada.getId(), mPeladeiro.getNome())) {
                message = getString(R.string.ja_existe_um_peladeiro_com_o_nome) + " " + mPeladeiro.getNome();
                Utilitarios.showMessage(this, getString(R.string.atencao), message);
            } else {
                result = insertPeladeiro();
            }
        } else {
            // Updates query the name only when it changed, compared in uppercase with the default
            // locale. For example, renaming "abc" to "ABC" skips the check, while "abc" to "xyz"
            // calls nomeDisponivel.
            if (nomeAnterior == null || (!nomeAnterior.toUpperCase(Locale.getDefault()).equals(mPeladeiro.getNome().toUpperCase(Locale.getDefault())))) {
                if (!mPeladeiroModel.nomeDisponivel(mPelada.getId(), mPeladeiro.getNome())) {
                    message = getString(R.string.ja_existe_um_peladeiro_com_o_nome) + " " + mPeladeiro.getNome();
                    Utilitarios.showMessage(this, getString(R.string.atencao), message);
                } else {
                    result = updatePeladeiro();
                }
            } else {
                result = updatePeladeiro();
            }
        }

        // On success the saved object goes back under PARAM_PELADEIRO with RESULT_OK; on failure
        // the screen stays open showing the dialog or toast.
        if (result) {
            Intent intent = new Intent();
            intent.putExtra(PARAM_PELADEIRO, Parcels.wrap(mPeladeiro));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Passa os dados da tela para o peladeiro
     */
    private void guiToPeladeiro() {
        if (mPeladeiro == null) {
            mPeladeiro = new Peladeiro();
        }

        // The previous photo path is kept unless a newly written file still exists on disk.
        String caminhoFinal = mPeladeiro.getCaminhoFoto();

        if (mFoto != null && mFoto.exists()) {
            caminhoFinal = mFoto.getPath();
        }

        // Always reassigns the group id to the current Pelada.
        mPeladeiro.setIdPelada(mPelada.getId());
        mPeladeiro.setNome(mEdtNome.getText().toString());
        mPeladeiro.setEmail(mEdtEmail.getText().toString());
        mPeladeiro.setCelular(mEdtCelular.getText().toString());
        mPeladeiro.setCaminhoFoto(caminhoFinal);

        mEdtNumeroCamisa.getText().toString();
        // A non-empty field is parsed as an int, and a blank one becomes 0, matching
        // peladeiroToGui, which shows 0 as blank.
        if ((mEdtNumeroCamisa.getText() != null) && (!"".equals(mEdtNumeroCamisa.getText().toString()))) {
            mPeladeiro.setNumCamisa(Integer.parseInt(mEdtNumeroCamisa.getText().toString()));
        } else {
            mPeladeiro.setNumCamisa(0);
        }

        if (mCbAtivo.isChecked()) {
            mPeladeiro.setAtivo(1);
        } else {
            mPeladeiro.setAtivo(0);
        }

        if (mCbMensalista.isChecked()) {
            mPeladeiro.setMensalista(1);
        } else {
            mPeladeiro.setMensalista(0);
        }

        // The level is the highest checked toggle, because forceClickNivelTecnico checks every
        // toggle up to the level. For example, level 3 leaves 4 and 5 unchecked, so the chain
        // stops at 3; with none checked the result is 1.
        if (mToogleNivTecnico5.isChecked()) {
            mPeladeiro.setNivelTecnico(5);
        } else if (mToogleNivTecnico4.isChecked()) {
            mPeladeiro.setNivelTecnico(4);
        } else if (mToogleNivTecnico3.isChecked()) {
            mPeladeiro.setNivelTecnico(3);
        } else if (mToogleNivTecnico2.isChecked()) {
            mPeladeiro.setNivelTecnico(2);
        } else {
            mPeladeiro.setNivelTecnico(1);
        }

        try {
            // A null Calendar clears the stored date instead of keeping the old one.
            if (mDataAniversario == null) {
                mPeladeiro.setDataNascimento(null);
            } else {
                mPeladeiro.setDataNascimento(mDataAniversario.getTime());
            }

        } catch (Exception e) {
            ToastManager.showToast(this, R.string.data_invalida, 1);
        }

        // The field text and the localized R.string.direito text are handed to getMelhorPeId,
        // which turns them into the stored value.
        mPeladeiro.setMelhorPe(mPeladeiro.getMelhorPeId(mEdtPe.getText().toString(), getString(R.string.direito)));

        // Slots are cleared first, so a list shorter than three leaves the remaining positions
        // empty rather than keeping old values.
        mPeladeiro.setPosicao1("");
        mPeladeiro.setPosicao2("");
        mPeladeiro.setPosicao3("");

        for (int i = 0; i < mListaPosicoes.size(); i++) {
            switch (i) {
                case 0:
                    mPeladeiro.setPosicao1(mListaPosicoes.get(i));
                    break;

                case 1:
                    mPeladeiro.setPosicao2(mListaPosicoes.get(i));
                    break;

                case 2:
                    mPeladeiro.setPosicao3(mListaPosicoes.get(i));
                    break;
            }
        }
    }
    //endregion

    //region OnActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled camera, contact or position screen
        // changes nothing. Gallery results never arrive here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    onCaptureImageResult(data);
                    break;

                case REQUEST_CONTACT_LIST:
                    onSelectFromContactList(data);
                    break;

                case REQUEST_POSITIONS:
                    onSelectPositions(data);
                    break;
            }
        }
    }

    private void onSelectPositions(Intent data) {
        // Replaces the whole list with the "posicoes" extra sent back by
        // SelecionarPosicaoPeladeiro.
        mListaPosicoes = data.getExtras().getStringArrayList("posicoes");
        updatePosicoes();
    }

    //region Gallery
    private void onSelectFromGalleryResult(Uri uri) {
        try {
            // Decodes the full image from the picker URI, and copyImage re-encodes it as JPEG. An
            // IOException is only printed, leaving mFoto as it was.
            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            copyImage(bm);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion

    /**
     * Imagem capturada pela câmera
     *
     * @param data Image
     */
    private void onCaptureImageResult(Intent data) {
        // Reads the thumbnail the camera placed in the "data" extra.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        copyImage(thumbnail);
    }

    /**
     * Recuperar os dados do contato selecionado
     *
     * @param data Source data
     */
    private void onSelectFromContactList(Intent data) {
        // Reads the picked contact row, then looks up its phone and email rows by contact id,
        // filling name, mobile and email. Only the first phone number and the first email are
        // used.
        Uri contactUri = data.getData();

        Cursor phones = null;
        Cursor contact = getContentResolver().query(contactUri, null, null, null, null);

        if (contact.moveToFirst()) {
            String contactNumber = "";
            String contactId = "";
            int phoneContactIDIdx = contact.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
            // The contact id string drives the phone query, the email query and the photo URI
            // below.
            contactId = contact.getString(phoneContactIDIdx);

            String nomeContato = contact.getString(contact.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            mEdtNome.setText(nomeContato);

            phones = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            // The loop breaks after the first row, so only one number is taken; a contact without
            // phones leaves the field unchanged.
            while (phones.moveToNext()) {
                contactNumber = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                mEdtCelular.setText(contactNumber);
                break;
            }
            phones.close();

            String contactEmail = "";
            Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);

            // Same single-row pattern as the phones: only the first email address is used.
            while (emails.moveToNext()) {
                contactEmail = emails.getString(emails.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA1));
                mEdtEmail.setText(contactEmail);
                break;
            }
            emails.close();

            Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId));
            // Null when the contact has no photo; in that case mFoto and the image are left
            // unchanged.
            InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), person);
            if (is != null) {
                // The contact photo is copied in 1024-byte chunks into a new file in Downloads and
                // then displayed.
                mFoto = createPhoto();

                try (is; OutputStream out = Files.newOutputStream(mFoto.toPath())) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }

                    setPhoto(mFoto);
                } catch (Exception e) {
                    ToastManager.showToast(this, e.getMessage(), 2);
                }
            }
            contact.close();
        }
    }

    /**
     * Salva a imagem no armazenamento em Downloads
     *
     * @param bm Bitmap a ser copiado
     */
    private void copyImage(Bitmap bm) {
        // Compresses to JPEG at quality 90 in memory, then writes a new timestamped file. A failed
        // write is only printed, and setPhoto still receives the file.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        mFoto = createPhoto();

        try {
            mFoto.createNewFile();
            FileOutputStream fo = new FileOutputStream(mFoto);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setPhoto(mFoto);
    }
    //endregion

    private void updatePosicoes() {
        // Resets all three buttons to their numbered placeholders with the bordered style, then
        // fills non-empty entries with their text and the solid style. For example, ["A", "", "C"]
        // shows A on button 1, the placeholder on button 2 and C on button 3; entries past index 2
        // are ignored.
        mPosicao1.setBackgroundResource(R.drawable.oval_primary_dark_with_border);
        mPosicao1.setText(getString(R.string.num_um));

        mPosicao2.setBackgroundResource(R.drawable.oval_primary_dark_with_border);
        mPosicao2.setText(getString(R.string.num_dois));

        mPosicao3.setBackgroundResource(R.drawable.oval_primary_dark_with_border);
        mPosicao3.setText(getString(R.string.num_tres));

        for (int i = 0; i < mListaPosicoes.size(); i++) {
            if (mListaPosicoes.get(i) == null || mListaPosicoes.get(i).isEmpty()) {
                continue;
            }

            switch (i) {
                case 0:
                    mPosicao1.setText(mListaPosicoes.get(i));
                    mPosicao1.setBackgroundResource(R.drawable.oval_primary_dark);
                    break;

                case 1:
                    mPosicao2.setText(mListaPosicoes.get(i));
                    mPosicao2.setBackgroundResource(R.drawable.oval_primary_dark);
                    break;

                case 2:
                    mPosicao3.setText(mListaPosicoes.get(i));
                    mPosicao3.setBackgroundResource(R.drawable.oval_primary_dark);
                    break;
            }
        }
    }

    private boolean checkPermissions() {
        // Below API 29 the storage permissions are also required; from 29 on only camera and
        // contacts. Camera and contacts both check this same set, so either action needs every
        // permission listed.
        if (Build.VERSION.SDK_INT < 29) {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        } else {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void getPermissions(int requestCode) {
        List<String> listPermissions = new ArrayList<String>();
        // Order matters: onRequestPermissionsResult expects 4 results below API 29 and 2
        // otherwise, matching what is added here.
        listPermissions.add(Manifest.permission.CAMERA);
        listPermissions.add(Manifest.permission.READ_CONTACTS);

        if (Build.VERSION.SDK_INT < 29) {
            listPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(this, listPermissions.toArray(new String[listPermissions.size()]), requestCode);
    }

    private void contactListIntent() {
        if (!checkPermissions()) {
            getPermissions(REQUEST_CONTACT_LIST);
        } else {
            // ACTION_PICK on Contacts.CONTENT_URI returns the chosen contact URI in
            // data.getData(), which onSelectFromContactList reads.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_CONTACT_LIST);
        }
    }

    private void setPhoto(File aFoto) {
        // With no file, only the border is removed and the current image stays.
        if (aFoto == null || aFoto.getAbsolutePath().equals("")) {
            mImgFoto.setBorderWidth(0);
        } else {
            String selectedImagePath = "file://" + aFoto.getAbsolutePath();
            Picasso.with(this)
                    .load(selectedImagePath)
                    .resizeDimen(R.dimen.foto_manter_peladeiro_width, R.dimen.foto_manter_peladeiro_height)
                    .into(mImgFoto);

            mImgFoto.setBorderWidth(BORDER_WIDTH_PHOTO);
            mImgFoto.setBorderColor(ContextCompat.getColor(this, R.color.branco));
        }
    }

    private File createPhoto() {
        // The name is "peladeiro" followed by a formatted timestamp, where HH is the 24-hour
        // clock, with no file extension. The file goes in the public Downloads directory.
        String nome = "peladeiro" + DateFormat.format("yyyy-MM-dd_HHmmss", new Date()).toString();

        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), nome);
    }

    //region Events
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only its own two request codes are handled. Success requires the result count to match
        // the list built by getPermissions with every entry granted, and then the original action
        // runs again and rechecks permissions.
        if ((requestCode == REQUEST_CAMERA) || (requestCode == REQUEST_CONTACT_LIST)) {
            boolean permissionsGranted = false;

            if (Build.VERSION.SDK_INT < 29) {
                permissionsGranted = grantResults.length == 4 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED) && (grantResults[3] == PackageManager.PERMISSION_GRANTED);
            } else {
                permissionsGranted = grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED);
            }

            if (permissionsGranted) {
                switch (requestCode) {
                    case REQUEST_CAMERA:
                        cameraIntent();
                        break;

                    case REQUEST_CONTACT_LIST:
                        contactListIntent();
                        break;
                }
            } else {
                // Any denial, or an interrupted request that returns fewer results, shows this
                // toast and does not retry.
                Toast.makeText(getApplicationContext(), R.string.algumas_permissoes_foram_negadas, Toast.LENGTH_SHORT).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //endregion

    private void forceClickNivelTecnico(int nivelTecnico) {
        // Sets the toggles cumulatively. For example, 3 checks toggles 1 to 3. Toggle 5 uses == 5,
        // so a value above 5 checks only 1 to 4, and 0 checks none.
        mToogleNivTecnico1.setChecked(nivelTecnico >= 1);
        mToogleNivTecnico2.setChecked(nivelTecnico >= 2);
        mToogleNivTecnico3.setChecked(nivelTecnico >= 3);
        mToogleNivTecnico4.setChecked(nivelTecnico >= 4);
        mToogleNivTecnico5.setChecked(nivelTecnico == 5);
    }

    public void nivelTecnicoClick(View v) {
        // When the package name is not "br.com.peladeiros", the clicked toggle sets the level.
        // Otherwise PeladeirosPro is opened and the level stays unchanged.
        if (!getPackageName().equals("br.com.peladeiros")) {
            switch (v.getId()) {
                case R.id.tbNivelTecnico1:
                    forceClickNivelTecnico(1);
                    break;

                case R.id.tbNivelTecnico2:
                    forceClickNivelTecnico(2);
                    break;

                case R.id.tbNivelTecnico3:
                    forceClickNivelTecnico(3);
                    break;

                case R.id.tbNivelTecnico4:
                    forceClickNivelTecnico(4);
                    break;

                case R.id.tbNivelTecnico5:
                    forceClickNivelTecnico(5);
                    break;
            }
        } else {
            Intent intent = new Intent(this, PeladeirosPro.class);
            startActivity(intent);
            ToggleButton toggleButton = (ToggleButton) v;
            // A ToggleButton flips its own state before its click listener runs, so flipping it
            // back restores the previous look.
            toggleButton.setChecked(!toggleButton.isChecked());
        }
    }

    private void dataNascClick() {
        // The picker opens on today when no date is set. Cancelling the dialog leaves the date as
        // it was.
        Calendar data = mDataAniversario != null ? mDataAniversario : Calendar.getInstance();

        DatePickerDialog picker = new DatePickerDialog(this, mDateSetListener, data.get(Calendar.YEAR), data.get(Calendar.MONTH), data.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // called when the user sets a date in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Calendar months are 0-based, like DatePicker months, so the values pass straight
            // through. The time-of-day fields keep whatever the Calendar held.
            if (mDataAniversario == null) {
                mDataAniversario = Calendar.getInstance();
            }
            mDataAniversario.set(selectedYear, selectedMonth, selectedDay);
            updateViewDataNascimento();
        }
    };

    private void updateViewDataNascimento() {
        if (mDataAniversario != null) {
            // Formatted with the date format configured on the Pelada.
            mEdtDataNascimento.setText(Utilitarios.dateToString(mDataAniversario.getTime(), mPelada.getFormatoData()));
        }
    }

    private void camisaClick() {
        // Rows hold 1 to 100. which is the 0-based row, so which + 1 is the chosen number; for
        // example, the third row gives 3.
        final ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<Integer>(this, android.R.layout.select_dialog_item);
        for (int i = 1; i <= 100; i++) {
            arrayAdapter.add(i);
        }

        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(ManterPeladeiroFragment.this);
        builderSingle.setTitle(R.string.numero_da_camisa);

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEdtNumeroCamisa.setText(String.valueOf(which + 1));
            }
        });

        builderSingle.show();
    }

    private void melhorPeClick() {
        CharSequence[] items = {getString(R.string.esquerdo), getString(R.string.direito)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.melhor_pe);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the row index to a string resource id, which setText(int) then loads. The
                // switch order must match the items array above.
                switch (which) {
                    case 0:
                        which = R.string.esquerdo;
                        break;

                    case 1:
                        which = R.string.direito;
                        break;
                }

                mEdtPe.setText(which);
            }
        });

        builder.show();
    }

    private void openPositions() {
        Intent intent = new Intent(this, SelecionarPosicaoPeladeiro.class);
        // Sends the current mPeladeiro, which is null in insert mode before a save and carries the
        // stored positions, not unsaved list changes. The selection comes back through
        // REQUEST_POSITIONS.
        intent.putExtra(PARAM_PELADEIRO, Parcels.wrap(mPeladeiro));
        startActivityForResult(intent, REQUEST_POSITIONS);
    }

    @Override
    public void onClick(View v) {
        // View ids are tested before the tag, and the skill toggles are recognized only by the
        // "nivTec" tag, so a toggle without that tag does nothing.
        if (v.getId() == R.id.imgFoto) {
            this.fotoClick();
        } else if (v.getId() == R.id.edtDataNascimento) {
            this.dataNascClick();
        } else if (v.getId() == R.id.edtNumeroCamisa) {
            this.camisaClick();
        } else if (v.getId() == R.id.edtMelhorPe) {
            this.melhorPeClick();
        } else if ((v.getTag() != null) && (v.getTag().equals("nivTec"))) {
            this.nivelTecnicoClick(v);
        } else if (v.getId() == R.id.btPosicao1 || v.getId() == R.id.btPosicao2 || v.getId() == R.id.btPosicao3) {
            this.openPositions();
        }
    }
    //endregion
}
