/*
 * Shows one player per row in a ranking list, with matches, goals, points, wins, losses, draws,
 * substitutions and average goals per match. The adapter reads from the list passed to its
 * constructor by reference, so changes to that list show up once the list refreshes. getView
 * reuses recycled rows through a ViewHolder stored in the view's tag, fills the texts, computes
 * the average and loads the player photo.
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

public class RankingPeladeiroAdapter extends BaseAdapter {

    private List<Peladeiro> peladeiros;

    public RankingPeladeiroAdapter(List<Peladeiro> peladeiros) {
        super();
        this.peladeiros = peladeiros;
    }

    @Override
    public int getCount() {
        return peladeiros.size();
    }

    @Override
    public Object getItem(int position) {
        return peladeiros.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the player's own id, not the position.
        return peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Peladeiro peladeiro = peladeiros.get(position);

        ViewHolder holder;
        View v = convertView;

        final Context context = parent.getContext();

        // Rows are inflated and looked up only when no recycled view is given. The holder is kept
        // in the tag so later binds skip findViewById.
        if(v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.linha_lista_ranking_peladeiro, null);

            holder = new ViewHolder();
            holder.tvNome = v.findViewById(R.id.tvItem);
            holder.tvPartidas = v.findViewById(R.id.tvPartidas);
            holder.tvGols = v.findViewById(R.id.tvGols);
            holder.tvGJ = v.findViewById(R.id.tvGJ);
            holder.imgFoto = v.findViewById(R.id.imgFoto);
            holder.tvPontos = v.findViewById(R.id.tvPontos);
            holder.tvVitorias = v.findViewById(R.id.tvVitorias);
            holder.tvDerrotas = v.findViewById(R.id.tvDerrotas);
            holder.tvEmpates = v.findViewById(R.id.tvEmpates);
            holder.tvSubstituicoes = v.findViewById(R.id.tvSubstituicoes);

            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }

        // Goals per match is computed only when there are goals, so zero goals shows 0.00 without
        // dividing. With goals but zero matches, the divisor becomes 1. For example, 5 goals and 0
        // matches gives 5.00, and the match count shown also becomes 1.
        int partidas = peladeiro.getQtdPartida();

        double media = 0;

        if(peladeiro.getQtdGol() > 0) {

            if(peladeiro.getQtdPartida() == 0) {
                partidas = 1;
            }

            // For example, 7 goals in 4 matches gives 1.75.
            media = (double)peladeiro.getQtdGol() / (double)partidas;

        }

        holder.tvNome.setText(peladeiro.getNomeAbreviado());
        Fonts.setMain(context, holder.tvNome);

        holder.tvPartidas.setText(String.valueOf(partidas));
        holder.tvGols.setText(String.valueOf(peladeiro.getQtdGol()));
        holder.tvPontos.setText(String.valueOf(peladeiro.getQtdPontos()));
        holder.tvVitorias.setText(String.valueOf(peladeiro.getQtdVitoria()));
        holder.tvDerrotas.setText(String.valueOf(peladeiro.getQtdDerrota()));
        holder.tvEmpates.setText(String.valueOf(peladeiro.getQtdEmpate()));
        holder.tvSubstituicoes.setText(String.valueOf(peladeiro.getQtdSubstituicao()));

        // Always prints two decimals, such as 0.00 or 1.75, using the default locale's separator.
        DecimalFormat df = new DecimalFormat("0.00");

        holder.tvGJ.setText(df.format(media));

        // Loads the photo from its local file path, with a placeholder and the shared photo
        // dimensions.
        Picasso.with(context).load("file://" + peladeiro.getCaminhoFoto())
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(holder.imgFoto);

        return v;

    }

    /**
     * Caches the row's child views so a recycled row can be rebound without searching the layout
     * again.
     */
    static class ViewHolder{
        TextView tvNome;
        TextView tvPartidas;
        TextView tvGols;
        TextView tvGJ;
        ImageView imgFoto;
        TextView tvPontos;
        TextView tvVitorias;
        TextView tvDerrotas;
        TextView tvEmpates;
        TextView tvSubstituicoes;


    }

}
