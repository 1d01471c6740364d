// Stand-in for the Matisse picker library (com.zhihu.matisse), not served by any registry: where a photo taken from the picker is stored.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /** true: public Pictures folder, false: the app's own Pictures folder */
    public final boolean isPublic;
    /** FileProvider authority that shares the photo file with the camera */
    public final String authority;
    /** sub folder name */
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
