/*
 * Lists the financial entries of one month and year for the current pelada, with income, expense
 * and net totals and three progress bars. Month and year come from the arguments in onCreateView.
 * atualizaLista reloads the list and totals, and it runs from onActivityCreated, after a
 * successful edit result and after a deletion. A tap opens the edit screen. A long press offers
 * edit or delete. exportToExcel hands the list last loaded into mData to a background task, which
 * writes an .xls file and then opens the message screen with that file's path.
 */
package br.com.dorvetia.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.LancamentoFinanceiroAdapter;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.report.Excel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.EnviarMensagemController;
import br.com.dorvetia.view.controller.ManterLancamentosController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.parceler.Parcels;

/**
 * Classe responsável por mostrar os lançamentos financeiros feitos em determinado mês do ano.
 *
 */
public class LancamentosFinanceirosMesFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/**
	 * Argument keys; a missing month falls back to 1 and a missing year to 0.
	 */
	public static final String PARAM_MES = "MES";
	public static final String PARAM_ANO = "ANO";

	/**
	 * Request code sent by editarLancamento and checked in onActivityResult.
	 */
	private final int REQUEST_LANCAMENTO = 1;
	private int mMes;
	private int mAno;

	// Dados
	private LancamentoFinanceiroModel mModel;
	/**
	 * Replaced on every atualizaLista; both the adapter and the Excel export use this same list.
	 */
	private List<LancamentoFinanceiro> mData;

	// Views
	private TextView mTvTotalReceitas;
	private TextView mTvTotalDespesas;
	private TextView mTvTotal;
	private ProgressBar mPbReceitas;
	private ProgressBar mPbDespesas;
	private ProgressBar mPbTotal;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (container == null)
		{
			return null;
		}

		View view = inflater.inflate(R.layout.lista_lancamento_financeiro_mes, container, false);

		// Obtendo referências dos objetos de interface
		mListView = view.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		mTvTotalReceitas = view.findViewById(R.id.tvTotalReceitas);
		mTvTotalDespesas = view.findViewById(R.id.tvTotalDespesas);
		mTvTotal = view.findViewById(R.id.tvTotal);

		mPbReceitas = view.findViewById(R.id.pbReceitas);
		mPbDespesas = view.findViewById(R.id.pbDespesas);
		mPbTotal = view.findViewById(R.id.pbTotal);

		// Without arguments, month and year keep their field default of 0.
		if (getArguments() != null)
		{
			mMes = getArguments().getInt(PARAM_MES, 1);
			mAno = getArguments().getInt(PARAM_ANO);
		}
		// Used only for deletion; atualizaLista builds its own model instance.
		mModel = new LancamentoFinanceiroModel(getActivity());

		return view;
	}

	public void atualizaLista()
	{
		PeladaSingleton peladaSingleton = PeladaSingleton.getInstance();
		int peladaId = peladaSingleton.getPeladaId(getActivity());

		LancamentoFinanceiroModel model = new LancamentoFinanceiroModel(getActivity());
		mData = model.pesquisar(peladaId, mMes, mAno);
		mListView.setAdapter(new LancamentoFinanceiroAdapter(mData));

		// Recebe o total da categoria de receitas
		double totalReceitas = model.getTotalReceitas(peladaId, mMes, mAno);

		// Recebe o total da categoria de despesas
		double totalDespesas = model.getTotalDespesas(peladaId, mMes, mAno);

		// Atualiza a tela mostrando o total de gastos e receitas
		double totalGeral = (totalReceitas + totalDespesas);

		mTvTotalReceitas.setText(Utilitarios.doubleToStrCurrency(totalReceitas));
		mTvTotalDespesas.setText(Utilitarios.doubleToStrCurrency(totalDespesas));
		mTvTotal.setText(Utilitarios.doubleToStrCurrency(totalGeral));

		// Atualiza os progress bars
		double despesasAbs = Math.abs(totalDespesas);
		// Expenses enter the bar base as an absolute value. For example, income 300 and expenses
		// -100 give a net of 200 and a base of 400, so the bars read 75, 25 and 50.
		double total = totalReceitas + despesasAbs;

		// When both totals are 0 the base is 0, each double division yields NaN, and the int cast
		// turns that into 0, so all bars show empty rather than throwing.
		mPbReceitas.setProgress((int) (totalReceitas * 100 / total));
		mPbDespesas.setProgress((int) (despesasAbs * 100 / total));
		mPbTotal.setProgress((int) (totalGeral * 100 / total));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		atualizaLista();
	}

	/**
	 * Quando o usuário tentar editar o lançamento financeiro.
	 *
	 * @param financeiro Lancamento financeiro a ser editado.
	 */
	private void editarLancamento(LancamentoFinanceiro financeiro)
	{
		Intent intent = new Intent(getActivity(), ManterLancamentosController.class);
		intent.putExtra("lancamento", Parcels.wrap(financeiro));
		// Started from the fragment so the result comes back to this fragment's onActivityResult
		// with the same request code.
		startActivityForResult(intent, REQUEST_LANCAMENTO);
	}

	private void excluirLancamento(LancamentoFinanceiro lancamento)
	{
		try
		{
			// The entry is identified by pelada id and entry date-time. On failure the exception
			// message is toasted and the list is not reloaded.
			mModel.deletarLancamentoFinanceiro(lancamento.getPeladaId(), lancamento.getDataHoraLanc());
			atualizaLista();

		} catch (GenericException e)
		{
			ToastManager.showToast(getActivity(), e.getMessage(), 2);
		}
	}

	/**
	 * Recebe o resultado da activity de edição de lançamento financeiro.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled edit or any other request code leaves the list as it is.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == REQUEST_LANCAMENTO)
			{
				atualizaLista();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		LancamentoFinanceiro lancamento = (LancamentoFinanceiro) parent.getAdapter().getItem(position);
		editarLancamento(lancamento);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Same item that onItemClick gets through the adapter, read here through the ListView.
		final LancamentoFinanceiro lancamento = (LancamentoFinanceiro) mListView.getItemAtPosition(position);

		// The dialog needs a live activity; when detached, the press is still consumed but nothing
		// is shown.
		if (getActivity() != null)
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
			adb.setTitle(lancamento.getDescricaoCategoria());

			String[] opcoes = new String[]
					{
							getActivity().getString(R.string.editar),
							getActivity().getString(R.string.excluir)
					};

			adb.setItems(opcoes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Indices follow the order of opcoes: 0 edits and 1 deletes, and deletion
					// happens at once with no further confirmation.
					switch (which)
					{
						case 0:
							editarLancamento(lancamento);
							break;

						case 1:
							excluirLancamento(lancamento);
							break;
					}
				}
			});

			AlertDialog alert = adb.create();
			alert.setTitle(lancamento.getDescricaoCategoria());
			alert.show();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * Exporta os dados existentes do listview para arquivo Excel e mostra uma forma
	 * de mandá-lo por e-mail ou outra opção qualquer.
	 */
	public void exportToExcel()
	{
		// Passes the list as atualizaLista last loaded it, along with the activity as context.
		new ExportExcel(getActivity(), mData, mMes, mAno).execute(null, null, null);
	}

	/**
	 * A static class holding the context through a WeakReference, so the running task does not
	 * keep the activity alive. Each phase checks that the context still exists.
	 */
	private static class ExportExcel extends AsyncTask<Void, Void, Void>
	{
		private List<LancamentoFinanceiro> mItems;
		private WeakReference<Context> mContext;
		private ProgressDialog mProgress;
		private String mCaminhoArquivo;
		private int mMes;
		private int mAno;

		ExportExcel(Context context, List<LancamentoFinanceiro> items, int mes, int ano)
		{
			mContext = new WeakReference<>(context);
			mItems = items;
			mMes = mes;
			mAno = ano;
		}

		@Override
		protected void onPreExecute()
		{
			// If the context is already gone, no dialog is created and mProgress stays null, which
			// onPostExecute checks.
			if (mContext.get() != null)
			{
				mProgress = new ProgressDialog(mContext.get());
				mProgress.setTitle(R.string.aguarde);
				mProgress.setMessage(mContext.get().getString(R.string.salvando_arquivo));
				mProgress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (mContext.get() != null)
			{
				Excel excel = new Excel(mContext.get());
				// The file sits at the external storage root, named from the lancamentos string,
				// the month, the year and the peladeiros string joined by underscores, with the
				// .xls extension.
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
						mContext.get().getString(R.string.lancamentos) + "_" + String.valueOf(mMes) + "_"
								+ String.valueOf(mAno) + "_"
								+ mContext.get().getString(R.string.peladeiros) + ".xls");

				// Saved so onPostExecute can send it; the path stays null if the context was gone
				// here.
				mCaminhoArquivo = file.getAbsolutePath();
				excel.createLancamentosExcelFile(mItems, mMes, mAno, file);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			if (mProgress != null)
			{
				mProgress.dismiss();
			}

			if (mContext.get() != null)
			{
				// Enviando arquivo para e-mail ou compartilhar em outra aplicação
				Intent intent = new Intent(mContext.get(), EnviarMensagemController.class);
				// The path goes in the "Anexo" extra for the message screen to attach.
				intent.putExtra("Anexo", mCaminhoArquivo);
				mContext.get().startActivity(intent);
			}
		}
	}
}
