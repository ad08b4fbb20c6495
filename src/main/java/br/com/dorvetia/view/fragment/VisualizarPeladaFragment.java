/*
 * Shows one pelada's settings read-only and opens the edit screen from a floating button.
 * newInstance wraps the pelada into the arguments, and onCreate unwraps it and retains the
 * instance. onCreateView binds the controls and disables the settings layout. onActivityCreated
 * fills the three spinner adapters and then copies the pelada's values into the controls. When the
 * edit screen returns RESULT_OK, the pelada is reloaded by id and the controls are refilled.
 */
package br.com.dorvetia.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.ManterPeladaController;

import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class VisualizarPeladaFragment extends Fragment {

    /**
     * The pelada being shown; it is set from the arguments and replaced after a successful edit.
     */
    private Pelada mPelada;

    /**
     * The same key is used for the fragment's argument bundle and for the intent extra sent to the
     * edit screen.
     */
    private static final String ARG_PELADA = "pelada";

    /**
     * Matched in onActivityResult to tell results from this edit request apart from others.
     */
    private static final int REQUEST_EDIT_PELADA = 1;

    private TextView mTvNome;

    private TextView mTvDescricao;

    private RadioButton mRadioTime1;

    private RadioButton mRadioTime2;

    private Spinner mSpinnerDuration;

    private Spinner mSpinnerPlayersNumber;

    private Spinner mSpinnerFormatoData;

    private CheckBox mCbOrdemChegada;

    private CheckBox mCbConsiderarPosicao;

    private CheckBox mCbTelaPartidaLigada;

    private CheckBox mCbContabilizaGolContra;

    private CheckBox mCbNivelTecnico;

    /**
     * Wraps the pelada with Parcels so it can travel in the Bundle; init unwraps it under the same
     * key.
     */
    public static VisualizarPeladaFragment newInstance(Pelada pelada) {
        Bundle bundle = new Bundle();

        bundle.putParcelable(ARG_PELADA, Parcels.wrap(pelada));

        VisualizarPeladaFragment fragment = new VisualizarPeladaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding only; the values are written later in peladaToControls, after the spinners have
        // adapters.
        View view = inflater.inflate(R.layout.visualizar_pelada_layout, container, false);

        mTvNome = view.findViewById(R.id.edtNome);
        mTvDescricao = view.findViewById(R.id.edtDescricao);

        mRadioTime1 = view.findViewById(R.id.rbTempo1);
        mRadioTime2 = view.findViewById(R.id.rbTempo2);

        mSpinnerDuration = view.findViewById(R.id.spnDuracao);
        mSpinnerPlayersNumber = view.findViewById(R.id.spnNumJogadores);
        mSpinnerFormatoData = view.findViewById(R.id.spnFormatoData);

        mCbOrdemChegada = view.findViewById(R.id.cbOrdemChegada);
        mCbConsiderarPosicao = view.findViewById(R.id.cbConsiderarPosicao);
        mCbTelaPartidaLigada = view.findViewById(R.id.cbTelaPartidaAtiva);
        mCbContabilizaGolContra = view.findViewById(R.id.cbContabilizaGolContra);
        mCbNivelTecnico = view.findViewById(R.id.cbNivelTecnico);

        LinearLayout layout = view.findViewById(R.id.llConfiguracao);
        // Turns off the controls inside the settings layout, so the values can be seen but not
        // changed here.
        Utilitarios.disableEnableControls(false, layout);

        FloatingActionButton fab = view.findViewById(R.id.fab);

        // Sends the current pelada to ManterPeladaController and waits for a result, so edits are
        // picked up in onActivityResult.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManterPeladaController.class);
                intent.putExtra(ARG_PELADA, Parcels.wrap(mPelada));
                startActivityForResult(intent, REQUEST_EDIT_PELADA);
            }
        });

        return view;
    }

    private void init() {
        // Keeps this fragment instance across configuration changes, so mPelada survives them
        // without being unwrapped again.
        setRetainInstance(true);

        if (getArguments() != null) {
            // Without arguments, mPelada stays null.
            mPelada = Parcels.unwrap(getArguments().getParcelable(ARG_PELADA));
        }

        getActivity().setTitle("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapters must be set before peladaToControls, because its setSelection calls index
        // into them.
        loadPlayersNumber();
        loadMatchTime();
        loadDateFormat();

        peladaToControls();
    }

    /**
     * Reloads the pelada from the model by its current id. This runs only while attached to an
     * activity, since the model needs it as context; on InvalidIdException the old object is kept.
     */
    private void updatePeladaReference() {
        if (getActivity() != null) {
            try {
                mPelada =
                        new PeladaModel(getActivity()).pesquisarPeladas(mPelada.getId());
            } catch (InvalidIdException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled edit, leaves the shown values untouched.
        if (requestCode == REQUEST_EDIT_PELADA && resultCode == Activity.RESULT_OK) {
            updatePeladaReference();
            peladaToControls();
        }
    }

    /**
     * Copies mPelada into the controls. Spinner positions are the value minus one: 10 minutes
     * selects index 9, which is "10 minutos", and 5 players selects index 4, which is "5". Each
     * flag checkbox is checked only when its int equals 1; any other value leaves it unchecked.
     */
    private void peladaToControls() {
        //Title.
        mTvNome.setText(R.string.configuracoes);

        //Peladas details.
        mTvDescricao.setText(mPelada.getNome());

        //Match time.
        if (mPelada.getQtdTempo() == Pelada.TEMPO_2) {
            // Only TEMPO_2 selects the second radio; every other value falls back to the first.
            mRadioTime2.setChecked(true);
        } else {
            mRadioTime1.setChecked(true);
        }

        //Minute of each match.
        mSpinnerDuration.setSelection(mPelada.getDuracaoTempo() - 1);

        //Match Players Number.
        mSpinnerPlayersNumber.setSelection(mPelada.getNumJogadores() - 1);

        //Match date format.
        String dateFormat = mPelada.getFormatoData();
        // Stays -1 when the stored format matches none of the eight strings.
        int datePosition = -1;

        // These indices must follow the order of the list built in loadDateFormat, so the two must
        // change together.
        if (dateFormat.equals("dd/MM/yyyy"))
            datePosition = 0;
        else if (dateFormat.equals("MM/dd/yyyy"))
            datePosition = 1;
        else if (dateFormat.equals("dd-MM-yyyy"))
            datePosition = 2;
        else if (dateFormat.equals("MM-dd-yyyy"))
            datePosition = 3;
        else if (dateFormat.equals("dd/MM/yy"))
            datePosition = 4;
        else if (dateFormat.equals("MM/dd/yy"))
            datePosition = 5;
        else if (dateFormat.equals("dd-MM-yy"))
            datePosition = 6;
        else if (dateFormat.equals("MM-dd-yy"))
            datePosition = 7;

        mSpinnerFormatoData.setSelection(datePosition);

        //Order of arrival.
        mCbOrdemChegada.setChecked(mPelada.getOrdemChegada() == 1);

        //Consider the position.
        mCbConsiderarPosicao.setChecked(mPelada.getConsiderarPosicao() == 1);

        //Active screen during game.
        mCbTelaPartidaLigada.setChecked(mPelada.getTelaPartidaAtiva() == 1);

        //Contabiliza Gol Contra.
        mCbContabilizaGolContra.setChecked(mPelada.getContabilizaGolContra() == 1);

        //Nível Tecnico.
        mCbNivelTecnico.setChecked(mPelada.getNivelTecnico() == 1);
    }

    /**
     * Builds 60 entries, so position p holds p+1 minutes; the first entry uses the singular minuto
     * string.
     */
    private void loadMatchTime() {
        // Spinner adapter
        ArrayAdapter<String> spinnerAdapter = null;

        List<String> matchTime = new ArrayList<String>();

        matchTime.add("1 " + getString(R.string.minuto));

        // Entries 2 through 60 use the plural form, which keeps position equal to minutes minus
        // one.
        for (int i = 2; i <= 60; i++)
            matchTime.add(Integer.toString(i) + " " + getString(R.string.minutos));

        spinnerAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, matchTime);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mSpinnerDuration.setAdapter(spinnerAdapter);

    }

    /**
     * The order of these eight patterns is the order the index chain in peladaToControls relies
     * on.
     */
    private void loadDateFormat(){
        // Spinner adapter
        ArrayAdapter<String> spinnerAdapter = null;

        List<String> dateFormatValues = new ArrayList<String>();
        dateFormatValues.add("dd/MM/yyyy");
        dateFormatValues.add("MM/dd/yyyy");
        dateFormatValues.add("dd-MM-yyyy");
        dateFormatValues.add("MM-dd-yyyy");
        dateFormatValues.add("dd/MM/yy");
        dateFormatValues.add("MM/dd/yy");
        dateFormatValues.add("dd-MM-yy");
        dateFormatValues.add("MM-dd-yy");

        spinnerAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, dateFormatValues);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mSpinnerFormatoData.setAdapter(spinnerAdapter);
    }

    /**
     * Builds the entries 1 to 15, so position n-1 holds n players; a value above 15 has no entry.
     */
    private void loadPlayersNumber() {
        // Spinner adapter
        ArrayAdapter<String> spinnerAdapter = null;

        List<String> matchPlayersNumber = new ArrayList<String>();
        for (int i = 1; i <= 15; i++)
            matchPlayersNumber.add(Integer.toString(i));

        spinnerAdapter =
                new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item,
                        matchPlayersNumber);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mSpinnerPlayersNumber.setAdapter(spinnerAdapter);

    }

}
