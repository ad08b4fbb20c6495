/*
 * Hosts two ranking pages in a ViewPager, players at position 0 and teams at position 1, and sends
 * options-menu actions to whichever page is showing. onCreate builds the page fragments in that
 * fixed order. onCreateOptionsMenu keeps the Menu so that onPageSelected can swap the
 * page-specific sort options. onOptionsItemSelected casts the current page's fragment to its type
 * and calls its sort, export or clear method. Clearing statistics always goes through a yes/no
 * dialog first, and each page has its own legend of column abbreviations.
 */
package br.com.dorvetia.view.fragment;

import android.content.DialogInterface;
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

public class RankingFragment extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * These values match the page positions tested in onOptionsItemSelected and onPageSelected.
     */
    public static final int PELADEIROS = 0;
    public static final int TIMES      = 1;

    private ViewPager                   mViewPager;
    private DefaultFragmentPagerAdapter mAdapter;
    /**
     * Kept from onCreateOptionsMenu. It stays null until the menu is created, which hideOption and
     * showOption allow for.
     */
    private Menu                        mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The pager is looked up only after this layout is set, so this call must come before
        // findViewById.
        setContentViewActionBar(R.layout.view_pager_layout);

        // Configura o ActionBar
        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null )
            actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.ranking);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setOnPageChangeListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The order of insertion fixes the page positions. The player fragment must stay first and
        // the team fragment second, or the casts in onOptionsItemSelected fail.
        List<Fragment> fragments = new Vector<Fragment>();

        // Cria as paginas e as adiciona a lista
        fragments.add(createFragmentToPage(RankingPeladeiroFragment.class.getName(),R.string.peladeiros));
        fragments.add(createFragmentToPage(RankingTimeFragment.class.getName(),R.string.times));

        // Instancia o gerenciador de abas
        mAdapter = new DefaultFragmentPagerAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Creates the fragment from its class name and passes the resource's text, upper-cased, as the
     * argument TITULO.
     */
    private Fragment createFragmentToPage(String pFragmentName, int pResourceId)
    {
        Bundle    arguments = new Bundle();
        arguments.putString("TITULO", getString(pResourceId).toUpperCase());
        Fragment  fragment = Fragment.instantiate(this, pFragmentName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        mMenu = menu;
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_ranking, menu);
        // The menu starts with the player page's options, matching page 0, which is shown first;
        // later page changes adjust it in onPageSelected.
        showPopupRankingPeladeiros();

        Utilitarios.setMenuIconColor(this, menu, R.id.menuExportToExcel, android.R.color.white);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Actions apply only to the page currently shown, and the same menu ids map to different
        // column names per page. For every item, super is called afterwards and its result is
        // returned.
        if ( item.getItemId() == android.R.id.home )
            finish();
        else if ( mViewPager.getCurrentItem() == PELADEIROS )
        {
            // The cast depends on page 0 being the RankingPeladeiroFragment added first in
            // onCreate.
            RankingPeladeiroFragment peladeiroFragment = (RankingPeladeiroFragment) mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            switch (item.getItemId())
            {
                case R.id.menuJogos:
                {
                    peladeiroFragment.orderBy("qtd_partida");
                    break;
                }
                case R.id.menuVitorias:
                {
                    peladeiroFragment.orderBy("qtd_vitoria");
                    break;
                }
                case R.id.menuDerrotas:
                {
                    peladeiroFragment.orderBy("qtd_derrota");
                    break;
                }
                case R.id.menuEmpates:
                {
                    peladeiroFragment.orderBy("qtd_empate");
                    break;
                }
                case R.id.menuSubstituicoes:
                {
                    peladeiroFragment.orderBy("qtd_substituicao");
                    break;
                }
                case R.id.menuGols:
                {
                    peladeiroFragment.orderBy("qtd_gol");
                    break;
                }
                case R.id.menuPontos:
                {
                    // Points give three per win and one per draw; for example, 5 wins and 2 draws
                    // sort as 17.
                    peladeiroFragment.orderBy("(qtd_vitoria*3)+qtd_empate");
                    break;
                }
                case R.id.menuNome:
                {
                    // Players sort by nome, while teams below sort by descricao for the same menu
                    // item.
                    peladeiroFragment.orderBy("nome");
                    break;
                }
                case R.id.menuExportToExcel:
                {
                    peladeiroFragment.exportToExcel();
                    break;
                }
                case R.id.menuClearHistory:
                {
                    clearHistoryPeladeiros(peladeiroFragment);
                    break;
                }
                case R.id.menuLegendas:
                {
                    showLegandaPeladeiros();
                    break;
                }
            }
        }
        else if ( mViewPager.getCurrentItem() == TIMES )
        {
            // Page 1 is the RankingTimeFragment added second in onCreate; any other position falls
            // through to super untouched.
            RankingTimeFragment timeFragment = (RankingTimeFragment) mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            switch (item.getItemId())
            {
                case R.id.menuJogos:
                {
                    timeFragment.orderBy("qtd_partida");
                    break;
                }
                case R.id.menuVitorias:
                {
                    timeFragment.orderBy("qtd_vitoria");
                    break;
                }
                case R.id.menuDerrotas:
                {
                    timeFragment.orderBy("qtd_derrota");
                    break;
                }
                case R.id.menuEmpates:
                {
                    timeFragment.orderBy("qtd_empate");
                    break;
                }
                // Goals for and against exist only for teams. showPopupRankingTimes makes these
                // items visible on this page, just as menuGols and menuSubstituicoes are shown
                // only for players.
                case R.id.menuGolsPro:
                {
                    timeFragment.orderBy("qtd_gols_pro");
                    break;
                }
                case R.id.menuGolsContra:
                {
                    timeFragment.orderBy("qtd_gols_contra");
                    break;
                }
                case R.id.menuPontos:
                {
                    timeFragment.orderBy("(qtd_vitoria*3)+qtd_empate");
                    break;
                }
                case R.id.menuNome:
                {
                    timeFragment.orderBy("descricao");
                    break;
                }
                case R.id.menuExportToExcel:
                {
                    timeFragment.exportToExcel();
                    break;
                }
                case R.id.menuClearHistory:
                {
                    clearHistoryTimes(timeFragment);
                    break;
                }
                case R.id.menuLegendas:
                {
                    showLegandaTimes();
                    break;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing before the menu exists or when the id is not in the inflated menu.
     */
    private void hideOption(int id)
    {
        if ( mMenu != null )
        {
            MenuItem item = mMenu.findItem(id);
            if ( item != null )
                item.setVisible(false);
        }
    }

    private void showOption(int id)
    {
        if ( mMenu != null )
        {
            MenuItem item = mMenu.findItem(id);
            if ( item != null )
                item.setVisible(true);
        }
    }

    /**
     * Sets visibility for the player page: individual goals and substitutions are shown, and the
     * team goal columns are hidden.
     */
    private void showPopupRankingPeladeiros()
    {
        hideOption(R.id.menuGolsPro);
        hideOption(R.id.menuGolsContra);
        showOption(R.id.menuGols);
        showOption(R.id.menuSubstituicoes);
    }

    /**
     * The reverse of showPopupRankingPeladeiros, for the team page.
     */
    private void showPopupRankingTimes()
    {
        showOption(R.id.menuGolsPro);
        showOption(R.id.menuGolsContra);
        hideOption(R.id.menuGols);
        hideOption(R.id.menuSubstituicoes);
    }

    /**
     * Required by ViewPager.OnPageChangeListener; only page selection matters here.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Switches between the two menu setups so that the sort options fit the ranking on the page
     * just selected.
     */
    @Override
    public void onPageSelected(int position)
    {
        if ( position == PELADEIROS )
            showPopupRankingPeladeiros();
        else if ( position == TIMES )
            showPopupRankingTimes();
    }

    /**
     * The clearing only runs after confirmation. The yes listener clears statistics for the
     * current pelada, whose id comes from PeladaSingleton using the fragment's context, and no
     * only cancels the dialog.
     */
    private void clearHistoryPeladeiros(final RankingPeladeiroFragment pFragment)
    {
        DialogInterface.OnClickListener listenerYes = (dialog, which) -> pFragment.limparEstatisticaTodosPeladeiros(PeladaSingleton.getInstance().getPeladaId(pFragment.getContext()));
        DialogInterface.OnClickListener listenerNo =  (dialog, which) -> dialog.cancel();

        Utilitarios.showMessageYesNo(this, getString(R.string.confirmar),
                getString(R.string.deseja_limpar_o_historico_das_estatisticas_de_todos_os_peladeiros),
                listenerYes, listenerNo );
    }

    /**
     * Same confirmation flow for teams, except that the pelada id is resolved with the fragment's
     * activity instead of its context.
     */
    private void clearHistoryTimes(final RankingTimeFragment pFragment)
    {
        DialogInterface.OnClickListener listenerYes = (dialog, which) -> pFragment.limparEstatistica(PeladaSingleton.getInstance().getPeladaId(pFragment.getActivity()));
        DialogInterface.OnClickListener listenerNo = (dialog, which) -> dialog.cancel();

        Utilitarios.showMessageYesNo(this, getString(R.string.confirmar),
                getString(R.string.deseja_limpar_o_historico_de_todos_os_times),
                listenerYes, listenerNo );
    }

    /**
     * Builds one line per abbreviation in the form "abbreviation = meaning", listing the player
     * columns including substitutions.
     */
    private void showLegandaPeladeiros()
    {
        String msg = "" + getString(R.string.pontos_abreviado) + " = " + getString(R.string.pontos);

        msg += "\n" + getString(R.string.inicial_partida) + " = " + getString(R.string.jogos);
        msg += "\n" + getString(R.string.gj) + " = " + getString(R.string.percentual_de_gols_por_jogo);
        msg += "\n" + getString(R.string.inicial_vitorias) + " = " + getString(R.string.vitorias);
        msg += "\n" + getString(R.string.inicial_derrotas) + " = " + getString(R.string.derrotas);
        msg += "\n" + getString(R.string.inicial_empates) + " = " + getString(R.string.empates);
        msg += "\n" + getString(R.string.inicial_substituicoes) + " = " + getString(R.string.substituicoes);

        Utilitarios.showMessage(this, getString(R.string.legendas), msg);
    }

    /**
     * The team legend drops substitutions and adds goals for and goals against, mirroring the
     * options shown on this page.
     */
    private void showLegandaTimes()
    {
        String msg = "" + getString(R.string.pontos_abreviado) + " = " + getString(R.string.pontos);

        msg += "\n" + getString(R.string.inicial_partida) + " = " + getString(R.string.jogos);
        msg += "\n" + getString(R.string.inicial_gols_pro) + " = " + getString(R.string.gols_pro);
        msg += "\n" + getString(R.string.inicial_gols_contra) + " = " + getString(R.string.gols_contra);
        msg += "\n" + getString(R.string.gj) + " = " + getString(R.string.percentual_de_gols_por_jogo);
        msg += "\n" + getString(R.string.inicial_vitorias) + " = " + getString(R.string.vitorias);
        msg += "\n" + getString(R.string.inicial_derrotas) + " = " + getString(R.string.derrotas);
        msg += "\n" + getString(R.string.inicial_empates) + " = " + getString(R.string.empates);

        Utilitarios.showMessage(this, getString(R.string.legendas), msg);
    }
}
