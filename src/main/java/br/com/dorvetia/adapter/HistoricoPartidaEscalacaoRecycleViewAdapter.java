/*
 * Lists the players of one side of a match lineup in a RecyclerView, showing each one's short name
 * and photo. The direction given at construction fixes one row layout, left or right, for every
 * row. Each bind sets name, font and photo, hides every card, goal and assist badge, and tags the
 * row view with its item.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao;
import br.com.dorvetia.util.Fonts;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

public class HistoricoPartidaEscalacaoRecycleViewAdapter
        extends RecyclerView.Adapter<HistoricoPartidaEscalacaoRecycleViewAdapter.VH> {

    /**
     * Direction values for the constructor; any value other than LEFT picks the right layout.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private List<HistoricoPartidaEscalacao> mItems;
    /**
     * Held weakly so the adapter does not keep the context alive; get() may return null once it is
     * collected.
     */
    private WeakReference<Context> mContext;
    private int mDirection;

    public HistoricoPartidaEscalacaoRecycleViewAdapter(Context context,
                                                       List<HistoricoPartidaEscalacao> items,
                                                       int direction) {
        mItems = items;
        mDirection = direction;
        mContext = new WeakReference<>(context);
    }
    
    /**
     * The view type is ignored; the layout depends only on the direction fixed at construction.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType ) {
        int linha = (mDirection == LEFT) ? R.layout.linha_lista_ordem_peladeiro_esq
                : R.layout.linha_lista_ordem_peladeiro_dir;

        View view = LayoutInflater.from(parent.getContext())
                .inflate(linha, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final HistoricoPartidaEscalacao item = mItems.get(position);
        holder.tvNome.setText(item.getNomeAbreviado());
        Fonts.setMain(mContext.get(), holder.tvNome);

        // Photo comes from the item's local file path, with the no-user image shown until it loads
        // and the size taken from the photo dimensions.
        String nomeArquivo = item.caminhoFoto;
        Picasso.with(mContext.get())
                .load("file://" + nomeArquivo)
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(holder.imgFoto);

        // Every badge is hidden on each bind, so a row shows only name and photo whatever the item
        // holds.
        holder.imgCartaoAmarelo1.setVisibility(View.GONE);
        holder.imgCartaoAmarelo2.setVisibility(View.GONE);
        holder.imgCartaoVermelho.setVisibility(View.GONE);
        holder.imgGols.setVisibility(View.GONE);
        holder.tvGols.setVisibility(View.GONE);
        holder.tvAssistencias.setVisibility(View.GONE);
        holder.imgAssistencias.setVisibility(View.GONE);

        // Tag carries the bound item for code that later reads it back from the row view.
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up every child view once per row, so later binds need no further searches; a missing
     * id leaves its field null and its use in binding throws.
     */
    protected class VH extends RecyclerView.ViewHolder {

        public TextView tvNome;
        public ImageView imgFoto;
        public ImageView imgCartaoAmarelo1;
        public ImageView imgCartaoAmarelo2;
        public ImageView imgCartaoVermelho;
        public ImageView imgGols;
        public TextView tvGols;
        public TextView tvAssistencias;
        public ImageView imgAssistencias;

        public VH(View itemView) {
            super(itemView);
            tvNome = itemView.findViewById(R.id.tvItem);
            imgFoto = itemView.findViewById(R.id.imgFoto);
            imgCartaoAmarelo1 = itemView.findViewById(R.id.imgCartaoAmarelo1);
            imgCartaoAmarelo2 = itemView.findViewById(R.id.imgCartaoAmarelo2);
            imgCartaoVermelho = itemView.findViewById(R.id.imgCartaoVermelho);
            imgGols = itemView.findViewById(R.id.imgGols);
            tvGols = itemView.findViewById(R.id.tvGols);
            tvAssistencias = itemView.findViewById(R.id.tvAssistencias);
            imgAssistencias = itemView.findViewById(R.id.imgAssistencias);
        }
    }
}
