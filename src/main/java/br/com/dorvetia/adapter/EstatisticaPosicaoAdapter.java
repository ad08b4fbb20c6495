/*
 * Feeds a list view with one row per position statistic, pairing a label with an animated bar, a
 * count and a percentage. The maximum passed to the constructor is the shared scale for every
 * row's bar and percentage. Rows are inflated once with their views cached in a ViewHolder tag,
 * and each bind resets the values and restarts the bar animation.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.EstatisticaPosicaoPeladeiro;
import br.com.dorvetia.util.ProgressBarAnimation;

import java.util.List;

public class EstatisticaPosicaoAdapter extends BaseAdapter {

    private List<EstatisticaPosicaoPeladeiro> list;
    /**
     * Shared scale for every bar and percentage; fixed for the adapter's whole life.
     */
    private int mMax;

    public EstatisticaPosicaoAdapter(List<EstatisticaPosicaoPeladeiro> list, int max) {
        this.list = list;
        mMax = max;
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EstatisticaPosicaoPeladeiro item = list.get(position);
        Context context = parent.getContext();

        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.linha_lista_posicoes_estatistica, null);

            holder = new ViewHolder();
            holder.btPosicao = view.findViewById(R.id.btnPosicao);
            holder.progress = view.findViewById(R.id.progress);
            holder.tvQuantidade = view.findViewById(R.id.tvQuantidade);
            holder.tvPercentual = view.findViewById(R.id.tvPercentual);

            // Needed only when the row is created, since mMax never changes and recycled rows keep
            // the value.
            holder.progress.setMax(mMax);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.progress.setProgress(item.getQuantidade());
        holder.tvQuantidade.setText(String.valueOf(item.getQuantidade()));
        // Integer math truncates the percentage: quantity 3 with max 8 gives 300 / 8 = 37%.
        holder.tvPercentual.setText(String.valueOf((item.getQuantidade() * 100 / mMax )) +"%");

        // An empty position label is shown as a dash.
        if (item.getPosicao().equals("")) {
            holder.btPosicao.setText("-");
        } else {
            holder.btPosicao.setText(item.getPosicao());
        }

        // Built from 0 to the count and started on every bind, so the bar replays its one-second
        // fill whenever a row is shown again, including after scrolling.
        ProgressBarAnimation anim = new ProgressBarAnimation(holder.progress, 0, item.getQuantidade());
        anim.setDuration(1000);
        holder.progress.startAnimation(anim);

        return view;
    }

    static class ViewHolder {
        TextView btPosicao;
        ProgressBar progress;
        TextView tvQuantidade;
        TextView tvPercentual;
    }
}
