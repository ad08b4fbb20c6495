/*
 * Supplies Peladeiro rows to an AdapterView through the BaseAdapter pattern. getCount, getItem and
 * getItemId read straight from the list, and the player's own id serves as the item id. getView
 * reuses a recycled row when one is passed in, finding its child views once and keeping them in a
 * ViewHolder stored as the row's tag. It then fills the name, photo, positions, level icons, shirt
 * number and active status for the player at that position.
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

import com.squareup.picasso.Picasso;

import java.util.List;

public class PeladeiroAdapter extends BaseAdapter {

    /**
     * The constructor stores this reference without copying it, so the adapter shows whatever the
     * list holds at each call.
     */
    private List<Peladeiro> peladeiros;

    public PeladeiroAdapter(List<Peladeiro> peladeiros) {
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
        // Uses the entity id rather than the position, so an item keeps its id when rows shift.
        return peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recupera o peladeiro da posicao
        Peladeiro peladeiro = peladeiros.get(position);

        Context context = parent.getContext();
        ViewHolder holder;

        // A null view means there is nothing to recycle, so the layout is inflated with no parent
        // and its root gets no parent layout params. Otherwise the row came from an earlier call
        // and its ViewHolder is already in the tag.
        if (view == null) {
            // Inflar o layout do XML
            view = LayoutInflater.from(context).inflate(R.layout.linha_lista_peladeiros, null);

            holder = new ViewHolder();
            // Setar os valores agora!
            holder.tvNome = view.findViewById(R.id.tvItem);
            holder.imgFoto = view.findViewById(R.id.imgFoto);
            holder.btPosicao1 = view.findViewById(R.id.btPosicao1);
            holder.btPosicao2 = view.findViewById(R.id.btPosicao2);
            holder.btPosicao3 = view.findViewById(R.id.btPosicao3);
            holder.ivNivelTecnico1 = view.findViewById(R.id.ivNivelTecnivo1);
            holder.ivNivelTecnico2 = view.findViewById(R.id.ivNivelTecnivo2);
            holder.ivNivelTecnico3 = view.findViewById(R.id.ivNivelTecnivo3);
            holder.ivNivelTecnico4 = view.findViewById(R.id.ivNivelTecnivo4);
            holder.ivNivelTecnico5 = view.findViewById(R.id.ivNivelTecnivo5);
            holder.tvNumCamisa = view.findViewById(R.id.tvNumCamisa);
            holder.tvAtivo = view.findViewById(R.id.tvAtivo);

            // Storing the holder in the tag is what lets the else branch skip the findViewById
            // calls when a row is reused.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvNome.setText(peladeiro.getNome());

        Picasso.with(context).load("file://" + peladeiro.getCaminhoFoto())
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(holder.imgFoto);

        // Every field is written on each call, in both branches, because a reused row still
        // carries the previous player's values.
        if (!"".equals(peladeiro.getPosicao1())) {
            holder.btPosicao1.setVisibility(View.VISIBLE);
            holder.btPosicao1.setText(peladeiro.getPosicao1());
        }
        else {
            holder.btPosicao1.setVisibility(View.GONE);
        }

        if (!"".equals(peladeiro.getPosicao2())) {
            holder.btPosicao2.setVisibility(View.VISIBLE);
            holder.btPosicao2.setText(peladeiro.getPosicao2());
        }
        else {
            holder.btPosicao2.setVisibility(View.GONE);
        }

        if (!"".equals(peladeiro.getPosicao3())) {
            holder.btPosicao3.setVisibility(View.VISIBLE);
            holder.btPosicao3.setText(peladeiro.getPosicao3());
        }
        else {
            holder.btPosicao3.setVisibility(View.GONE);
        }

        // The level icons are reset to GONE, then one is shown for each level reached. Level 2
        // shows icons 1 and 2 and collapses the rest; a level under 1 shows none.
        holder.ivNivelTecnico1.setVisibility(View.GONE);
        holder.ivNivelTecnico2.setVisibility(View.GONE);
        holder.ivNivelTecnico3.setVisibility(View.GONE);
        holder.ivNivelTecnico4.setVisibility(View.GONE);
        holder.ivNivelTecnico5.setVisibility(View.GONE);

        if (peladeiro.getNivelTecnico() >= 1) {
            holder.ivNivelTecnico1.setVisibility(View.VISIBLE);
        }

        if (peladeiro.getNivelTecnico() >= 2) {
            holder.ivNivelTecnico2.setVisibility(View.VISIBLE);
        }

        if (peladeiro.getNivelTecnico() >= 3) {
            holder.ivNivelTecnico3.setVisibility(View.VISIBLE);
        }

        if (peladeiro.getNivelTecnico() >= 4) {
            holder.ivNivelTecnico4.setVisibility(View.VISIBLE);
        }

        if (peladeiro.getNivelTecnico() >= 5) {
            holder.ivNivelTecnico5.setVisibility(View.VISIBLE);
        }

        // A shirt number of 0 shows "?". Any other value, including a negative one, shows as its
        // decimal text, so 7 shows "7".
        if (peladeiro.getNumCamisa() == 0) {
            holder.tvNumCamisa.setText("?");
        }
        else {
            holder.tvNumCamisa.setText(String.valueOf(peladeiro.getNumCamisa()));
        }

        // Only 0 counts as inactive; any other value from getAtivo shows the ativo text in
        // primary_dark.
        if (peladeiro.getAtivo() == 0) { // Peladeiro inativo, exibir cor e textos referentes
            holder.tvAtivo.setText(R.string.inativo);
            holder.tvAtivo.setTextColor(context.getResources().getColor(R.color.vermelho));
        } else { // Peladeiro ativo, exibir cor e textos referentes
            holder.tvAtivo.setText(R.string.ativo);
            holder.tvAtivo.setTextColor(context.getResources().getColor(R.color.primary_dark));
        }

        return view;
    }

    /**
     * Plain holder for the child views of one row, not tied to RecyclerView; it lives in the row's
     * tag.
     */
    static class ViewHolder {
        TextView tvNome;
        ImageView imgFoto;

        TextView btPosicao1;
        TextView btPosicao2;
        TextView btPosicao3;

        ImageView ivNivelTecnico1;
        ImageView ivNivelTecnico2;
        ImageView ivNivelTecnico3;
        ImageView ivNivelTecnico4;
        ImageView ivNivelTecnico5;

        TextView tvNumCamisa;
        TextView tvAtivo;
    }
}
