/*
 * Creates a new player or edits an existing one across three pager pages: profile, positions and
 * finances. Whether a "peladeiro" extra arrives decides the mode. With a player, the title is the
 * player's name and the menu offers save and delete; without one, the activity inserts and offers
 * save only. Every page receives the same wrapped player in its arguments. Saving checks that the
 * name is free within the current pelada, writes through PeladeiroModel and, on success, returns
 * the wrapped player with RESULT_OK. Deleting asks for confirmation first.
 */
package br.com.dorvetia.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.DefaultFragmentPagerAdapter;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.EmailInvalidoException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.parceler.Parcels;

public class ManterPeladeiroFragmentActivity extends BaseActivity {

    private static final int ID_MANTER = 0;
    private static final int ID_POSICOES = 1;

    private Peladeiro mPeladeiro;
    private PeladeiroModel mPeladeiroModel;

    /**
     * Set in init, which runs from onCreate before the options menu is built, so
     * onCreateOptionsMenu always finds it set.
     */
    private Boolean mInserir;

    private ViewPager mViewPager;
    private DefaultFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        setContentViewActionBar(R.layout.view_pager_layout);

        // Ativar o botao voltar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPeladeiroModel = new PeladeiroModel(this);

        // A null result here selects insert mode below.
        mPeladeiro = Parcels.unwrap(getIntent().getParcelableExtra("peladeiro"));

        if (mPeladeiro != null) {
            setTitle(mPeladeiro.getNome());
            mInserir = false;
        } else {
            setTitle(R.string.novo_peladeiro);
            mInserir = true;
        }

        mViewPager = findViewById(R.id.pager);

        FragmentManager fragMan = getSupportFragmentManager();
        List<Fragment> fragments = new Vector<Fragment>();
        fragments.add(createFragmentToPage(ManterPeladeiroFragment.class.getName(), R.string.perfil));
        fragments.add(createFragmentToPage(PosicoesPeladeiroFragment.class.getName(), R.string.posicoes));
        fragments.add(createFragmentToPage(PeladeiroFinanceiroFragment.class.getName(), R.string.financeiro_maiusculo));

        mAdapter = new DefaultFragmentPagerAdapter(fragMan, fragments);

        // With three pages, a limit of three keeps every page alive, so none is destroyed and
        // rebuilt while swiping between them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        // Insert mode shows only save, since nothing stored exists yet to delete.
        inflater.inflate(mInserir ? R.menu.menu_save : R.menu.menu_save_delete, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_save) {
            salvarPeladeiro();
        } else if (itemId == R.id.menu_delete) {
            deletarPeladeiro(mPeladeiro);
        }

