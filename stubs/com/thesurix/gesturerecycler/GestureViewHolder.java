// Stand-in for the gesture-recycler library's GestureViewHolder (not served by any registry here).
// Used by br.com.dorvetia.adapter.OrdemPeladeiroViewHolder and ProximosTimesSectionViewHolder.
package com.thesurix.gesturerecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GestureViewHolder extends RecyclerView.ViewHolder {

    public GestureViewHolder(View itemView) {
        super(itemView);
    }

    /** Whether a long press on this row starts a drag. */
    public abstract boolean canDrag();

    /** Whether this row can be swiped away (only when swipe is enabled in GestureManager). */
    public abstract boolean canSwipe();

    /** Called when a drag or swipe of this row starts. */
    public void onItemSelect() {
    }

    /** Called when this row is released, after it has settled. */
    public void onItemClear() {
    }
}
