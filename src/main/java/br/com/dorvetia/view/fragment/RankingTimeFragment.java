/*
 * Shows the teams of the current pelada ranked by a column the user chooses through orderBy,
 * highlighting the header of that column. orderBy appends a direction to the column name, stores
 * the result in mColOrderView and calls updateList, which loads the teams in that order, keeps
 * them in mData and sets a fresh adapter. Clearing one team's or all teams' history reloads using
 * the stored ordering. A long press on a row asks for confirmation before clearing that team, and
 * exportToExcel saves mData as a spreadsheet in a background task before sharing it. The first
 * load, sorted by points, happens inside onCreateView.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.RankingTimeAdapter;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.report.Excel;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class RankingTimeFragment extends Fragment implements AdapterView.OnItemLongClickListener{

    private ListView mListView;
    /**
     * Ordering string of the last load, e.g. "qtd_gols_pro DESC", reused when reloading after a
     * clear.
     */
    private String mColOrderView;
    /**
     * Teams from the last successful load, the same list given to the adapter and to the export;
     * null before the first one.
     */
    private List<Time> mData;

    //views
    private TextView mViewJogos;
    private TextView mViewGolsPro;
    private TextView mViewGolsContra;
    private TextView mViewGolsPorJogo;
    private TextView mViewVitorias;
    private TextView mViewEmpates;
    private TextView mViewDerrotas;
    private TextView mViewPontos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //converte o layout e visualização em objeto de view
        if (container == null){
            // No container means nothing is inflated and init never runs, leaving the view fields
            // null.
            return null;
        }
        View rootView = inflater.inflate(R.layout.lista_ranking_time_layout, container, false);
        init(rootView); //chama o metodo para iniciar o form

        return rootView;
    }

    private void init(View view){
        mViewJogos = view.findViewById(R.id.tvJogos);
        mViewGolsPro = view.findViewById(R.id.tvGolsPro);
        mViewGolsContra = view.findViewById(R.id.tvGolsContra);
        mViewGolsPorJogo = view.findViewById(R.id.tvGolsPorJogo);
        mViewVitorias = view.findViewById(R.id.tvVitorias);
        mViewDerrotas = view.findViewById(R.id.tvDerrotas);
        mViewEmpates = view.findViewById(R.id.tvEmpates);
        mViewPontos = view.findViewById(R.id.tvPontos);

        // Must come after all headers are bound, because it ends by calling orderBy.
        initListView(view);
    }

    /**
     * Changes the sort; the argument is used as the column or expression of the ordering, and only
     * the cases below highlight a header.
     */
    public void orderBy(String orderBy){
        mViewJogos.setBackgroundColor(Color.TRANSPARENT);
        mViewJogos.setTextColor(getResources().getColor(R.color.primary_text));
        mViewGolsPro.setBackgroundColor(Color.TRANSPARENT);
        mViewGolsPro.setTextColor(getResources().getColor(R.color.primary_text));
        mViewGolsContra.setBackgroundColor(Color.TRANSPARENT);
        mViewGolsContra.setTextColor(getResources().getColor(R.color.primary_text));
        mViewGolsPorJogo.setBackgroundColor(Color.TRANSPARENT);
        mViewGolsPorJogo.setTextColor(getResources().getColor(R.color.primary_text));
        mViewVitorias.setBackgroundColor(Color.TRANSPARENT);
        mViewVitorias.setTextColor(getResources().getColor(R.color.primary_text));
        mViewDerrotas.setBackgroundColor(Color.TRANSPARENT);
        mViewDerrotas.setTextColor(getResources().getColor(R.color.primary_text));
        mViewEmpates.setBackgroundColor(Color.TRANSPARENT);
        mViewEmpates.setTextColor(getResources().getColor(R.color.primary_text));
        mViewPontos.setBackgroundColor(Color.TRANSPARENT);
        mViewPontos.setTextColor(getResources().getColor(R.color.primary_text));

        // Direction suffix appended to the column; it stays empty for descricao.
        String newOrder = "";

        switch (orderBy){
            case "qtd_partida" :{
                mViewJogos.setBackgroundResource(R.drawable.ball_primary);
                mViewJogos.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC";
                break;
            }
            case "qtd_gols_pro" : {
                mViewGolsPro.setBackgroundResource(R.drawable.ball_primary);
                mViewGolsPro.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC";
                break;
            }
            // Goals conceded also sort descending, so the team that conceded most comes first.
            case "qtd_gols_contra" : {
                mViewGolsContra.setBackgroundResource(R.drawable.ball_primary);
                mViewGolsContra.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC";
                break;
            }
            case "qtd_derrota" : {
                mViewDerrotas.setBackgroundResource(R.drawable.ball_primary);
                mViewDerrotas.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC";
                break;
            }
            case "qtd_vitoria" : {
                mViewVitorias.setBackgroundResource(R.drawable.ball_primary);
                mViewVitorias.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC";
                break;
            }
            case "qtd_empate" : {
                mViewEmpates.setBackgroundResource(R.drawable.ball_primary);
                mViewEmpates.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC";
                break;
            }
            // Points count 3 per win and 1 per draw: 5 wins and 1 draw make 16. Ties on points
            // fall back to qtd_partida, written without a direction.
            case "(qtd_vitoria*3)+qtd_empate" : {
                mViewPontos.setBackgroundResource(R.drawable.ball_primary);
                mViewPontos.setTextColor(getResources().getColor(R.color.branco));
                newOrder = " DESC, qtd_partida";
                break;
            }
            // Description keeps an empty suffix, so it uses the default direction and leaves every
            // header plain.
            case "descricao" : {
                break;
            }
            // Unlisted columns sort descending with nothing highlighted.
            default: newOrder = " DESC";
        }

        // For example "qtd_empate" becomes "qtd_empate DESC".
        mColOrderView = orderBy+newOrder;
        updateList(mColOrderView);
    }

    /**
     * Sets up the list with its empty view and long-press handler, then triggers the first load,
     * sorted by points.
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
            // The current pelada id is read from the singleton on each load; the second argument
            // is passed as an empty string.
            List<Time> listaTime = new TimeModel(getActivity()).pesquisarTimes(PeladaSingleton.getInstance().getPeladaId(getActivity()), "", order);

            mData = listaTime;

            RankingTimeAdapter adapter = new RankingTimeAdapter(listaTime);
            mListView.setAdapter(adapter);


        } catch (InvalidIdException e) {
            // When the id is invalid the previous list and mData stay in place and the exception
            // message appears in a toast.
            ToastManager.showToast(getActivity(), e.getMessage(), 2);
        }
    }

    /**
     * Zera a estatistica do hitorico de jogos do time informado
     * @param idPelada - id da pelada
     * @param idTime - id do time
     */
    public void limparEstatistica(int idPelada, int idTime){

        // A new model is built per call. Any exception, not only a specific type, ends in the
        // error toast, and then the list is not reloaded.
        try {
            new TimeModel(getActivity()).deletarHistoricoEstatisticas(idPelada, idTime);
            updateList(mColOrderView);
        } catch (Exception e) {
            ToastManager.showToast(getActivity(), R.string.erro_ao_tentar_excluir_a_pelada, 2);
        }

    }

    /**
     * Zera a estatistica do historico de todos times da pelada
     * @param idPelada - id da pelada
     */
    public void limparEstatistica(int idPelada){

        try {
            // Clears every team of the pelada and reloads in the current order; failures are
            // handled as in the single-team version.
            new TimeModel(getActivity()).deletarHistoricoEstatisticas(idPelada);
            updateList(mColOrderView);

        } catch (Exception e) {
            ToastManager.showToast(getActivity(), R.string.erro_ao_tentar_excluir_a_pelada, 2);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Item at the pressed position, captured by the anonymous listener so the confirmed clear
        // uses this row's pelada and team ids.
        Time time = ((Time) parent.getItemAtPosition(position));
        DialogInterface.OnClickListener Ok = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                limparEstatistica(time.getPeladaId(), time.getTimeId());
            }
        };

        DialogInterface.OnClickListener No = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only closes the dialog; nothing is cleared.
                dialog.cancel();
            }
        };

        Utilitarios.showMessageYesNo(getActivity(), time.getDescricao(), getString(R.string.deseja_limpar_o_historico_do_time), Ok, No);

        // The long click is reported as not consumed.
        return false;
    }

    public void exportToExcel(){

        // Exports the teams exactly as last loaded, in the current sort.
        new ExportExcel(getActivity(), mData).execute(null, null, null);

    }

    /**
     * Writes the spreadsheet away from the main thread: a progress dialog appears in onPreExecute,
     * the file is built in doInBackground, and onPostExecute closes the dialog and shares the
     * file. The context is held only through a weak reference and each step checks it, so a
     * discarded activity is not kept alive.
     */
    private static class ExportExcel extends AsyncTask<Void, Void, Void>{

        private WeakReference<Context> mContext;
        private List<Time> mList;
        private ProgressDialog mProgress;
        private File mFile;

        ExportExcel(Context context, List<Time> timeList){
            mContext = new WeakReference<>(context);
            mList = timeList;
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

                // The name joins the ranking and teams strings with an underscore, followed by
                // .xls.
                mFile = Utilitarios.createFile(mContext.get().getString(R.string.ranking) + "_" + mContext.get().getString(R.string.times) + ".xls");
                excel.createRankingTimesExcelFile(mList, mFile);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Null if the context was gone when the task began, so no dialog was shown.
            if(mProgress != null){
                mProgress.dismiss();
            }
            if(mContext.get() != null){
                Utilitarios.shareFileIntent(mContext.get(), mFile,  mContext.get().getString(R.string.compartilhar));
            }
        }
    }
}