        return super.onOptionsItemSelected(item);
    }

    private void deletarPeladeiro(final Peladeiro peladeiro) {

        // The delete runs only after the user confirms in the yes/no dialog. A GenericException
        // from the model is reported as a toast and keeps the activity open.
        DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    mPeladeiroModel.deletarPeladeiro(peladeiro);
                } catch (GenericException e) {
                    ToastManager.showToast(ManterPeladeiroFragmentActivity.this, R.string.erro_ao_tentar_excluir_o_peladeiro, 2);
                    return;
                }

                setResult(RESULT_OK);

                finish();
            }

        };

        // Cancel only dismisses the dialog and leaves the player untouched.
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        Utilitarios.showMessageYesNo(this, getString(R.string.excluir_peladeiro), getString(R.string.deseja_excluir_o_peladeiro), confirm,
                cancel);
    }

    /**
     * @param fragmentName
     *            - Nome da classe do fragmento
     * @param tituloStringRes
     *            - Titulo opcional do fragmento
     * @return o fragmento ja configurado como o view pager
     */
    private Fragment createFragmentToPage(String fragmentName, int tituloStringRes) {
        Bundle args = new Bundle();
        args.putString("TITULO", getString(tituloStringRes));
        // Every page gets the same player under "peladeiro", the key PeladeiroFinanceiroFragment
        // reads back as PARAM_PELADEIRO.
        args.putParcelable("peladeiro", Parcels.wrap(mPeladeiro));

        Fragment f = Fragment.instantiate(this, fragmentName);
        f.setArguments(args);
        return f;
    }

    /**
     * Atualiza os dados do peladeiro na base
     *
     * @return True se as informacoes foram salvas, False para ao contrario
     */
    private boolean updatePeladeiro() {

        boolean ret = true;

        // Catch clauses are tried in order, so missing-field and e-mail errors get their own
        // messages before the broader GenericException and Exception handlers. Every failure turns
        // the return value false. CampoObrigtorioException carries the string resource for the
        // missing field.
        try {

            mPeladeiroModel.atualizarPeladeiro(mPeladeiro);

        } catch (CampoObrigtorioException e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, e.getRecursoId(), 1);
            ret = false;
        } catch (EmailInvalidoException e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, R.string.emailInvalido, 1);
            ret = false;
        } catch (GenericException e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, R.string.ocorreu_um_problema_contate_o_suporte, 2);
            ret = false;
        } catch (Exception e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, e.getMessage(), 2);
            ret = false;
        }

        return ret;
    }

    private boolean insertPeladeiro() {

        boolean ret = true;

        // Unlike updatePeladeiro, there is no GenericException clause here, so other failures show
        // the exception's own message.
        try {
            mPeladeiroModel.inserirPeladeiro(mPeladeiro);

        } catch (CampoObrigtorioException e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, e.getRecursoId(), 1);
            ret = false;
        } catch (EmailInvalidoException e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, R.string.emailInvalido, 1);
            ret = false;
        } catch (Exception e) {
            ToastManager.showToast(ManterPeladeiroFragmentActivity.this, e.getMessage(), 2);
            ret = false;
        }

        if (!ret)
            mPeladeiro = null;

        return ret;
    }

    private void salvarPeladeiro() {

        guiToPeladeiro();

        // The name check is scoped to the pelada selected in PeladaSingleton, so the same name may
        // exist in another pelada.
        int peladaId = PeladaSingleton.getInstance().getPeladaId(this);

        boolean salvo = false;

        // A name that is already taken shows a warning dialog and leaves salvo false, which keeps
        // the activity open for another try.
        if (mInserir) {
            if (!mPeladeiroModel.nomeDisponivel(peladaId, mPeladeiro.getNome())) {
                Utilitarios.showMessage(this, getString(R.string.atencao), getString(R.string.ja_existe_um_peladeiro_com_o_nome) + " "
                        + mPeladeiro.getNome());
            } else
                salvo = insertPeladeiro();
        } else {

            if (!Parcels.<Peladeiro>unwrap(getIntent().getParcelableExtra("peladeiro")).getNome().toUpperCase(Locale.getDefault())
                    .equals(mPeladeiro.getNome().toUpperCase(Locale.getDefault()))) {

                if (!mPeladeiroModel.nomeDisponivel(peladaId, mPeladeiro.getNome())) {

                    Utilitarios.showMessage(this, getString(R.string.atencao),
                            getString(R.string.ja_existe_um_peladeiro_com_o_nome) + " " + mPeladeiro.getNome());

                } else {
                    salvo = updatePeladeiro();
                }

            } else {
                salvo = updatePeladeiro();
            }

        }

        // Only a successful insert or update closes the activity, returning the saved player
        // wrapped under "peladeiro" with RESULT_OK. Every failure path has already shown its
        // message and keeps the form open.
        if (salvo) {

            Intent it = new Intent();
            it.putExtra("peladeiro", Parcels.wrap(mPeladeiro));
            setResult(RESULT_OK, it);

            finish();
        }

    }

    private void guiToPeladeiro() {
        if (mPeladeiro == null)
            mPeladeiro = new Peladeiro();
    }
}
