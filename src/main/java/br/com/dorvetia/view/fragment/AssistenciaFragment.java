/*
 * Shows the assists ranking of the current pelada and lets the user erase assist history, either
 * for one player through a long-press or for all players through limparAssistenciaTodosPeladeiros,
 * in both cases only after a yes/no dialog. After each deletion updateList queries again through
 * getData and sets a new AssistenciaAdapter. The list from the last successful query stays in
 * mData, and exportToExcel passes it to the ExportExcel task, which builds the .xls file in the
 * background and then offers it for sharing.
 */
package br.com.dorvetia.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.AssistenciaAdapter;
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

public class AssistenciaFragment extends Fragment implements AdapterView.OnItemLongClickListener{

    private PeladeiroModel mPeladeiroModel;

    private ListView mListView;
    
    /**
     * Holds the rows shown and exported; it keeps the old list if a reload fails and is null until
     * the first load succeeds.
     */
    private List<Peladeiro> mData;
    

    public AssistenciaFragment() { }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No container means no view, so the list is never set up.
        if (container == null) {
            return null;
        }
        
        // Used for the deletions; each data load in getData creates a separate model.
        mPeladeiroModel = new PeladeiroModel(getActivity());
        View view = inflater.inflate(R.layout.lista_assistencias_layout, container, false);
        initListView(view);
        
        return view;
    }


    private void initListView(View view) {
        mListView = view.findViewById(android.R.id.list);
        // The emptyView from the layout becomes visible whenever the list has no rows.
        mListView.setEmptyView(view.findViewById(R.id.emptyView));
        mListView.setOnItemLongClickListener(this);
        updateList();
    }
    
    private void updateList() {
        // Each refresh installs a fresh adapter built from the result of getData.
        mListView.setAdapter(new AssistenciaAdapter(getData()));
    }


    private List<Peladeiro> getData() {
        
        try {
            mData = new PeladeiroModel(getActivity()).listaAssistencia(
                PeladaSingleton.getInstance().getPeladaId(getActivity()));
        } catch (InvalidIdException e) {
            // An invalid pelada id only produces a toast with the exception text; mData is
            // returned unchanged.
            ToastManager.showToast(getActivity(), e.getMessage(),
                2);
        }
        
        return mData;
    }
    
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the pressed position is assumed to be a Peladeiro; it is final so the
        // listener below can use it.
        final Peladeiro peladeiro = (Peladeiro) parent.getItemAtPosition(position);
        DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pelada id comes from the player object rather than from PeladaSingleton.
                limparAssistenciaPeladeiro(peladeiro.getIdPelada(), peladeiro.getId());
            }
        };
        
        DialogInterface.OnClickListener negativeBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        
        Utilitarios.showMessageYesNo(getActivity(), peladeiro.getNome(),
            getString(R.string.deseja_limpar_o_historico_de_assistencia_do_peladeiro), positiveBtn, negativeBtn);
        
        // false tells the list the long click was not consumed.
        return false;
    }
    
    
    private void limparAssistenciaPeladeiro(int peladaId, int peladeiroId) {
        
        try {
            mPeladeiroModel.deletarHistoricoAssistencia(peladaId, peladeiroId);
            // Reloads only after a successful delete; a GenericException shows a fixed error
            // string and leaves the rows untouched.
            updateList();
        } catch (GenericException e) {
            ToastManager.showToast(getActivity(),
                R.string.erro_ao_tentar_excluir_a_pelada, 2);
        }
    }
    
    
    /**
     * Asks first and deletes the assist history of every player in the given pelada only on
     * confirmation; the dialog is shown in the passed context.
     */
    public void limparAssistenciaTodosPeladeiros(Context context, final int peladaId) {
        DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mPeladeiroModel.deletarHistoricoAssistencia(peladaId);
                    updateList();
                } catch (GenericException e) {
                    ToastManager.showToast(getActivity(),
                        R.string.erro_ao_tentar_excluir_a_pelada, 2);
                }
            }
        };
        
        DialogInterface.OnClickListener negativeBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        
        Utilitarios.showMessageYesNo(context, R.string.confirmar,
            R.string.deseja_limpar_o_historico_de_assistencia_de_todos_os_peladeiros, positiveBtn, negativeBtn);
    }
    
    
    /**
     * Exporta para excel os dados da lista de assistências
     */
    public void exportToExcel() {
        // Hands mData to the task as it was last loaded, and it is null if no load has succeeded
        // yet.
        new ExportExcel(getActivity(), mData).execute(null, null, null);
    }
    

    /**
     * Static nested task that reaches the context only through a WeakReference, so it keeps no
     * link to the fragment while it runs.
     */
    private static class ExportExcel extends AsyncTask<Void, Void, Void> {

        private List<Peladeiro> mList;
        private WeakReference<Context> mContext;
        private ProgressDialog mProgress;
        private File mFile;
        
        ExportExcel(Context context, List<Peladeiro> peladeiros) {
            mContext = new WeakReference<>(context);
            mList = peladeiros;
        }
        
        
        @Override
        protected void onPreExecute() {
            if (mContext.get() != null) {
                mProgress = new ProgressDialog(mContext.get());
                mProgress.setTitle(R.string.aguarde);
                mProgress.setMessage(mContext.get().getString(R.string.salvando_arquivo));
                mProgress.show();
            }
        }
        
        
        @Override
        protected Void doInBackground(Void... params) {
            // When the context has been released, nothing is written and mFile remains null.
            if (mContext.get() != null) {
                Excel excel = new Excel(mContext.get());
                // The file is named from the localized assistencias string with ".xls" appended.
                mFile = Utilitarios.createFile(mContext.get().getString(R.string.assistencias) + ".xls");
                excel.createAssistenciaExcelFile(mList, mFile);
            }
            
            return null;
        }
        
        
        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog exists only if the context was still alive when onPreExecute ran.
            if (mProgress != null) {
                mProgress.dismiss();
            }
            if (mContext.get() != null) {
                Utilitarios.shareFileIntent(mContext.get(), mFile, mContext.get().getString(R.string.compartilhar));
            }
        }
    }
}
