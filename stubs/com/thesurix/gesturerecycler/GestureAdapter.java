// Stand-in for the gesture-recycler library's GestureAdapter (not served by any registry here).
// Used by br.com.dorvetia.adapter.OrdemPeladeiroAdapter and ProximosTimesAdapter, and by
// ListaOrdemPeladeirosController and ListaProximosTimesController (setData, setDataChangeListener).
package com.thesurix.gesturerecycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GestureAdapter<T, VH extends GestureViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnDataChangeListener<T> {
        void onItemRemoved(T item, int position);

        void onItemReorder(T item, int fromPosition, int toPosition);
    }

    private final List<T> mData = new ArrayList<>();
    private OnDataChangeListener<T> mDataChangeListener;

    /** Replaces the content with a copy of the given list; drags then reorder the copy only. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The adapter's own list, in its current order. */
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public void setDataChangeListener(OnDataChangeListener<T> listener) {
        mDataChangeListener = listener;
    }

    /** Moves one row while it is dragged (GestureManager). */
    void moveItem(int fromPosition, int toPosition) {
        mData.add(toPosition, mData.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /** A dragged row was dropped at a new position (GestureManager). */
    void dispatchReorder(int fromPosition, int toPosition) {
        if (mDataChangeListener != null) {
            mDataChangeListener.onItemReorder(mData.get(toPosition), fromPosition, toPosition);
        }
    }

    /** A row was swiped away (GestureManager). */
    void removeItem(int position) {
        T item = mData.remove(position);
        notifyItemRemoved(position);
        if (mDataChangeListener != null) {
            mDataChangeListener.onItemRemoved(item, position);
        }
    }
}
