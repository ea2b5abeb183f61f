package belrozo.familyphotoframe;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the font names of the text dialog's spinner, one per position.
 */
public class FontlistAdapter extends ArrayAdapter<String> {

    public FontlistAdapter(Context context, ArrayList<String> fontlist) {
        super(context, android.R.layout.simple_spinner_item, fontlist);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
