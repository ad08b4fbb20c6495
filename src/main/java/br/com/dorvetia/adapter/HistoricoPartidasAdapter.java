/*
 * Fills a ListView-style adapter with match history rows from a HistoricoPartida list. It uses the
 * same row layout and fields as the RecyclerView variant: team names and images looked up through
 * a TimeModel, the scores, the date-time and the duration. getView reuses recycled row views
 * through a ViewHolder stored in the view's tag, and it rereads the pelada's date format on every
 * call. A failure while filling a row is reported as a toast. removeTime is a standalone helper
 * that cuts a Date down to midnight.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.ToastManager;
import br.com.dorvetia.util.Utilitarios;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoricoPartidasAdapter extends BaseAdapter {

	private List<HistoricoPartida> mList;
	private TimeModel mTimeModel;

	/**
	 * Holds the child views of one inflated row. It is stored in the row's tag, so a recycled
	 * convertView skips the findViewById calls.
	 */
	static class ViewHolder {
		TextView tvTime1;
		TextView tvTime2;
		TextView tvPlacarTime1;
		TextView tvPlacarTime2;
		TextView tvData;
		TextView tvDuracao;
		ImageView imgTime1;
		ImageView imgTime2;
	}

	static class SectionHolder {
		TextView tvHeader;
	}

	public HistoricoPartidasAdapter(Context c, List<HistoricoPartida> list) {
		mList = list;
		mTimeModel = new TimeModel(c);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList.get(position).getPeladaId();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HistoricoPartida partida = mList.get(position);

		Context c = parent.getContext();

		ViewHolder holder;
		// A null convertView means no row is available for reuse, so a row is inflated and its
		// child views are cached. Otherwise the holder comes from the recycled view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.linha_lista_historico, null);
			holder = new ViewHolder();

			holder.tvTime1 = convertView.findViewById(R.id.tvTime1);
			holder.tvTime2 = convertView.findViewById(R.id.tvTime2);
			holder.tvPlacarTime1 = convertView.findViewById(R.id.tvPlacarTime1);
			holder.tvPlacarTime2 = convertView.findViewById(R.id.tvPlacarTime2);
			holder.tvData = convertView.findViewById(R.id.tvData);
			holder.tvDuracao = convertView.findViewById(R.id.tvDuracao);
			holder.imgTime1 = convertView.findViewById(R.id.imgTime1);
			holder.imgTime2 = convertView.findViewById(R.id.imgTime2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			Time time1 = mTimeModel.pesquisarTimes(partida.getPeladaId(), partida.getTime1());
			Time time2 = mTimeModel.pesquisarTimes(partida.getPeladaId(), partida.getTime2());
			holder.tvTime1.setText(String.valueOf(time1.getDescricao()));
			holder.tvTime2.setText(String.valueOf(time2.getDescricao()));
			Fonts.setMain(c, holder.tvTime1);
			Fonts.setMain(c, holder.tvTime2);

			holder.tvPlacarTime1.setText(String.valueOf(partida.getPlacarTime1()));
			holder.tvPlacarTime2.setText(String.valueOf(partida.getPlacarTime2()));

			// Rebuilt on every call, so a change to the pelada's date format shows on the next
			// redraw. A format of "dd/MM/yyyy" becomes "dd/MM/yyyy HH:mm".
			String pattern = PeladaSingleton.getInstance().getPelada(c).getFormatoData() + " HH:mm";

			holder.tvData.setText(Utilitarios.dateToString(new Date(partida.getDataHora()), pattern));
			holder.tvDuracao.setText(partida.getDuracao());

			Drawable imgTime1 = Utilitarios.getDrawableFromImageName(c, time1.getImagem());
			Drawable imgTime2 = Utilitarios.getDrawableFromImageName(c, time2.getImagem());


			// A team whose image name yields no drawable falls back to the adicionar2 resource.
			if (imgTime1 == null) {
				imgTime1 = ContextCompat.getDrawable(c, R.drawable.adicionar2);
			}
			if (imgTime2 == null) {
				imgTime2 = ContextCompat.getDrawable(c, R.drawable.adicionar2);
			}

			holder.imgTime1.setImageDrawable(imgTime1);
			holder.imgTime2.setImageDrawable(imgTime2);

		} catch (Exception e) {
			ToastManager.showToast(c, e.getMessage(), 2);
			return convertView;
		}

		return convertView;
	}

	/**
	 * Copies the date into a Calendar in the default time zone and zeroes the hour, minute, second
	 * and millisecond. For example, 14:35:10.250 on a day becomes 00:00:00.000 on that same day.
	 * The Date passed in is left unchanged.
	 */
	public Date removeTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

}
