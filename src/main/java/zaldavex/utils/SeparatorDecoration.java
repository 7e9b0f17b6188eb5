/*
 * Spaces the list rows and paints a coloured line in each gap, with the gap height converted from
 * dp to pixels once.
 */
package zaldavex.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves room under each row and draws a line of the given colour and height (in dp) there.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SeparatorDecoration(int color, float heightDp) {
        paint.setColor(color);
        // Converts with the system display density and keeps at least one pixel, so 0.5 dp at
        // density 1.0 gives 0 and becomes 1.
        height = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                Resources.getSystem().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom inset, so each row, the last one included, gets a gap of height pixels
        // below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly the inset area below each attached child; onDraw paints before the
            // rows themselves.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
