/*
 * Tells a photo preview screen which images to show and where to begin. It is passed as a
 * Parcelable and built through several constructors or the matching create factories. jumpType
 * takes one of the TYPE constants; its default is 0, which is TYPE_DEFAULT. writeToParcel and the
 * Parcel constructor must handle fields in the same sequence.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PreviewPhotoBean implements Parcelable {
    /**
     * Source-retention marker with no members; it labels the int parameters that are meant to take
     * the TYPE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
    }

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_COMMUNITY_LIST = 1;
    public static final int TYPE_RECOMMEND_CARD = 2;
    public static final int TYPE_USER_INFO = 3;
    public static final int TYPE_MY_INFO = 4;

    /**
     * Left at 0, which is TYPE_DEFAULT, unless the seven-argument constructor sets it or a parcel
     * is read.
     */
    public int jumpType;
    /**
     * 预览位置
     */
    public int previewIndex;
    /**
     * 预览 path 集合
     */
    public ArrayList<String> data = new ArrayList<>();
    /**
     * 是否显示下载按钮
     */
    public boolean isShowDownload;

    public String userId;
    public String dynamicId;
    public boolean anon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is previewIndex, data, isShowDownload, userId, dynamicId, anon,
        // jumpType. It differs from the field order and must match the Parcel constructor.
        dest.writeInt(this.previewIndex);
        // A null list is written as a length of -1, which createStringArrayList reads back as
        // null.
        dest.writeStringList(this.data);
        dest.writeByte(this.isShowDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.dynamicId);
        dest.writeByte(this.anon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.jumpType);
    }

    public PreviewPhotoBean() {
    }

    protected PreviewPhotoBean(Parcel in) {
        this.previewIndex = in.readInt();
        // Builds a new ArrayList, so after a round trip through a parcel the bean no longer shares
        // the sender's list.
        this.data = in.createStringArrayList();
        this.isShowDownload = in.readByte() != 0;
        this.userId = in.readString();
        this.dynamicId = in.readString();
        this.anon = in.readByte() != 0;
        this.jumpType = in.readInt();
    }

    public static final Creator<PreviewPhotoBean> CREATOR = new Creator<PreviewPhotoBean>() {
        @Override
        public PreviewPhotoBean createFromParcel(Parcel source) {
            return new PreviewPhotoBean(source);
        }

        @Override
        public PreviewPhotoBean[] newArray(int size) {
            return new PreviewPhotoBean[size];
        }
    };


    /**
     * Only userId is set; data stays an empty list and previewIndex stays 0.
     */
    public PreviewPhotoBean(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the given list itself, not a copy; later changes to the list are visible through this
     * bean.
     */
    public PreviewPhotoBean(ArrayList<String> data, int previewIndex) {
        this.data = data;
        this.previewIndex = previewIndex;
    }

    public PreviewPhotoBean(ArrayList<String> data, int previewIndex, String userId, String dynamicId, boolean anon,
                            boolean isShowDownload, @JumpType int jumpType) {
        this.previewIndex = previewIndex;
        this.data = data;
        this.userId = userId;
        this.dynamicId = dynamicId;
        this.anon = anon;
        this.isShowDownload = isShowDownload;
        this.jumpType = jumpType;
    }

    public PreviewPhotoBean(ArrayList<String> data, int previewIndex, boolean isShowDownload) {
        this.data = data;
        this.previewIndex = previewIndex;
        this.isShowDownload = isShowDownload;
    }

    /**
     * Each create overload passes its arguments unchanged to the constructor with the same
     * parameters.
     */
    public static PreviewPhotoBean create(ArrayList<String> data, int previewIndex) {
        return new PreviewPhotoBean(data, previewIndex);
    }

    public static PreviewPhotoBean create(ArrayList<String> data, int previewIndex, boolean isShowDownload) {
        return new PreviewPhotoBean(data, previewIndex, isShowDownload);
    }

    public static PreviewPhotoBean create(ArrayList<String> data, int previewIndex, String userId, String
            dynamicId, boolean anon, boolean isShowDownload, @JumpType int jumpType) {
        return new PreviewPhotoBean(data, previewIndex, userId, dynamicId, anon, isShowDownload, jumpType);
    }

    public static PreviewPhotoBean create(String headImg) {
        return new PreviewPhotoBean(headImg);
    }
}
