/*
 * Base for RecyclerView screens. It overrides getLayoutId, so BaseActivity's onCreate inflates the
 * recycler layout directly. It then sets up a vertical linear list with dividers and a slide-up
 * item animation, wires the fab, and adds a search action whose text changes and submits are
 * passed to onFilter. Subclasses set the adapter on mRecyclerView and override onFilter.
 */
package br.com.dorvetia.components;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.widgets.RecyclerDividerItemDecoration;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class BaseRecyclerView extends BaseActivity {

    public RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This runs after super.onCreate because the views exist only once BaseActivity has set
        // the layout.
        initRecyclerView();

        initFab();
    }

    private void initRecyclerView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView = findViewById(R.id.recycler);
        // Fixed size means item changes do not resize the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerDividerItemDecoration(this));
        mRecyclerView.setItemAnimator(new SlideInUpAnimator());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    protected void onFabClick(View view) {
        getSupportActionBar().show();
    }

    private void initFab() {

        View fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick(view);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // The search configuration is looked up for this base class, not for the running subclass.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, BaseRecyclerView.class)));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting collapses the search, which clears its text, then filters again by the
                // submitted text; returning false lets the default handling still run.
                MenuItemCompat.collapseActionView(searchItem);
                onFilter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on each text change. Returning false leaves the default handling
                // to SearchView.
                onFilter(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    protected void onFilter(String constraint) {

    }

    @Override
    protected int getLayoutId() {
        // This layout must hold the recycler and fab ids as well as the views BaseActivity looks
        // up.
        return R.layout.lista_recycleview_default_;
    }
}
