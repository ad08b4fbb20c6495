// Stand-in for the gesture-recycler library's RecyclerItemTouchListener (not served by any registry
// here). Used by br.com.dorvetia.view.controller.ListaOrdemPeladeirosController and
// ListaProximosTimesController. It watches the RecyclerView's touches with a GestureDetector and
// reports taps on rows with the GestureAdapter item under the finger; it never intercepts, so the
// GestureManager drag keeps working.
package com.thesurix.gesturerecycler;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener<T> implements RecyclerView.OnItemTouchListener {

    private final DefaultItemClickListener<T> mListener;
    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public RecyclerItemTouchListener(DefaultItemClickListener<T> listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (mGestureDetector == null || mRecyclerView != recyclerView) {
            mRecyclerView = recyclerView;
            mGestureDetector = new GestureDetector(recyclerView.getContext(), new ItemGestureListener());
        }
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Adapter position of the row under the event, or NO_POSITION. */
    private int getPosition(MotionEvent event) {
        View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
        return child == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(child);
    }

    @SuppressWarnings("unchecked")
    private T getItem(int position) {
        return ((GestureAdapter<T, ?>) mRecyclerView.getAdapter()).getItem(position);
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            int position = getPosition(event);
            return position != RecyclerView.NO_POSITION && mListener.onItemClick(getItem(position), position);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            int position = getPosition(event);
            return position != RecyclerView.NO_POSITION && mListener.onDoubleTap(getItem(position), position);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            int position = getPosition(event);
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemLongPress(getItem(position), position);
            }
        }
    }
}
