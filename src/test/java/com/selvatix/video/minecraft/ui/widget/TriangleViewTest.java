/*
 * Draws a TriangleView onto a bitmap-backed canvas and reads Robolectric's record of the draw
 * calls. The record must show one filled triangle in the top-left corner in the set colour, and
 * the number drawn once in white at scaled offsets and scaled size.
 */
package com.selvatix.video.minecraft.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.selvatix.video.minecraft.R;
import com.selvatix.video.minecraft.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TriangleViewTest {

    @Test
    public void drawsItsTriangleInTheCornerAndItsNumberInWhite() {
        TriangleView view = new TriangleView(RuntimeEnvironment.getApplication());
        // Sizes are given unscaled; the assertions below show the view scales them with
        // DensityUtils.scaleSize.
        view.setmTriangleSize(120);
        view.setmTextSize(40);
        view.setmNumberTxt("8");
        // This is a colour resource id, not a colour value; the paint check resolves it through
        // the resources.
        view.setmColor(R.color.ktwall_header_bg);
        // The view is laid out at the scaled triangle size, so the triangle's far corners fall
        // exactly on the view's edges.
        int size = DensityUtils.scaleSize(120);
        view.layout(0, 0, size, size);
        Canvas canvas = new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getPathPaintHistoryCount());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.ktwall_header_bg),
                drawn.getDrawnPathPaint(0).getColor());
        // The corners: origin, then along the top edge, then down the left edge, and back.
        List<ShadowPath.Point> points = ((ShadowLegacyPath) Shadow.extract(drawn.getDrawnPath(0))).getPoints();
        float[][] corners = {{0, 0}, {size, 0}, {0, size}, {0, 0}};
        for (int i = 0; i < corners.length; i++) {
            assertEquals(corners[i][0], points.get(i).getX(), 0f);
            assertEquals(corners[i][1], points.get(i).getY(), 0f);
        }

        assertEquals(1, drawn.getTextHistoryCount());
        ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(0);
        assertEquals("8", text.text);
        // The offsets 10 and 30 and the text size 40 go through the same scaling as the triangle.
        assertEquals(DensityUtils.scaleSize(10), text.x, 0f);
        assertEquals(DensityUtils.scaleSize(30), text.y, 0f);
        assertEquals(Color.WHITE, text.paint.getColor());
        assertEquals(DensityUtils.scaleSize(40), text.paint.getTextSize(), 0f);
    }
}
