/*
 * Lists the teams of the current pelada and works in two modes chosen by the EXTRA_TIPO_TELA
 * extra. In manage mode a tap opens ManterTimeController to edit the team; in search mode a tap
 * returns the team to the caller and closes. A long press offers edit or delete, and the floating
 * button adds a team. The list reloads through updateList after each deletion and whenever
 * ManterTimeController comes back with RESULT_OK.
 */
package br.com.dorvetia.view.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.TimeAdapter;
import br.com.dorvetia.components.BaseListView;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import org.parceler.Parcels;

public class ListaTimesController extends BaseListView implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Request code for ManterTimeController, matched in onActivityResult.
	 */
	private static final int REQUEST_MANTER = 1;

	public static final String EXTRA_TIME = "time";
	public static final String EXTRA_TIPO_TELA = "tipo_tela";

	public static final int EXTRA_TIPO_MANTER = 0;
	public static final int EXTRA_TIPO_PESQUISAR = 1;

	private TimeModel mModel;
	private TimeAdapter mAdapter;
	private int mTipoTela;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {

		setTitle(R.string.times);

		final ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
		}

		// The caller must supply EXTRA_TIPO_TELA as an int; MainMenuActivity passes
		// EXTRA_TIPO_MANTER.
		mTipoTela = (Integer) getIntent().getExtras().get(EXTRA_TIPO_TELA);

		// inicializa o model
		mModel = new TimeModel(this);

		// inicializa a lista
		initListView();

		// inicializa o floating button
		initFab();

	}

	private void initListView() {
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		updateList();
	}

	private void initFab() {
		final View fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				addTime();
			}

		});
	}

	/**
	 * Chamado quando uma das opções do menu é clicada.
	 *
	 * @param item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Up navigation closes the screen, and the item is still passed on to the superclass.
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void updateList() {

		try {

			int peladaId = PeladaSingleton.getInstance().getPeladaId(this);

			// A new adapter is built on each call from the model's search, with both text
			// arguments empty, and it replaces the previous one.
			mAdapter = new TimeAdapter(mModel.pesquisarTimes(peladaId, "", ""));
			mListView.setAdapter(mAdapter);

		} catch (Exception e) {
			ToastManager.showToast(this, e.getMessage(),
					2);
		}
	}

	private void addTime() {

		// Verifica se a versão é pro ou light
		final String packageName = getPackageName();
		// When the package name matches, adding a team opens the PeladeirosPro screen instead of
		// the team editor, and no result is awaited.
		if (packageName.equals("br.com.peladeiros"))
			startActivity(new Intent(this, PeladeirosPro.class));
		else
			startActivityForResult(
					new Intent(this, ManterTimeController.class),
					REQUEST_MANTER);
	}

	/**
	 * Chamado quando um item da lista é clicado.
	 *
	 * @param view
	 * @param linearlayout
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> view, View linearlayout,
			int position, long id) {

		// obtem o objeto clicado
		final Time time = (Time) view.getAdapter().getItem(position);

		// Any other value of mTipoTela ignores the tap.
		switch (mTipoTela) {
		case EXTRA_TIPO_MANTER:
			editarTime(time);
			break;
		case EXTRA_TIPO_PESQUISAR:
			// volta para a activity pai com o time selecionado
			final Intent intent = new Intent();
			// The Time is wrapped with Parceler so it can travel in the result intent under
			// EXTRA_TIME.
			intent.putExtra(EXTRA_TIME, Parcels.wrap(time));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

	}

	/**
	 * Unlike addTime, this passes the chosen team under EXTRA_TIME to the same editor screen.
	 */
	private void editarTime(final Time time) {
		final Intent intent = new Intent(this, ManterTimeController.class);
		intent.putExtra(EXTRA_TIME, Parcels.wrap(time));
		startActivityForResult(intent, REQUEST_MANTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed edits leave the list as it is.
		if (requestCode == REQUEST_MANTER && resultCode == RESULT_OK)
			// atualiza lista
			updateList();

	}

	/**
	 * Deletion is refused with a message for the two default teams and for a team set as shirt 1
	 * or shirt 2 of the current match, read through PartidaTabsController.getPrefsKeyCamisa. The
	 * checks run in that order, and only when all of them pass is the team deleted and the list
	 * reloaded.
	 */
	private void excluirTime(final Time time) {

		// os times 1 e 2 não podem ser excluídos
		if (time.getTimeId() == CargaInicial.TIMEID_PADRAO_1 || time.getTimeId() == CargaInicial.TIMEID_PADRAO_2) {
			Utilitarios.showMessage(this, R.string.atencao,
					R.string.este_time_nao_pode_ser_excluido);
		} else if (PartidaTabsController.getPrefsKeyCamisa(this, 1) == time
				.getTimeId()) {
			Utilitarios
					.showMessage(this, R.string.atencao,
							R.string.este_time_esta_selecionado_na_partida_atual);
		} else if (PartidaTabsController.getPrefsKeyCamisa(this, 2) == time
				.getTimeId()) {
			Utilitarios
					.showMessage(this, R.string.atencao,
							R.string.este_time_esta_selecionado_na_partida_atual);
		} else {

			try {

				mModel.deletarTime(time.getPeladaId(), time.getTimeId());
				updateList();

			} catch (Exception e) {
				ToastManager.showToast(this, e.getMessage(),
						2);
			}

		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		final Time time = (Time) mListView.getItemAtPosition(position);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(time.getDescricao());
		builder.setIcon(Utilitarios.getDrawableFromImageName(this,
				time.getImagem()));

		final String itens[] = { getString(R.string.editar),
				getString(R.string.excluir) };

		builder.setItems(itens, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// which is the index into itens, so 0 and 1 must follow its order of edit, then
				// delete.
				switch (which) {
				// editar
				case 0:
					editarTime(time);
					break;
				// excluir
				case 1:
					excluirTime(time);
					break;
				}
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(time.getDescricao());
		alertDialog.show();
		// Returning true consumes the long press, so onItemClick is not triggered as well.
		return true;
	}
}
