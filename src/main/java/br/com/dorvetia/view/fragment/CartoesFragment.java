/*
 * Shows card counts for the current pelada and lets the user erase card history, for one player by
 * long-press or for all players through limparCartoesTodosPeladeiros, each behind a yes/no dialog.
 * updateList chooses the query by an action code and sets a new CartoesAdapter; the list shown
 * after creation and after every deletion is the red-card one. mData keeps the last loaded list,
 * and exportToExcel passes it to ExportExcel, which writes an .xls file in the background and then
 * opens a share chooser.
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
import br.com.dorvetia.adapter.CartoesAdapter;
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

public class CartoesFragment extends Fragment implements AdapterView.OnItemLongClickListener {

    private PeladeiroModel mPeladeiroModel;

    private ListView mListView;
    
    /**
     * Last loaded card list, used by the export; it keeps its old value when a query fails.
     */
    private List<Peladeiro> mData;
    
    /**
     * Action codes for updateList: 0 selects the red-card query and 1 the yellow-card query; any
     * other value leaves the list unchanged.
     */
    private final int CARTAO_VERMELHO = 0;
    private final int CARTAO_AMARELO = 1;
    

    public CartoesFragment() { }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is built and the list stays unset.
        if (container == null) {
            return null;
        }
        
        View view = inflater.inflate(R.layout.lista_peladeiros_cartoes_layout, container, false);
        mListView = view.findViewById(android.R.id.list);
        mListView.setEmptyView(view.findViewById(R.id.emptyView));
        mListView.setOnItemLongClickListener(this);
        
        // The model must exist before any deletion; list loading in updateList creates its own
        // instance.
        mPeladeiroModel = new PeladeiroModel(getActivity());
        // The screen opens on the red-card list.
        updateList(CARTAO_VERMELHO);
        
        return view;
    }


    private void updateList(int action) {

        // The pelada id is read once, before the query is chosen, and is used by both branches.
        int peladaId = PeladaSingleton.getInstance().getPeladaId(getActivity());
        
        switch (action) {
        
        case CARTAO_VERMELHO:
            try {
                mData = new PeladeiroModel(getActivity()).listaCartaoVermelho(peladaId);
                // The adapter is replaced only after the query succeeds, so on InvalidIdException
                // both the rows and mData stay as they were.
                mListView.setAdapter(new CartoesAdapter(mData));
            } catch (InvalidIdException e) {
                ToastManager.showToast(getActivity(), e.getMessage(), 2);
            }
            break;
            
        case CARTAO_AMARELO:
            try {
                mData = new PeladeiroModel(getActivity()).listaCartaoAmarelo(peladaId);
                mListView.setAdapter(new CartoesAdapter(mData));
            } catch (InvalidIdException e) {
                ToastManager.showToast(getActivity(), e.getMessage(), 2);
            }
            break;
        }
    }
    
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list's items are Peladeiro objects; the final copy is used by the
        // confirm listener.
        final Peladeiro peladeiro = (Peladeiro) parent.getItemAtPosition(position);
        DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The pelada id stored on the player is used, not the one held by PeladaSingleton.
                limparCartoesPeladeiro(peladeiro.getIdPelada(), peladeiro.getId());
            }
        };
        
        DialogInterface.OnClickListener negativeBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        
        Utilitarios.showMessageYesNo(getActivity(), peladeiro.getNome(),
            getString(R.string.deseja_limpar_o_historico_de_cartoes_do_peladeiro), positiveBtn, negativeBtn);
        
        // false reports the long click as not consumed.
        return false;
    }
    
    
    private void limparCartoesPeladeiro(int peladaId, int peladeiroId) {
        
        try {
            mPeladeiroModel.deletarHistoricoCartoes(peladaId, peladeiroId);
            // After a delete the red-card list is always reloaded, whichever query was shown
            // before; on failure the toast shows the exception's own message.
            updateList(CARTAO_VERMELHO);
        } catch (GenericException e) {
            ToastManager.showToast(getActivity(), e.getMessage(), 2);
        }
    }
    
    
    /**
     * The dialog uses the fragment's activity rather than a context passed in, and the history of
     * every player in peladaId is deleted only on confirmation.
     */
    public void limparCartoesTodosPeladeiros(final int peladaId) {
        DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mPeladeiroModel.deletarHistoricoCartoes(peladaId);
                    updateList(CARTAO_VERMELHO);
                } catch (GenericException e) {
                    ToastManager.showToast(getActivity(), e.getMessage(), 2);
                }
            }
        };
        
        DialogInterface.OnClickListener negativeBtn = new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        
        Utilitarios.showMessageYesNo(getActivity(), getString(R.string.confirmar),
            getString(R.string.deseja_limpar_o_historico_de_cartoes_de_todos_os_peladeiros), positiveBtn, negativeBtn);
    }
    
    
    /**
     * Exporta para excel os dados da lista de cartões
     */
    public void exportToExcel() {
        // Exports mData as last loaded, which is null before the first successful query.
        new ExportExcel(getActivity(), mData).execute(null, null, null);
    }
    

    /**
     * Static, with only a WeakReference to the context, so the task keeps no link to the fragment;
     * each step checks that the context is still alive.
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
            // With the context released, no file is created and mFile stays null.
            if (mContext.get() != null) {
                Excel excel = new Excel(mContext.get());
                // The file is named from the localized cartoes string plus ".xls".
                mFile = Utilitarios.createFile(mContext.get().getString(R.string.cartoes) + ".xls");
                excel.createCartoesExcelFile(mList, mFile);
            }
            
            return null;
        }
        
        
        @Override
        protected void onPostExecute(Void aVoid) {
            // mProgress stays null when onPreExecute found no context.
            if (mProgress != null) {
                mProgress.dismiss();
            }
            if (mContext.get() != null) {
                Utilitarios.shareFileIntent(mContext.get(), mFile, mContext.get().getString(R.string.compartilhar));
            }
        }
    }
}
