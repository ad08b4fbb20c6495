package br.com.dorvetia.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Utilitarios;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup row of icon items anchored below a view. The constructor, addActionItem and the listener
 * only store things, so they may run off the UI thread; the window is built on the first show. A
 * click on an item closes the popup and reports the item's position and action id.
 */
public class QuickAction {

    private Context mContext;
    private List<ActionItem> mActionItems;
    private OnActionItemClickListener mOnActionItemClickListener;
    private PopupWindow mPop;
    // Stored only: the popup uses the platform's default window animation.
    private int mAnimStyle;

    public QuickAction(Context context) {
        this.mContext = context;
        mActionItems = new ArrayList<ActionItem>();
    }

    public void addActionItem(ActionItem action) {
        mActionItems.add(action);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mOnActionItemClickListener = listener;
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void show(View anchor) {
        if (mPop == null) {
            createPopupWindow();
        }
        mPop.showAsDropDown(anchor);
    }

    private void dismiss() {
        if (mPop != null) {
            mPop.dismiss();
        }
    }

    private void createPopupWindow() {
        int tamanho = Utilitarios.getPixels(mContext, 48);
        int espaco = Utilitarios.getPixels(mContext, 6);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(espaco, espaco, espaco, espaco);

        for (int pos = 0; pos < mActionItems.size(); pos++) {
            final int posicao = pos;
            final ActionItem item = mActionItems.get(pos);

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(tamanho, tamanho));
            imageView.setPadding(espaco, espaco, espaco, espaco);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(item.getIcon());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mOnActionItemClickListener.onItemClick(QuickAction.this, posicao, item.getActionId());
                }
            });
            linearLayout.addView(imageView);
        }

        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.addView(linearLayout);

        // Focusable with a background, so a touch outside or the back key closes it.
        mPop = new PopupWindow(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.popup)));
        mPop.setOutsideTouchable(true);
    }

    /**
     * Receives the popup, the item's position in addActionItem order and its action id.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}
