/*
 * Lists the players of the current pelada as a ranking whose order the user picks through orderBy,
 * with the header of the chosen column highlighted. orderBy turns a column name into an ordering
 * string, keeps it in mColOrderView and hands it to updateList, which queries the players, keeps
 * the result in mData and installs a fresh adapter. Clearing one player's or every player's
 * statistics reloads with that same stored ordering, so the sort survives. A long press asks
 * before clearing a row's history, and exportToExcel writes mData to a spreadsheet on a background
 * task. onCreateView must run first, since it binds the views and loads the initial points
 * ranking.
 */
package br.com.dorvetia.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.RankingPeladeiroAdapter;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.report.Excel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class RankingPeladeiroFragment extends Fragment implements AdapterView.OnItemLongClickListener{

    /**
     * Created in init, so it is null until onCreateView has inflated the layout; both clear
     * methods return early in that case. updateList builds its own model instead of using this
     * one.
     */
    private PeladeiroModel mPeladeiroModel;
    private ListView mListView;

    /**
     * Last ordering string passed to the query, such as "qtd_gol DESC"; reused to reload after
     * statistics are cleared.
     */
    private String mColOrderView;
    /**
     * List last loaded by updateList, shared with the adapter and handed to the export. It stays
     * null until a load succeeds and keeps its old content when a load fails.
     */
    private List<Peladeiro> mData;

    //views
    private TextView mViewJogos;
    /**
     * An image rather than a text header, so orderBy only changes its background and never its
     * text color.
     */
    private ImageView mViewGols;
    private TextView mViewGolsPorJogo;
    private TextView mViewVitorias;
    private TextView mViewEmpates;
    private TextView mViewSubstituicoes;
    private TextView mViewDerrotas;
    private TextView mViewPontos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //converte o layout e visualização em objeto de view
        if (container == null){
            // Without a container no view is inflated and init is skipped, so every view field and
            // the model stay null.
            return null;
        }
        View rootView = inflater.inflate(R.layout.lista_ranking_peladeiro_layout, container, false);
        init(rootView); //chama o metodo para iniciar o form
        return rootView;
    }

    private void init(View view){
        mViewJogos = view.findViewById(R.id.tvJogos);
        mViewGols = view.findViewById(R.id.imgGols);
        mViewGolsPorJogo = view.findViewById(R.id.tvGolsPorJogo);
        mViewVitorias = view.findViewById(R.id.tvVitorias);
        mViewDerrotas = view.findViewById(R.id.tvDerrotas);
        mViewEmpates = view.findViewById(R.id.tvEmpates);
        mViewSubstituicoes = view.findViewById(R.id.tvSubstituicoes);
        mViewPontos = view.findViewById(R.id.tvPontos);

        mPeladeiroModel = new PeladeiroModel(getActivity());

        // Called last because it triggers orderBy, which touches every header view bound above.
        initListView(view);
    }

    /**
     * Applies a new sort: the argument is a column name or expression that goes straight into the
     * ordering string, and only the listed values highlight a header.
     */
    public void orderBy(String orderBy){
        // Every header is reset first so that only the one matching the new sort ends up
        // highlighted.
        mViewJogos.setBackgroundColor(Color.TRANSPARENT);
        mViewJogos.setTextColor(getResources().getColor(R.color.primary_text));
        mViewGols.setBackgroundColor(Color.TRANSPARENT);
        mViewGolsPorJogo.setBackgroundColor(Color.TRANSPARENT);
        mViewGolsPorJogo.setTextColor(getResources().getColor(R.color.primary_text));
        mViewVitorias.setBackgroundColor(Color.TRANSPARENT);
        mViewVitorias.setTextColor(getResources().getColor(R.color.primary_text));
        mViewDerrotas.setBackgroundColor(Color.TRANSPARENT);
        mViewDerrotas.setTextColor(getResources().getColor(R.color.primary_text));
        mViewEmpates.setBackgroundColor(Color.TRANSPARENT);
        mViewEmpates.setTextColor(getResources().getColor(R.color.primary_text));
        mViewSubstituicoes.setBackgroundColor(Color.TRANSPARENT);
        mViewSubstituicoes.setTextColor(getResources().getColor(R.color.primary_text));
        mViewPontos.setBackgroundColor(Color.TRANSPARENT);
        mViewPontos.setTextColor(getResources().getColor(R.color.primary_text));

        String typeOrder = "";

        switch (orderBy){
            case "qtd_partida" :{
                mViewJogos.setBackgroundResource(R.drawable.ball_primary);
                mViewJogos.setTextColor(getResources().getColor(R.color.branco));
                typeOrder = " DESC";
                break;
            }
            case "qtd_gol" : {
                mViewGols.setBackgroundResource(R.drawable.ball_primary);
                typeOrder = " DESC";
                break;
            }
            case "qtd_derrota" : {
                mViewDerrotas.setBackgroundResource(R.drawable.ball_primary);
                mViewDerrotas.setTextColor(getResources().getColor(R.color.branco));
                typeOrder = " DESC";
                break;
            }
            case "qtd_vitoria" : {
                mViewVitorias.setBackgroundResource(R.drawable.ball_primary);
                mViewVitorias.setTextColor(getResources().getColor(R.color.branco));
                typeOrder = " DESC";
                break;
            }
            case "qtd_empate" : {
                mViewEmpates.setBackgroundResource(R.drawable.ball_primary);
                mViewEmpates.setTextColor(getResources().getColor(R.color.branco));
                typeOrder = " DESC";
                break;
            }
            case "qtd_substituicao" : {
                mViewSubstituicoes.setBackgroundResource(R.drawable.ball_primary);
                mViewSubstituicoes.setTextColor(getResources().getColor(R.color.branco));
                typeOrder = " DESC";
                break;
            }
            // Points are three per win plus one per draw, e.g. 4 wins and 2 draws give 14. Players
            // tied on points are then ordered by qtd_partida, which gets no direction suffix.
            case "(qtd_vitoria*3)+qtd_empate" : {
                mViewPontos.setBackgroundResource(R.drawable.ball_primary);
                mViewPontos.setTextColor(getResources().getColor(R.color.branco));
                typeOrder = " DESC, qtd_partida";
                break;
            }
            // Names keep an empty suffix, so they sort in the query's default direction, and no
            // header is highlighted.
            case "nome" : {
                break;
            }
            // Any other value is sorted descending with no header highlighted.
            default: typeOrder = " DESC";
        }

        // For example "qtd_vitoria" becomes "qtd_vitoria DESC".
        mColOrderView = orderBy+typeOrder;
        updateList( mColOrderView );
    }

    /**
     * Wires the list: the empty view shows whenever the adapter has no rows, long presses go to
     * this fragment, and the first load is the points ranking.
     */
    private void initListView(View rootView){
        mListView = rootView.findViewById(android.R.id.list);
        View vEmptyElement = rootView.findViewById(R.id.emptyView);
        mListView.setEmptyView(vEmptyElement);
        mListView.setOnItemLongClickListener(this);

        orderBy("(qtd_vitoria*3)+qtd_empate");
    }

    private void updateList(String order){
        try {
            // The pelada id comes from the shared singleton on every load, so the list follows
            // whichever pelada is current at that moment.
            List<Peladeiro> listaPeladeiro = new PeladeiroModel(getActivity()).pesquisarPeladeirosOrderBy(PeladaSingleton.getInstance().getPeladaId(getActivity()), order);

            mData = listaPeladeiro;

            RankingPeladeiroAdapter adapter = new RankingPeladeiroAdapter(listaPeladeiro);
            mListView.setAdapter(adapter);

        } catch (InvalidIdException e) {
            // On an invalid id the list and mData keep their previous content and the exception
            // message is shown.
            ToastManager.showToast(getActivity(), e.getMessage(), 2);
        }
    }

    /**
     * Wipes one player's statistics in one pelada and reloads with the current sort. If deletion
     * throws GenericException a toast is shown and the list is not reloaded.
     */
    public void limparEstatisticaPeladeiro(int idPelada, int idPeladeiro){
        if(mPeladeiroModel == null){
            return;
        }

        try {
            mPeladeiroModel.deletarHistoricoEstatisticas(idPelada, idPeladeiro);
            updateList(mColOrderView);
        } catch (GenericException e) {
            ToastManager.showToast(getActivity(), R.string.erro_ao_tentar_excluir_a_pelada, 2);
        }

    }

    /**
     * Same as the single-player version but for every player of the pelada; the stack trace is
     * also printed on failure.
     */
    public void limparEstatisticaTodosPeladeiros(int idPelada){
        if(mPeladeiroModel == null){
            return;
        }

        try {
            mPeladeiroModel.deletarHistoricoEstatisticas(idPelada);
            updateList(mColOrderView);
        } catch (GenericException e) {
            e.printStackTrace();
            ToastManager.showToast(getActivity(), R.string.erro_ao_tentar_excluir_a_pelada, 2);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so it is the Peladeiro shown at that position; the
        // lambda below captures it so the confirmed action uses that row's ids.
        Peladeiro ranking = ((Peladeiro) parent.getItemAtPosition(position));
        DialogInterface.OnClickListener Ok = (dialog, which) -> limparEstatisticaPeladeiro(ranking.getIdPelada(), ranking.getId());

        DialogInterface.OnClickListener No = (dialog, which) -> dialog.cancel();

        Utilitarios.showMessageYesNo(getActivity(),
                ranking.getNome(),
                getString(R.string.deseja_limpar_o_historico_das_estatisticas_do_peladeiro),
                Ok, No);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    public void exportToExcel(){
        // Exports mData, the rows in the order last loaded, using the hosting activity as context.
        new ExportExcel(getActivity(), mData).execute(null, null, null);
    }

    /**
     * Builds the spreadsheet off the main thread: onPreExecute shows a progress dialog,
     * doInBackground writes the file, and onPostExecute dismisses the dialog and shares the file.
     * Being static and holding the context only weakly, it keeps no reference to the fragment and
     * skips its work once the context is collected.
     */
    private static class ExportExcel extends AsyncTask<Void, Void, Void>{

        private WeakReference<Context> mContext;
        private List<Peladeiro> mList;
        private ProgressDialog mProgress;
        private File mFile;

        ExportExcel(Context context, List<Peladeiro> list){
            mContext = new WeakReference<>(context);
            mList = list;
        }

        @Override
        protected void onPreExecute() {
            if(mContext.get() != null){
                mProgress = new ProgressDialog(mContext.get());
                mProgress.setTitle(R.string.aguarde);
                mProgress.setMessage(mContext.get().getString(R.string.salvando_arquivo));
                mProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(mContext.get() != null){

                Excel excel = new Excel(mContext.get());

                // The file name joins the ranking and players strings with an underscore and adds
                // the .xls extension.
                mFile = Utilitarios.createFile(mContext.get().getString(R.string.ranking) + "_" + mContext.get().getString(R.string.peladeiros) + ".xls");
                excel.createRankingPeladeirosExcelFile(mList, mFile);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is null when the context was already gone before the task started.
            if(mProgress != null){
                mProgress.dismiss();
            }
            if(mContext.get() != null){
                Utilitarios.shareFileIntent(mContext.get(), mFile,  mContext.get().getString(R.string.compartilhar));
            }
        }
    }
}
