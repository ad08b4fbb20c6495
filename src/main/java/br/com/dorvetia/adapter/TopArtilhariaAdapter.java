/*
 * Binds a list of Peladeiro objects to rows of a ranked list, one row per element in list order.
 * getView reuses a recycled row when Android passes one in, reads its child views from a
 * ViewHolder kept in the row's tag, and then fills in the rank label, abbreviated name, goal
 * count, photo and up to three skill-level icons. The list is held by reference and read on every
 * call.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;

import java.util.List;

public class TopArtilhariaAdapter extends BaseAdapter {

    private List<Peladeiro> peladeiros;

    public TopArtilhariaAdapter(List<Peladeiro> peladeiros) {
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
        // Row ids come from each Peladeiro's own id, not from its position.
        return peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        Peladeiro p = peladeiros.get(position);

        Context context = viewGroup.getContext();

        // Only a new row is inflated and searched with findViewById. A recycled row already
        // carries its ViewHolder in the tag set below.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            view = inflater.inflate(R.layout.linha_lista_top_artilharia_layout, null);

            holder = new ViewHolder();

            holder.tvPosicao = view.findViewById(R.id.tvPosicao);
            holder.tvNome = view.findViewById(R.id.tvNome);
            holder.tvGols = view.findViewById(R.id.tvGols);
            holder.imgFoto = view.findViewById(R.id.imgFoto);
            holder.ivNivelTecnico1 = view.findViewById(R.id.ivNivelTecnivo1);
            holder.ivNivelTecnico2 = view.findViewById(R.id.ivNivelTecnivo2);
            holder.ivNivelTecnico3 = view.findViewById(R.id.ivNivelTecnivo3);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The rank is the 1-based position with an ordinal sign, so position 0 shows "1º". It
        // reflects list order only, so the list must arrive already in ranking order.
        holder.tvPosicao.setText(String.valueOf(position + 1) + "º");
        holder.tvNome.setText(p.getNomeAbreviado());
        holder.tvGols.setText(String.valueOf(p.getQtdGol()));
        // The photo is loaded from the local file path and resized to the dimension resources. The
        // placeholder icon shows until the load finishes.
        Picasso.with(context).load("file://" + p.getCaminhoFoto()).placeholder(R.drawable.ic_no_user).resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height).into(holder.imgFoto);
        // All three icons are hidden first because a recycled row may still show icons from an
        // earlier player. One icon is then shown per level: level 2 shows icons 1 and 2, any level
        // of 3 or more shows all three, and 0 or less shows none.
        holder.ivNivelTecnico1.setVisibility(View.GONE);
        holder.ivNivelTecnico2.setVisibility(View.GONE);
        holder.ivNivelTecnico3.setVisibility(View.GONE);
        if (p.getNivelTecnico() >= 1) {
            holder.ivNivelTecnico1.setVisibility(View.VISIBLE);
        }
        if (p.getNivelTecnico() >= 2) {
            holder.ivNivelTecnico2.setVisibility(View.VISIBLE);
        }

        if (p.getNivelTecnico() >= 3) {
            holder.ivNivelTecnico3.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Caches a row's child views so the lookups run once per inflated row, not once per bind.
     */
    static class ViewHolder {

        TextView tvPosicao;
        TextView tvNome;
        TextView tvGols;
        ImageView imgFoto;
        ImageView ivNivelTecnico1;
        ImageView ivNivelTecnico2;
        ImageView ivNivelTecnico3;
    }
}
