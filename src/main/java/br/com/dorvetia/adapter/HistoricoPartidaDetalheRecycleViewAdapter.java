/*
 * Shows a match's event timeline in a RecyclerView, each event placed on the left or right side by
 * team. getItemViewType turns the action and team into one of ten view types, onCreateViewHolder
 * maps those to a left or right layout, and onBindViewHolder fills the shared VHGol holder with
 * minute, name, photo, optional assistant, action icon and a remove button. The remove button
 * calls back to the listener given at construction and is shown only when deletion is allowed and
 * the action is a removable kind. setList swaps the whole list and redraws all rows.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.Fonts;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

public class HistoricoPartidaDetalheRecycleViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types come in left/right pairs per action; only the side decides which layout is
     * inflated, the action part is not used there.
     */
    private static final int GOAL_LEFT = 0;
    private static final int GOAL_RIGHT = 1;
    private static final int YELLOW_CARD_LEFT = 2;
    private static final int YELLOW_CARD_RIGHT = 3;
    private static final int RED_CARD_LEFT = 4;
    private static final int RED_CARD_RIGHT = 5;
    private static final int OWN_GOAL_LEFT = 6;
    private static final int OWN_GOAL_RIGHT = 7;
    private static final int SUBSTITUTION_LEFT = 8;
    private static final int SUBSTITUTION_RIGHT = 9;

    private List<HistoricoPartidaDetalhe> mItems;
    private HistoricoPartidaDetalheListener mListener;
    /**
     * Held weakly so the adapter does not keep the context alive; each get() may return null once
     * it is collected.
     */
    private WeakReference<Context> mContext;
    /**
     * When false, no row shows a remove button.
     */
    private boolean mPodeExcluir;
    private PeladeiroModel mPeladeiroModel;

    public HistoricoPartidaDetalheRecycleViewAdapter(Context context,
                                                     List<HistoricoPartidaDetalhe> items, boolean podeExcluir,
                                                     HistoricoPartidaDetalheListener listener) {
        mItems = items;
        mPodeExcluir = podeExcluir;
        mContext = new WeakReference<>(context);
        // Used during binding to look up the assistant player by match and id.
        mPeladeiroModel = new PeladeiroModel(context);
        mListener = listener;
    }

    /**
     * Replaces the list reference and redraws every row; no per-item change notices are sent.
     */
    public void setList(List<HistoricoPartidaDetalhe> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // All five right types share the right layout; every other value, including the -1
        // returned for an unmatched action, gets the left layout.
        if (viewType == GOAL_RIGHT ||
                viewType == YELLOW_CARD_RIGHT ||
                viewType == RED_CARD_RIGHT ||
                viewType == OWN_GOAL_RIGHT ||
                viewType == SUBSTITUTION_RIGHT) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.historico_partida_detalhe_dir_layout, parent, false);
            return new VHGol(view);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.historico_partida_detalhe_esq_layout, parent, false);
            return new VHGol(view);
        }
    }

    /**
     * Team 1 goes to the left and any other team value to the right. Both substitution actions, in
     * and out, share the substitution types. An action matched by no case yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        final HistoricoPartidaDetalhe item = mItems.get(position);
        int result = -1;
        switch (item.tipoAcao) {
            case HistoricoPartidaDetalhe.ACAO_GOL:
                result = (item.time == 1) ? GOAL_LEFT : GOAL_RIGHT;
                break;

            case HistoricoPartidaDetalhe.ACAO_CARTAO_AMARELO:
                result = (item.time == 1) ? YELLOW_CARD_LEFT : YELLOW_CARD_RIGHT;
                break;

            case HistoricoPartidaDetalhe.ACAO_CARTAO_VERMELHO:
                result = (item.time == 1) ? RED_CARD_LEFT : RED_CARD_RIGHT;
                break;

            case HistoricoPartidaDetalhe.ACAO_GOL_CONTRA:
                result = (item.time == 1) ? OWN_GOAL_LEFT : OWN_GOAL_RIGHT;
                break;

            case HistoricoPartidaDetalhe.ACAO_SUBSTITUICAO_ENTRA:
                result = (item.time == 1) ? SUBSTITUTION_LEFT : SUBSTITUTION_RIGHT;
                break;

            case HistoricoPartidaDetalhe.ACAO_SUBSTITUICAO_SAI:
                result = (item.time == 1) ? SUBSTITUTION_LEFT : SUBSTITUTION_RIGHT;
                break;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final HistoricoPartidaDetalhe item = mItems.get(position);
        // The cast holds because onCreateViewHolder only ever creates VHGol.
        final VHGol holder = (VHGol) viewHolder;

        // Any failure while binding, such as a cleared context, is printed and leaves the row
        // partly bound.
        try {

            // Minute is shown with a trailing apostrophe, e.g. 37 shows 37'.
            holder.tvTempo.setText(String.valueOf(item.tempo) + "'");
            holder.tvNomeGol.setText(String.valueOf(item.nome));

            String nomeArquivo = item.caminhoFoto;
            Picasso.with(mContext.get())
                    .load("file://" + nomeArquivo)
                    .placeholder(R.drawable.ic_no_user)
                    .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                    .into(holder.imgFoto);

            // An assistant id above zero that matches a stored player shows the assistant block;
            // otherwise it is hidden so a recycled row does not keep an old assistant.
            Peladeiro auxiliar = item.peladeiroAuxId > 0 ? mPeladeiroModel.pesquisar(item.peladaId, item.peladeiroAuxId) : null;
            if (auxiliar != null) {
                holder.layoutAssistencia.setVisibility(View.VISIBLE);

                holder.tvNomeAssistente.setText(String.valueOf(auxiliar.getNomeAbreviado()));
                Fonts.setMain(mContext.get(), holder.tvNomeAssistente);
                nomeArquivo = auxiliar.getCaminhoFoto();
                Picasso.with(mContext.get())
                        .load("file://" + nomeArquivo)
                        .placeholder(R.drawable.ic_no_user)
                        .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                        .into(holder.imgFotoAux);

            } else {
                holder.layoutAssistencia.setVisibility(View.GONE);
            }

            Fonts.setMain(mContext.get(), holder.tvNomeGol);
            this.showViewExcluir(item.tipoAcao, holder.imgRemover);

            // Goals and own goals share the ball icon, told apart by black versus red tint; both
            // card kinds share the card outline tinted yellow or red; substitutions use up or down
            // arrows in green or red. An action matched by no case keeps whatever icon the holder
            // already had.
            switch (item.tipoAcao) {
                case HistoricoPartidaDetalhe.ACAO_GOL:
                    holder.imgTipo.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.ic_ball_2));
                    holder.imgTipo.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.black), PorterDuff.Mode.MULTIPLY);
                    break;

                case HistoricoPartidaDetalhe.ACAO_CARTAO_AMARELO:
                    holder.imgTipo.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.ic_card_border));
                    holder.imgTipo.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.amaralo), PorterDuff.Mode.MULTIPLY);
                    break;

                case HistoricoPartidaDetalhe.ACAO_CARTAO_VERMELHO:
                    holder.imgTipo.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.ic_card_border));
                    holder.imgTipo.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.vermelho), PorterDuff.Mode.MULTIPLY);
                    break;

                case HistoricoPartidaDetalhe.ACAO_GOL_CONTRA:
                    holder.imgTipo.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.ic_ball_2));
                    holder.imgTipo.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.red), PorterDuff.Mode.MULTIPLY);
                    break;

                case HistoricoPartidaDetalhe.ACAO_SUBSTITUICAO_ENTRA:
                    holder.imgTipo.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.ic_arrow_up_bold_white));
                    holder.imgTipo.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.green), PorterDuff.Mode.MULTIPLY);
                    break;

                case HistoricoPartidaDetalhe.ACAO_SUBSTITUICAO_SAI:
                    holder.imgTipo.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.ic_arrow_down_bold_white));
                    holder.imgTipo.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.red), PorterDuff.Mode.MULTIPLY);
                    break;
            }

            // A new listener replaces the previous one on every bind and captures this item, so
            // the callback receives the event the row now shows. With a null listener the tap does
            // nothing.
            holder.imgRemover.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRemove(item);
                    }
                }
            });

            // Tag carries the bound event so code reading the row view can get it back.
            holder.itemView.setTag(item);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the view when deletion is off; otherwise shows it only for goals, own goals and yellow
     * or red cards, so substitution rows never get a remove button.
     */
    private void showViewExcluir( int tipoAcao, View view) {

        if (mPodeExcluir == false) {
            view.setVisibility(View.GONE);
            return;
        }

        if (tipoAcao == HistoricoPartidaDetalhe.ACAO_GOL || tipoAcao == HistoricoPartidaDetalhe.ACAO_CARTAO_AMARELO
                || tipoAcao == HistoricoPartidaDetalhe.ACAO_CARTAO_VERMELHO || tipoAcao == HistoricoPartidaDetalhe.ACAO_GOL_CONTRA) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * One holder type serves both layouts, so both must define these ids; a missing id leaves its
     * field null, and binding that field throws into the catch in onBindViewHolder.
     */
    protected class VHGol extends RecyclerView.ViewHolder {
        ImageView imgTipo;
        ImageView imgFoto;
        ImageView imgFotoAux;
        TextView tvNomeGol;
        TextView tvNomeAssistente;
        TextView tvTempo;
        View layoutAssistencia;
        AppCompatImageView imgRemover;

        VHGol(View view) {
            super(view);
            imgTipo = view.findViewById(R.id.imgTipo);
            imgFoto = view.findViewById(R.id.imgFoto);
            imgFotoAux = view.findViewById(R.id.imgFotoAux);
            tvNomeGol = view.findViewById(R.id.tvPeladeiro);
            tvNomeAssistente = view.findViewById(R.id.tvPeladeiroAux);
            tvTempo = view.findViewById(R.id.tvTempo);
            layoutAssistencia = view.findViewById(R.id.layoutAssistencia);
            imgRemover = view.findViewById(R.id.imgRemove);
        }
    }

    /**
     * Callback for a remove tap; receives the event object bound to that row.
     */
    public interface HistoricoPartidaDetalheListener {
        void onRemove(HistoricoPartidaDetalhe item);
    }

}
