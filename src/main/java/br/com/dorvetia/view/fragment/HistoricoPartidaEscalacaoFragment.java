/*
 * Shows the lineup of a match already played as two lists, one per team. newInstance stores the
 * match in the argument bundle, and onCreateView keeps references to both RecyclerViews and one
 * empty view shared by them. onActivityCreated then builds the model and fills the lists by
 * calling initListView once for team code 1 and once for team code 2. Each call reads the match
 * back from the arguments and queries its lineup by the current pelada id, the match date-time and
 * the team code.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.HistoricoPartidaEscalacaoRecycleViewAdapter;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.HistoricoPartidaEscalacaoModel;
import br.com.dorvetia.widgets.RecyclerDividerItemDecoration;

import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.parceler.Parcels;

/**
  * Essa classe é responsável por mostrar a escalação de uma partida já realizada.
 * */
public class HistoricoPartidaEscalacaoFragment extends Fragment
{
	/**
	 * Key that newInstance writes and getHistoriPartidaExtra reads; both must use the same value.
	 */
	private static final String EXTRA_HISTORICO = "historico";
	/**
	 * Built in onActivityCreated before either initListView call, since both calls query through
	 * it.
	 */
	private HistoricoPartidaEscalacaoModel mHistPartidaEscModel;

    // Views
	private RecyclerView mRvTeam1;
    private RecyclerView mRvTeam2;
	/**
	 * Shared by both team lists, so each initListView call overwrites the visibility the previous
	 * call set.
	 */
	private View mEmptyViewTeam;

	public static HistoricoPartidaEscalacaoFragment newInstance(HistoricoPartida partida)
	{
		HistoricoPartidaEscalacaoFragment fragment = new HistoricoPartidaEscalacaoFragment();

		// Passando parâmetros ao fragmento
		Bundle args = new Bundle();
		// Parcels.wrap turns the entity into a Parcelable so it fits the bundle;
		// getHistoriPartidaExtra undoes it with Parcels.unwrap.
		args.putParcelable(EXTRA_HISTORICO, Parcels.wrap(partida));
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A retained instance survives configuration changes, so onCreate is not repeated, while
		// onCreateView and onActivityCreated run again for the new view.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // With no container there is nothing to attach to, so no view is inflated and the view
        // fields are left unset.
        if (container == null)
        {
        	return null;
        }
		 
        View view = inflater.inflate(R.layout.historico_partida_escalacao_layout, container, false);

        // Obtendo referências aos objetos de interface
        mRvTeam1 = view.findViewById(R.id.lvTeam1);
        mRvTeam2 = view.findViewById(R.id.lvTeam2);
		mEmptyViewTeam = view.findViewById(R.id.emptyView);

        return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

        mHistPartidaEscModel = new HistoricoPartidaEscalacaoModel(getActivity());
        // Team code 1 goes to the left list and team code 2 to the right; the index only tells the
        // adapter which side it draws.
        initListView(mRvTeam1, 1, HistoricoPartidaEscalacaoRecycleViewAdapter.LEFT);
        initListView(mRvTeam2, 2, HistoricoPartidaEscalacaoRecycleViewAdapter.RIGHT);
	}

	public HistoricoPartida getHistoriPartidaExtra()
	{
        // Assumes the fragment was built through newInstance; otherwise getArguments() returns
        // null.
        return Parcels.unwrap(getArguments().getParcelable(EXTRA_HISTORICO));
	}
	
	/**
	 * Inicia o objeto de interface que mostra a lista de peladeiros de cada equipe escalada.
	 * @param recyclerView lista da equipe
	 * @param codigoEquipe código da equipe pesquisada
	 * @param index índice repassado ao adapter
	 */
	private void initListView(RecyclerView recyclerView, int codigoEquipe, int index)
	{
		HistoricoPartida partida = getHistoriPartidaExtra();
		
		try
		{
			PeladaSingleton peladaSessao = PeladaSingleton.getInstance();
			// If any call in this block throws InvalidIdException, the list gets no adapter and
			// only the stack trace is printed.
			int peladaId = peladaSessao.getPeladaId(getActivity());
			List<HistoricoPartidaEscalacao> escalacoes =
					mHistPartidaEscModel.pesquisarPartidaJogadaEscalacao(peladaId, partida.getDataHora(), codigoEquipe);
			
			HistoricoPartidaEscalacaoRecycleViewAdapter adapter =
					new HistoricoPartidaEscalacaoRecycleViewAdapter(getActivity(), escalacoes, index);

            // Define forma de exibição
			recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new RecyclerDividerItemDecoration(getActivity()));
            recyclerView.setItemAnimator(new SlideInUpAnimator());
			recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

			// Because the empty view is shared, its final state follows the second call, the team
			// 2 list.
			if (adapter.getItemCount() > 0)
			{
				recyclerView.setVisibility(View.VISIBLE);
				mEmptyViewTeam.setVisibility(View.GONE);
			}else
			{
				recyclerView.setVisibility(View.GONE);
				mEmptyViewTeam.setVisibility(View.VISIBLE);
			}
		} catch (InvalidIdException e)
		{
			e.printStackTrace();
		}
	}
}
