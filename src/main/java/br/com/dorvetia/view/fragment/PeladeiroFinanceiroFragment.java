/*
 * Lists one player's financial entries for the current month and year, and lets each one be opened
 * for editing. The list is loaded when the host activity is created. It is loaded again when the
 * editor returns RESULT_OK for request REQUEST_LANCAMENTO. With no player in the arguments, the
 * adapter is cleared and the custom empty view is shown.
 */
package br.com.dorvetia.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.LancamentoFinanceiroAdapter;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.view.controller.ManterLancamentosController;

import java.util.Calendar;

import org.parceler.Parcels;

/**
 * Lista os lancamentos financeiros do peladeiro no mes atual
 */
public class PeladeiroFinanceiroFragment extends ListFragment {

	public static final String PARAM_PELADEIRO = "peladeiro";

	private final int REQUEST_LANCAMENTO = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		atualizaLista();
	}

	private void atualizaLista() {

		LancamentoFinanceiroModel model = new LancamentoFinanceiroModel(getActivity());

		Peladeiro p = (Peladeiro) getArguments().get(PARAM_PELADEIRO);

		Calendar c = Calendar.getInstance();

		if (p != null) {
			// Calendar.MONTH is zero-based, so one is added: in March MONTH is 2 and month 3 is
			// queried.
			LancamentoFinanceiroAdapter adapter = new LancamentoFinanceiroAdapter(model.getLancamentosPeladeiro(PeladaSingleton.getInstance().getPeladaId(getActivity()), p.getId(), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)));

			setListAdapter(adapter);
		} else {
			setListAdapter(null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The empty view is added to the list's parent because setEmptyView only toggles
		// visibility and does not place the view in the layout.
		View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_layout, null);

		((ViewGroup) getListView().getParent()).addView(emptyView);

		getListView().setEmptyView(emptyView);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		/** Editar lancamentos financeiros **/

		LancamentoFinanceiro lancamento = (LancamentoFinanceiro) l.getAdapter().getItem(position);

		// The tapped entry goes to the editor wrapped under "lancamento", and the result comes
		// back to onActivityResult below.
		Intent it = new Intent(getActivity(), ManterLancamentosController.class);

		it.putExtra("lancamento", Parcels.wrap(lancamento));

		startActivityForResult(it, REQUEST_LANCAMENTO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == REQUEST_LANCAMENTO) {
				atualizaLista();
			}

		}

	};
}
