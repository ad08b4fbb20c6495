/*
 * Shows the queue of players waiting to play, split into numbered teams, and lets the user reorder
 * it by long-press dragging. updateList reads the queue for the current pelada through
 * ProximoTimeModel, groups it into header and player rows in mItems, and hands that list to
 * ProximosTimesAdapter. The reorder callback edits mItems, saves each player's new position and
 * calls updateList again to rebuild the groups. Tapping a player row asks the host
 * PartidaTabsController to open that player's menu. mAdapter must exist before updateList runs,
 * and initRecyclerView ensures this by calling initAdapter first.
 */
package br.com.dorvetia.view.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.ProximosTimesAdapter;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiroSection;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiroSectionItem;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Section;
import br.com.dorvetia.negocio.model.ProximoTimeModel;
import br.com.dorvetia.util.ToastManager;

import com.thesurix.gesturerecycler.DefaultItemClickListener;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureManager;
import com.thesurix.gesturerecycler.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.List;

public class ListaProximosTimesController extends Fragment {

	/**
	 * Flat list shown by the adapter, with each team header followed by its player rows; every
	 * updateList call replaces it with a new list.
	 */
	private ArrayList<Section> mItems;
	private RecyclerView mRecyclerView;
	private ProximosTimesAdapter mAdapter;
	private ProximoTimeModel mProximoTimeModel;
	private View mEmptyView;

	public static ListaProximosTimesController newInstance() {
		return new ListaProximosTimesController();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a parent container no view is inflated, the model and list are not set up, and
		// the fragment shows nothing.
		if (container == null) {
			return null;
		}

		mProximoTimeModel = new ProximoTimeModel(getActivity());
		View view = inflater.inflate(R.layout.lista_proximos_times_layout,
				container, false);
		mEmptyView = view.findViewById(R.id.emptyView);

		initRecyclerView(view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reloads the queue once the activity is attached; initRecyclerView has normally filled it
		// already during onCreateView.
		if (getActivity() != null)
			updateList();
	}

	private void initRecyclerView(View v) {
		final Context context = getContext();
		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				context);

		mRecyclerView = v.findViewById(android.R.id.list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);

		// initAdapter must run before updateList, which pushes its rows into mAdapter.
		initAdapter();
		updateList();
		// The adapter is attached before the gesture manager is built around the list:
		// swipe-to-remove is off, a drag starts on long press and moves rows only up or down, and
		// each drop reaches the onItemReorder callback set in initAdapter.
		mRecyclerView.setAdapter(mAdapter);

		// associa o gesture manager
		new GestureManager.Builder(
				mRecyclerView).setSwipeEnabled(false)
				.setLongPressDragEnabled(true)
				.setDragFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN)
				.build();

