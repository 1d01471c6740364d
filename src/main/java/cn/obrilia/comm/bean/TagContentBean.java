/*
 * Holds one tag with its id, name, type, status and selection flag, and is Parcelable so it can be
 * written into a Parcel. equals matches another tag by id, or a plain String by tagName, which
 * lets a tag list be searched with a name. hashCode uses only id.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc:标签
 */
public class TagContentBean implements Parcelable {

    public long createTime;
    public String id;
    public int status;//是否可用
    public String tagName;
    public String tagType;

    public boolean isSelector;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The selection flag comes back
     * from a 0 or 1 byte.
     */
    protected TagContentBean(Parcel in) {
        createTime = in.readLong();
        id = in.readString();
        status = in.readInt();
        tagName = in.readString();
        tagType = in.readString();
        isSelector = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(obj instanceof TagContentBean){
            TagContentBean objBean = (TagContentBean) obj;
            return this.id.equals(objBean.id);
        }else if(obj instanceof String){
            String objStr = (String) obj;
            return this.tagName.equals(objStr);
        }else{
            return false;
        }
    }

    /**
     * Uses only id, in line with tag-to-tag equality. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(tagName);
        dest.writeString(tagType);
        dest.writeByte((byte) (isSelector ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagContentBean> CREATOR = new Creator<TagContentBean>() {
        @Override
        public TagContentBean createFromParcel(Parcel in) {
            return new TagContentBean(in);
        }

        @Override
        public TagContentBean[] newArray(int size) {
            return new TagContentBean[size];
        }
    };
}
