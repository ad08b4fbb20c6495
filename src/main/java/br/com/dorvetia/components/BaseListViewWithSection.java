/*
 * Same setup as the plain list base, but it inflates a sectioned layout whose list is a
 * StickyListHeadersListView. The list is kept in mListView, and fab clicks go to onFabClick, which
 * by default shows the action bar. onFilter is left as an empty hook.
 */
package br.com.dorvetia.components;

import android.os.Bundle;
import android.view.View;

import br.com.dorvetia.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BaseListViewWithSection extends BaseActivity {

    public StickyListHeadersListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.historico_partida_calendar_layout);
        initListView();
        initFab();
    }

    private void initListView() {
        mListView = findViewById(android.R.id.list);
    }

    protected void onFabClick(View view) {

        getSupportActionBar().show();
    }

    private void initFab() {

        // The sectioned layout must contain a fab view, or setting the listener fails.
        View fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick(view);
            }
        });
    }

    protected void onFilter(String constraint) {

    }
}
