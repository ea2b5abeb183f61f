package belrozo.familyphotoframe;

import android.content.Context;

import java.util.ArrayList;

/**
 * The font list adapter under the name that showdialog also builds.
 */
public class Custom_Text_Adapter extends FontlistAdapter {

    public Custom_Text_Adapter(Context context, ArrayList<String> fontlist) {
        super(context, fontlist);
    }
}
