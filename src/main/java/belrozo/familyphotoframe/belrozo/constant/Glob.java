package belrozo.familyphotoframe.belrozo.constant;

public class Glob {

    /**
     * Name of the folder under external storage that the editor saves its PNGs to.
     */
    public static String app_name = "FamilyPhotoFrame";
}