		// Adiciona o listener que abre o menu do peladeiro
		// clicado
		mRecyclerView
				.addOnItemTouchListener(new RecyclerItemTouchListener<>(
						new DefaultItemClickListener<Section>() {

							@Override
							public boolean onItemClick(Section item, int position) {

								// Header rows are ignored, and the cast of getActivity assumes the
								// fragment is hosted by PartidaTabsController.
								if (getActivity() != null && item instanceof OrdemPeladeiroSectionItem) {

									OrdemPeladeiroSectionItem ordemPeladeiroSectionItem = (OrdemPeladeiroSectionItem) item;
									OrdemPeladeiro op = ordemPeladeiroSectionItem
											.getOrdemPeladeiro();

									((PartidaTabsController) getActivity())
											.menuPeladeirosOrdemChegada(op);

								}

								return true;
							}

							@Override
							public boolean onDoubleTap(Section item,
									int position) {
								// Double taps are consumed and do nothing.
								return true;
							}

							@Override
							public void onItemLongPress(Section item,
									int position) {
							}
						}));

	}

	private void initAdapter() {
		mAdapter = new ProximosTimesAdapter(getActivity());
		mAdapter.setDataChangeListener(new GestureAdapter.OnDataChangeListener<Section>() {

			@Override
			public void onItemReorder(Section item, int fromPosition,
					int toPosition) {

				if (getActivity() != null) {

					// Dropping a row where it started changes nothing and skips saving.
					if (fromPosition != toPosition) {

						// Header rows live in the same list and can be moved too, but only player
						// rows get a number below.
						Section section = mItems.remove(fromPosition);
						mItems.add(toPosition, section);

						// atualiza a ordem dos peladeiros baseado na posicao da
						// lista
						int ordem = 1;
						// Renumbers player rows from 1 in list order; for example, after the third
						// player is dragged above the first, that player becomes 1 and the former
						// first becomes 2. Each player is saved separately, and a failed save
						// shows a toast while the loop carries on with the rest.
						for (Section section1 : mItems) {
							if (!section1.isSection()) {

								OrdemPeladeiroSectionItem ordemSectionItem = (OrdemPeladeiroSectionItem) section1;
								OrdemPeladeiro ordemPeladeiro = ordemSectionItem
										.getOrdemPeladeiro();
								ordemPeladeiro.setOrdem(ordem);

								try {
									mProximoTimeModel
											.atualizarProximoTime(ordemPeladeiro);
								} catch (GenericException ex) {
									ToastManager.showToast(getActivity(),
											ex.getMessage(),
											2);
								}

								ordem++;
							}
						}

						// Rebuilds the headers and rows from a fresh load of the queue, replacing
						// the dragged mItems.
						updateList();

					}
				}
			}

			@Override
			public void onItemRemoved(Section item, int position) {
			}
		});
	}

	public void updateList() {

		if (getActivity() != null) {

			try {

				Pelada pelada = PeladaSingleton.getInstance().getPelada(getActivity());

				final List<OrdemPeladeiro> ordemPeladeiros = mProximoTimeModel
						.pesquisarProximoTimes(pelada.getId());

				mItems = new ArrayList<Section>();
				// Waiting teams are numbered from 3 upward. playerCounter runs from 1 to the
				// pelada's players per team, and a new header starts whenever it is back at 1.
				// With 5 per team and 12 players the rows are header 3 plus 5 players, header 4
				// plus 5, and header 5 plus 2, fifteen rows in all. With a per-team count of 1 or
				// less, every player gets a header of their own.
				int timeCounter = 3;
				int playerCounter = 1;
				int maxPlayersTeam = pelada.getNumJogadores();

				int ordem = 1;
				OrdemPeladeiroSection lastSection = null;

				for (int i = 0; i < ordemPeladeiros.size(); i++) {

					if (playerCounter == 1) {

						lastSection = new OrdemPeladeiroSection();
						lastSection.setTime(timeCounter);
						// A header's total is the pelada's players per team times five; its
						// progress, below, adds up the nivelTecnico of the players placed under
						// it.
						lastSection.setQtdTotalJogadores(pelada.getNumJogadores() * 5);
						mItems.add(lastSection);
						timeCounter++;
					}

					OrdemPeladeiro ordemPeladeiro = ordemPeladeiros.get(i);
					// Positions are reassigned 1 to n in the order the model returned the players;
					// this sets the objects only and saves nothing.
					ordemPeladeiro.setOrdem(ordem);
					mItems.add(new OrdemPeladeiroSectionItem(ordemPeladeiro));

					// atualiza quantidade de itens com base no nivel tecnico
					lastSection.setProgress(lastSection.getProgress()
							+ ordemPeladeiros.get(i).getNivelTecnico());

					// reinicia contador jogadores por time
					if (playerCounter >= maxPlayersTeam) {
						playerCounter = 1;
					} else
						playerCounter++;

					ordem++;

				}

				// An empty queue leaves mItems empty, which swaps the list for mEmptyView.
				mAdapter.setData(mItems);

				// atualiza visibilidade da lista
				if (mItems == null || mItems.size() == 0) {
					// exibe texto informando lista vazia
					mEmptyView.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				} else {
					// esconde texto informando lista vazia
					mEmptyView.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);
				}

			} catch (InvalidIdException e) {
				ToastManager.showToast(getActivity(), e.getMessage(),
						2);
			}

		}

	}

	public ProximosTimesAdapter getAdapter() {
		return mAdapter;
	}

}
