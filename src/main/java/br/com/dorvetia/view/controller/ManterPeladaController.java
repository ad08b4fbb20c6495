/*
 * Edits one Pelada record on a form screen, either creating a new one or updating the one passed
 * in the launching intent under EXTRA_PELADA. init fills the spinners first and only then copies
 * the record into the widgets with PeladaToControls, because spinner selections are positions in
 * those freshly loaded lists. Saving runs the reverse mapping in ControlsToPelada, hands the
 * object to PeladaModel for insert or update, stores its id in PeladaSingleton and closes with
 * RESULT_OK. Checkbox options travel as the ints ENABLED and DISABLED, and several spinner choices
 * are stored as list positions rather than text.
 */
package br.com.dorvetia.view.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.PeladaModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ManterPeladaController extends BaseActivity {

	/**
	 * Intent keys: EXTRA_PELADA carries the Parceler-wrapped Pelada to edit into this screen, and
	 * EXTRA_PELADA_ID carries the id of a newly inserted record back in the result.
	 */
	public static final String EXTRA_PELADA = "pelada";
	public static final String EXTRA_PELADA_ID = "pelada_id";
	
	private Spinner mSpinnerDuration, mSpinnerPlayersNumber, mSpinnerFormatoData, mSpinnerLimiteGols;
	private EditText mEdtNome, mEdtDescricao;
	private RadioButton mRadioUmTempo, mRadioDoisTempos;
	private Pelada mPelada;
	private PeladaModel mPeladaModel;
	private CheckBox mCbOrdemChegada, mCbOrdemChegadaSemSorteio, mCbContabilizaGolContra, mCbTelaPartidaLigada, mCbConsiderarPosicao, mCbNivelTecnico;
	/**
	 * True only when no Pelada arrived in the intent; savePelada uses it to choose between insert
	 * and update.
	 */
	private Boolean isInsert;
	/**
	 * Int flags written to the Pelada's option fields; PeladaToControls reads an option as on only
	 * when it equals 1.
	 */
	private static final int DISABLED = 0;
	private static final int ENABLED = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {		
		setContentViewActionBar(R.layout.manter_pelada_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// seta os valores iniciais
		isInsert = false;
		mPeladaModel = new PeladaModel(this);		
		// A missing extra yields null here, which is what switches the screen into insert mode
		// below.
		mPelada = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PELADA));		
		if (mPelada != null) {
			setTitle(R.string.atualizar_pelada);
		}
		else {
			isInsert = true;
			// Blank record that the form edits in place; ControlsToPelada overwrites its fields on
			// save.
			mPelada = new Pelada(0, "", "");
			setTitle(R.string.nova_pelada);
		}
		
		// recupera os componentes
		mEdtNome = findViewById(R.id.edtNome);
		mEdtDescricao = findViewById(R.id.edtDescricao);
		mRadioUmTempo = findViewById(R.id.rbTempo1);
		mRadioDoisTempos = findViewById(R.id.rbTempo2);
		mSpinnerDuration = findViewById(R.id.spnDuracao);
		mSpinnerPlayersNumber = findViewById(R.id.spnNumJogadores);
		mSpinnerFormatoData = findViewById(R.id.spnFormatoData);
		mSpinnerLimiteGols = findViewById(R.id.spnLimiteGols);
		mCbOrdemChegada = findViewById(R.id.cbOrdemChegada);		
		mCbOrdemChegadaSemSorteio = findViewById(R.id.cbSemSorteio);
		mCbConsiderarPosicao = findViewById(R.id.cbConsiderarPosicao);
		mCbTelaPartidaLigada = findViewById(R.id.cbTelaPartidaAtiva);
		mCbContabilizaGolContra = findViewById(R.id.cbContabilizaGolContra);
		mCbNivelTecnico = findViewById(R.id.cbNivelTecnico);
				
		// seta os eventos
		mCbOrdemChegada.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					mCbOrdemChegadaSemSorteio.setVisibility(View.VISIBLE);
				else
					mCbOrdemChegadaSemSorteio.setVisibility(View.GONE);
			}
		});
		
		// Relabels the duration spinner: the same minutes value means the whole match when one
		// half is checked, or each half when two are.
		mRadioUmTempo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				TextView tvLabel = findViewById(R.id.tvDuracaoPartida);
				if (isChecked)
					tvLabel.setText(R.string.duracao_da_partida);
				else
					tvLabel.setText(R.string.duracao_de_cada_tempo);
			}
		});
		
		// Any choice other than position 0 (no limit) is reverted to 0 when the running package
		// name matches the literal below, and the PeladeirosPro screen is opened instead; under
		// any other package the chosen limit stays.
		mSpinnerLimiteGols.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) 
			{ 
				if (mSpinnerLimiteGols.getSelectedItemPosition() > 0)
				{
					if (getPackageName().equals("br.com.peladeiros"))
					{
						mSpinnerLimiteGols.setSelection(0);
						Intent intent = new Intent(ManterPeladaController.this, PeladeirosPro.class);
						ManterPeladaController.this.startActivity(intent);
					}
				}
			}		
			public void onNothingSelected(AdapterView<?> parent) {	}
		});
		
		// Adapters must be set before PeladaToControls, since it selects spinner rows by index.
		loadPlayersNumber();		
		loadMatchTime();
		loadDateFormat();
		loadLimitGolsByMatch();
		PeladaToControls();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		// Both handled items still fall through to the superclass handler.
		if (item.getItemId() == R.id.menu_save) { savePelada(); }
		else if (item.getItemId() == android.R.id.home) { finish(); }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Salva os dados da pelada
	 */
	private void savePelada() {
		// Faz a validação dos dados informados
		if (mEdtNome.getText().toString().equals("")) {
			// Only the exact empty string is rejected, so a name of spaces passes; on rejection
			// the dialog is shown, nothing is written and the screen stays open.
			AlertDialog dialog = new AlertDialog.Builder(ManterPeladaController.this).setTitle(getResources().getString(R.string.campo_obrigatorio)).setMessage(getResources().getString(R.string.o_nome_da_pelada_nao_pode_ficar_em_branco)).setNeutralButton("OK", null).create();					
			dialog.show();			
		}
		else {
			// Stays 0 for updates, which decides below whether the result carries
			// EXTRA_PELADA_ID.
			int peladaId = 0;
			
			if (isInsert) { // cria 
				try {
					ControlsToPelada();
					mPeladaModel.inserirPelada(mPelada);
					// The new id is read back as the highest stored id right after the insert.
					peladaId = mPeladaModel.getMaxPeladaId();
				}
				catch (CampoObrigtorioException e) {
					// The missing field is toasted and the screen stays open with nothing saved.
					Toast.makeText(ManterPeladaController.this, e.getRecursoId(), Toast.LENGTH_LONG).show();
					return;
				}
			}
			else { // edita
				mPelada.setNome(mEdtNome.getText().toString());
				mPelada.setDescricao(mEdtDescricao.getText().toString());
				try {
					ControlsToPelada();
					mPeladaModel.atualizarPelada(mPelada);
				} 
				catch (GenericException e) {
					// Update failures are logged and toasted; the screen stays open.
					e.printStackTrace();
					Toast.makeText(ManterPeladaController.this, R.string.ocorreu_um_problema_contate_o_suporte, Toast.LENGTH_LONG).show();
					return;
				}				
			}
			// Records mPelada's current id as the selected pelada in PeladaSingleton, on both the
			// insert and update paths.
			PeladaSingleton.getInstance().setPeladaId(this, mPelada.getId());
			// Example: an insert whose read-back id is 7 returns RESULT_OK with EXTRA_PELADA_ID
			// set to 7; an update returns RESULT_OK with no data.
			if (peladaId > 0) { 
		    	Intent intent = new Intent(); 
		    	intent.putExtra(EXTRA_PELADA_ID, peladaId); 
		    	setResult(RESULT_OK, intent);    	
	    	}
	    	else
	    		setResult(RESULT_OK);	    	
			finish();	
		}				
	}
	
	/**
	 * Copies every widget value into mPelada without checks of its own; savePelada has already
	 * rejected an empty name.
	 */
	private void ControlsToPelada() {
		mPelada.setNome(mEdtNome.getText().toString());
		mPelada.setDescricao(mEdtDescricao.getText().toString());

		if (mRadioUmTempo.isChecked())
			mPelada.setQtdTempo(Pelada.TEMPO_1);
		else
			mPelada.setQtdTempo(Pelada.TEMPO_2);				
		// Spinner rows start at 1, so the stored value is position plus one: row 0 gives 1 minute
		// and row 59 gives 60; players likewise run from 1 to 15.
		mPelada.setDuracaoTempo(mSpinnerDuration.getSelectedItemPosition() + 1);
		mPelada.setNumJogadores(mSpinnerPlayersNumber.getSelectedItemPosition() + 1);

		// ordem de chegada
		if (mCbOrdemChegada.isChecked())
		{
			mPelada.setOrdemChegada(ENABLED);
			
			// The no-draw flag is kept only when arrival order is on; otherwise both are forced
			// off, so a hidden but still checked box is never saved as on.
			if (mCbOrdemChegadaSemSorteio.isChecked())
				mPelada.setOrdemChegadaSemSorteio(ENABLED);
			else
				mPelada.setOrdemChegadaSemSorteio(DISABLED);
		}
		else
		{
			// nao esta marcado, entao desliga as duas opcoes
			mPelada.setOrdemChegada(DISABLED);
			mPelada.setOrdemChegadaSemSorteio(DISABLED);
		}
		
		// outros
		if (mCbConsiderarPosicao.isChecked())
			mPelada.setConsiderarPosicao(ENABLED);
		else
			mPelada.setConsiderarPosicao(DISABLED);
		
		if (mCbTelaPartidaLigada.isChecked())
			mPelada.setTelaPartidaAtiva(ENABLED);
		else
			mPelada.setTelaPartidaAtiva(DISABLED);

		if (mCbContabilizaGolContra.isChecked())
			mPelada.setContabilizaGolContra(ENABLED);
		else
			mPelada.setContabilizaGolContra(DISABLED);

		if (mCbNivelTecnico.isChecked())
			mPelada.setNivelTecnico(ENABLED);
		else
			mPelada.setNivelTecnico(DISABLED);
			
		// The date format is stored as the selected row's text, e.g. "dd-MM-yy", which
		// PeladaToControls maps back to its row.
		mPelada.setFormatoData(mSpinnerFormatoData.getSelectedItem().toString());
		// Stored as the raw position: 0 means no limit and 1 to 10 mean that many goals, matching
		// the list built by loadLimitGolsByMatch.
		mPelada.setLimiteGolsEquipe(mSpinnerLimiteGols.getSelectedItemPosition());
	}

	/**
	 * Preenche os componentes GUI com os dados da pelada
	 */
	private void PeladaToControls() {
		mEdtNome.setText(mPelada.getNome());
		mEdtDescricao.setText(mPelada.getDescricao());
		
		// Any half count other than 2 selects one half.
		if (mPelada.getQtdTempo() != Pelada.TEMPO_2)
			mRadioUmTempo.setChecked(true);
		else
			mRadioDoisTempos.setChecked(true);
		
		// Inverse of ControlsToPelada's plus one: a stored duration of 15 selects row 14.
		mSpinnerDuration.setSelection(mPelada.getDuracaoTempo() - 1);
		mSpinnerPlayersNumber.setSelection(mPelada.getNumJogadores() - 1);
		
		// formato data
		int idx = -1;		
		// Maps the stored pattern to its row in loadDateFormat's list; the indices here must
		// follow that list's order.
		if (mPelada.getFormatoData().equals("dd/MM/yyyy"))
			idx = 0;		
		else if (mPelada.getFormatoData().equals("MM/dd/yyyy"))
			idx = 1;		
		else if (mPelada.getFormatoData().equals("dd-MM-yyyy"))
			idx = 2;		
		else if (mPelada.getFormatoData().equals("MM-dd-yyyy"))
			idx = 3;	
		else if (mPelada.getFormatoData().equals("dd/MM/yy"))
			idx = 4;			
		else if (mPelada.getFormatoData().equals("MM/dd/yy"))
			idx = 5;		
		else if (mPelada.getFormatoData().equals("dd-MM-yy"))
			idx = 6;
		else if (mPelada.getFormatoData().equals("MM-dd-yy"))
			idx = 7;
		mSpinnerFormatoData.setSelection(idx);

		// ordem de chegada
		mCbOrdemChegada.setChecked(mPelada.getOrdemChegada() == ENABLED);
		mCbOrdemChegadaSemSorteio.setChecked(mPelada.getOrdemChegadaSemSorteio() == ENABLED);
		
		mCbConsiderarPosicao.setChecked(mPelada.getConsiderarPosicao() == ENABLED);
		mCbTelaPartidaLigada.setChecked(mPelada.getTelaPartidaAtiva() == ENABLED);
		mCbContabilizaGolContra.setChecked(mPelada.getContabilizaGolContra() == ENABLED);
		mCbNivelTecnico.setChecked(mPelada.getNivelTecnico() == ENABLED);
		
		// The position equals the stored limit, so 0 selects the no-limit row.
		mSpinnerLimiteGols.setSelection(mPelada.getLimiteGolsEquipe());
	}

	/**
	 * Carrega no spinner as opções de duração de tempo de partida
	 */
	private void loadMatchTime() {
		List<String> list = new ArrayList<String>();			
		// Row i holds i+1 minutes, with the singular word only in row 0, so ControlsToPelada's
		// position plus one is the minute count.
		list.add("1 " + getString(R.string.minuto));
		for (int i = 2; i <= 60; i++)
			list.add(Integer.toString(i) + " " + getString(R.string.minutos));
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerDuration.setAdapter(adapter);
	}
	
	/**
	 * Carrega no spinner as opções de limite de gols por partida
	 */
	private void loadLimitGolsByMatch() {
		List<String> list = new ArrayList<String>();			
		// Row 0 is the no-limit entry; row n, for n from 1 to 10, means n goals.
		list.add(getString(R.string.nenhum));
		list.add("1 " + getString(R.string.gol));
		for (int i = 2; i <= 10; i++)
			list.add(Integer.toString(i) + " " + getString(R.string.gols));
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerLimiteGols.setAdapter(adapter);
	}
	
	/**
	 * Carrega no spinner os formatos da data
	 */
	private void loadDateFormat() {
		List<String> list = new ArrayList<String>();			
		// This order fixes the row indices that PeladaToControls hardcodes; adding or reordering
		// entries means changing both together.
		list.add("dd/MM/yyyy");
		list.add("MM/dd/yyyy");
		list.add("dd-MM-yyyy");
		list.add("MM-dd-yyyy");
		list.add("dd/MM/yy");
		list.add("MM/dd/yy");
		list.add("dd-MM-yy");
		list.add("MM-dd-yy");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerFormatoData.setAdapter(adapter);	
	}
	
	/**
	 * Carrega no spinner as opções relacionadas a número de jogadores por equipe.
	 */
	private void loadPlayersNumber() {
		List<String> list = new ArrayList<String>();			
		// Row i holds i+1 players, giving 1 to 15.
		for (int i = 1; i <= 15; i++)
			list.add(Integer.toString(i));		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerPlayersNumber.setAdapter(adapter);
	}	
	
	/**
	 * Ticking technical level always clears consider-position, keeping the two options exclusive;
	 * when the package name matches, this box is unticked again and the PeladeirosPro screen
	 * opens.
	 */
	public void nivelTecnicoClick(View view)
	{
		if (getPackageName().equals("br.com.peladeiros"))
		{
			mCbNivelTecnico.setChecked(false);
			Intent intent = new Intent(ManterPeladaController.this, PeladeirosPro.class);
			this.startActivity(intent);
		}
		mCbConsiderarPosicao.setChecked(false);
	}
	
	/**
	 * Counterpart of nivelTecnicoClick: ticking consider-position clears technical level.
	 */
	public void considerarPosicaoClick(View view)
	{
		mCbNivelTecnico.setChecked(false);
	}
}
