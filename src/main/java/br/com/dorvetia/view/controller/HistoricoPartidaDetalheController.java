/*
 * Shows one past match, which arrives as a Parcels-wrapped HistoricoPartida extra. The header
 * shows both teams' names, images, scores, duration and optional added time. Below it, a ViewPager
 * has two tabs, lineup and details, each built from the same match object. Team names and images
 * are looked up through TimeModel by pelada id and team id. Without the extra, only the toolbar
 * and Up button are set up, and the screen stays empty.
 */
package br.com.dorvetia.view.controller;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dorvetia.R;
import br.com.dorvetia.components.BaseActivity;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.negocio.model.TimeModel;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;
import br.com.dorvetia.view.fragment.HistoricoPartidaDetalheFragment;
import br.com.dorvetia.view.fragment.HistoricoPartidaEscalacaoFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class HistoricoPartidaDetalheController extends BaseActivity {
    /**
     * The key under which HistoricoPartidaController puts the wrapped match; both sides must use
     * the same string.
     */
    public static final String HISTORICO_PARTIDA_EXTRA = "historico_partida_extra";
    private HistoricoPartida mHistoricoPartida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historico_partida_detalhe_main_layout);

        // mToolbar is inherited from BaseActivity; the layout may leave it out, hence the null
        // check.
        mToolbar = findViewById(R.id.toolbar);

        if (mToolbar != null) {
            //Associa a toolbar com a ActionBar
            setSupportActionBar(mToolbar);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // An empty title keeps the toolbar blank, since the header below carries the match
        // information.
        setTitle("");

        if (getIntent().hasExtra(HISTORICO_PARTIDA_EXTRA)) {
            // Parcels.unwrap turns back the Parcels.wrap done by the sending screen, giving the
            // same HistoricoPartida fields.
            mHistoricoPartida = Parcels.unwrap(getIntent().getExtras().getParcelable(HISTORICO_PARTIDA_EXTRA));

            ViewPager viewPager = findViewById(R.id.viewpager);

            // The tabs are wired only when the layout has a pager, and the tab layout is then
            // assumed to be present too.
            if (viewPager != null) {
                initViewPager(viewPager);

                TabLayout tabLayout = findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);
            }

            initHeader();
        }


    }

    private void initHeader() {
        TimeModel timeModel = new TimeModel(this);

        try {
            Time time1 = timeModel.pesquisarTimes(mHistoricoPartida.getPeladaId(), mHistoricoPartida.getTime1());
            Time time2 = timeModel.pesquisarTimes(mHistoricoPartida.getPeladaId(), mHistoricoPartida.getTime2());
            Drawable imgTime1 = Utilitarios.getDrawableFromImageName(this, time1.getImagem());
            Drawable imgTime2 = Utilitarios.getDrawableFromImageName(this, time2.getImagem());

            // A team without an image, or with an image name that resolves to no drawable, shows
            // the adicionar2 drawable instead.
            if (imgTime1 == null) {
                imgTime1 = ContextCompat.getDrawable(this, R.drawable.adicionar2);
            }

            if (imgTime2 == null) {
                imgTime2 = ContextCompat.getDrawable(this, R.drawable.adicionar2);
            }

            TextView tvCamisa1 = findViewById(R.id.tvCamisa1);
            tvCamisa1.setText(time1.getDescricao());

            ImageView imgTime1View = findViewById(R.id.imgTime1);
            imgTime1View.setImageDrawable(imgTime1);

            TextView tvCamisa2 = findViewById(R.id.tvCamisa2);
            tvCamisa2.setText(time2.getDescricao());

            ImageView imgTime2View = findViewById(R.id.imgTime2);
            imgTime2View.setImageDrawable(imgTime2);

            TextView tvPlacarTime1 = findViewById(R.id.tvPlacarTime1);
            tvPlacarTime1.setText(String.valueOf(mHistoricoPartida.getPlacarTime1()));

            TextView tvPlacarTime2 = findViewById(R.id.tvPlacarTime2);
            tvPlacarTime2.setText(String.valueOf(mHistoricoPartida.getPlacarTime2()));

            TextView tvTempo = findViewById(R.id.tvTempo);
            tvTempo.setText(String.valueOf(mHistoricoPartida.getDuracao()));

            // Added time is shown only when it is non-null, non-empty and not "0": "3" is shown,
            // while "0" leaves the view at its layout visibility.
            if (mHistoricoPartida.getAcrescimo() != null && !mHistoricoPartida.getAcrescimo().equals("") && !mHistoricoPartida.getAcrescimo().equals("0")) {
                TextView tvAcrescimo = findViewById(R.id.tvAcrescimo);
                tvAcrescimo.setVisibility(View.VISIBLE);
                tvAcrescimo.setText(mHistoricoPartida.getAcrescimo());

                // The time font is applied only when the added time is shown; the other fonts are
                // set after all texts are filled.
                Fonts.setTime(this, tvAcrescimo);
            }

            Fonts.setMain(this, tvCamisa1);
            Fonts.setMain(this, tvCamisa2);
            Fonts.setTime(this, tvTempo);


        } catch (Exception e) {
            // An invalid team id, or a team deleted since the match, leaves the header partly
            // filled, with only the views set before the failure.
            e.printStackTrace();
        }
    }

    private void initViewPager(ViewPager viewPager) {
        // Both pages receive the same match, so the lineup and details describe one game.
        HistoricoPartidaEscalacaoFragment escalacaoFragment = HistoricoPartidaEscalacaoFragment.newInstance(mHistoricoPartida);
        HistoricoPartidaDetalheFragment detalheFragment = HistoricoPartidaDetalheFragment.newInstance(mHistoricoPartida);


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab titles are upper-cased with the device's default locale; the page order follows the
        // order of the addFrag calls.
        adapter.addFrag(escalacaoFragment, getString(R.string.escalacao).toUpperCase());
        adapter.addFrag(detalheFragment, getString(R.string.detalhes).toUpperCase());
        viewPager.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i in both is one page; addFrag
     * is the only writer, so the lists stay the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount() - 1 and come from the pager, which asks only for
            // existing pages.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
