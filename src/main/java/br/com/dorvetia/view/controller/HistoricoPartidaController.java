/*
 * Shows the matches played on a day chosen in a calendar view, loading today's list when the
 * screen opens. Each time a date is picked, an UpdateHistoryList task runs off the main thread,
 * querying the current pelada's matches at that date's timestamp. The task then puts a new adapter
 * on the RecyclerView, or swaps in an empty view with a shake animation when nothing is found.
 * Tapping a match opens HistoricoPartidaDetalheController with the match wrapped as a Parcel under
 * that screen's extra key.
 */
package br.com.dorvetia.view.controller;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.HistoricoPartidaRecyclerViewAdapter;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.HistoricoPartidaModel;
import br.com.dorvetia.widgets.RecyclerDividerItemDecoration;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.samsistemas.calendarview.widget.CalendarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class HistoricoPartidaController extends BaseActivity {
    private HistoricoPartidaModel mHistoricoPartidaModel;
    private RecyclerView mRecyclerView;
    private View mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historico_partida_calendar_layout);

        // The model is created before any task starts, because the inner task calls it from the
        // background thread.
        mHistoricoPartidaModel = new HistoricoPartidaModel(this);

        mProgressBar = findViewById(R.id.progressbar);

        initRecyclerView();
        initCalenderView();

        // Loads the list for the current moment, before the user has picked any date.
        updateListView(new DateTime());

    }

    private void initRecyclerView() {
        LinearLayoutManager lLayout = new LinearLayoutManager(this);

        mRecyclerView = findViewById(R.id.recycler);
        // Tells the RecyclerView its size does not change with the adapter's contents, which lets
        // it skip some layout passes when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerDividerItemDecoration(this));
        mRecyclerView.setItemAnimator(new SlideInUpAnimator());
        mRecyclerView.setLayoutManager(lLayout);
    }

    private void initCalenderView() {

        CalendarView calendarView = findViewById(R.id.calendar_view);


        calendarView.setBackButtonColor(R.color.branco);
        calendarView.setNextButtonColor(R.color.branco);

        calendarView.refreshCalendar(Calendar.getInstance(Locale.getDefault()));

        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                // Marks the picked day in the calendar itself; the list is updated separately by
                // the task below.
                calendarView.setCurrentDay(date);

                // Each pick starts a new task without cancelling the last one; AsyncTask.execute
                // runs tasks one after another, so the list ends on the most recent pick.
                updateListView(new DateTime(date));
            }

        });


    }

    private void updateListView(DateTime date) {
        UpdateHistoryList updateHistoryList = new UpdateHistoryList(this, date);
        updateHistoryList.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class, so it uses the enclosing activity's model, progress bar and recycler view
     * directly; only the adapter gets its context from the weak reference.
     */
    class UpdateHistoryList extends AsyncTask<Void, Void, List<HistoricoPartida>> {
        private WeakReference<Context> mContext;
        private int mPeladaId;
        private DateTime mDateTime;

        public UpdateHistoryList(Context context, DateTime dateTime) {
            mContext = new WeakReference<>(context);
            mDateTime = dateTime;
            // The pelada id is read on the main thread when the task is created, not when it runs.
            mPeladaId = PeladaSingleton.getInstance().getPeladaId(mContext.get());
        }

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<HistoricoPartida> doInBackground(Void... v) {
            List<HistoricoPartida> listaPartidas = new ArrayList<>();


            try {
                // The query takes the date as epoch milliseconds; an InvalidIdException is only
                // logged, so the empty list is returned and the empty view appears rather than an
                // error.
                listaPartidas = mHistoricoPartidaModel.pesquisarPartidaJogadas(mPeladaId, mDateTime.toDate().getTime());
            } catch (InvalidIdException e) {
                e.printStackTrace();
            }


            return listaPartidas;
        }

        @Override
        protected void onPostExecute(List<HistoricoPartida> lista) {
            super.onPostExecute(lista);
            // Hidden before the context check, so the spinner stops even when the context has been
            // collected.
            mProgressBar.setVisibility(View.GONE);
            if (mContext.get() != null) {

                //Coloca os dados no card view
                HistoricoPartidaRecyclerViewAdapter adapter = new HistoricoPartidaRecyclerViewAdapter(mContext.get(), lista);
                // A new adapter and click listener are built for every query, replacing the
                // previous list entirely.
                adapter.setOnItemClickListener(new HistoricoPartidaRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, HistoricoPartida partida) {
                        Intent intent = new Intent(HistoricoPartidaController.this, HistoricoPartidaDetalheController.class);
                        intent.putExtra(HistoricoPartidaDetalheController.HISTORICO_PARTIDA_EXTRA, Parcels.wrap(partida));
                        startActivity(intent);
                    }

                });
                mRecyclerView.setAdapter(adapter);


                View emptyView = findViewById(R.id.emptyView);
                // With no matches, the list is hidden and the empty view is shown and shaken for
                // 400 ms to draw attention to it.
                if (adapter.getItemCount() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake)
                            .duration(400)
                            .playOn(emptyView);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }


    }


}
