package belrozo.familyphotoframe;

import android.content.Context;
import android.graphics.MaskFilter;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text sticker for the canvas, styled by the text dialog and moved by dragging it.
 */
public class StickerTextView extends TextView {

    /**
     * Moves the touched sticker, text or image, with one finger by the finger's motion.
     */
    public static final View.OnTouchListener DRAG = new View.OnTouchListener() {
        private float dx, dy;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dx = event.getRawX() - view.getX();
                dy = event.getRawY() - view.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                view.setX(event.getRawX() - dx);
                view.setY(event.getRawY() - dy);
            }
            return true;
        }
    };

    public StickerTextView(Context context) {
        super(context);
        // Its own size, so the canvas does not stretch it over the whole frame.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Emboss and deboss mask filters draw only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(DRAG);
    }

    public void setShader(Shader shader) {
        getPaint().setShader(shader);
        invalidate();
    }

    public void setMaskFilter(MaskFilter maskFilter) {
        getPaint().setMaskFilter(maskFilter);
        invalidate();
    }

    public void setTextcolor(int color) {
        setTextColor(color);
    }
}
