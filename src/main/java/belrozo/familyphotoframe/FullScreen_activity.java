package belrozo.familyphotoframe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image that the editor saved last, at MainActivity.path, over the whole screen.
 */
public class FullScreen_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        ImageView img_full = findViewById(R.id.img_full);
        img_full.setImageBitmap(BitmapFactory.decodeFile(MainActivity.path));
    }
}
