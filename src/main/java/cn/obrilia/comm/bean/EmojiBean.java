/*
 * Parcelable emoji entry covering three kinds of keys: built-in ones with a drawable resource, a
 * delete key, and custom emoji that carry thumbnail and resource URLs. The constructors fill key,
 * index and resources, while createDeleteBean and isEmojiDelete build and recognise the delete key
 * by its type. The Parcel constructor reads the fields back in the order writeToParcel writes
 * them.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obrilia.comm.R;

/**
 * 表情bean
 */
public class EmojiBean implements Parcelable {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_CUSTOM = 2;//自定义表情
    public int emojiRes;
    public int index;
    public String key;
    /**默认 删除 自定义*/
    public int type = TYPE_DEFAULT;
    public int resMedia;
    /**自定义的表情*/
    public String thumbUrl;
    public String resUrl;

    public EmojiBean(String key, int index, int emojiRes) {
        this.key = key;
        this.index = index;
        this.emojiRes = emojiRes;
    }

    public EmojiBean(String key, int index, int emojiRes, int type, int resMedia) {
        this.key = key;
        this.index = index;
        this.emojiRes = emojiRes;
        this.type = type;
        this.resMedia = resMedia;
    }

    public EmojiBean() {
    }

    /**
     * Reads emojiRes, index, key, type, resMedia, thumbUrl and resUrl, exactly the order
     * writeToParcel writes them.
     */
    protected EmojiBean(Parcel in) {
        emojiRes = in.readInt();
        index = in.readInt();
        key = in.readString();
        type = in.readInt();
        resMedia = in.readInt();
        thumbUrl = in.readString();
        resUrl = in.readString();
    }

    public static final Creator<EmojiBean> CREATOR = new Creator<EmojiBean>() {
        @Override
        public EmojiBean createFromParcel(Parcel in) {
            return new EmojiBean(in);
        }

        @Override
        public EmojiBean[] newArray(int size) {
            return new EmojiBean[size];
        }
    };
    /**
     * The delete key has an empty key string and the delete icon, so it is told apart by its type
     * through isEmojiDelete, not by key.
     */
    public static EmojiBean createDeleteBean(){
        EmojiBean bean = new EmojiBean();
        bean.key = "";
        bean.type = EmojiBean.TYPE_DELETE;
        bean.emojiRes = R.mipmap.icon_delete_emoji;
        return  bean;
    }
    /**
     * A null bean is not a delete key.
     */
    public static boolean isEmojiDelete(EmojiBean bean){
        return bean != null && bean.type == EmojiBean.TYPE_DELETE;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(emojiRes);
        dest.writeInt(index);
        dest.writeString(key);
        dest.writeInt(type);
        dest.writeInt(resMedia);
        dest.writeString(thumbUrl);
        dest.writeString(resUrl);
    }

    /**
     * Prints the resource, index, key, type and media fields; the two URLs are not included.
     */
    @Override
    public String toString() {
        return "EmojiBean{" +
                "emojiRes=" + emojiRes +
                ", index=" + index +
                ", key='" + key + '\'' +
                ", type=" + type +
                ", resMedia=" + resMedia +
                '}';
    }
}
