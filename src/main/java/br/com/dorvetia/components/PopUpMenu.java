/*
 * A dropdown menu: a PopupWindow around a scrolling vertical column of buttons, added one at a
 * time by addItem and divided by thin separator lines. showAsDropDown works as a toggle: called
 * while the menu is shown it closes it, otherwise it records the anchor and its background and
 * opens below it. A tap on a button is matched to its index in insertion order and reported to the
 * registered listener, and a touch outside the popup closes it.
 */
package br.com.dorvetia.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Utilitarios;

import java.util.ArrayList;
import java.util.List;

public class PopUpMenu implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mPop;
    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;
    /**
     * Buttons in insertion order. The index passed to the listener is a button's position in this
     * list.
     */
    private List<Button> mListButtons;
    private OnClickItemPopUpMenuListener mOnClickItemPopUpMenuListener;
    /**
     * The anchor's background is saved when the menu opens and restored by dismiss.
     */
    private Drawable mOldDrawable;
    private View mViewAnchor;

    public PopUpMenu(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        mListButtons = new ArrayList<Button>();

        createPopupWindow();
    }

    private void createPopupWindow() {

        mPop = new PopupWindow(mContext);
        // Wrap-content sizing makes the popup fit its buttons.
        mPop.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setTouchable(true);
        // The popup is not focusable, so it does not take key focus. Outside touches still reach
        // the interceptor below as ACTION_OUTSIDE.
        mPop.setFocusable(false);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(createContentView());
        mPop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the menu and is consumed. Any other touch goes on to the
                // buttons.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
    }

    private View createContentView() {

        mScrollView = new ScrollView(mContext);
        mScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.setBackgroundColor(mContext.getResources().getColor(R.color.popup));

        mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        mScrollView.addView(mLinearLayout);

        return mScrollView;
    }

    public void showAsDropDown(View anchor) {

        // A call on an open popup closes it instead of reopening it, so one click handler on the
        // anchor can both open and close the menu.
        if (mPop.isShowing()) {

            dismiss();

        } else {

            // Saved so dismiss can put it back if the anchor's background changes while the menu
            // is open.
            mOldDrawable = anchor.getBackground();

            mViewAnchor = anchor;

            mPop.showAsDropDown(anchor);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (mPop.isShowing()) {

            dismiss();

        } else {

            mOldDrawable = anchor.getBackground();

            mViewAnchor = anchor;

            mPop.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void dismiss() {
        // The background is restored only when one was saved. mViewAnchor is set together with
        // mOldDrawable in showAsDropDown.
        if (mOldDrawable != null) {
            mViewAnchor.setBackground(mOldDrawable);
        }

        mPop.dismiss();
    }

    private View getSeparator() {
        View v = new LinearLayout(mContext);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        v.setBackgroundColor(mContext.getResources().getColor(R.color.divider));
        return v;
    }

    public void addItem(int resId, Drawable drawable) {
        addItem(mContext.getString(resId), drawable);
    }

    public void addItem(String text, Drawable drawable) {

        Button btn = new Button(mContext);
        btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btn.setBackgroundResource(R.drawable.popup_selector);
        btn.setTextColor(mContext.getResources().getColor(R.color.popup_text));
        btn.setText(text);
        btn.setTextSize(14f);
        btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        if (drawable != null) {
            // The icon is a 25 by 25 square converted by getPixels. setCompoundDrawables uses
            // these bounds exactly as given.
            drawable.setBounds(0, 0, Utilitarios.getPixels(mContext, 25), Utilitarios.getPixels(mContext, 25));

            // This padding is 8 raw pixels.
            btn.setCompoundDrawablePadding(8);

            btn.setCompoundDrawables(drawable, null, null, null);
        }

        btn.setOnClickListener(this);

        // The first item gets a separator above it, and every item gets one below, so n items give
        // n+1 separators. Two items give separator, button, separator, button, separator.
        if (mListButtons.size() == 0) {
            mLinearLayout.addView(getSeparator());
            mLinearLayout.addView(btn);
        } else {
            mLinearLayout.addView(btn);
        }

        mListButtons.add(btn);

        mLinearLayout.addView(getSeparator());
    }

    @Override
    public void onClick(View v) {

        // Compares by identity to find the clicked button's index, reports it and stops. A
        // listener must be set before any item is clicked.
        for (int index = 0; index < mListButtons.size(); index++) {
            Button btn = mListButtons.get(index);

            if (btn == v) {
                mOnClickItemPopUpMenuListener.OnClickItemPopUpMenu(btn, index);

                break;
            }
        }

    }

    public void setOnClickItemPopUpMenuListener(OnClickItemPopUpMenuListener onClickItemPopUpMenuListener) {
        mOnClickItemPopUpMenuListener = onClickItemPopUpMenuListener;
    }

    public interface OnClickItemPopUpMenuListener {
        void OnClickItemPopUpMenu(Button btn, int index);
    }

}
