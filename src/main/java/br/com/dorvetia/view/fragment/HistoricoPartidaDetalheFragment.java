/*
 * Lists the recorded actions of one match and lets the user undo any of them. newInstance wraps
 * the HistoricoPartida into the arguments with Parceler. initRecycleView unwraps it, loads the
 * details for the current pelada and the match date-time, and asks for confirmation before each
 * removal. apagarHistoricoDetalhe dispatches on tipoAcao to routines that reverse every counter
 * the action touched before deleting the detail row: player totals, the per-player Partida row,
 * and for goals the stored and last-match score. It then reloads the list and sets RESULT_OK on
 * the host; goal removals also push the new score to a DetalhePartidaController host.
 */
package br.com.dorvetia.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.HistoricoPartidaDetalheRecycleViewAdapter;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.HistoricoPartidaDetalheModel;
import br.com.dorvetia.negocio.model.HistoricoPartidaModel;
import br.com.dorvetia.negocio.model.PartidaModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.SharedPrefsUtils;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.controller.DetalhePartidaController;

import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.parceler.Parcels;

public class HistoricoPartidaDetalheFragment extends Fragment {

    /**
     * Argument key for the wrapped match, written by newInstance and read by
     * getHistoriPartidaExtra.
     */
    private static final String EXTRA_HISTORICO = "historico";

    private RecyclerView mRecyclerView;
    private HistoricoPartidaDetalheRecycleViewAdapter mAdapter;
    private HistoricoPartidaDetalheModel mDetalheModel;
    private PartidaModel mPartidaModel;
    private PeladeiroModel mPeladeiroModel;
    private View mEmptyView;

