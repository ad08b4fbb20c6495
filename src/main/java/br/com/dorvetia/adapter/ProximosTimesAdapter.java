/*
 * Shows a gesture-enabled list that mixes team header rows and player rows, all held as Section
 * items. getItemViewType picks a view type from isSection, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder repeats the same isSection test so each cast of
 * item and holder agrees. A header row shows its team number, a progress bar filled to the team's
 * percentage and animated up from zero, and one to five stars chosen by that percentage. A player
 * row shows the name, the order number, the photo, up to three position labels and one star per
 * technical level.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiroSection;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiroSectionItem;
import br.com.dorvetia.negocio.entidade.Section;
import br.com.dorvetia.util.ProgressBarAnimation;

import com.squareup.picasso.Picasso;
import com.thesurix.gesturerecycler.GestureAdapter;
import com.thesurix.gesturerecycler.GestureViewHolder;

public class ProximosTimesAdapter extends GestureAdapter<Section, GestureViewHolder> {
    /**
     * View type values returned by getItemViewType and read back in onCreateViewHolder; the two
     * must stay distinct.
     */
    private static final int SECTION_VIEW_TYPE = 1;
    private static final int NORMAL_VIEW_TYPE = 0;

    /**
     * Used to fetch string resources and as the Picasso context while binding.
     */
    private final Context mContext;

    public ProximosTimesAdapter(final Context context) {
        this.mContext = context;
    }

    /**
     * Header items get SECTION_VIEW_TYPE and all other items get NORMAL_VIEW_TYPE, so the holder
     * created for a position always matches the cast made in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSection() ? SECTION_VIEW_TYPE : NORMAL_VIEW_TYPE;
    }

    @Override
    public GestureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_VIEW_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linha_lista_proximos_times_section, parent, false);
            return new ProximosTimesSectionViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linha_lista_ordem_peladeiro, parent, false);
            return new OrdemPeladeiroViewHolder(view);
        }
    }

    /**
     * Binds header rows as OrdemPeladeiroSection and other rows as OrdemPeladeiroSectionItem. A
     * different Section subtype would fail the cast.
     */
    @Override
    public void onBindViewHolder(final GestureViewHolder viewHolder, final int index) {
        super.onBindViewHolder(viewHolder, index);

        Section item = getItem(index);

        if (item.isSection()) {
            final OrdemPeladeiroSection section = (OrdemPeladeiroSection) item;
            final ProximosTimesSectionViewHolder sectionViewHolder = (ProximosTimesSectionViewHolder) viewHolder;
            // Multiplies before dividing so integer division does not truncate the ratio to zero.
            // For example, 7 of 10 players gives 700 / 10 = 70, whereas 7 / 10 * 100 would give 0.
            int progress = (section.getProgress() * 100) / section.getQtdTotalJogadores();
            sectionViewHolder.progress.setProgress(progress);

            // Replays the fill from 0 to the computed percentage over 1000 ms each time the row is
            // bound.
            ProgressBarAnimation anim = new ProgressBarAnimation(sectionViewHolder.progress, 0, progress);
            anim.setDuration(1000);
            sectionViewHolder.progress.startAnimation(anim);

            // Holders are recycled, so all five stars are hidden first. The branch below then
            // shows only as many as this header needs, and no stars are left over from a previous
            // bind.
            sectionViewHolder.ivNivelTecnico1.setVisibility(View.GONE);
            sectionViewHolder.ivNivelTecnico2.setVisibility(View.GONE);
            sectionViewHolder.ivNivelTecnico3.setVisibility(View.GONE);
            sectionViewHolder.ivNivelTecnico4.setVisibility(View.GONE);
            sectionViewHolder.ivNivelTecnico5.setVisibility(View.GONE);

            // Label is the localized time string, a space and the section's number, for example
            // "<time> 3".
            sectionViewHolder.txtTime.setText(mContext.getString(R.string.time) + " " + String.valueOf(section.getTime()));

            // One star per 20% of progress, at least one
            if (progress >= 80) {
                sectionViewHolder.ivNivelTecnico1.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico2.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico3.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico4.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico5.setVisibility(View.VISIBLE);
            } else if (progress >= 60) {
                sectionViewHolder.ivNivelTecnico1.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico2.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico3.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico4.setVisibility(View.VISIBLE);
            } else if (progress >= 40) {
                sectionViewHolder.ivNivelTecnico1.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico2.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico3.setVisibility(View.VISIBLE);
            } else if (progress >= 20) {
                sectionViewHolder.ivNivelTecnico1.setVisibility(View.VISIBLE);
                sectionViewHolder.ivNivelTecnico2.setVisibility(View.VISIBLE);
            } else {
                sectionViewHolder.ivNivelTecnico1.setVisibility(View.VISIBLE);
            }

        } else {
            // Any non-header item is taken to wrap an OrdemPeladeiro. The holder is an
            // OrdemPeladeiroViewHolder because onCreateViewHolder made it for NORMAL_VIEW_TYPE.
            final OrdemPeladeiro ordemPeladeiro = ((OrdemPeladeiroSectionItem) item).getOrdemPeladeiro();
            final OrdemPeladeiroViewHolder holder = (OrdemPeladeiroViewHolder) viewHolder;
            holder.tvNome.setText(ordemPeladeiro.getNomeAbreviado());
            // Appends the ordinal sign, so an order of 2 reads "2º".
            holder.tvPosicao.setText(String.valueOf(ordemPeladeiro.getOrdem()) + "º");

            // Loads the photo from a local file path. It shows the ic_no_user placeholder until
            // the image loads and resizes the image to the photo dimension resources.
            Picasso.with(mContext).load("file://" + ordemPeladeiro.getCaminhoFoto())
                    .placeholder(R.drawable.ic_no_user)
                    .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                    .into(holder.imgFoto);

            // Each position label is shown only when its value differs from "". Otherwise it is
            // set to GONE so it takes no space, and a recycled row does not keep a stale label.
            if (!"".equals(ordemPeladeiro.getPosicao1())) {
                holder.tvPosicao1.setVisibility(View.VISIBLE);
                holder.tvPosicao1.setText(ordemPeladeiro.getPosicao1());
            } else {
                holder.tvPosicao1.setVisibility(View.GONE);
            }

            if (!"".equals(ordemPeladeiro.getPosicao2())) {
                holder.tvPosicao2.setVisibility(View.VISIBLE);
                holder.tvPosicao2.setText(ordemPeladeiro.getPosicao2());
            } else {
                holder.tvPosicao2.setVisibility(View.GONE);
            }

            if (!"".equals(ordemPeladeiro.getPosicao3())) {
                holder.tvPosicao3.setVisibility(View.VISIBLE);
                holder.tvPosicao3.setText(ordemPeladeiro.getPosicao3());
            } else {
                holder.tvPosicao3.setVisibility(View.GONE);
            }

            // Player stars reset to INVISIBLE, which keeps their space, unlike the GONE used in
            // header rows. Each star then appears when the level reaches its index, so level 3
            // shows stars 1–3 and a level of 0 or below shows none.
            holder.ivNivelTecnico1.setVisibility(View.INVISIBLE);
            holder.ivNivelTecnico2.setVisibility(View.INVISIBLE);
            holder.ivNivelTecnico3.setVisibility(View.INVISIBLE);
            holder.ivNivelTecnico4.setVisibility(View.INVISIBLE);
            holder.ivNivelTecnico5.setVisibility(View.INVISIBLE);

            if (ordemPeladeiro.getNivelTecnico() >= 1) {
                holder.ivNivelTecnico1.setVisibility(View.VISIBLE);
            }
            if (ordemPeladeiro.getNivelTecnico() >= 2) {
                holder.ivNivelTecnico2.setVisibility(View.VISIBLE);
            }
            if (ordemPeladeiro.getNivelTecnico() >= 3) {
                holder.ivNivelTecnico3.setVisibility(View.VISIBLE);
            }
            if (ordemPeladeiro.getNivelTecnico() >= 4) {
                holder.ivNivelTecnico4.setVisibility(View.VISIBLE);
            }
            if (ordemPeladeiro.getNivelTecnico() >= 5) {
                holder.ivNivelTecnico5.setVisibility(View.VISIBLE);
            }
        }
    }

}
