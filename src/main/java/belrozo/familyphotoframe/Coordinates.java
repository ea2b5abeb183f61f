package belrozo.familyphotoframe;

/**
 * One photo rectangle of a frame: top-left corner (X0, Y0) and bottom-right corner (X1, Y1).
 */
public class Coordinates {
    public float X0, Y0, X1, Y1;
}
