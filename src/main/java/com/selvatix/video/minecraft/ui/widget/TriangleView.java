/*
 * Draws a filled right triangle in the top-left corner, with its legs along the top and left edges
 * and a white number over it. Size, text size, colour and text come from the setters, and every
 * length passes through DensityUtils.scaleSize when drawn.
 */
package com.selvatix.video.minecraft.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selvatix.video.minecraft.utils.DensityUtils;

/**
 * 自定义三角形view
*/
public class TriangleView extends View {
    /**
     * 三角形边长
     */
    private int triangleSize;
    /**
     * 要显示的数字
     */
    private String numberText;
    /**
     * 字体尺寸
     */
    private int textSize;
    /**
     * 颜色
     */
    private int colorRes;

    /**
     * None of these setters calls invalidate; values set after the view has been drawn show only
     * on the next redraw.
     */
    public void setmTriangleSize(int triangleSize) {
        this.triangleSize = triangleSize;
    }

    public void setmTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setmNumberTxt(String numberText) {
        this.numberText = numberText;
    }

    /**
     * Takes a colour resource id, not a colour value; onDraw resolves it through
     * getResources().getColor.
     */
    public void setmColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * colorRes and numberText must be set before the first draw: the id is looked up as a resource
     * and the text goes straight to drawText.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //创建路径
        Path path = new Path();
        path.moveTo(0, 0);  //起点
        path.lineTo(DensityUtils.scaleSize(triangleSize), 0); //点A
        path.lineTo(0, DensityUtils.scaleSize(triangleSize)); //点B
        path.lineTo(0, 0);  // 回到起点，闭合形成三角形
        path.close();

        //设置画笔填充颜色
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(colorRes));

        //设置画笔 画字体
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The text position is fixed at scaled x 10 and baseline y 30, whatever triangleSize is,
        // so large text or a small triangle can spill past the hypotenuse.
        textPaint.setTextSize(DensityUtils.scaleSize(textSize));

        //绘制三角形
        canvas.drawPath(path, paint);
        //绘制字体
        canvas.drawText(numberText, DensityUtils.scaleSize(10), DensityUtils.scaleSize(30), textPaint);
    }
}
