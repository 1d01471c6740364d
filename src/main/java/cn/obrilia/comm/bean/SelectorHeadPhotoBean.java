/*
 * Describes one avatar choice: a drawable resource, its name, an optional source type and a
 * selection flag. It is Parcelable so it can be written into a Parcel and rebuilt through CREATOR.
 * writeToParcel and the Parcel constructor handle the four fields in the same order, and that
 * order must stay aligned when fields are added.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectorHeadPhotoBean implements Parcelable {
    /**
     * 图片的资源id
     */
    public int resDrawable;

    /**
     * 图片的名称
     */
    public String drawableName;

    /**
     * RESID  自带头像，URL资源路径
     * type  头像由前端标注为资源类型
     */
    public String type;
    public boolean isSelector;

    /**
     * Leaves type null. It stays null after a parcel round trip as well.
     */
    public SelectorHeadPhotoBean(int resDrawable, String drawableName) {
        this.resDrawable = resDrawable;
        this.drawableName = drawableName;
    }

    public SelectorHeadPhotoBean(int resDrawable, String drawableName, String type) {
        this.resDrawable = resDrawable;
        this.drawableName = drawableName;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, string, byte. The boolean
     * travels as a byte, 1 for true and 0 for false.
     */
    protected SelectorHeadPhotoBean(Parcel in) {
        resDrawable = in.readInt();
        drawableName = in.readString();
        type = in.readString();
        isSelector = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resDrawable);
        dest.writeString(drawableName);
        dest.writeString(type);
        dest.writeByte((byte) (isSelector ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectorHeadPhotoBean> CREATOR = new Creator<SelectorHeadPhotoBean>() {
        @Override
        public SelectorHeadPhotoBean createFromParcel(Parcel in) {
            return new SelectorHeadPhotoBean(in);
        }

        @Override
        public SelectorHeadPhotoBean[] newArray(int size) {
            return new SelectorHeadPhotoBean[size];
        }
    };
}
