/*
 * Base activity for the screens. onCreate sets the layout returned by getLayoutId, makes the
 * toolbar the support action bar, shows the banner ad or hides it, looks up the toolbar spinner
 * and plays the slide-in transition. Subclasses put their own content into the inner frame with
 * setContentViewActionBar. finish plays the matching exit animation.
 */
package br.com.dorvetia.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Fonts;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity {

    public Toolbar mToolbar;
    private Spinner mSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        init();

    }

    private void init() {
        setContentView(getLayoutId());

        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            // The title font is applied to a TextView reached through reflection. When that lookup
            // fails, Fonts.setMain receives null.
            Fonts.setMain(this, getActionBarTextView());
        }

        initAdmob();

        // This is null when the layout has no spinner, and getSpinner returns it as found.
        mSpinner = findViewById(R.id.spinner_toolbar);

        overrideSlideEnterTransition();
    }

    private void initAdmob(){

        View rootAdView = findViewById(R.id.rootAdView);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        String pacate = getPackageName();

        // For this one package name the whole ad container is hidden and no ad is requested; any
        // other package loads a banner. Both branches need these ad views in the layout from
        // getLayoutId.
        if(pacate.equals("br.com.peladeirospro")){
            rootAdView.setVisibility(View.GONE);
        }else {
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
        }
    }

    void overrideSlideEnterTransition() {
        // The new screen slides in while the previous one scales out. overrideSlideExitTransition
        // plays the reverse pair.
        overridePendingTransition(R.anim.activity_slide_start_enter, R.anim.activity_scale_start_exit);
    }

    void overrideSlideExitTransition() {
        overridePendingTransition(R.anim.activity_scale_finish_enter, R.anim.activity_slide_finish_exit);
    }

    /**
     * Subclasses override this to supply another layout. That layout must still contain the ad
     * views that initAdmob uses.
     */
    protected int getLayoutId() {
        return R.layout.action_bar_layout;
    }

    /**
     * Inflate a {@link #View} to use.
     *
     * @param resId
     */
    public void setContentViewActionBar(int resId) {

        FrameLayout frame = findViewById(R.id.gd_action_bar_content_view);
        // Clearing the frame first means a repeated call replaces the content instead of stacking
        // it.
        frame.removeAllViews();

        LayoutInflater lf = LayoutInflater.from(BaseActivity.this);
        lf.inflate(resId, frame);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#setTitle(java.lang.CharSequence)
     */
    @Override
    public void setTitle(CharSequence title) {
        // The title goes only to the support action bar, so without a toolbar this call does
        // nothing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#setTitle(int)
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        super.finish();

        // The transition is set right after super.finish so that it applies to this close.
        overrideSlideExitTransition();
    }

    private TextView getActionBarTextView() {

        if (mToolbar != null) {
            try {
                // Reads the Toolbar's private title field by its name. A missing or inaccessible
                // field is ignored and the method returns null.
                Field f = mToolbar.getClass().getDeclaredField("mTitleTextView");
                f.setAccessible(true);
                return (TextView) f.get(mToolbar);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }

        return null;
    }

    public Spinner getSpinner() {
        return mSpinner;
    }
}
