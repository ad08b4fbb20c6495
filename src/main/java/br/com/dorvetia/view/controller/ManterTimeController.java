/*
 * Creates or edits one Time record: an existing one arrives Parceler-wrapped under EXTRA_TIME and
 * fills the description, active box, shirt image and match statistics, while a new one shows
 * zeroed statistics and starts active. The shirt choice lives in mCamisaSel, which starts at 3 and
 * changes only when setCamisa manages to load an image. Tapping the shirt runs CamisasTask, which
 * builds a QuickAction menu of shirts once and caches it in mMenuCamisas for later taps. Saving
 * inserts or updates through TimeModel and closes with RESULT_OK once the description is
 * non-empty and the model accepts it.
 */
package br.com.dorvetia.view.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import br.com.dorvetia.R;
import br.com.dorvetia.components.ActionItem;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.components.QuickAction;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.negocio.entidade.Camisa;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.CamisaModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;

import org.parceler.Parcels;

public class ManterTimeController extends BaseActivity {

	public static final String EXTRA_TIME = "time";
	private EditText mEdtDescricao;
	/**
	 * Shirt id saved with the record; the default 3 stays unless setCamisa loads an image.
	 */
	private int mCamisaSel;
	private Time mTime;
	private CheckBox mCbAtivo;
	private TextView mTvJogos, mTvDerrotas, mTvVitorias, mTvEmpates, mTvGolsPro, mTvGolsContra;
	
	private TimeModel mModel;
	/**
	 * Built once by CamisasTask and reused; null means not yet built or the last build failed.
	 */
	private QuickAction mMenuCamisas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentViewActionBar(R.layout.manter_time_layout);
		setTitle(R.string.times);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		mModel = new TimeModel(this);
				
		mEdtDescricao = findViewById(R.id.edtDescricao);
		mCbAtivo = findViewById(R.id.cbAtivo);
		mTvJogos = findViewById(R.id.tvJogos);
		mTvEmpates = findViewById(R.id.tvEmpates);
		mTvVitorias = findViewById(R.id.tvVitorias);
		mTvDerrotas = findViewById(R.id.tvDerrotas);
		mTvGolsPro = findViewById(R.id.tvGolsPro);
		mTvGolsContra = findViewById(R.id.tvGolsContra);
						
