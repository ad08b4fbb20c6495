/*
 * Shows the two teams of the current match side by side, each in its own list whose header holds a
 * progress bar and up to five level icons. updateLists loads each team's Partida rows, adds up the
 * technical level of each team's players, and turns each sum into a percentage of the highest
 * possible team total. It runs first from onActivityCreated, using the background values stored by
 * newInstance. The play/stop and pause buttons only report clicks to the listener set by
 * setListener. Their icons and the mProgressRunning and mIsPauseVisible flags change only through
 * startTimer, pauseTimer and stopTimer, and onScroll reads those flags when it hides or shows the
 * buttons.
 */
package br.com.dorvetia.view.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.ListaJogadoresPartidaAdapter;
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.PartidaModel;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ProgressBarAnimation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionButton;

import java.util.List;

public class ListaJogadoresPartidaController extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Argument keys under which newInstance stores the two background values that
     * onActivityCreated reads back.
     */
    public static final String EXTRA_BG_TIME_1 = "bg_time_1";
    public static final String EXTRA_BG_TIME_2 = "bg_time_2";
    private ListView mListViewTime1;
    private ListView mListViewTime2;
    /**
     * First visible position seen by the previous onScroll call, compared against the next call to
     * tell the scroll direction; one value serves both lists.
     */
    private int mPreviousFirst;
    /**
     * True from startTimer until stopTimer; decides whether the play/stop button reports a stop or
     * a start click.
     */
    private Boolean mProgressRunning = false;
    /**
     * Tells onScroll whether the pause button should hide and reappear together with the play/stop
     * button; startTimer and pauseTimer set it, stopTimer clears it.
     */
    private Boolean mIsPauseVisible = false;
    /**
     * Team levels as a percentage of the ideal total, set by updateLists and reused as end values
     * by progressBarAnimation.
     */
    private int totalNivTecnicoTime1;
    private int totalNivTecnicoTime2;
    private ProgressBar mProgressBarTime1;
    private ProgressBar mProgressBarTime2;
    private FloatingActionButton mFabPlayStop;
    private FloatingActionButton mFabPause;
    private ListaJogadoresPartidaAdapter mAdapterTime1;
    private ListaJogadoresPartidaAdapter mAdapterTime2;
    private View progressView1;
    private View progressView2;
    private ListaJogadoresPartidaListener mListaJogadoresPartidaListener;

    /**
     * Keeping the backgrounds in the arguments bundle lets onActivityCreated read them again when
     * the system re-creates the fragment.
     */
    public static ListaJogadoresPartidaController newInstance(int backgroundTime1, int backgroundTime2) {
        final ListaJogadoresPartidaController fragment = new ListaJogadoresPartidaController();
        final Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BG_TIME_1, backgroundTime1);
        bundle.putInt(EXTRA_BG_TIME_2, backgroundTime2);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container nothing is inflated and every view field stays null, which is why
        // startTimer, stopTimer and progressBarAnimation check for null first.
        if (container == null) {
            return null;
        }

        View v = inflater.inflate(R.layout.lista_jogadores_partida_layout, container, false);

        mFabPlayStop = v.findViewById(R.id.fab);
        mFabPause = v.findViewById(R.id.fabPause);

        mFabPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves for both start and stop, chosen by the running flag; the click
                // itself changes no state, and without a listener it does nothing.
                if (mProgressRunning) {
                    if (mListaJogadoresPartidaListener != null) {
                        mListaJogadoresPartidaListener.onStopClick();
                    }

                } else {
                    if (mListaJogadoresPartidaListener != null) {
                        mListaJogadoresPartidaListener.onStartClick();
                    }
                }
            }
        });

        mFabPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListaJogadoresPartidaListener != null) {
                    mListaJogadoresPartidaListener.onPauseClick();
                }
            }
        });


        mListViewTime1 = v.findViewById(R.id.listView1);
        mListViewTime1.setEmptyView(v.findViewById(R.id.emptyViewList1));
        mListViewTime1.setOnItemClickListener(this);


        // The header is inflated without a parent and added before any adapter is set, so position
        // 0 of each list is the header and players start at position 1.
        progressView1 = inflater.inflate(R.layout.nivel_tecnico_time1, null);
        mListViewTime1.addHeaderView(progressView1);

        mListViewTime1.setOnScrollListener(this);
        registerForContextMenu(mListViewTime1);

        mListViewTime2 = v.findViewById(R.id.listView2);
        mListViewTime2.setEmptyView(v.findViewById(R.id.emptyViewList2));
        mListViewTime2.setOnItemClickListener(this);

        progressView2 = inflater.inflate(R.layout.nivel_tecnico_time2, null);
        mListViewTime2.addHeaderView(progressView2);
        mListViewTime2.setOnScrollListener(this);
        registerForContextMenu(mListViewTime2);

        return v;
    }

    /**
     * Switches the button to the stop icon and bounces the pause button in; it does nothing before
     * the view exists.
     */
    public void startTimer() {

        if (mFabPlayStop != null) {
            mFabPlayStop.setImageResource(R.drawable.ic_stop);
            mFabPause.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.BounceInRight).duration(500).playOn(mFabPause);
            mProgressRunning = true;
            mIsPauseVisible = true;
        }
    }

    /**
     * Resets the buttons as a stop does, then sets mIsPauseVisible again, which stopTimer had just
     * cleared, so that onScroll keeps moving the pause button.
     */
    public void pauseTimer() {
        stopTimer();

        mIsPauseVisible = true;
    }

    public void stopTimer() {

        if (mFabPlayStop != null) {
            mFabPlayStop.setImageResource(R.drawable.ic_play);
            YoYo.with(Techniques.ZoomOut).duration(400).playOn(mFabPause);
            mProgressRunning = false;
            mIsPauseVisible = false;
        }
    }

    /**
     * Animates each bar from 0 to the percentage stored by the last updateLists over one second;
     * before updateLists has run, both bars are null and nothing happens.
     */
    public void progressBarAnimation() {

        if (mProgressBarTime1 != null) {
            ProgressBarAnimation anim = new ProgressBarAnimation(mProgressBarTime1, 0, totalNivTecnicoTime1);
            anim.setDuration(1000);
            mProgressBarTime1.startAnimation(anim);
        }

        if (mProgressBarTime2 != null) {
            ProgressBarAnimation anim = new ProgressBarAnimation(mProgressBarTime2, 0, totalNivTecnicoTime2);
            anim.setDuration(1000);
            mProgressBarTime2.startAnimation(anim);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments returns the bundle only when the fragment was built through newInstance.
        updateLists(getArguments().getInt(EXTRA_BG_TIME_1), getArguments().getInt(EXTRA_BG_TIME_2));
    }

    public void setListener(ListaJogadoresPartidaListener listaJogadoresPartidaListener) {
        mListaJogadoresPartidaListener = listaJogadoresPartidaListener;
    }

    /**
     * Reloads both teams and rebuilds both adapters on every call; it is skipped entirely while
     * the fragment is not attached to an activity.
     */
    public void updateLists(int backgroundTime1, int backgroundTime2) {

        if (getActivity() != null) {
            final PeladeiroModel peladeiroModel = new PeladeiroModel(getActivity());
            final Pelada pelada = PeladaSingleton.getInstance().getPelada(getActivity());
            final int peladaId = pelada.getId();
            // Highest possible technical level of a team: five per player
            int totalNivTecnicoIdeal = pelada.getNumJogadores() * 5;

            int totalNivTecnicoTime;
            final PartidaModel partidaDAO = new PartidaModel(getActivity());

            List<Partida> listPartidaTime1 = partidaDAO.getTime1(peladaId);

            totalNivTecnicoTime = 0;
            for (Partida partida : listPartidaTime1) {
                totalNivTecnicoTime += peladeiroModel.pesquisar(peladaId, partida.getPeladeiroId()).getNivelTecnico();
            }

            // The progress bar is looked up inside the header view, so updateLists depends on
            // onCreateView having inflated progressView1.
            mProgressBarTime1 = progressView1.findViewById(R.id.progress);

            // Example: 5 players give an ideal of 25; levels adding up to 18 give 1800 / 25 = 72,
            // so 72 percent. Integer division drops any fraction. A pelada with zero players makes
            // the divisor zero and throws ArithmeticException.
            totalNivTecnicoTime1 = (totalNivTecnicoTime * 100) / totalNivTecnicoIdeal;
            updateProgressbar(progressView1, mProgressBarTime1, totalNivTecnicoTime1);

            // Team 1 uses the adapter's ESQUERDA constant and team 2 uses DIREITA, each with its
            // own background.
            mAdapterTime1 = new ListaJogadoresPartidaAdapter(listPartidaTime1, ListaJogadoresPartidaAdapter.ESQUERDA, backgroundTime1);
            mListViewTime1.setAdapter(mAdapterTime1);
            mProgressBarTime1.invalidate();

            List<Partida> listPartidaTime2 = partidaDAO.getTime2(peladaId);

            totalNivTecnicoTime = 0;
            for (Partida partida : listPartidaTime2) {
                totalNivTecnicoTime += peladeiroModel.pesquisar(peladaId, partida.getPeladeiroId()).getNivelTecnico();
            }

            mProgressBarTime2 = progressView2.findViewById(R.id.progress);
            totalNivTecnicoTime2 = (totalNivTecnicoTime * 100) / totalNivTecnicoIdeal;
            updateProgressbar(progressView2, mProgressBarTime2, totalNivTecnicoTime2);

            mAdapterTime2 = new ListaJogadoresPartidaAdapter(listPartidaTime2, ListaJogadoresPartidaAdapter.DIREITA, backgroundTime2);
            mListViewTime2.setAdapter(mAdapterTime2);
            progressView2.invalidate();
        }
    }

    /**
     * Sets the bar on a 0 to 100 scale and shows as many level icons as the percentage allows, for
     * example 72 shows four icons and 15 shows one.
     */
    private void updateProgressbar(View v, ProgressBar progressBar, int progress) {

        progressBar.setMax(100);
        progressBar.setProgress(progress);

        View ivNivelTec1 = v.findViewById(R.id.ivNivelTecnivo1);
        View ivNivelTec2 = v.findViewById(R.id.ivNivelTecnivo2);
        View ivNivelTec3 = v.findViewById(R.id.ivNivelTecnivo3);
        View ivNivelTec4 = v.findViewById(R.id.ivNivelTecnivo4);
        View ivNivelTec5 = v.findViewById(R.id.ivNivelTecnivo5);

        // Every icon is hidden first, so a lower value shown after a higher one does not leave
        // extra icons visible.
        ivNivelTec1.setVisibility(View.GONE);
        ivNivelTec2.setVisibility(View.GONE);
        ivNivelTec3.setVisibility(View.GONE);
        ivNivelTec4.setVisibility(View.GONE);
        ivNivelTec5.setVisibility(View.GONE);

        // One icon per 20% step, at least one icon
        if (progress >= 80) {
            ivNivelTec1.setVisibility(View.VISIBLE);
            ivNivelTec2.setVisibility(View.VISIBLE);
            ivNivelTec3.setVisibility(View.VISIBLE);
            ivNivelTec4.setVisibility(View.VISIBLE);
            ivNivelTec5.setVisibility(View.VISIBLE);
        } else if (progress >= 60) {
            ivNivelTec1.setVisibility(View.VISIBLE);
            ivNivelTec2.setVisibility(View.VISIBLE);
            ivNivelTec3.setVisibility(View.VISIBLE);
            ivNivelTec4.setVisibility(View.VISIBLE);
        } else if (progress >= 40) {
            ivNivelTec1.setVisibility(View.VISIBLE);
            ivNivelTec2.setVisibility(View.VISIBLE);
            ivNivelTec3.setVisibility(View.VISIBLE);
        } else if (progress >= 20) {
            ivNivelTec1.setVisibility(View.VISIBLE);
            ivNivelTec2.setVisibility(View.VISIBLE);
        } else {
            ivNivelTec1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Partida partida = null;

        // A single listener serves both lists, so the parent view decides which list's item is
        // read.
        if (parent == mListViewTime1) {
            partida = (Partida) mListViewTime1.getItemAtPosition(position);

        } else if (parent == mListViewTime2) {
            partida = (Partida) mListViewTime2.getItemAtPosition(position);
        }

        // A click on the header row yields no Partida and is ignored. The host activity is cast to
        // PartidaTabsController, so any other host throws ClassCastException here.
        if (partida != null) {
            ((PartidaTabsController) getActivity()).menuPartida(partida);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * A smaller first visible position means the user scrolled up, so hidden buttons fade back in;
     * a larger one means a scroll down, so they fade out. An equal position changes nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem < mPreviousFirst) {
            if (mFabPlayStop.isHidden()) {
                YoYo.with(Techniques.FadeInUp).duration(400).playOn(mFabPlayStop);
                mFabPlayStop.show(false);

                if (mIsPauseVisible) {
                    YoYo.with(Techniques.FadeInUp).duration(400).playOn(mFabPause);
                    mFabPause.show(false);
                }
            }
        } else if (firstVisibleItem > mPreviousFirst) {
            YoYo.with(Techniques.FadeOutDown).duration(400).playOn(mFabPlayStop);
            mFabPlayStop.hide(false);

            if (mIsPauseVisible) {
                YoYo.with(Techniques.FadeOutDown).duration(400).playOn(mFabPause);
                mFabPause.hide(false);
            }
        }
        // Stored for the next call, whichever of the two lists raised it.
        mPreviousFirst = firstVisibleItem;
    }

    /**
     * Returns null until updateLists has run while attached; after that it returns the adapter
     * from its last run.
     */
    public ListaJogadoresPartidaAdapter getAdapterTime1() {
        return mAdapterTime1;
    }

    public ListaJogadoresPartidaAdapter getAdapterTime2() {
        return mAdapterTime2;
    }

    /**
     * Callbacks for the three button clicks; the fragment only reports them.
     */
    public interface ListaJogadoresPartidaListener {
        void onStartClick();

        void onStopClick();

        void onPauseClick();
    }
}
