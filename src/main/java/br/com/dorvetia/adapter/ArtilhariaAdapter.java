/*
 * Feeds a scorer ranking list in which each row shows a player's place, abbreviated name, matches,
 * goals, goals per match and photo. The place is just the position in the given list plus one, so
 * ranking depends on the order the caller passes. getView reuses recycled rows through the
 * ViewHolder stored in the row tag and rewrites every field for the current player.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.util.Fonts;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class ArtilhariaAdapter extends BaseAdapter {

    private List<Peladeiro> peladeiros;

    public ArtilhariaAdapter(List<Peladeiro> peladeiros) {
        this.peladeiros = peladeiros;
    }


    @Override
    public int getCount() {
        return this.peladeiros.size();
    }

    @Override
    public Object getItem(int position) {
        return this.peladeiros.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Peladeiro peladeiro = peladeiros.get(position);
        Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.linha_lista_artilharia, null);
            holder = new ViewHolder();
            holder.tvPosicao = convertView.findViewById(R.id.tvPosicao);
            holder.tvNome = convertView.findViewById(R.id.tvItem);
            holder.tvPartidas = convertView.findViewById(R.id.tvPartidas);
            holder.tvGols = convertView.findViewById(R.id.tvGols);
            holder.tvGJ = convertView.findViewById(R.id.tvGJ);
            holder.imgFoto = convertView.findViewById(R.id.imgFoto);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Goals per match stay 0 when there are no goals. With goals but zero matches, both the
        // divisor and the displayed match count become 1, e.g. 3 goals in 0 matches shows 1 match
        // and 3.00, while 5 goals in 4 matches gives 1.25.
        int qtdPartidas = peladeiro.getQtdPartida();
        double gj = 0;
        if (peladeiro.getQtdGol() > 0) {
            if (peladeiro.getQtdPartida() == 0)
                qtdPartidas = 1;

            gj = (double) peladeiro.getQtdGol() / qtdPartidas;
        }

        // The first three places get a red oval with white text, and the rest get the accent oval
        // with primary text color. Both branches set both properties so a recycled row loses its
        // previous styling.
        if (position == 0 || position == 1 || position == 2) {
            holder.tvPosicao.setBackgroundResource(R.drawable.oval_red);
            holder.tvPosicao.setTextColor(context.getResources().getColor(R.color.branco));
        } else {
            holder.tvPosicao.setBackgroundResource(R.drawable.oval_accent);
            holder.tvPosicao.setTextColor(context.getResources().getColor(R.color.primary_text));
        }
        holder.tvPosicao.setText(String.valueOf(position + 1) + "º");
        holder.tvNome.setText(peladeiro.getNomeAbreviado());
        holder.tvPartidas.setText(String.valueOf(qtdPartidas));
        holder.tvGols.setText(String.valueOf(peladeiro.getQtdGol()));

        // Always two decimals; DecimalFormat follows the default locale, so the separator may be a
        // comma.
        DecimalFormat format = new DecimalFormat("0.00");
        holder.tvGJ.setText(format.format(gj));

        Picasso.with(context).load("file://" + peladeiro.getCaminhoFoto()).placeholder(R.drawable.ic_no_user).resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height).into(holder.imgFoto);

        Fonts.setMain(context, holder.tvNome);

        return convertView;
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    static class ViewHolder {
        TextView tvPosicao;
        TextView tvNome;
        TextView tvPartidas;
        TextView tvGols;
        TextView tvGJ;
        ImageView imgFoto;
    }

}