		mTime = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_TIME));
		// Set before timeToGui, so an existing Time whose shirt image fails to load keeps this
		// default rather than its own id.
		mCamisaSel = 3;		
		if (mTime != null)
		{
			timeToGui();			
		}
		else
		{
			mTvJogos.setText("0");
			mTvEmpates.setText("0");
			mTvVitorias.setText("0");
			mTvDerrotas.setText("0");
			mTvGolsPro.setText("0");
			mTvGolsContra.setText("0");
			mCbAtivo.setChecked(true);
		}
					
		initFonts();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{		
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			finish();
		}
		else if (itemId == R.id.menu_save)
		{
			save();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initFonts() {
		Fonts.setMain(this, findViewById(R.id.tvDescJogos));
		Fonts.setMain(this, findViewById(R.id.tvDescDerrotas));
		Fonts.setMain(this, findViewById(R.id.tvDescVitorias));
		Fonts.setMain(this, findViewById(R.id.tvDescEmpates));
		Fonts.setMain(this, findViewById(R.id.tvDescGolsPro));
		Fonts.setMain(this, findViewById(R.id.tvDescGolsContra));
	}
	
	private void timeToGui()
	{
		mEdtDescricao.setText(mTime.getDescricao());
		mCbAtivo.setChecked(mTime.getAtivo() == 1);
		setCamisa(mTime.getCamisaId(), mTime.getImagem());	
		mTvJogos.setText(String.valueOf(mTime.getQtdPartidas()));
		mTvEmpates.setText(String.valueOf(mTime.getQtdEmpates()));
		mTvVitorias.setText(String.valueOf(mTime.getQtdVitorias()));
		mTvDerrotas.setText(String.valueOf(mTime.getQtdDerrotas()));
		mTvGolsPro.setText(String.valueOf(mTime.getQtdGolsPro()));
		mTvGolsContra.setText(String.valueOf(mTime.getQtdGolsContra()));
	}
	
	private void save()
	{
		if (mEdtDescricao.getText().toString().equals("")) {
			Utilitarios.showMessage(this, R.string.campo_obrigatorio, R.string.a_descricao_nao_pode_ficar_em_branco);
		}
		else {
			boolean ativo = mCbAtivo.isChecked();
			if (mTime == null) {
				// The new Time takes the pelada id held by PeladaSingleton; the description is
				// already known to be non-empty.
				mTime = new Time(PeladaSingleton.getInstance().getPeladaId(this), -1, mCamisaSel, mEdtDescricao.getText().toString(), ativo ? 1 : 0);	
				try 
				{
					mModel.inserirTime(mTime);
				} 
				catch (CampoObrigtorioException e) 
				{
					// Errors are toasted and the screen stays open in creation mode.
					ToastManager.showToast(this, e.getRecursoId(), Toast.LENGTH_SHORT);
					mTime = null;
					return;
				}
				catch (Exception e) {
					ToastManager.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
					mTime = null;
					return;
				}
			}
			else {
				mTime.setDescricao(mEdtDescricao.getText().toString());
				// Writes mCamisaSel back, so the stored shirt changes only if setCamisa accepted
				// an image.
				mTime.setCamisaId(mCamisaSel);
				mTime.setAtivo(mCbAtivo.isChecked() ? 1 : 0);
				try {
					mModel.atualizarTime(mTime);
				} catch (Exception e) {
					ToastManager.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
					return;
				}
			}
			setResult(RESULT_OK);
			finish();
		}				
	}
	
	private void setCamisa(int camisaId, String imagem)
	{
		// If the image name resolves to no drawable, both the ImageView and mCamisaSel stay
		// unchanged.
		Drawable drawable = Utilitarios.getDrawableFromImageName(this, imagem);
		if (drawable != null)
		{
			ImageView img = findViewById(R.id.imgCamisa);
			img.setImageDrawable(drawable);
			mCamisaSel = camisaId;
		}
	}

	/**
	 * Loads shirts off the UI thread and shows them as a popup anchored on the shirt image; each
	 * step checks mMenuCamisas, so a cached menu skips the dialog and loading and is simply shown.
	 */
	class CamisasTask extends AsyncTask<Void, Void, String> {

		private Context context;
		private ProgressDialog progress;
		
		public CamisasTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mMenuCamisas == null) {		    	    					
				progress = new ProgressDialog(context);
				progress.setTitle(R.string.aguarde);
				progress.setMessage(context.getString(R.string.carregando_camisas));
				progress.show();		
			}
		}
		
		@Override
		protected String doInBackground(Void... args) {
			if (mMenuCamisas == null)
			{				
				// Assigned before the shirts load; onPostExecute resets it to null on failure so
				// the next tap rebuilds it.
				mMenuCamisas = new QuickAction(context);
				
				final CamisaModel model = new CamisaModel(context);
				try 
				{
					Camisa camisa;
					List<Camisa> camisas = model.pesquisar();					
					for (int p = 0; p < camisas.size(); p++)
					{											
						camisa = camisas.get(p);							
						Drawable drawable = Utilitarios.getDrawableFromImageName(context, camisa.getImagem());	
						// Shirts whose image cannot be resolved are left out of the menu.
						if (drawable != null)
						{
							ActionItem action = new ActionItem(camisa.getCamisaId(), drawable);
							mMenuCamisas.addActionItem(action);
						}
					}
					mMenuCamisas.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() 
			    	{
			    		@Override
			    		public void onItemClick(QuickAction source, int pos, int actionId) 
			    		{
			    			try
			    			{
			    				// An action id of -1 opens ListaTimesController with tipo_tela 1
			    				// instead of choosing a shirt; any other id is looked up and
			    				// applied through setCamisa.
			    				if (actionId == -1)
								{
									Intent intent = new Intent(context, ListaTimesController.class);						
									intent.putExtra(ListaTimesController.EXTRA_TIPO_TELA, ListaTimesController.EXTRA_TIPO_PESQUISAR);						
									startActivity(intent);
								}
								else
								{
									Camisa camisaSelecionada = model.pesquisar(actionId);									
					    			if (camisaSelecionada != null)
					    			{
					    				setCamisa(camisaSelecionada.getCamisaId(),camisaSelecionada.getImagem());
					    			}
								}								
			    			}
			    			catch (Exception ex)
			    			{
			    				ToastManager.showToast(ManterTimeController.this, ex.getMessage(), 2);
							}
			    		}
					});
				} 
				catch (Exception e) 
				{
					// A non-null return signals failure to onPostExecute; null means the menu is
					// ready.
					return e.getMessage() != null ? e.getMessage() : context.getString(R.string.ocorreu_um_problema_contate_o_suporte);
				}								
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			
			if (progress != null)
				progress.dismiss();				
			
			// Example: a failure toasts the message and clears the cache, while success shows the
			// menu anchored on the shirt image.
			if (result != null)
			{
				ToastManager.showToast(context, result, 2);
				mMenuCamisas = null;
			}
			else
			{
				mMenuCamisas.show(findViewById(R.id.imgCamisa));
				mMenuCamisas.setAnimStyle(3);	
			}			
		}
	}
	
	public void selecionarCamisaClick(View view)
	{		
		// The three null arguments are ignored by doInBackground.
		new CamisasTask(this).execute(null, null, null);
	}
}
