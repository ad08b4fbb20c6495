/*
 * Shows the scoring ranking of the current pelada and lets the user erase goal history, for one
 * player by long-press or for all players through limparArtilhariaTodosPeladeiros, each after a
 * yes/no dialog. Every change reloads the list through updateList, which refetches via getData and
 * installs a fresh ArtilhariaAdapter. mData keeps the last loaded list, and exportToExcel hands it
 * to the ExportExcel task, which writes an .xls file off the main thread and then opens a share
 * chooser.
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
import br.com.dorvetia.adapter.ArtilhariaAdapter;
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

public class ArtilhariaFragment extends Fragment implements AdapterView.OnItemLongClickListener {

    private PeladeiroModel mPeladeiroModel;
    
    private View mRootView;

    private ListView mListView;
    
    /**
     * Last list loaded by getData and the data exported to Excel; a failed reload leaves the
     * previous list here, and it stays null if no load has succeeded.
     */
    private List<Peladeiro> mData;
    

    public ArtilhariaFragment() { }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built and none of the list fields are set up.
        if (container == null) {
            return null;
        }

        // This model serves the delete calls; getData builds its own instance for each load.
        mPeladeiroModel = new PeladeiroModel(getActivity());
        mRootView = inflater.inflate(R.layout.lista_artilharia_layout, container, false);
        initListView(mRootView);
        
        return mRootView;
    }


    private void initListView(View view) {
        mListView = view.findViewById(android.R.id.list);
        // The ListView shows the layout's emptyView whenever the adapter has no rows.
        mListView.setEmptyView(view.findViewById(R.id.emptyView));
        mListView.setOnItemLongClickListener(this);
        updateList();
    }
    
    private void updateList() {
        // A new adapter is made on each refresh instead of updating the old one, so the rows
        // always come from the latest query.
        mListView.setAdapter(new ArtilhariaAdapter(getData()));
    }


    private List<Peladeiro> getData() {
        
        try {
            mData = new PeladeiroModel(getActivity()).listaArtilharia(
                PeladaSingleton.getInstance().getPeladaId(getActivity()));
        } catch (InvalidIdException e) {
            // On an invalid pelada id only a toast is shown, and the method returns whatever mData
            // already held.
            ToastManager.showToast(getActivity(), e.getMessage(),
                2);
        }
        
        return mData;
    }
    
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter's items are Peladeiro objects; the final copy is captured
        // by the dialog listener.
        final Peladeiro peladeiro = (Peladeiro) parent.getItemAtPosition(position);
        DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes using the pelada id stored on the player, not the one held by
                // PeladaSingleton.
                limparArtilhariaPeladeiro(peladeiro.getIdPelada(), peladeiro.getId());
            }
        };
        
        DialogInterface.OnClickListener negativeBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        
        Utilitarios.showMessageYesNo(getActivity(), peladeiro.getNome(),
            getString(R.string.deseja_limpar_o_historico_de_artilharia_do_peladeiro), positiveBtn, negativeBtn);
        
        // Returning false reports the long click as not consumed.
        return false;
    }
    
    
    private void limparArtilhariaPeladeiro(int peladaId, int peladeiroId) {
        
        try {
            mPeladeiroModel.deletarHistoricoArtilharia(peladaId, peladeiroId);
            // The list is reloaded only when the delete succeeds; on GenericException a toast
            // appears and the rows stay as they were.
            updateList();
        } catch (GenericException e) {
            ToastManager.showToast(getActivity(),
                R.string.erro_ao_tentar_excluir_a_pelada, 2);
        }
    }
    
    
    /**
     * Nothing is deleted until the user confirms; the caller supplies the context for the dialog
     * and the pelada whose whole history is cleared.
     */
    public void limparArtilhariaTodosPeladeiros(Context context, final int peladaId) {
        DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mPeladeiroModel.deletarHistoricoArtilharia(peladaId);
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
            R.string.deseja_limpar_o_historico_de_artilharia_de_todos_os_peladeiros, positiveBtn, negativeBtn);
    }
    
    
    /**
     * Exporta para excel os dados da lista de artilharia
     */
    public void exportToExcel() {
        // Exports mData as last loaded, which is null when no load has succeeded; the three nulls
        // fill the Void varargs.
        new ExportExcel(getContext(), mData).execute(null, null, null);
    }
    

    /**
     * Static, with a WeakReference to the context, so the running task holds neither the fragment
     * nor a strong link to the context; each step checks the context first.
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
            // If the context is gone by now, no file is written and mFile stays null.
            if (mContext.get() != null) {
                Excel excel = new Excel(mContext.get());
                // The file name is the localized artilharia string followed by ".xls".
                mFile = Utilitarios.createFile(mContext.get().getString(R.string.artilharia) + ".xls");
                excel.createArtilhariaExcelFile(mList, mFile);
            }
            
            return null;
        }
        
        
        @Override
        protected void onPostExecute(Void aVoid) {
            // mProgress is null when the context was already gone in onPreExecute.
            if (mProgress != null) {
                mProgress.dismiss();
            }
            if (mContext.get() != null) {
                Utilitarios.shareFileIntent(mContext.get(), mFile, mContext.get().getString(R.string.compartilhar));
            }
        }
    }
}
