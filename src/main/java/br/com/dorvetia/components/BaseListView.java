/*
 * Base for plain list screens. It inflates a default list layout into BaseActivity's content
 * frame, keeps the ListView with id android.R.id.list in mListView, and sends fab clicks to
 * onFabClick, which by default only shows the action bar. onFilter is an empty hook for
 * subclasses.
 */
package br.com.dorvetia.components;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import br.com.dorvetia.R;

public class BaseListView extends BaseActivity {

    public ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.lista_default);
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

        // The inflated layout must contain a fab view, or setting the listener fails.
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
