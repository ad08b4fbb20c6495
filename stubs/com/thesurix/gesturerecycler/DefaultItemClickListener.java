// Stand-in for the gesture-recycler library's DefaultItemClickListener (not served by any registry
// here). Used by br.com.dorvetia.view.controller.ListaOrdemPeladeirosController and
// ListaProximosTimesController through RecyclerItemTouchListener. Override what is needed.
package com.thesurix.gesturerecycler;

public class DefaultItemClickListener<T> {

    /** A single tap on a row; return true if handled. */
    public boolean onItemClick(T item, int position) {
        return false;
    }

    /** A long press on a row (a drag, if enabled, starts on the same press). */
    public void onItemLongPress(T item, int position) {
    }

    /** A double tap on a row; return true if handled. */
    public boolean onDoubleTap(T item, int position) {
        return false;
    }
}
