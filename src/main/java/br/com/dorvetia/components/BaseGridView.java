/*
 * Base for grid screens. After BaseActivity sets up the frame, it inflates a grid layout into it,
 * requires a GridView with id android.R.id.list, and routes item clicks and context-menu creation
 * to hooks that subclasses override. The column count comes from an integer resource and is read
 * again on configuration changes. Subclasses supply data through setListAdapter.
 */
package br.com.dorvetia.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import br.com.dorvetia.R;

public class BaseGridView extends BaseActivity {

	private GridView mGridView;
	private ListAdapter mAdapter;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast holds because this listener is attached only to mGridView.
			onListItemClick((GridView) parent, view, position, id);
		}
	};

	private View.OnCreateContextMenuListener mOnCreateContextMenuListener = new View.OnCreateContextMenuListener() {

		@Override
		public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
			onCreateContextMenuList(menu, view, menuInfo);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		setContentViewActionBar(R.layout.grid_layout);
		initListView();
	}

	private void initListView() {
		mGridView = findViewById(android.R.id.list);
		if (mGridView == null) {
			// Fails at once with a message when the inflated layout has no grid.
			throw new RuntimeException(getString(R.string.seu_content_deve_ter_um_ListView_com_o_atributo_id) + " 'android.R.id.list'");
		}		
		// Registering the grid, together with the listener set below, sends menu creation to
		// onCreateContextMenuList.
		registerForContextMenu(mGridView);
	
		mGridView.setOnItemClickListener(mOnItemClickListener);
		mGridView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);
		// The grid shows this view while its adapter is empty. It is null if the layout has no
		// such view.
		mGridView.setEmptyView(findViewById(R.id.emptyView));
		
		
		 mGridView.setNumColumns(getResources().getInteger(R.integer.coluns_small));
	}

	protected void onListItemClick(GridView parent, View view, int position, long id) {
	}

	protected void onCreateContextMenuList(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
	}

	/**
	 * Delegates to the grid, so the result comes from whichever adapter is currently set.
	 */
	public Object getItemAtPosition(int index) {
		return mGridView.getItemAtPosition(index);
	}

	public GridView getGridView() {
		return mGridView;
	}

	public ListAdapter getListAdapter() {
		return mAdapter;
	}

	public void setListAdapter(ListAdapter adapter) {
		synchronized (this) {
			// The adapter reference is kept here so getListAdapter can return it.
			mAdapter = adapter;
			mGridView.setAdapter(adapter);
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The count is read again before super, so it uses the resources of the new configuration.
		// This runs only when the activity handles configuration changes itself.
		mGridView.setNumColumns(getResources().getInteger(R.integer.coluns_small));

		super.onConfigurationChanged(newConfig);
	}

}
