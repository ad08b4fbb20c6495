/*
 * The constructor builds the paint once from the divider colour, and every draw reuses it.
 * getItemOffsets reserves ALTURA pixels below a row, and onDraw paints a strip into that space.
 * Both apply the same test on the adapter position, so lines are drawn only where a gap exists.
 */
package br.com.dorvetia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;

/**
 * Draws a one-pixel line in the divider colour between the rows of a vertical list; the last row
 * gets none.
 */
public class RecyclerDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels. It serves as both the reserved gap and the painted strip, so the line
     * fills the gap exactly.
     */
    private static final int ALTURA = 1;

    private final Paint mPaint;

    public RecyclerDividerItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a 1 px bottom gap and position 4 gets none. A view
        // with NO_POSITION, such as one not bound to the adapter, also gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, ALTURA);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the list's width minus its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets: the last row and unbound views are skipped.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits under the bottom margin and follows translationY, so it moves with
            // an animated row. For example, bottom 200, margin 8 and translationY 2.4 give top
            // 210, so the strip covers 210 to 211.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + ALTURA, mPaint);
        }
    }
}
