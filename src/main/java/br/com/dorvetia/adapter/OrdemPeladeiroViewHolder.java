/*
 * Holds the views of one reorder row and animates its colours when a drag selects or releases it.
 * The constructor looks up every child view once and leaves the fields package-visible for
 * OrdemPeladeiroAdapter to fill. The row can be dragged but not swiped. onItemSelect fades the
 * rank and name text from primary_text to white and the background from white to
 * preto_transparente. onItemClear runs the same fades in reverse, each lasting
 * SELECT_DURATION_IN_MS.
 */
package br.com.dorvetia.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Fonts;

import com.thesurix.gesturerecycler.GestureViewHolder;

class OrdemPeladeiroViewHolder extends GestureViewHolder {

    /**
     * Shared by all fades, so selecting and clearing take the same time.
     */
    private static final int SELECT_DURATION_IN_MS = 250; //ms

    TextView tvNome;
    TextView tvPosicao;

    ImageView imgFoto;

    TextView tvPosicao1;
    TextView tvPosicao2;
    TextView tvPosicao3;

    ImageView ivNivelTecnico1;
    ImageView ivNivelTecnico2;
    ImageView ivNivelTecnico3;
    ImageView ivNivelTecnico4;
    ImageView ivNivelTecnico5;

    /**
     * Kept so the background fade and the Resources lookups can reach the whole row after
     * construction.
     */
    private View rootView;

    OrdemPeladeiroViewHolder(View view) {
        super(view);

        rootView = view;
        tvNome = view.findViewById(R.id.tvItem);
        // Runs once per holder, at creation, not on each bind.
        Fonts.setMain(view.getContext(), tvNome);

        tvPosicao = view.findViewById(R.id.tvPosicao);

        imgFoto = view.findViewById(R.id.imgFoto);

        ivNivelTecnico1 = view.findViewById(R.id.ivNivelTecnivo1);
        ivNivelTecnico2 = view.findViewById(R.id.ivNivelTecnivo2);
        ivNivelTecnico3 = view.findViewById(R.id.ivNivelTecnivo3);
        ivNivelTecnico4 = view.findViewById(R.id.ivNivelTecnivo4);
        ivNivelTecnico5 = view.findViewById(R.id.ivNivelTecnivo5);

        tvPosicao1 = view.findViewById(R.id.tvPosicao1);
        tvPosicao2 = view.findViewById(R.id.tvPosicao2);
        tvPosicao3 = view.findViewById(R.id.tvPosicao3);

    }

    /**
     * True lets the row be picked up and reordered; canSwipe returning false keeps it from being
     * swiped away.
     */
    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canSwipe() {
        return false;
    }



    @Override
    public void onItemSelect() {
        Resources resources = rootView.getContext().getResources();

        int initColor = resources.getColor(R.color.primary_text);
        int endColor   = resources.getColor(R.color.white);
        ValueAnimator textColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), initColor, endColor);
        textColorAnimation.setDuration(SELECT_DURATION_IN_MS);
        // This listener writes each animated ARGB value into the text colour of tvPosicao.
        textColorAnimation.addUpdateListener(getTextAnimatorListener(tvPosicao, textColorAnimation));
        textColorAnimation.start();

        // The second listener joins the first on the same animator, and start() runs it again, so
        // from here one animator colours both tvPosicao and tvNome.
        textColorAnimation.addUpdateListener(getTextAnimatorListener(tvNome, textColorAnimation));
        textColorAnimation.start();

        initColor = resources.getColor(R.color.white);
        endColor   = resources.getColor(R.color.preto_transparente);
        // ArgbEvaluator blends each colour channel separately, so the background passes through
        // intermediate shades instead of jumping between the two colours.
        ValueAnimator backgroundColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), initColor, endColor);
        backgroundColorAnimation.setDuration(SELECT_DURATION_IN_MS);
        backgroundColorAnimation.addUpdateListener(getBackgroundAnimatorListener(rootView, backgroundColorAnimation));
        backgroundColorAnimation.start();

    }

    /**
     * Mirrors onItemSelect with the start and end colours swapped, returning the row to a white
     * background and primary_text text.
     */
    @Override
    public void onItemClear() {
        Resources resources = rootView.getContext().getResources();

        int initColor = resources.getColor(R.color.white);
        int endColor   = resources.getColor(R.color.primary_text);
        ValueAnimator textColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), initColor, endColor);
        textColorAnimation.setDuration(SELECT_DURATION_IN_MS);
        textColorAnimation.addUpdateListener(getTextAnimatorListener(tvPosicao, textColorAnimation));
        textColorAnimation.start();

        textColorAnimation.addUpdateListener(getTextAnimatorListener(tvNome, textColorAnimation));
        textColorAnimation.start();

        initColor = resources.getColor(R.color.preto_transparente);
        endColor   = resources.getColor(R.color.white);
        ValueAnimator backgroundColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), initColor, endColor);
        backgroundColorAnimation.setDuration(SELECT_DURATION_IN_MS);
        backgroundColorAnimation.addUpdateListener(getBackgroundAnimatorListener(rootView, backgroundColorAnimation));
        backgroundColorAnimation.start();
    }

    /**
     * Returns a listener that sets the view's background to each value the animator produces. It
     * reads the captured animator, which is the same one it is registered on, so the value matches
     * the callback's parameter.
     */
    private ValueAnimator.AnimatorUpdateListener getBackgroundAnimatorListener (final View view, final ValueAnimator animator) {

        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator valueAnimator){
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        };

    }

    /**
     * Works like getBackgroundAnimatorListener but sets text colour. The Integer cast holds
     * because the animators are built with ArgbEvaluator over int colours.
     */
    private ValueAnimator.AnimatorUpdateListener getTextAnimatorListener (final TextView view, final ValueAnimator animator) {

            return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator valueAnimator){
                view.setTextColor((Integer) animator.getAnimatedValue());
            }
        };

    }

}
