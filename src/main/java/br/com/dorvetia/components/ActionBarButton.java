/*
 * An image button sized for the action bar: 40 converted to pixels by Utilitarios.getPixels for
 * the width, the full parent height, clickable, with its icon centered over the action_bar_button
 * background drawable.
 */
package br.com.dorvetia.components;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Utilitarios;

public class ActionBarButton extends ImageView {

    public ActionBarButton(Context context) {
        super(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utilitarios.getPixels(context, 40), LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        setClickable(true);
        setScaleType(android.widget.ImageView.ScaleType.CENTER);
        setBackgroundResource(R.drawable.action_bar_button);
    }
}
