// Stand-in for the gesture-recycler library's GestureManager (not served by any registry here).
// Used by br.com.dorvetia.view.controller.ListaOrdemPeladeirosController and
// ListaProximosTimesController. Builder.build() attaches an androidx ItemTouchHelper to the
// RecyclerView, whose adapter must be a GestureAdapter with GestureViewHolder rows.
package com.thesurix.gesturerecycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GestureManager {

    private GestureManager() {
    }

    public static class Builder {

        private final RecyclerView mRecyclerView;
        private boolean mSwipeEnabled;
        private boolean mLongPressDragEnabled;
        private int mDragFlags;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder setSwipeEnabled(boolean enabled) {
            mSwipeEnabled = enabled;
            return this;
        }

        public Builder setLongPressDragEnabled(boolean enabled) {
            mLongPressDragEnabled = enabled;
            return this;
        }

        /** ItemTouchHelper direction bits, e.g. UP | DOWN. */
        public Builder setDragFlags(int dragFlags) {
            mDragFlags = dragFlags;
            return this;
        }

        public GestureManager build() {
            new ItemTouchHelper(new GestureCallback(mRecyclerView, mSwipeEnabled, mLongPressDragEnabled, mDragFlags))
                    .attachToRecyclerView(mRecyclerView);
            return new GestureManager();
        }
    }

    private static class GestureCallback extends ItemTouchHelper.Callback {

        private final RecyclerView mRecyclerView;
        private final boolean mSwipeEnabled;
        private final boolean mLongPressDragEnabled;
        private final int mDragFlags;

        private RecyclerView.ViewHolder mDragged;
        private int mDragFrom = RecyclerView.NO_POSITION;

        GestureCallback(RecyclerView recyclerView, boolean swipeEnabled, boolean longPressDragEnabled, int dragFlags) {
            mRecyclerView = recyclerView;
            mSwipeEnabled = swipeEnabled;
            mLongPressDragEnabled = longPressDragEnabled;
            mDragFlags = dragFlags;
        }

        private GestureAdapter<?, ?> getAdapter() {
            return (GestureAdapter<?, ?>) mRecyclerView.getAdapter();
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            GestureViewHolder holder = (GestureViewHolder) viewHolder;
            int dragFlags = holder.canDrag() ? mDragFlags : 0;
            // Swiping always allows both LEFT and RIGHT in this stub, and the Builder has no way
            // to change that, unlike the library, whose Builder lets the caller choose the swipe
            // directions with setSwipeFlags.
            int swipeFlags = mSwipeEnabled && holder.canSwipe() ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mLongPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mSwipeEnabled;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            getAdapter().moveItem(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            getAdapter().removeItem(viewHolder.getBindingAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    mDragged = viewHolder;
                    mDragFrom = viewHolder.getBindingAdapterPosition();
                }
                ((GestureViewHolder) viewHolder).onItemSelect();
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            ((GestureViewHolder) viewHolder).onItemClear();

            // Once per drop, after the row has settled: report the move if the row changed place.
            if (viewHolder == mDragged) {
                int from = mDragFrom;
                int to = viewHolder.getBindingAdapterPosition();
                mDragged = null;
                mDragFrom = RecyclerView.NO_POSITION;
                if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION && from != to) {
                    getAdapter().dispatchReorder(from, to);
                }
            }
        }
    }
}
