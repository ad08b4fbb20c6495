/*
 * Shows one team per row in a ranking list, with matches, goals for and against, points, wins,
 * losses, draws and goals scored per match. The adapter reads from the list given to its
 * constructor. getView reuses rows through a ViewHolder kept in the view's tag, fills the counts,
 * computes the average and resolves the team's image by name.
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

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import java.text.DecimalFormat;
import java.util.List;

public class RankingTimeAdapter extends BaseAdapter {

    private List<Time> list;

    public RankingTimeAdapter(List<Time> list) {
        super();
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
        // Rows are identified by the team id.
        return list.get(position).getTimeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Time time = list.get(position);

        ViewHolder holder;
        View v = convertView;

        final Context context = parent.getContext();

        // Rows are inflated only when no recycled view is supplied. Otherwise the holder is taken
        // from the tag set here.
        if(v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.linha_lista_ranking_time, null);

            holder = new ViewHolder();
            holder.tvNome = v.findViewById(R.id.tvItem);
            holder.tvPartidas = v.findViewById(R.id.tvPartidas);
            holder.tvGolsPro = v.findViewById(R.id.tvGolsPro);
            holder.tvGolsContra = v.findViewById(R.id.tvGolsContra);
            holder.tvGJ = v.findViewById(R.id.tvGJ);
            holder.imgFoto = v.findViewById(R.id.imgFoto);
            holder.tvPontos = v.findViewById(R.id.tvPontos);
            holder.tvVitorias = v.findViewById(R.id.tvVitorias);
            holder.tvDerrotas = v.findViewById(R.id.tvDerrotas);
            holder.tvEmpates = v.findViewById(R.id.tvEmpates);

            v.setTag(holder);
        }
        else{
            holder = (ViewHolder) v.getTag();
        }

        // The average counts goals scored only. Zero goals leaves it at 0 without dividing. Goals
        // with zero matches divide by 1 instead, so 3 goals shows 3.00 and the displayed match
        // count becomes 1. For example, 9 goals in 6 matches gives 1.50.
        int partidas = time.getQtdPartidas();

        double media = 0;

        if(time.getQtdGolsPro() > 0) {

            if(time.getQtdPartidas() == 0) {
                partidas = 1;
            }

            media = (double)time.getQtdGolsPro() / (double)partidas;

        }

        holder.tvNome.setText(time.getDescricao());
        Fonts.setMain(context, holder.tvNome);
        holder.tvPartidas.setText(String.valueOf(partidas));
        holder.tvGolsPro.setText(String.valueOf(time.getQtdGolsPro()));
        holder.tvGolsContra.setText(String.valueOf(time.getQtdGolsContra()));
        holder.tvPontos.setText(String.valueOf(time.getQtdPontos()));
        holder.tvVitorias.setText(String.valueOf(time.getQtdVitorias()));
        holder.tvDerrotas.setText(String.valueOf(time.getQtdDerrotas()));
        holder.tvEmpates.setText(String.valueOf(time.getQtdEmpates()));

        // Formats the average with exactly two decimals in the default locale.
        DecimalFormat df = new DecimalFormat("0.00");

        holder.tvGJ.setText(df.format(media));

        // The image is looked up from the team's image name. When nothing is found, the image is
        // cleared so a recycled row does not keep another team's picture.
        Drawable drawable = Utilitarios.getDrawableFromImageName(context, time.getImagem());
        if(drawable != null) {
            holder.imgFoto.setImageDrawable(drawable);
        } else {
            holder.imgFoto.setImageDrawable(null);
        }

        return v;

    }

    static class ViewHolder{
        TextView tvNome;
        TextView tvPartidas;
        TextView tvGolsPro;
        TextView tvGolsContra;
        TextView tvGJ;
        ImageView imgFoto;
        TextView tvPontos;
        TextView tvVitorias;
        TextView tvDerrotas;
        TextView tvEmpates;


    }

}
