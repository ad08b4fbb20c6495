/*
 * Seeds default data for peladas off the main thread: executar stores the pelada id and starts
 * InitTask, which shows a progress dialog and then, if missing, inserts the two default teams (ids
 * 1 and 2) and a mensalidade category. With an id of 0 or less it does this for each pelada the
 * search returns. Any error text is shown as a toast after the dialog closes. The context is also
 * used to build that dialog, so it must be one that can show a dialog.
 */
package br.com.dorvetia.persistencia.repositorio;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.CategoriaModel;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.util.ToastManager;

/**
 * Classe que executa ganchos de carregamento
 * Inicial de valores como: Nomes e cores de times
 * categorias padrão, entre outra.
 *
 */
public class CargaInicial {
	
	//Times padrões
	public final static int TIMEID_PADRAO_1 = 1;
	public final static int TIMEID_PADRAO_2 = 2;

	private Context mContext;
	private int mPeladaId;
	
	public CargaInicial(Context context) {
		mContext = context;
	}
	
	public void executar(int peladaId) {
		// Stored in a field rather than passed to execute, and read only when doInBackground runs,
		// so calling executar again before then changes what the earlier task seeds.
		mPeladaId = peladaId;
		
		InitTask task = new InitTask(mContext);		
		task.execute(null, null, null);
	}
	
	class InitTask extends AsyncTask<Void, Void, String> {
		
		private ProgressDialog mDialog;
		private Context mContext;
		private PeladaModel mPeladaModel;
		private CategoriaModel mCategoriaModel;
		
		public InitTask(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created in onPreExecute, which runs on the main thread before doInBackground, so
			// both models exist when the background work starts.
			mPeladaModel = new PeladaModel(mContext);
			mCategoriaModel = new CategoriaModel(mContext);
			
			mDialog = new ProgressDialog(mContext);
			mDialog.setTitle(R.string.aguarde);
			mDialog.setMessage(mContext.getString(R.string.atualizando_recursos));
			mDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			if (mPeladaId > 0) {
				String erroMsg = saveTime(mPeladaId);
				String erroCategoria = saveCategoria(mPeladaId);
				// Both steps run even when the first fails, and if both fail the team error is the
				// one reported.
				return erroMsg != null ? erroMsg : erroCategoria;
			} else {				
				try {
					// Error texts returned by saveTime and saveCategoria are dropped in this loop;
					// only a thrown exception stops it, and its text becomes the result.
					for (Pelada pelada : mPeladaModel.pesquisarPeladas("")) {
						saveTime(pelada.getId());
						saveCategoria(pelada.getId());						
					}

				} catch (Exception e) {
					
					return e.toString();					
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String retorno) {
			super.onPostExecute(retorno);
			
			// The dialog is dismissed for every result, and a toast appears only for a non-null
			// error text.
			mDialog.dismiss();
	
			if (retorno != null) {
				ToastManager.showToast(mContext, retorno, 2);
			}	
		}
		
		private String saveCategoria(int peladaId) {		
			String erroMsg = null;
			
			//Salva a categoria mensalidade
			Categoria categoria = mCategoriaModel.getMensalidade(peladaId);
			// The category is inserted only when getMensalidade returns null, so a pelada that
			// already has one is left unchanged.
			if (categoria == null) {
				categoria = new Categoria(peladaId, 0, mContext.getString(R.string.mensalidade), 0, 1);
				
				try {
					mCategoriaModel.inserirCategoria(categoria);
				} catch (Exception e) {
					erroMsg = e.toString();
				}
			}
			
			return erroMsg;			
		}
	}
	
	/**
	 * Each default team is checked on its own, so a missing one is added even when the other
	 * exists. Returns an error text, or null on success.
	 */
	public String saveTime(int peladaId) {
		String erroMsg = null;
		
		try {
			
			TimeModel timeModel = new TimeModel(mContext);
			
			Time time;
			
			//Salva o time 1
			time = timeModel.pesquisarTimes(peladaId, TIMEID_PADRAO_1);
			if (time == null) {
				time = new Time(peladaId, TIMEID_PADRAO_1, 1, mContext.getString(R.string.branco), 1);
				timeModel.inserirTime(time);
			}
			
			//Salva o time 2
			time = timeModel.pesquisarTimes(peladaId, TIMEID_PADRAO_2);
			if (time == null) {
				time = new Time(peladaId, TIMEID_PADRAO_2, 2, mContext.getString(R.string.verde), 1);
				timeModel.inserirTime(time);
			}

		} catch (InvalidIdException e) {

			erroMsg = e.toString();

		} catch (CampoObrigtorioException e) {

			// This exception carries a string resource id, which is resolved to a message here
			// instead of using toString.
			erroMsg = mContext.getString(e.getRecursoId());

		} catch (Exception e) {
			erroMsg = e.toString();
		}		
		
		return erroMsg;
	}

}
