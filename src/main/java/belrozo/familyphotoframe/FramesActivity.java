/*
 * Builds the start screen in code as one horizontal LinearLayout holding an ImageView per drawable
 * in Utils.frames. A tap starts MainActivity with that frame's drawable id as "bg_frame" and its
 * index as "position"; the index lines up with the frame's entry in Utils.frames_Cordinates.
 */
package belrozo.familyphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen: shows each frame of Utils; a tap opens the editor on that frame.
 */
public class FramesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        for (int i = 0; i < Utils.frames.length; i++) {
            // The loop variable changes, so a final copy is what each anonymous listener captures;
            // it gives that frame's own index.
            final int position = i;
            ImageView frame = new ImageView(this);
            frame.setImageResource(Utils.frames[i]);
            // Width 0 with weight 1 shares the row equally; with two frames each takes half the
            // width.
            frame.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FramesActivity.this, MainActivity.class);
                    intent.putExtra("bg_frame", Utils.frames[position]);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            layout.addView(frame);
        }
        setContentView(layout);
    }
}
