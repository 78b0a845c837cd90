/*
 * Holds the asset path, display name and icon resource of one background sound, read by
 * MusicListAdapter for its rows.
 */
package tuya.com.sleephelper.e;

/**
 * One background sound of the settings list: the asset it plays, its name and its icon.
 */
public class MusicItem {

    private String path;
    private String name;
    /**
     * A drawable resource id, drawn at the left of the row.
     */
    private int iconRes;

    public MusicItem(String id, String url, String path, String name, boolean local, int iconRes) {
        this.path = path;
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
