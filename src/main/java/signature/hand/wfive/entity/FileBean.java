/*
 * Describes one document on the device for the choice list. The path, name and icon are fixed when
 * the object is built, while the formatted size and folder are filled in afterwards through
 * setters.
 */
package signature.hand.wfive.entity;

import java.io.File;

/**
 * A document found on the device: its path, file name, icon, formatted size and folder.
 */
public class FileBean {

    private final String path;
    private final String name;
    private final int iconRes;
    /**
     * Both stay null until set, and the adapter displays them exactly as given.
     */
    private String size;
    private String dir;

    public FileBean(String path, int iconRes) {
        this.path = path;
        // The name is the last path element, e.g. "/sdcard/Docs/a.pdf" gives "a.pdf".
        this.name = new File(path).getName();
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