    /**
     * Creates the fragment with its match in the arguments; initRecycleView reads the match only
     * from there, so the fragment needs them.
     */
    public static HistoricoPartidaDetalheFragment newInstance(HistoricoPartida partida) {
        HistoricoPartidaDetalheFragment f = new HistoricoPartidaDetalheFragment();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_HISTORICO, Parcels.wrap(partida));
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the three models across configuration changes; they are
        // created once here with the fragment's context.
        setRetainInstance(true);
        mPartidaModel = new PartidaModel(getContext());
        mPeladeiroModel = new PeladeiroModel(getContext());
        mDetalheModel = new HistoricoPartidaDetalheModel(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.historico_partida_detalhe_list_layout, container, false);
        mRecyclerView = view.findViewById(R.id.rvDetail);
        mEmptyView = view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRecyclerView and mEmptyView are already set when the list
        // is built.
        initRecycleView();
    }

    /**
     * Reads the match back from the arguments each time it is called.
     */
    public HistoricoPartida getHistoriPartidaExtra() {
        return Parcels.unwrap(getArguments().getParcelable(EXTRA_HISTORICO));
    }

    private void initRecycleView() {
        final HistoricoPartida partida = getHistoriPartidaExtra();
        // The adapter receives the detail list, whether the match is still in progress, and a
        // listener. onRemove asks yes or no, and only a yes deletes the action.
        mAdapter = new HistoricoPartidaDetalheRecycleViewAdapter(getActivity(),
                getItems(partida.getDataHora()),
                partida.partidaEmAndamento(getActivity()),
                new HistoricoPartidaDetalheRecycleViewAdapter.HistoricoPartidaDetalheListener() {
                    @Override
                    public void onRemove(final HistoricoPartidaDetalhe item) {
                        Utilitarios.showMessageYesNo(getContext(), "Atenção",
                                "Você realmente quer apagar essa ação?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        apagarHistoricoDetalhe(item);
                                    }
                                }, null);
                    }
                });
        // A fixed size lets the RecyclerView skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new SlideInUpAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        checkIsEmptyList();
    }

    /**
     * Looks details up by the current pelada id and the match's date-time. On InvalidIdException
     * the trace is printed and null is returned.
     */
    private List<HistoricoPartidaDetalhe> getItems(long dataHora) {
        List<HistoricoPartidaDetalhe> lista = null;
        try {
            lista = mDetalheModel.pesquisarPartidaJogadasDetalhe(
                    PeladaSingleton.getInstance().getPeladaId(getActivity()), dataHora);
        } catch (InvalidIdException e) {
            e.printStackTrace();
        }
        return lista;
    }

    private void apagarHistoricoDetalhe(HistoricoPartidaDetalhe detalhe) {
        // Codes 0 to 3 undo a goal, a yellow card, a red card or an own goal. Any other value
        // undoes nothing, but the list is still reloaded below.
        switch (detalhe.tipoAcao) {
            case HistoricoPartidaDetalhe.ACAO_GOL:
                apagarGol(detalhe);
                break;
            case HistoricoPartidaDetalhe.ACAO_CARTAO_AMARELO:
                apagarCartaoAmarelo(detalhe);
                break;
            case HistoricoPartidaDetalhe.ACAO_CARTAO_VERMELHO:
                apagarCartaoVermelho(detalhe);
                break;
            case HistoricoPartidaDetalhe.ACAO_GOL_CONTRA:
                apagarGolContra(detalhe);
                break;
        }

        // Reloads from storage rather than editing the adapter, so the list reflects what the
        // removal actually deleted.
        mAdapter.setList(getItems(getHistoriPartidaExtra().getDataHora()));
        checkIsEmptyList();

        // Sets RESULT_OK for the activity's caller after any removal; the null check covers a
        // fragment already detached from its activity.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Undoes a goal in order: the assist when peladeiroAuxId is positive, then the scorer's goal,
     * the stored score of detalhe.time, the last match's score, and finally the detail row. A
     * lookup or update failure is only printed, so the later steps still run.
     */
    private void apagarGol(HistoricoPartidaDetalhe detalhe) {
        HistoricoPartidaModel model = new HistoricoPartidaModel(getContext());

        // Peladeiro auxiliou o gol?
        if (detalhe.peladeiroAuxId > 0) {
            // Remove assistencia do peladeiro
            mPeladeiroModel.removeAssistencia(detalhe.peladaId, detalhe.peladeiroAuxId);
            // Atualiza estatistica partida jogada
            try {
                // The per-player Partida row is found by pelada and player id. If none exists,
                // only the player totals change.
                Partida partida = mPartidaModel.pesquisar(detalhe.peladaId,
                        detalhe.peladeiroAuxId);
                if (partida != null) {
                    partida.setQtdAssistencias(partida.getQtdAssistencias() - 1);
                    mPartidaModel.atualizarPartida(partida);
                }
            } catch (GenericException e) {
                e.printStackTrace();
            } catch (CampoObrigtorioException e) {
                e.printStackTrace();
            }
        }
        // Remove gol do peladeiro
        mPeladeiroModel.removeGol(detalhe.peladaId, detalhe.peladeiroId);
        // Atualiza estatistica partida jogada
        try {
            Partida partida = mPartidaModel.pesquisar(detalhe.peladaId, detalhe.peladeiroId);
            if (partida != null) {
                partida.setQtdGols(partida.getQtdGols() - 1);
                mPartidaModel.atualizarPartida(partida);
            }
        } catch (GenericException e) {
            e.printStackTrace();
        } catch (CampoObrigtorioException e) {
            e.printStackTrace();
        }
        //Remove gol da partida jogada
        SharedPrefsUtils.removeGol(getContext(), detalhe.time);
        // The score change is applied to the pelada's last match played, fetched from
        // HistoricoPartidaModel.
        HistoricoPartida partidaJogada = model.getUltimaPartidaJogada(
                detalhe.peladaId);
        if (partidaJogada != null) {
            // Team 1 loses a goal from placar 1; any other team value is treated as team 2.
            if (detalhe.time == 1) {
                partidaJogada.setPlacarTime1(partidaJogada.getPlacarTime1() - 1);
            }
            else {
                partidaJogada.setPlacarTime2(partidaJogada.getPlacarTime2() - 1);
            }
            try {
                model.atualizarPartidaJogada(partidaJogada);
            } catch (GenericException e) {
                e.printStackTrace();
            }
            // Pushes the new score to the host when it is the running match screen; the history
            // screen keeps the header it opened with.
            if (getActivity() instanceof DetalhePartidaController) {
                ((DetalhePartidaController) getActivity()).updatePlacar(partidaJogada);
            }
        }
        // Remove o histórico
        mDetalheModel.deletarPartidaJogadaDetalhe(detalhe.id);

    }

    /**
     * Undoes an own goal. The player's own-goal total changes only when the pelada counts own
     * goals (getContabilizaGolContra() == 1), but the Partida counter always drops by one. The
     * goal counted for the other side, so an own goal by team 1 takes one from team 2's stored and
     * match score, and the reverse for team 2.
     */
    private void apagarGolContra(HistoricoPartidaDetalhe detalhe) {
        HistoricoPartidaModel model = new HistoricoPartidaModel(getContext());

        if (PeladaSingleton.getInstance().getPelada(getActivity()).getContabilizaGolContra() == 1) {
            mPeladeiroModel.removeGolContra(detalhe.peladaId, detalhe.peladeiroId);
        }
        // Atualiza estatistica partida jogada
        try {
            Partida partida = mPartidaModel.pesquisar(detalhe.peladaId, detalhe.peladeiroId);
            if (partida != null) {
                partida.setQtdGolsContra(partida.getQtdGolsContra() - 1);
                mPartidaModel.atualizarPartida(partida);
            }
        } catch (GenericException e) {
            e.printStackTrace();
        } catch (CampoObrigtorioException e) {
            e.printStackTrace();
        }

        // Remove gol do time oposto
        HistoricoPartida partidaJogada = model.getUltimaPartidaJogada(detalhe.peladaId);
        if (partidaJogada != null) {
            if (detalhe.time == 1) {
                SharedPrefsUtils.removeGol(getContext(), 2);
                partidaJogada.setPlacarTime2(partidaJogada.getPlacarTime2() - 1);
            }
            else {
                SharedPrefsUtils.removeGol(getContext(), 1);
                partidaJogada.setPlacarTime1(partidaJogada.getPlacarTime1() - 1);
            }
            try {
                model.atualizarPartidaJogada(partidaJogada);
            } catch (GenericException e) {
                e.printStackTrace();
            }
            // Sends the corrected score to the host when it is a DetalhePartidaController.
            if (getActivity() instanceof DetalhePartidaController) {
                ((DetalhePartidaController) getActivity()).updatePlacar(partidaJogada);
            }
        }
        // Remove o histórico
        mDetalheModel.deletarPartidaJogadaDetalhe(detalhe.id);
    }

    /**
     * Undoes a yellow card: player total, then the Partida row, then the detail row. No score is
     * involved.
     */
    private void apagarCartaoAmarelo(HistoricoPartidaDetalhe detalhe) {
        // Remove amarelo do peldeiro
        mPeladeiroModel.removeCartaoAmarelo(detalhe.peladaId, detalhe.peladeiroId);
        //Remove cartão da partida jogada
        try {
            Partida partida = mPartidaModel.pesquisar(detalhe.peladaId, detalhe.peladeiroId);
            if (partida != null) {
                partida.setQtdCartaoAmarelo(partida.getQtdCartaoAmarelo() - 1);
                mPartidaModel.atualizarPartida(partida);
            }
        } catch (GenericException e) {
            e.printStackTrace();
        } catch (CampoObrigtorioException e) {
            e.printStackTrace();
        }
        // Deleta o histórico
        mDetalheModel.deletarPartidaJogadaDetalhe(detalhe.id);
    }

    private void apagarCartaoVermelho(HistoricoPartidaDetalhe detalhe) {
        // Follows the same steps as apagarCartaoAmarelo for a red card, but deletes the detail row
        // through a separate detail model instance.
        HistoricoPartidaDetalheModel detalheModel2 = new HistoricoPartidaDetalheModel(getContext());
        // Remove vermelho ao peladeiro
        mPeladeiroModel.removeCartaoVermelho(detalhe.peladaId, detalhe.peladeiroId);
        //Remove cartão da partida jogada
        try {
            Partida partida = mPartidaModel.pesquisar(detalhe.peladaId, detalhe.peladeiroId);
            if (partida != null) {
                partida.setQtdCartaoVermelho(partida.getQtdCartaoVermelho() - 1);
                mPartidaModel.atualizarPartida(partida);
            }
        } catch (GenericException e) {
            e.printStackTrace();
        } catch (CampoObrigtorioException e) {
            e.printStackTrace();
        }
        // Deleta o histórico
        detalheModel2.deletarPartidaJogadaDetalhe(detalhe.id);
    }

    /**
     * Shows the list when the adapter has items and the empty view otherwise. It is called after
     * the first load and after each removal.
     */
    private void checkIsEmptyList() {
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

}
