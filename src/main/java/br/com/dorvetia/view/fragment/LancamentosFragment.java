/*
 * Shows a year's financial entries as swipeable month pages, with a year spinner in the action bar
 * and a floating menu for adding an income or an expense entry. Choosing a year starts
 * TaskCreatePagers. The task removes the previous pages, builds one
 * LancamentosFinanceirosMesFragment per month name with that month and year as arguments, and
 * stores the new pager adapter in mAdapter. When the task finishes, the pager opens on the current
 * month if the chosen year is the current one, and on the first page otherwise. mAdapter is shared
 * by the task, the export action and the result handler, and it stays null until the first task
 * has run. New entries are made in ManterLancamentosController, and its result says which month
 * pages to reload.
 */
package br.com.dorvetia.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.DefaultFragmentPagerAdapter;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.view.controller.ManterLancamentosController;

import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class LancamentosFragment extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager mViewPager;

	private FloatingActionMenu mFabMenu;

	/**
	 * Request code passed when launching the entry editor from the floating menu.
	 */
	private final int REQUEST_NOVO_LANCAMENTO = 1;

	/**
	 * Years offered in the spinner, in the same order as the spinner positions, so a selected
	 * position maps straight back to a year.
	 */
	private List<Integer> list;

	private DefaultFragmentPagerAdapter mAdapter;

	private TaskCreatePagers mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewActionBar(R.layout.lancamentos_view_pager_layout);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);

		setTitle(R.string.lancamentos);

		mViewPager = findViewById(R.id.pager);
		mViewPager.setOnPageChangeListener(this);
		initSpinner();
		initFabMenu();
	}

	private void initSpinner() {
		// Stays 0, the first year, when the current year is not among the forty years offered.
		int spinnerPosition = 0;
		getSpinner().setVisibility(View.VISIBLE);

		list = new ArrayList<Integer>();

		int ano = 2010;

		Calendar c = Calendar.getInstance();
		int anoAtual = c.get(Calendar.YEAR);

		// Builds forty consecutive years starting at 2010. Index 0 holds 2010, so the current year
		// lands at its offset from 2010; for example, 2010 plus 5 sits at index 5.
		for (int i = 1; i <= 40; i++) {

			list.add(ano);

			if (ano == anoAtual) {
				spinnerPosition = list.size() - 1;
			}

			ano++;

		}

		ArrayAdapter<Integer> adapterSpinner = new ArrayAdapter<Integer>(this, R.layout.spinner_item, list);

		getSpinner().setAdapter(adapterSpinner);

		getSpinner().setSelection(spinnerPosition);

		getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
				getSpinner().setSelection(position);

				// Android also reports the initial selection through this listener, so this is
				// where the first set of month pages is built. list.get(position) turns the
				// spinner index back into a year.
				mTask = new TaskCreatePagers(LancamentosFragment.this);
				mTask.execute(list.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mViewPager.setCurrentItem(c.get(Calendar.MONTH));
	}

	/**
	 * @param fragmentName
	 *            - Nome da classe do fragmento
	 * @param titulo
	 *            - Titulo do fragmento
	 * @return o fragmento ja configurado como o view pager
	 */
	private Fragment createFragmentToPage(String fragmentName, String titulo, int mes, int ano) {
		Bundle args = new Bundle();
		args.putString("TITULO", titulo.toUpperCase());

		// MES is 1-based because the task passes the loop index plus one. ANO is the full year
		// taken from the spinner list.
		args.putInt("MES", mes);
		args.putInt("ANO", ano);

		Fragment f = Fragment.instantiate(this, fragmentName);
		f.setArguments(args);
		return f;
	}

	/**
	 * Rebuilds the month pages for one year behind a progress dialog. The year arrives as the
	 * single execute parameter, and the new adapter is published through the outer mAdapter field.
	 */
	class TaskCreatePagers extends AsyncTask<Integer, Void, String> {

		private Context mContext;
		private ProgressDialog mDialog;
		private List<Fragment> fragments;
		private int mAno;

		public TaskCreatePagers(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog = new ProgressDialog(mContext);
			mDialog.setTitle(R.string.aguarde);
			mDialog.setMessage(mContext.getString(R.string.carregando_lancamentos));
			mDialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {

			// Kept in a field so onPostExecute can decide which month page to select.
			mAno = params[0];

			FragmentManager fragMan = getSupportFragmentManager();

			// The previous year's fragments are removed from the fragment manager before the
			// adapter is replaced, so they are not left attached. They are found by the pager's tag,
			// which also finds the pages the manager restored after a rotation.
			if (mAdapter != null) {
				for (int i = 0; i < mAdapter.getCount(); i++) {
					Fragment f = paginaDoMes(i);
					if (f != null)
						fragMan.beginTransaction().remove(f).commit();
				}
			}

			this.fragments = new Vector<Fragment>();

			String[] meses = getResources().getStringArray(R.array.meses_do_ano);

			// Creates one page per entry of the month-names array. Page index i carries month i +
			// 1; for example, index 2 holds month 3.
			for (int i = 0; i < meses.length; i++) {
				this.fragments.add(createFragmentToPage(LancamentosFinanceirosMesFragment.class.getName(), meses[i], i + 1, mAno));
			}

			mAdapter = new DefaultFragmentPagerAdapter(fragMan, this.fragments);

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			mDialog.dismiss();

			if (result.equals("OK")) {

				// The default page is index 0. For the current year it becomes Calendar.MONTH,
				// which is zero-based like the page index, so in March (MONTH 2) the pager opens
				// on page 2, the third month.
				int mesItem = 0;
				Calendar c = Calendar.getInstance();
				if (mAno == c.get(Calendar.YEAR)) {
					mesItem = c.get(Calendar.MONTH);
				}

				mViewPager.setAdapter(mAdapter);

				mViewPager.setCurrentItem(mesItem);

			} else {
				ToastManager.showToast(mContext, "Erro ao carregar lan??amentos", 2);
			}
		}

	};

	/**
	 * The month page the pager has added at this position, found by the tag FragmentPagerAdapter
	 * gives it, or null; after a rotation this is the page the fragment manager restored.
	 */
	private Fragment paginaDoMes(int posicao) {
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + posicao);
	}

	@Override
	protected void onDestroy() {
		// A task still loading must not leave its dialog on this window.
		if (mTask != null)
			mTask.mDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_export_excel, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.menuExportToExcel) {
			exportToExcel();
		}

		return super.onOptionsItemSelected(item);
	}

	private void initFabMenu() {
		mFabMenu = findViewById(R.id.fabMenu);
		mFabMenu.setClosedOnTouchOutside(true);

		View fabReceita = findViewById(R.id.fabReceita);

		fabReceita.setOnClickListener(this);

		View fabDespesa = findViewById(R.id.fabDespesa);
		fabDespesa.setOnClickListener(this);
	}

	private void exportToExcel() {
		// Hands the export to whichever month page is visible. It needs mAdapter to have been
		// built by TaskCreatePagers, and every page to be a LancamentosFinanceirosMesFragment.
		LancamentosFinanceirosMesFragment f = (LancamentosFinanceirosMesFragment) mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
		f.exportToExcel();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results that carry extras are handled, and the month pages are refreshed
		// only once TaskCreatePagers has set mAdapter.
		if (resultCode == RESULT_OK) {
			if (data != null && data.getExtras() != null) {

				if (mAdapter != null) {
					// Each value in data_lancamento is used directly as a pager position, so the
					// editor must return page indices within the adapter's count. Pages the pager
					// has not added, or whose getActivity() is null, are skipped rather than reloaded.
					int[] meses = data.getExtras().getIntArray("data_lancamento");

					for (int i = 0; i < meses.length; i++) {
						LancamentosFinanceirosMesFragment fragment = (LancamentosFinanceirosMesFragment) paginaDoMes(meses[i]);

						if (fragment != null && fragment.getActivity() != null)
							fragment.atualizaLista();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {

		// Both floating buttons share this handler. The clicked id sets the "tipo" extra to
		// Despesa or Receita before the editor opens.
		Intent it = new Intent(this, ManterLancamentosController.class);

		int id = view.getId();
		if (id == R.id.fabDespesa) {
			it.putExtra("tipo", ManterLancamentosController.TipoLancamento.Despesa);
		} else if (id == R.id.fabReceita) {
			it.putExtra("tipo", ManterLancamentosController.TipoLancamento.Receita);
		}

		// Closes the floating menu before the editor launches, so it is not left expanded when the
		// user returns.
		mFabMenu.close(true);

		startActivityForResult(it, REQUEST_NOVO_LANCAMENTO);
	}
}
