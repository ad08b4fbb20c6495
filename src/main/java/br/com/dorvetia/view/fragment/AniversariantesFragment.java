/*
 * Shows birthday lists one month per page. onCreate builds one AniversariantesMesFragment for each
 * entry of the months string array, hands them in order to DefaultFragmentPagerAdapter and opens
 * the pager on the current month. Each page gets its title and 1-based month through an argument
 * bundle from createFragmentToPage. The page-change callbacks are registered but do nothing, and
 * the home button closes the screen.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.DefaultFragmentPagerAdapter;
import br.com.dorvetia.components.BaseActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class AniversariantesFragment
        extends BaseActivity
        implements
        ViewPager.OnPageChangeListener
    {
       
        private ViewPager mViewPager;        
        private DefaultFragmentPagerAdapter mAdapter;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentViewActionBar(R.layout.view_pager_layout);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            setTitle(R.string.aniversariantes);
            
            this.mViewPager = findViewById(R.id.pager);
            // The activity is its own page listener, but the three callbacks below are empty, so
            // changing page triggers no extra work.
            this.mViewPager.setOnPageChangeListener(this);
            
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = new Vector<Fragment>();
    
            String[] meses = getResources().getStringArray(R.array.meses_do_ano);
            // Page index i carries month i + 1, so with twelve entries page 0 holds month 1 and
            // page 11 holds month 12.
            for (int i = 0; i < meses.length; i++) {
                fragments.add(createFragmentToPage(AniversariantesMesFragment.class.getName(),
                    meses[i], i + 1));
            }
            // criando o adapter
            this.mAdapter = new DefaultFragmentPagerAdapter(manager, fragments);
            // setando o adapter no vpager
            this.mViewPager.setAdapter(this.mAdapter);
            
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH counts from 0, which lines up with the page index: in March it
            // returns 2 and selects the page whose month argument is 3.
            this.mViewPager.setCurrentItem(now.get(Calendar.MONTH));
        }
    
    
        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }
    
    
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }
    
    
        @Override
        public void onPageSelected(int arg0) {
            
        }

    
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            
            if (item.getItemId() == android.R.id.home) {
                // Home closes the activity, and the call still goes on to super so the default
                // handling also runs.
                finish();
            }
                
            return super.onOptionsItemSelected(item);
        }

        /**
         * Cria o fragment
         * 
         * @param className Classe que será criada
         * @param title Titulo que será mostrado na aba
         * @param index Página do fragment
         * @return Um fragment inicializado com a classe passada como parametro
         */
        private Fragment createFragmentToPage(String className, String title, int index) {
            Bundle bundle = new Bundle();
            // The "MES" key must match AniversariantesMesFragment.MES, which reads the month back;
            // the title is stored upper-cased.
            bundle.putString("TITULO", title.toUpperCase());
            bundle.putInt("MES", index);

            // Fragment.instantiate creates the class by name through reflection, so that class
            // needs a public no-argument constructor.
            Fragment aniversariantesFragment = Fragment.instantiate(this, className);
            aniversariantesFragment.setArguments(bundle);
            return aniversariantesFragment;
        }
    }
