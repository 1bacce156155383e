/*
 * Draws an image view clipped to a rounded rectangle the size of the view, with a corner radius
 * taken from the dimen_8dp resource.
 */
package br.com.alraren.passenger.drivermachine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.alraren.passenger.drivermachine.R;

public class RoundedCornerImageView extends AppCompatImageView
{

    private Path path;
    private float radius;

    /**
     * Every constructor calls init, so the path and radius are set before the first draw.
     */
    public RoundedCornerImageView(Context context) {
        super(context);
        init();
    }
    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        path = new Path();
        //radius for rounded corners
        radius = getResources().getDimension(R.dimen.dimen_8dp);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        //round border
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image from drawing outside the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
