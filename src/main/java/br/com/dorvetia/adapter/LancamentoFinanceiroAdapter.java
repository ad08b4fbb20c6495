/*
 * Renders LancamentoFinanceiro entries as list rows. Each row shows the category, the description,
 * the date, the signed amount in currency format, an optional player name and photo, and a paid or
 * pending status. getView recycles row views through a ViewHolder kept in the view's tag, so every
 * field that depends on the entry is set again on each call, visibility and colors included. The
 * date uses the pelada's date format with no time part. The player photo is loaded asynchronously
 * by Picasso from a local file path.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LancamentoFinanceiroAdapter extends BaseAdapter {

	static class ViewHolder {
		TextView tvCategoria;
		TextView tvDescricao;
		TextView tvData;
		TextView tvValor;
		ImageView imgPeladeiro;
		TextView tvPeladeiro;
		TextView tvStatus;
	}

	/**
	 * This is the caller's list, read directly by every getCount, getItem and getView call.
	 */
	List<LancamentoFinanceiro> list;

	public LancamentoFinanceiroAdapter(List<LancamentoFinanceiro> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getPeladaId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LancamentoFinanceiro lancamentoFinanceiro = list.get(position);
		Context c = parent.getContext();

		ViewHolder holder;
		// A null convertView means a new row must be inflated and its child views cached in a
		// holder. Otherwise the holder is taken from the recycled view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.linha_lista_lancamentos_financeiros, null);
			holder = new ViewHolder();

			holder.tvCategoria = convertView.findViewById(R.id.tvItem);
			holder.tvDescricao = convertView.findViewById(R.id.tvSubItem);
			holder.tvData = convertView.findViewById(R.id.tvData);
			holder.tvValor = convertView.findViewById(R.id.tvValor);
			holder.tvPeladeiro = convertView.findViewById(R.id.tvPeladeiro);
			holder.tvStatus = convertView.findViewById(R.id.tvStatus);
			holder.imgPeladeiro = convertView.findViewById(R.id.imgPeladeiro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The stored category "Mensalidade" is replaced by the localized mensalidade string; any
		// other category is shown as stored.
		if (lancamentoFinanceiro.getDescricaoCategoria().equals("Mensalidade")) {
			holder.tvCategoria.setText(c.getString(R.string.mensalidade));
		} else {
			holder.tvCategoria.setText(String.valueOf(lancamentoFinanceiro.getDescricaoCategoria()));
		}
		Fonts.setMain(c, holder.tvCategoria);


		// An empty description shows the sem_descricao string instead of a blank line.
		if (!lancamentoFinanceiro.getDescricao().equals("")) {
			holder.tvDescricao.setText(lancamentoFinanceiro.getDescricao());
		} else {
			holder.tvDescricao.setText(c.getString(R.string.sem_descricao));
		}


		String strDate = Utilitarios.dateToString(lancamentoFinanceiro.getData(),
				PeladaSingleton.getInstance().getPelada(c).getFormatoData());
		holder.tvData.setText(strDate);
		holder.tvValor.setText(Utilitarios.doubleToStrCurrency(lancamentoFinanceiro.getValor()));
		// Visibility is reset before the name check because a recycled row may still be INVISIBLE
		// from an entry that had no player name.
		holder.tvPeladeiro.setVisibility(View.VISIBLE);
		holder.imgPeladeiro.setVisibility(View.VISIBLE);

		// With no player name the label is hidden but keeps its space, while the photo stays
		// visible.
		if (lancamentoFinanceiro.getNomePeladeiro() != null) {
			holder.tvPeladeiro.setText(String.valueOf(lancamentoFinanceiro.getNomePeladeiro()));
		} else {
			holder.tvPeladeiro.setVisibility(View.INVISIBLE);
		}

		// Zero counts as non-negative and shows green; only amounts below zero show red.
		if (lancamentoFinanceiro.getValor() >= 0) {
			holder.tvValor.setTextColor(ContextCompat.getColor(c, R.color.light_green));
		} else {
			holder.tvValor.setTextColor(ContextCompat.getColor(c, R.color.red));
		}

		// Only status 0 means pending; every other value is shown as paid.
		if (lancamentoFinanceiro.getStatus() == 0) {
			holder.tvStatus.setText(c.getString(R.string.pendente));
			holder.tvStatus.setTextColor(ContextCompat.getColor(c, R.color.accent_translucent));
		} else {
			holder.tvStatus.setText(c.getString(R.string.pago));
			holder.tvStatus.setTextColor(ContextCompat.getColor(c, R.color.azul));
		}

		Picasso.with(c).load("file://" + lancamentoFinanceiro.getCaminhoFoto())
				.placeholder(R.drawable.ic_no_user)
				.resizeDimen(R.dimen.foto_peladeiro_lancamento_width, R.dimen.foto_peladeiro_lancamento_height)
				.into(holder.imgPeladeiro);

		return convertView;
	}

}
