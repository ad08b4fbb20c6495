/*
 * Shows Peladeiro rows in a RecyclerView, using the same row layout and field rules as
 * PeladeiroAdapter, and adds tap handling. onCreateViewHolder inflates linha_lista_peladeiros,
 * looks up the child views through ViewHolder and makes the adapter the row's click listener.
 * onBindViewHolder fills the name, photo, positions, level icons, shirt number and active status,
 * then stores the Peladeiro as the row's tag. onClick reads that tag and passes it to the
 * registered OnItemClickListener after 200 ms.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.util.Fonts;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PeladeiroRecyclerViewAdapter extends RecyclerView.Adapter<PeladeiroRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference; getItemCount and binding read its current contents.
     */
    private List<Peladeiro> peladeiroList;

    private OnItemClickListener onItemClickListener;
    private Context context;

    // Interface para eventos de clique
    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and the Peladeiro that was bound to it.
         */
        void onItemClick(View itemView, Peladeiro peladeiro);
    }

    public PeladeiroRecyclerViewAdapter(List<Peladeiro> peladeiroList, Context context) {
        this.peladeiroList = peladeiroList;
        this.context = context;
    }

    // Seta listener de cliques nas linhas
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Can be replaced at any time, including with null, because onClick checks it on every
        // tap.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One adapter instance is the listener for every row. This works because onClick tells rows
     * apart by the tag set in onBindViewHolder, not by the holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla o layout para as linhas
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.linha_lista_peladeiros, parent, false);

        // Seta o listener de cliques nas linhas com a própria classe
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Peladeiro peladeiro = peladeiroList.get(position);
        holder.tvNome.setText(peladeiro.getNome());
        Fonts.setMain(context, holder.tvNome);

        // The stored photo path is loaded as a local file URI. A placeholder shows until the image
        // loads, and the image is resized to the foto_peladeiro dimensions.
        Picasso.with(context).load("file://" + peladeiro.getCaminhoFoto())
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(holder.imgFoto);

        // Each position label is shown only when it is not empty and hidden with GONE otherwise.
        // Both branches are needed because the holder may still carry a previous player's state.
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

        // All five level icons are reset, then one is revealed for each level reached. Level 4
        // shows icons 1 to 4, level 0 or below shows none, and 6 or more shows all five.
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

        // A shirt number of 0 is shown as "?"; any other number is shown as text, so 10 appears as
        // "10".
        if (peladeiro.getNumCamisa() == 0) {
            holder.tvNumCamisa.setText("?");
        }
        else {
            holder.tvNumCamisa.setText(String.valueOf(peladeiro.getNumCamisa()));
        }

        // For active status, 0 means inactive and is shown in vermelho; every other value counts
        // as active and is shown in primary_dark.
        if (peladeiro.getAtivo() == 0) { // Peladeiro inativo, exibir cor e textos referentes
            holder.tvAtivo.setText(R.string.inativo);
            holder.tvAtivo.setTextColor(ContextCompat.getColor(context, R.color.vermelho));
        } else { // Peladeiro ativo, exibir cor e textos referentes
            holder.tvAtivo.setText(R.string.ativo);
            holder.tvAtivo.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));
        }

        // Associa o objeto Peladeiro ao holder
        holder.itemView.setTag(peladeiro);

    }

    @Override
    public int getItemCount() {
        return peladeiroList.size();
    }

    @Override
    public void onClick(final View v) {
        // Dispara o evento de clique na linha
        if (onItemClickListener != null) {
            // The delayed call goes through a Handler on the current thread's looper. The tag is
            // read only when the runnable runs, so the listener gets whichever Peladeiro the row
            // is bound to at that time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        onItemClickListener.onItemClick(v, (Peladeiro) v.getTag());
                }
            }, 200);
        }

    }

    /**
     * Finds each child view once per inflated row so binding does no lookups. The IDs match those
     * PeladeiroAdapter uses for the same layout.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNome;
        public ImageView imgFoto;

        public TextView btPosicao1;
        public TextView btPosicao2;
        public TextView btPosicao3;

        public ImageView ivNivelTecnico1;
        public ImageView ivNivelTecnico2;
        public ImageView ivNivelTecnico3;
        public ImageView ivNivelTecnico4;
        public ImageView ivNivelTecnico5;

        public TextView tvNumCamisa;
        public TextView tvAtivo;

        public ViewHolder(View view) {
            super(view);
            tvNome = view.findViewById(R.id.tvItem);
            imgFoto = view.findViewById(R.id.imgFoto);
            btPosicao1 = view.findViewById(R.id.btPosicao1);
            btPosicao2 = view.findViewById(R.id.btPosicao2);
            btPosicao3 = view.findViewById(R.id.btPosicao3);
            ivNivelTecnico1 = view.findViewById(R.id.ivNivelTecnivo1);
            ivNivelTecnico2 = view.findViewById(R.id.ivNivelTecnivo2);
            ivNivelTecnico3 = view.findViewById(R.id.ivNivelTecnivo3);
            ivNivelTecnico4 = view.findViewById(R.id.ivNivelTecnivo4);
            ivNivelTecnico5 = view.findViewById(R.id.ivNivelTecnivo5);
            tvNumCamisa = view.findViewById(R.id.tvNumCamisa);
            tvAtivo = view.findViewById(R.id.tvAtivo);

        }
    }

}
