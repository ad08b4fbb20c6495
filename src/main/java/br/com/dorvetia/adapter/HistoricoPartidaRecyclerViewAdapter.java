/*
 * Binds a list of HistoricoPartida records into RecyclerView rows, one per match, showing each
 * team's description and image, the scores, the date-time and the duration. Teams are looked up
 * through a TimeModel built from the constructor's context. The date pattern is fixed once at
 * construction from the pelada's date format plus " HH:mm". onCreateViewHolder makes the adapter
 * itself each row's click listener, onBindViewHolder stores the bound record in the row view's
 * tag, and onClick reads that tag back to pass the record to the registered OnItemClickListener.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import java.util.Date;
import java.util.List;

public class HistoricoPartidaRecyclerViewAdapter extends RecyclerView.Adapter<HistoricoPartidaRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

	/**
	 * This is the same list object the caller passed in; getItemCount and onBindViewHolder read it
	 * directly.
	 */
	private List<HistoricoPartida> mList;
	private Context context;
	private TimeModel mTimeModel;
	private OnItemClickListener onItemClickListener;
	/**
	 * Built once, so a format of "dd/MM/yyyy" becomes "dd/MM/yyyy HH:mm". A later change to the
	 * pelada's format is not seen by an adapter that already exists.
	 */
	private String mDateFormate;

	public HistoricoPartidaRecyclerViewAdapter(Context context, List<HistoricoPartida> mList) {
		this.mList = mList;
		this.context = context;
		this.mTimeModel = new TimeModel(context);
		this.mDateFormate = PeladaSingleton.getInstance().getPelada(context).getFormatoData() + " HH:mm";
	}

	/**
	 * Receives the clicked row view and the HistoricoPartida held in that view's tag.
	 */
	public static interface OnItemClickListener {
		void onItemClick(View view, HistoricoPartida historico);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	@Override
	public HistoricoPartidaRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.linha_lista_historico, viewGroup, false);
		// Every row shares this adapter as its click listener, and the clicked record is recovered
		// from the view's tag in onClick.
		view.setOnClickListener(this);
		return new HistoricoPartidaRecyclerViewAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HistoricoPartida historico = mList.get(position);

		// onClick hands this tag to the listener, so it is set before anything that can fail.
		holder.itemView.setTag(historico);

		// Any exception from the team lookups or the formatting is printed, and the rest of the
		// binding is skipped. Fields after the failing step keep whatever this recycled holder
		// showed last.
		try {
			Time time1 = mTimeModel.pesquisarTimes(historico.getPeladaId(), historico.getTime1());
			Time time2 = mTimeModel.pesquisarTimes(historico.getPeladaId(), historico.getTime2());
			holder.tvTime1.setText(String.valueOf(time1.getDescricao()));
			holder.tvTime2.setText(String.valueOf(time2.getDescricao()));
			Fonts.setMain(context, holder.tvTime1);
			Fonts.setMain(context, holder.tvTime2);

			holder.tvPlacarTime1.setText(String.valueOf(historico.getPlacarTime1()));
			holder.tvPlacarTime2.setText(String.valueOf(historico.getPlacarTime2()));

			// getDataHora is passed to the Date constructor, so it is read as epoch milliseconds.
			holder.tvData.setText(Utilitarios.dateToString(new Date(historico.getDataHora()), mDateFormate));
			holder.tvDuracao.setText(historico.getDuracao());

			Drawable imgTime1 = Utilitarios.getDrawableFromImageName(context, time1.getImagem());
			Drawable imgTime2 = Utilitarios.getDrawableFromImageName(context, time2.getImagem());


			// A team whose image name yields no drawable shows the adicionar2 resource instead.
			if (imgTime1 == null) {
				imgTime1 = ContextCompat.getDrawable(context, R.drawable.adicionar2);
			}
			if (imgTime2 == null) {
				imgTime2 = ContextCompat.getDrawable(context, R.drawable.adicionar2);
			}

			holder.imgTime1.setImageDrawable(imgTime1);
			holder.imgTime2.setImageDrawable(imgTime2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}


	@Override
	public void onClick(final View v) {
		if (onItemClickListener != null) {
			// The no-argument Handler uses the looper of the thread running onClick, which for
			// view clicks is the main thread. The listener runs 200 ms later with whatever record
			// the view's tag holds at that moment.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onItemClickListener.onItemClick(v, (HistoricoPartida) v.getTag());
				}
			}, 200);
		}
	}

	/**
	 * Looks up a row's child views once per inflated row, so binding does not repeat findViewById.
	 */
	protected static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView tvTime1;
		public TextView tvTime2;
		public TextView tvPlacarTime1;
		public TextView tvPlacarTime2;
		public TextView tvData;
		public TextView tvDuracao;
		public ImageView imgTime1;
		public ImageView imgTime2;

		public ViewHolder(View v) {

			super(v);

			tvTime1 = v.findViewById(R.id.tvTime1);
			tvTime2 = v.findViewById(R.id.tvTime2);

			tvPlacarTime1 = v.findViewById(R.id.tvPlacarTime1);
			tvPlacarTime2 = v.findViewById(R.id.tvPlacarTime2);

			tvData = v.findViewById(R.id.tvData);
			tvDuracao = v.findViewById(R.id.tvDuracao);

			imgTime1 = v.findViewById(R.id.imgTime1);
			imgTime2 = v.findViewById(R.id.imgTime2);
		}
	}
}
