/*
 * Parcelable pair of URLs, a thumbnail and a full resource, for an emoji to download.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EmojiDownloadBean implements Parcelable {
    public String thumbUrl;

    public EmojiDownloadBean(String thumbUrl, String resUrl) {
        this.thumbUrl = thumbUrl;
        this.resUrl = resUrl;
    }

    /**
     * Reads thumbUrl before resUrl, as writeToParcel writes them; resUrl is declared further down
     * but is still filled here.
     */
    protected EmojiDownloadBean(Parcel in) {
        thumbUrl = in.readString();
        resUrl = in.readString();
    }

    public static final Creator<EmojiDownloadBean> CREATOR = new Creator<EmojiDownloadBean>() {
        @Override
        public EmojiDownloadBean createFromParcel(Parcel in) {
            return new EmojiDownloadBean(in);
        }

        @Override
        public EmojiDownloadBean[] newArray(int size) {
            return new EmojiDownloadBean[size];
        }
    };

    public String resUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(resUrl);
    }
}
