/*
 * Generates monthly financial entries in the background, one per player for each installment
 * month, starting at the given due date. When there are no players, it creates one entry per month
 * with player id -1 instead. The constructor captures the inputs and resolves the pelada id, and
 * onPreExecute shows a progress dialog. doInBackground inserts the entries and returns an error
 * message, or null on success. onPostExecute then shows the message as a toast, or passes the
 * month numbers it generated to the listener, which it reads only at that point.
 */
package br.com.dorvetia.view.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.LancamentoFinanceiroModel;
import br.com.dorvetia.util.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GerarParcelasController extends AsyncTask<Void, Void, String> {

    private double mValor;
    private int mPeladaId;
    private int mQtdParcelas;
    private int mCategoriaId;
    private int mStatus;
    private Date mVencimento;
    private String mDescricao;
    private boolean mDeletarNaoPago;

    /**
     * Weak reference, so a running task does not keep the screen's context alive; onPostExecute
     * checks it for null, but the earlier steps use it directly.
     */
    private WeakReference<Context> mContext;
    private List<Peladeiro> mPeladeiros;
    private LancamentoFinanceiroModel mModel;
    private ProgressDialog mProgress;
    /**
     * Zero-based Calendar.MONTH of each installment, in order; it is handed to the listener only
     * after a fully successful run.
     */
    private int[] mMeses;
    private PostExecuteListener mPostExecuteListener;

    public interface PostExecuteListener {

        void onPostExecute(int[] meses);
    }

    public GerarParcelasController(Context context, Date vencimento, int qtdParcelas, double valor, int categoriaId, String descricao, int status, List<Peladeiro> peladeiros, boolean deletarNaoPago) {
        mContext = new WeakReference<>(context);
        mVencimento = vencimento;
        mQtdParcelas = qtdParcelas;
        mValor = valor;
        mCategoriaId = categoriaId;
        mDescricao = descricao;
        mStatus = status;
        mPeladeiros = peladeiros;
        mDeletarNaoPago = deletarNaoPago;
        // Resolved once, on the calling thread, and used for every lookup, delete and insert
        // below.
        mPeladaId = PeladaSingleton.getInstance().getPeladaId(mContext.get());


        if (mPeladeiros == null) {
            mPeladeiros = new ArrayList<Peladeiro>();
        }

        // A placeholder player with id -1 makes the inner loop run once per month, so each month
        // still gets one entry, stored with player id -1.
        if (mPeladeiros.size() == 0) {
            Peladeiro peladeiro = new Peladeiro();
            peladeiro.setId(-1);
            mPeladeiros.add(peladeiro);
        }

        mModel = new LancamentoFinanceiroModel(mContext.get());

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgress = new ProgressDialog(mContext.get());
        mProgress.setTitle(R.string.aguarde);
        mProgress.setMessage(mContext.get().getString(R.string.gerando_registros));
        mProgress.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            final Calendar c = Calendar.getInstance();
            c.setTime(mVencimento);
            final int dia = c.get(Calendar.DAY_OF_MONTH);
            long id = 0;

            // One slot per installment; with zero installments the array is empty and nothing is
            // inserted, and the count must not be negative.
            mMeses = new int[mQtdParcelas];

            for (int i = 1; i <= mQtdParcelas; i++) {

                // Calendar.MONTH counts from 0, so a March installment is stored as 2.
                mMeses[i - 1] = c.get(Calendar.MONTH);//Salvando o numero dos meses
                for (int j = 0; j < mPeladeiros.size(); j++) {

                    if (mDeletarNaoPago) {//Excluo as mensalidades GERADAS e deixo as PAGAS
                        // Looks up this player's existing monthly fee for the month, passing the
                        // month as 1 to 12 (March becomes 3) together with the year.
                        LancamentoFinanceiro mensalidadeGerada = mModel.getMensalidadeGerada(mPeladaId, c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), mPeladeiros.get(j).getId());

                        if (mensalidadeGerada != null) {
                            int status = mensalidadeGerada.getStatus();

                            // Status 0 is deleted and regenerated, while any other status counts
                            // as paid; continue then skips only this player for this month, not
                            // the rest of the month.
                            if (status == 0) {
                                try {
                                    mModel.deletarLancamentoFinanceiro(mPeladaId, mensalidadeGerada.getDataHoraLanc());
                                } catch (GenericException e) {
                                    // A failed delete ends the whole run, and entries already
                                    // inserted for earlier players or months stay in place.
                                    return mContext.get().getString(R.string.ocorreu_um_problema_contate_o_suporte);

                                }
                            } else {//Se estiver PAGO não gera um novo lançamento para este mês
                                continue;
                            }
                        }

                    }

                    // The id is the current time in milliseconds, or one past the previous entry's
                    // when both fall within the same millisecond.
                    id = Math.max(new Date().getTime(), id + 1);
                    LancamentoFinanceiro lancamentoFinanceiro = new LancamentoFinanceiro(id, mPeladaId, mPeladeiros.get(j).getId(), mDescricao, mStatus, c.getTime(), mValor, mCategoriaId);
                    mModel.inserirLancamentoFinanceiro(lancamentoFinanceiro);
                }
                // Calendar.add rolls the year over, so December plus one becomes January of the
                // next year. A due day of 31 is clamped to the last day of shorter months, and the
                // following months fall on the first due day again.
                c.add(Calendar.MONTH, 1);
                c.set(Calendar.DAY_OF_MONTH, Math.min(dia, c.getActualMaximum(Calendar.DAY_OF_MONTH)));

            }

        } catch (CampoObrigtorioException e) {
            // The required-field exception carries a string resource id, which is resolved into
            // the message that onPostExecute shows.
            return mContext.get().getString(e.getRecursoId());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String resultado) {
        // When the context is gone nothing runs here, including dismissing the dialog.
        if (mContext.get() != null) {

            if (resultado != null) {
                ToastManager.showToast(mContext.get(), resultado, 2);
            } else {
                if (mPostExecuteListener != null) {
                    mPostExecuteListener.onPostExecute(mMeses);
                }
            }

            mProgress.dismiss();
            super.onPostExecute(resultado);
        }
    }

    /**
     * The listener is read only in onPostExecute, so it must be set before the task finishes.
     */
    public void setOnPostExecuteListener(PostExecuteListener postExecuteListener) {
        mPostExecuteListener = postExecuteListener;
    }
}
