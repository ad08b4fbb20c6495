/*
 * Holds the views of one team header row in the upcoming-teams list. ProximosTimesAdapter writes
 * directly to the package-visible fields while binding. The progress bar is capped at 100 to match
 * the percentage the adapter computes, and drag and swipe gestures are refused for these rows.
 */
package br.com.dorvetia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.dorvetia.R;

import com.thesurix.gesturerecycler.GestureViewHolder;

class ProximosTimesSectionViewHolder extends GestureViewHolder {

    private static final int SELECT_DURATION_IN_MS = 250;

    private View rootView;
    /**
     * Views are found once in the constructor and reused on every bind of this recycled holder.
     */
    ProgressBar progress;
    ImageView ivNivelTecnico1;
    ImageView ivNivelTecnico2;
    ImageView ivNivelTecnico3;
    ImageView ivNivelTecnico4;
    ImageView ivNivelTecnico5;
    TextView txtTime;

    ProximosTimesSectionViewHolder(final View itemView) {
        super(itemView);
        rootView = itemView;
        ivNivelTecnico1 = rootView.findViewById(R.id.ivNivelTecnivo1);
        ivNivelTecnico2 = rootView.findViewById(R.id.ivNivelTecnivo2);
        ivNivelTecnico3 = rootView.findViewById(R.id.ivNivelTecnivo3);
        ivNivelTecnico4 = rootView.findViewById(R.id.ivNivelTecnivo4);
        ivNivelTecnico5 = rootView.findViewById(R.id.ivNivelTecnivo5);
        txtTime = rootView.findViewById(R.id.txtTime);
        progress = rootView.findViewById(R.id.progress);
        // A maximum of 100 lets the adapter's 0–100 percentage map directly onto a full bar.
        progress.setMax(100);
    }

    /**
     * Header rows cannot be dragged or swiped. Gestures apply only to holders that allow them.
     */
    @Override
    public boolean canDrag() {
        return false;
    }

    @Override
    public boolean canSwipe() {
        return false;
    }
}
