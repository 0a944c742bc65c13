// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's callers: the
// picked images travel as ArrayList<ImageItem> Intent extras and the callers read imageItem.path.
package com.zzq.cameraandpicker.bean;

import java.io.Serializable;

/**
 * One image on the device. Two items are the same image when their paths are equal.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Absolute file path. */
    public String path;
    /** File name. */
    public String name;
    /** Size in bytes. */
    public long size;
    /** e.g. image/jpeg. */
    public String mimeType;
    /** When it was added to the media store, in seconds since 1970. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
