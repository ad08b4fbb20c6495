/*
 * Shows a ViewPager of five statistics pages and an options menu whose export and clear-history
 * items act on the page on screen. onCreate adds the pages in a fixed order, and the TOTAIS to
 * POSICOES constants index that order. onPageSelected shows the two menu items only on the three
 * middle pages. onOptionsItemSelected casts the adapter item at the current position to the page
 * type added there. It then forwards the action with the pelada id read from PeladaSingleton.
 */
package br.com.dorvetia.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.DefaultFragmentPagerAdapter;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;
import java.util.Vector;

public class EstatisticasFragment extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page positions. They must match the order in which onCreate adds the fragments, because
     * onOptionsItemSelected and onPageSelected compare the pager's current item against them.
     */
    public static final int TOTAIS = 0;
    public static final int ARTILHARIA = 1;
    public static final int ASSISTENCIA = 2;
    public static final int CARTOES = 3;
    public static final int POSICOES = 4;

    /**
     * Holds the page list built in onCreate; onOptionsItemSelected uses it to fetch the fragment
     * at the current position.
     */
    private DefaultFragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;

    /**
     * Menu received in onCreateOptionsMenu. It is null until that runs, so hideOption and
     * showOption check it first.
     */
    private Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewActionBar(R.layout.view_pager_layout);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.estatisticas);

        mViewPager = findViewById(R.id.pager);
        // The activity listens to page changes so it can toggle the menu items.
        mViewPager.setOnPageChangeListener(this);
        FragmentManager fm = getSupportFragmentManager();

        // Adding order fixes each page's position: 0 totals, 1 Artilharia, 2 Assistencia, 3
        // Cartoes, 4 positions.
        List<Fragment> fragments = new Vector<>();
        fragments.add(createFragmentToPage(
                 TotaisEstatisticasFragment.class.getName(), R.string.totais));
        fragments.add(createFragmentToPage(
                ArtilhariaFragment.class.getName(), R.string.artilharia));
        fragments.add(createFragmentToPage(
                AssistenciaFragment.class.getName(), R.string.assistencias));
        fragments.add(createFragmentToPage(
                CartoesFragment.class.getName(), R.string.cartoes));
        fragments.add(createFragmentToPage(
                PosicoesEstatisticaFragment.class.getName(), R.string.posicoes));
        mAdapter = new DefaultFragmentPagerAdapter(fm, fragments);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Builds a page with Fragment.instantiate, which needs a public no-argument constructor on the
     * named class. It passes the upper-cased string resource as the page title under the key
     * TITULO.
     */
    private Fragment createFragmentToPage(String className, int idDescription) {
        Bundle b = new Bundle();
        b.putString("TITULO", getString(idDescription).toUpperCase());

        Fragment fragment = Fragment.instantiate(this, className);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_estatisticas, menu);

        Utilitarios.setMenuIconColor(this, menu,  R.id.menuExportToExcel, R.color.branco);

        // The pager opens on position 0 (TOTAIS), where neither action applies, so both items
        // start hidden until onPageSelected shows them.
        hideOption(R.id.menuExportToExcel);
        hideOption(R.id.menuClearHistory);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes with RESULT_OK for the caller.
            case android.R.id.home:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                // Every other item id is treated as a page action: menuClearHistory clears that
                // page's history and any other id exports it. TOTAIS and POSICOES have no case, so
                // nothing happens on those pages.
                final int peladaId = PeladaSingleton.getInstance().getPeladaId(this);
                AssistenciaFragment fragmentAssistencia;
                ArtilhariaFragment fragmentArtilharia;
                CartoesFragment fragmentCartoes;
                // Each cast below holds only because the constant names the position where that
                // fragment type was added.
                switch (mViewPager.getCurrentItem()) {
                    case ARTILHARIA:
                        fragmentArtilharia = (ArtilhariaFragment)
                                mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                        if (item.getItemId() == R.id.menuClearHistory) {
                            fragmentArtilharia.limparArtilhariaTodosPeladeiros(this, peladaId);
                        }
                        else {
                            fragmentArtilharia.exportToExcel();
                        }
                        break;
                    case ASSISTENCIA:
                        fragmentAssistencia = (AssistenciaFragment)
                                mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                        if (item.getItemId() == R.id.menuClearHistory) {
                            fragmentAssistencia.limparAssistenciaTodosPeladeiros(this, peladaId);
                        }
                        else {
                            fragmentAssistencia.exportToExcel();
                        }
                        break;
                    case CARTOES:
                        fragmentCartoes = (CartoesFragment)
                                mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                        if (item.getItemId() == R.id.menuClearHistory) {
                            // Unlike the other two pages, the cards clear call receives only the
                            // pelada id, not the activity.
                            fragmentCartoes.limparCartoesTodosPeladeiros(peladaId);
                        }
                        else {
                            fragmentCartoes.exportToExcel();
                        }
                        break;
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks both the menu and the item for null, so it may run before the menu exists or with a
     * menu lacking the id.
     */
    private void hideOption(int menuId) {
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(menuId);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    private void showOption(int menuId) {
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(menuId);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }

    /**
     * Scroll callbacks are required by OnPageChangeListener but unused here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Positions 1 to 3 show both actions again; if the menu has not been created yet, both
     * branches do nothing.
     */
    @Override
    public void onPageSelected(int currentPage) {
        // Se a pagina selecionada for totais ou Posições, deve esconder o exportar
        if (currentPage == TOTAIS || currentPage == POSICOES) {
            hideOption(R.id.menuExportToExcel);
            hideOption(R.id.menuClearHistory);
        }
        else {
            showOption(R.id.menuExportToExcel);
            showOption(R.id.menuClearHistory);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
