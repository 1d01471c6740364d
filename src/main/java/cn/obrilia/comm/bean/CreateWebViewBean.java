/*
 * Bundles four int view ids so they can travel through a Parcel as one Parcelable. Instances are
 * built only through create, which wraps the private constructor, or rebuilt by CREATOR from a
 * Parcel. No id is checked, so any int, including 0, is kept as given.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateWebViewBean implements Parcelable {

    public int webViewId;

    public int progressBarId;

    public int titleViewId;

    public int emptyViewId;

    private CreateWebViewBean(int webViewId, int progressBarId,
                              int titleViewId, int emptyViewId) {
        this.webViewId = webViewId;
        this.progressBarId = progressBarId;
        this.titleViewId = titleViewId;
        this.emptyViewId = emptyViewId;
    }

    /**
     * Passes the ids straight to the constructor in the same order. Swapping two arguments
     * compiles silently, because all four are ints.
     */
    public static CreateWebViewBean create(int webViewId,
                                           int progressBarId,
                                           int titleViewId,
                                           int emptyViewId) {
        return new CreateWebViewBean(webViewId, progressBarId, titleViewId, emptyViewId);
    }

    public static final Creator<CreateWebViewBean> CREATOR = new Creator<CreateWebViewBean>() {
        @Override
        public CreateWebViewBean createFromParcel(Parcel in) {
            return new CreateWebViewBean(in);
        }

        @Override
        public CreateWebViewBean[] newArray(int size) {
            return new CreateWebViewBean[size];
        }
    };

    /**
     * Reads the four ints in the order writeToParcel writes them. Reordering either side hands
     * each view id to the wrong field with no error.
     */
    protected CreateWebViewBean(Parcel in) {
        webViewId = in.readInt();
        progressBarId = in.readInt();
        titleViewId = in.readInt();
        emptyViewId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(webViewId);
        dest.writeInt(progressBarId);
        dest.writeInt(titleViewId);
        dest.writeInt(emptyViewId);
    }
}
