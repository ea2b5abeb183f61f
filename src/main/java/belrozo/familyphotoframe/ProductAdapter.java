/*
 * Each row is a square ImageView built in code. Binding sets that row's drawable and a click
 * listener. On a tap, the listener makes a new, separate ImageView of the same drawable, gives it
 * StickerTextView.DRAG and adds it to the static MainActivity.canvas. Each tap adds another copy,
 * so MainActivity.canvas must be set before a row is tapped.
 */
package belrozo.familyphotoframe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The sticker list: one image per sticker drawable id; a tap puts that sticker on the canvas.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    Context context;
    ArrayList<Integer> stickers;

    public ProductAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 64 dp to pixels: at density 2.0 this gives 128 px, and the cast truncates any
        // fraction.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener captures this id; a later rebind of the holder replaces the listener with
        // one for the new position's id.
        final int sticker = stickers.get(position);
        holder.imageView.setImageResource(sticker);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(sticker);
                // Wrap content keeps the sticker at its drawable's size, not stretched over the
                // canvas, as StickerTextView does for text.
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                imageView.setOnTouchListener(StickerTextView.DRAG);
                MainActivity.canvas.addView(imageView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Keeps the row's ImageView so binding sets it without a view lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
