/*
 * Stand-in for the old support library's RecyclerView (com.android.support:recyclerview-v7, not
 * served here). com.melnykov.fab.FloatingActionButton (visualizar_pelada_layout) links against
 * RecyclerView.OnScrollListener, so the class must exist for the FAB to load; the app itself uses
 * androidx RecyclerView and never attaches this FAB to a list.
 */
package android.support.v7.widget;

public class RecyclerView {

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
