/*
 * Shows the arrival order of the current pelada's players in a RecyclerView that can be reordered
 * by long-press dragging, plus a floating menu to add a player, clear the list or run the draw.
 * updateList loads the order from OrdemPeladeiroModel, hands it to the adapter and switches
 * between the list and the empty view. A drag passes the old and new positions and the loaded list
 * to the host activity's dropListener, and a tap passes the player to its
 * menuPeladeirosOrdemChegada. The menu buttons only notify the listener set by setListener.
 * Scrolling hides the menu, and it returns when scrolling stops.
 */
package br.com.dorvetia.view.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.OrdemPeladeiroAdapter;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.OrdemPeladeiroModel;
import br.com.dorvetia.util.ToastManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionMenu;
import com.thesurix.gesturerecycler.DefaultItemClickListener;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureManager;
import com.thesurix.gesturerecycler.RecyclerItemTouchListener;

import java.util.List;

public class ListaOrdemPeladeirosController extends Fragment implements View.OnClickListener {

    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private OrdemPeladeiroAdapter mAdapter;
    private FloatingActionMenu mFabMenu;
    /**
     * The list last loaded by updateList, the same object given to the adapter and passed to
     * dropListener on each reorder.
     */
    private List<OrdemPeladeiro> mListTempOrdemPeladeiro;
    private ListaOrdemPeladeirosControllerListener mListener;

    public static ListaOrdemPeladeirosController newInstance() {
        return new ListaOrdemPeladeirosController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is created, and every view field stays null.
        if (container == null) {
            return null;
        }

        View v = inflater.inflate(R.layout.lista_ordem_peladeiros_layout, container, false);
        mEmptyView = v.findViewById(R.id.emptyView);
        // mEmptyView must be found before initListView, because updateList inside it toggles that
        // view.
        initListView(v);
        initFabMenu(v);

        return v;
    }

    public void setListener(ListaOrdemPeladeirosControllerListener listener) {
        mListener = listener;
    }

    /**
     * One listener serves all three menu buttons, so the clicked view's id picks the action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fabAdicionar) {
            AddPeladeiro();
        } else if (id == R.id.fabLimparLista) {
            LimparLista();
        } else if (id == R.id.fabSorteio) {
            Sorteio();
        }
    }

    private void initFabMenu(View v) {
        mFabMenu = v.findViewById(R.id.fabMenu);
        mFabMenu.setClosedOnTouchOutside(true);

        v.findViewById(R.id.fabAdicionar).setOnClickListener(this);
        v.findViewById(R.id.fabLimparLista).setOnClickListener(this);
        v.findViewById(R.id.fabSorteio).setOnClickListener(this);
    }

    private void initListView(View v) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView = v.findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter has to exist before updateList, which calls setData on it.
        initAdapter();
        updateList();
        mRecyclerView.setAdapter(mAdapter);

        // The manager is built only for its effect on the RecyclerView: swiping is off, and a long
        // press starts a drag that moves only up or down.
        new GestureManager.Builder(mRecyclerView)
                .setSwipeEnabled(false)
                .setLongPressDragEnabled(true)
                .setDragFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN)
                .build();

        mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener<>(new DefaultItemClickListener<OrdemPeladeiro>() {
            @Override
            public void onItemLongPress(OrdemPeladeiro peladeiro, int position) {

            }

            @Override
            public boolean onDoubleTap(OrdemPeladeiro ordemPeladeiro, int position) {
                return true;
            }

            @Override
            public boolean onItemClick(OrdemPeladeiro peladeiro, int position) {

                // getActivity is null once the fragment is detached; otherwise the host is cast to
                // PartidaTabsController, so any other host throws ClassCastException.
                if (getActivity() != null) {
                    ((PartidaTabsController) getActivity()).menuPeladeirosOrdemChegada(peladeiro);
                }

                return true;
            }
        }));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The menu comes back each time scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    YoYo.with(Techniques.FadeInUp).duration(400).playOn(mFabMenu);
                    mFabMenu.showMenu(false);
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll always hides the menu; an upward one hides it only while it is
                // still shown.
                if (dy > 0 || (dy < 0 && mFabMenu.isShown())) {
                    YoYo.with(Techniques.FadeOutDown).duration(400).playOn(mFabMenu);
                    mFabMenu.hideMenu(false);
                }
            }
        });

    }

    private void initAdapter() {
        mAdapter = new OrdemPeladeiroAdapter();
        mAdapter.setDataChangeListener(new GestureAdapter.OnDataChangeListener<OrdemPeladeiro>() {
            @Override
            public void onItemRemoved(OrdemPeladeiro item, int position) {

            }

            @Override
            public void onItemReorder(OrdemPeladeiro ordemPeladeiro, int oldPosition, int newPosition) {

                // Forwards the old and new positions and the current list to the host, but only
                // while attached.
                if (getActivity() != null) {
                    ((PartidaTabsController) getActivity()).dropListener(1, oldPosition, newPosition, mListTempOrdemPeladeiro);
                }
            }
        });
    }

    private void AddPeladeiro() {
        if (mListener != null) {
            mListener.onAddPeladeiroClick();
        }
    }

    /**
     * Notifies the listener, then closes the menu with animation; AddPeladeiro leaves it open.
     */
    private void Sorteio() {
        if (mListener != null) {
            mListener.onSorteioClick();
        }

        mFabMenu.close(true);
    }

    private void LimparLista() {
        if (mListener != null) {
            mListener.onLimparClick();
        }

        mFabMenu.close(true);
    }

    /**
     * Loads the order for the current pelada and shows the empty view when the result is null or
     * empty. If the lookup throws InvalidIdException, a toast shows its message and the adapter
     * keeps its previous data.
     */
    public void updateList() {
        try {
            OrdemPeladeiroModel ordemPeladeiroModel = new OrdemPeladeiroModel(getActivity());
            mListTempOrdemPeladeiro = ordemPeladeiroModel.pesquisarOrdemPeladeiros(PeladaSingleton.getInstance().getPeladaId(getActivity()));

            mAdapter.setData(mListTempOrdemPeladeiro);

            if (mListTempOrdemPeladeiro == null || mListTempOrdemPeladeiro.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

            }

        } catch (InvalidIdException ex) {
            ToastManager.showToast(getActivity(), ex.getMessage(), 2);
        }
    }

    /**
     * Returns the adapter created in initAdapter, which is null before onCreateView has run.
     */
    public OrdemPeladeiroAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Callbacks for the three menu buttons; the fragment only reports the clicks.
     */
    public interface ListaOrdemPeladeirosControllerListener {
        void onAddPeladeiroClick();

        void onSorteioClick();

        void onLimparClick();
    }
}
