package belrozo.familyphotoframe;

public class Utils {

    /**
     * The frames offered at start, in the order of frames_Cordinates.
     */
    public static int[] frames = {R.drawable.frame1, R.drawable.frame2};

    /**
     * One entry per frame: its holes as "x0:y0:x1:y1" rectangles in the frame bitmap's pixels,
     * joined by commas.
     */
    public static String[] frames_Cordinates = {
            "40:40:320:440",
            "30:30:330:220,30:260:330:450"
    };
}
