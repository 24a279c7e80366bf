package com.pelrivex.TwoPicOneWord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Custom Floating Action Button view.
 */
public class FabView extends View {
    static final OvershootInterpolator overshoot = new OvershootInterpolator();
    static final AccelerateInterpolator accelerate = new AccelerateInterpolator();
    Paint circlePaint;
    Paint bitmapPaint;
    Bitmap icon;

    boolean pressed = false;
    Context context;

    /*
     * Create and initialize necessary Paint instances.
     */
    public void initPaints(int color) {
        // Without this, a plain View skips onDraw.
        setWillNotDraw(false);
        // Software rendering keeps the shadow layer visible on the circle, since
        // hardware-accelerated canvases may not draw shadow layers for shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        // Shadow: blur 10, shifted 3.5 down, black at alpha 100 of 255.
        circlePaint.setShadowLayer(10.0f, 0.0f, 3.5f, Color.argb(100, 0, 0, 0));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        invalidate();
    }

    public FabView(Context context) {
        super(context);
        this.context = context;
        initPaints(Color.WHITE);
    }

    /*
     * Draw the circle and the icon for the FabView.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        setClickable(true);

        // A radius of width / 2.6 leaves a margin for the shadow. A 144 px view gets a radius of
        // about 55 px, about 17 px clear on each side.
        canvas.drawCircle(
                this.getWidth()  / 2 ,
                this.getHeight() / 2 ,
                (float) (this.getWidth() / 2.6),
                circlePaint);
        // icon must be set before the first draw. It is centred without scaling.
        canvas.drawBitmap(
                icon,
                (this.getWidth()  - icon.getWidth()) / 2,
                (this.getHeight() - icon.getHeight()) / 2,
                bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only DOWN and UP change alpha: 0.6 while pressed, 1.0 on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setAlpha(1.0f);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.6f);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Set the floating action button color.
     *
     * @param color to be used as background color for the FAB
     */
    public void setFloatingActionButtonColor(int color) {
        initPaints(color);
    }

    /**
     * Set the floating action button drawable
     *
     * @param drawable resource to set as the FAB icon
     */
    public void setFloatingActionButtonDrawable(Drawable drawable) {
        // Only a non-null BitmapDrawable is accepted here; any other drawable fails the cast.
        icon = ((BitmapDrawable)drawable).getBitmap();

        invalidate();
    }
    public static class FabBuilder {
        private final AppCompatActivity activity;
        float density = 0;
        int size = 0;
        private FrameLayout.LayoutParams layoutParams;
        int gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int color = Color.WHITE;
        Drawable drawable;

        /**
         * Rounds dp to the nearest pixel, e.g. 16 dp at density 1.5 gives 24.5, stored as 24.
         */
        private int toPixels(int dp, float density) {
            return (int) (dp * density + 0.5F);
        }

        public FabBuilder(AppCompatActivity activity) {
            density = activity.getResources().getDisplayMetrics().density;
            // The view is a 72 dp square, e.g. 144 px at density 2.
            size = toPixels(72, density);
            layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = gravity;
            this.activity = activity;
        }
        /**
         * Set color of FAB.
         *
         * @param color to set FAB to
         * @return Returns itself to provide the Builder pattern
         */
        public FabBuilder setButtonColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Set the drawable for FAB.
         *
         * @param drawable for the FAB
         */
        public FabBuilder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * Set FAB gravity
         *
         * @param gravity
         * @return Returns itself to provide the Builder pattern
         */
        public FabBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Set margin of FAB
         *
         * @param left
         * @param top
         * @param right
         * @param bottom
         * @return Returns itself to provide the Builder pattern
         */
        public FabBuilder setMargins(int left, int top, int right, int bottom) {
            layoutParams.setMargins(toPixels(left, density), toPixels(top, density), toPixels(right, density), toPixels(bottom, density));
            return this;
        }

        /**
         * setDrawable must be called before this. The activity must have its content view set,
         * because the button is added to android.R.id.content.
         */
        public FabView build() {
            FabView button = new FabView(activity);
            button.setFloatingActionButtonColor(color);
            button.setFloatingActionButtonDrawable(drawable);

            // Gravity is copied again here so that a setGravity call after construction takes
            // effect.
            layoutParams.gravity = gravity;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, layoutParams);
            return button;
        }
    }
}
