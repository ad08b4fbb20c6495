/*
 * Renders the reorderable list of OrdemPeladeiro rows for the gesture library's drag list.
 * onCreateViewHolder inflates linha_lista_ordem_peladeiro into an OrdemPeladeiroViewHolder.
 * onBindViewHolder fills that holder from getData() at the given position. Each row shows a rank
 * taken from its list position, the abbreviated name, a photo read from a local path, up to three
 * position labels and up to five level icons.
 */
package br.com.dorvetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;

import com.squareup.picasso.Picasso;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureViewHolder;

public class OrdemPeladeiroAdapter extends GestureAdapter<OrdemPeladeiro, GestureViewHolder> {

    @Override
    public GestureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linha_lista_ordem_peladeiro, parent, false);
        // The cast in onBindViewHolder relies on this: every holder this adapter creates is an
        // OrdemPeladeiroViewHolder.
        return new OrdemPeladeiroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GestureViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        OrdemPeladeiroViewHolder viewHolder = (OrdemPeladeiroViewHolder) holder;
        OrdemPeladeiro ordemPeladeiro = getData().get(position);

        viewHolder.tvNome.setText(ordemPeladeiro.getNomeAbreviado());
        // The rank comes from the position at bind time, not from the entity, so position 0 shows
        // "1º" and position 4 shows "5º".
        viewHolder.tvPosicao.setText((position+1) + "º");

        Picasso.with(viewHolder.imgFoto.getContext()).load("file://" + ordemPeladeiro.getCaminhoFoto())
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(viewHolder.imgFoto);

        // Both branches set visibility because holders are reused. Without the GONE branch, a row
        // would keep a label from the player bound to it before.
        if (!"".equals(ordemPeladeiro.getPosicao1())) {
            viewHolder.tvPosicao1.setVisibility(View.VISIBLE);
            viewHolder.tvPosicao1.setText(ordemPeladeiro.getPosicao1());
        }
        else {
            viewHolder.tvPosicao1.setVisibility(View.GONE);
        }

        if (!"".equals(ordemPeladeiro.getPosicao2())) {
            viewHolder.tvPosicao2.setVisibility(View.VISIBLE);
            viewHolder.tvPosicao2.setText(ordemPeladeiro.getPosicao2());
        }
        else {
            viewHolder.tvPosicao2.setVisibility(View.GONE);
        }


        if (!"".equals(ordemPeladeiro.getPosicao3())) {
            viewHolder.tvPosicao3.setVisibility(View.VISIBLE);
            viewHolder.tvPosicao3.setText(ordemPeladeiro.getPosicao3());
        }
        else {
            viewHolder.tvPosicao3.setVisibility(View.GONE);
        }

        // All five icons are reset first, then one is shown for each level reached: level 3 shows
        // icons 1 to 3, a level below 1 shows none, and above 5 shows all five. INVISIBLE keeps
        // the space of the hidden icons, so the visible ones stay in place.
        viewHolder.ivNivelTecnico1.setVisibility(View.INVISIBLE);
        viewHolder.ivNivelTecnico2.setVisibility(View.INVISIBLE);
        viewHolder.ivNivelTecnico3.setVisibility(View.INVISIBLE);
        viewHolder.ivNivelTecnico4.setVisibility(View.INVISIBLE);
        viewHolder.ivNivelTecnico5.setVisibility(View.INVISIBLE);

        if (ordemPeladeiro.getNivelTecnico() >= 1) {
            viewHolder.ivNivelTecnico1.setVisibility(View.VISIBLE);
        }

        if (ordemPeladeiro.getNivelTecnico() >= 2) {
            viewHolder.ivNivelTecnico2.setVisibility(View.VISIBLE);
        }

        if (ordemPeladeiro.getNivelTecnico() >= 3) {
            viewHolder.ivNivelTecnico3.setVisibility(View.VISIBLE);
        }

        if (ordemPeladeiro.getNivelTecnico() >= 4) {
            viewHolder.ivNivelTecnico4.setVisibility(View.VISIBLE);
        }

        if (ordemPeladeiro.getNivelTecnico() >= 5) {
            viewHolder.ivNivelTecnico5.setVisibility(View.VISIBLE);
        }

    }
}
