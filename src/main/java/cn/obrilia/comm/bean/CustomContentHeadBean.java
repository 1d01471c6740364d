/*
 * Parcelable model for one custom-avatar tab: the tab holds its icons, a parent icon id, selection
 * and removal flags and a version, and childData holds its ChildBean items, each of which can
 * stack ImageContent layers. Each of the three classes crosses components through an Android
 * Parcel, where the Parcel constructor must read fields in exactly the order its writeToParcel
 * writes them. createClearBean builds the special clearing item for a category. The two static
 * isNew checks decide whether an item counts as new, either from a version number or by comparing
 * it with an earlier pick.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.obrilia.comm.R;

import java.util.ArrayList;
import java.util.List;

public class CustomContentHeadBean implements Parcelable {
    public interface CustomType {
        int HEAD = 3;
        int BACKGROUND = 9;
    }

    public String tabPickingIcon;
    public String parentIconId;

    /**
     * One image in an item's stack, named by key; the natural ordering from compareTo puts lower
     * layers first.
     */
    public static class ImageContent implements Comparable<ImageContent>,Parcelable{
        public String key;
        /**图层 按从低到高排序*/
        public int layer;

        /**最底层*/
        public final static int LAYER_BACKGROUND = 0;
        /**头部图层*/
        public final static int LAYER_HEAD = 2;
        /**
         * A null argument compares as equal; otherwise the result is the difference of layers,
         * e.g. LAYER_BACKGROUND 0 against LAYER_HEAD 2 gives -2, so the background sorts before
         * the head.
         */
        @Override
        public int compareTo(ImageContent imageContent) {
            if(imageContent == null){
                return 0;
            }
            return this.layer-imageContent.layer;
        }

        public ImageContent() {

        }

        /**
         * Reads key then layer, the same order writeToParcel writes them.
         */
        protected ImageContent(Parcel in) {
            key = in.readString();
            layer = in.readInt();
        }

        public static final Creator<ImageContent> CREATOR = new Creator<ImageContent>() {
            @Override
            public ImageContent createFromParcel(Parcel in) {
                return new ImageContent(in);
            }

            @Override
            public ImageContent[] newArray(int size) {
                return new ImageContent[size];
            }
        };

        @Override
        public String toString() {
            return "ImageContent{" +
                    "key='" + key + '\'' +
                    ", layer=" + layer +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeInt(layer);
        }
    }
    public String tabIcon;

    /**子数据*/
    public List<ChildBean> childData;

    /**
     * One pickable item inside a tab; type holds its category from CustomType, and isClear marks
     * the entry built by createClearBean.
     */
    public static class ChildBean implements Parcelable {
        public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
            @Override
            public ChildBean createFromParcel(Parcel in) {
                return new ChildBean(in);
            }

            @Override
            public ChildBean[] newArray(int size) {
                return new ChildBean[size];
            }
        };

        public String iconId;
        /**背景色*/
        public String backgroundColor;

        public String parentIconId;

        public String icon;
        /**叠加图片*/
        public ArrayList<ImageContent> images;
        /**
         * 当前子分类
         * @see CustomContentHeadBean.CustomType
         * */
        public int type;
        public boolean isCheck;
        public boolean isClear;
        public int clearRes = R.mipmap.icon_clear_custom_head;

        public double price;
        public boolean buy;
        public boolean free;
        public boolean isNew;

        /**
         * Checked by isNew(ChildBean,int); 0 means the item is never treated as new.
         */
        public int version;

        public ChildBean() {

        }

        /**
         * Field order mirrors writeToParcel field for field; booleans travel as single bytes,
         * non-zero meaning true, and images comes back null if it was null when written.
         */
        protected ChildBean(Parcel in) {
            iconId = in.readString();
            backgroundColor = in.readString();
            parentIconId = in.readString();
            icon = in.readString();
            images = in.createTypedArrayList(ImageContent.CREATOR);
            type = in.readInt();
            isCheck = in.readByte() != 0;
            isClear = in.readByte() != 0;
            clearRes = in.readInt();

            price = in.readDouble();
            buy = in.readByte() != 0;
            free = in.readByte() != 0;
            isNew = in.readByte() != 0;
            version = in.readInt();
        }

        /**
         * 版本号不为0且与给定版本相同时视为最新
         * */
        public static boolean isNew(ChildBean itemBean,int version){
            // Example: version 7 against 7 gives true, 7 against 8 gives false, and 0 against 0
            // gives false because an unset version never counts; a null item gives false.
            return itemBean != null && itemBean.version != 0 && itemBean.version == version;
        }

        /**
         * True only when both items exist, their iconIds differ (two null ids count as equal,
         * giving false) and the new item has isNew set, so picking the same icon again never
         * reports new.
         */
        public static boolean isNew(ChildBean beforBean,ChildBean itemBean){
            return beforBean != null
                    && itemBean != null
                    && !TextUtils.equals(beforBean.iconId,itemBean.iconId)
                    && itemBean.isNew;
        }

        @Override
        public String toString() {
            return "ChildBean{" +
                    "backgroundColor='" + backgroundColor + '\'' +
                    ", icon='" + icon + '\'' +
                    ", images=" + images +
                    ", type=" + type +
                    ", isCheck=" + isCheck +
                    ", isClear=" + isClear +
                    ", clearRes=" + clearRes +
                    '}';
        }

        /**
         * Two items are equal when they share a type, whatever their ids or images, so list
         * lookups such as indexOf or contains find the item of a category rather than a specific
         * icon.
         */
        @Override
        public boolean equals(Object obj) {
            if(this == obj){
                return true;
            }
            if(obj instanceof ChildBean){
                return ((ChildBean)obj).type == this.type;
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be written here and read at the same position in the Parcel
         * constructor, or every later read shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(iconId);
            dest.writeString(backgroundColor);
            dest.writeString(parentIconId);
            dest.writeString(icon);
            dest.writeTypedList(images);
            dest.writeInt(type);
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeByte((byte) (isClear ? 1 : 0));
            dest.writeInt(clearRes);

            dest.writeDouble(price);
            dest.writeByte((byte) (buy ? 1 : 0));
            dest.writeByte((byte) (free ? 1 : 0));
            dest.writeByte((byte) (isNew ? 1 : 0));
            dest.writeInt(version);
        }
    }

    /**
     * Only type and isClear are set, so iconId, icon and images stay null and clearRes keeps its
     * default drawable.
     */
    public static ChildBean createClearBean(int type){
        ChildBean clearBean = new ChildBean();
        clearBean.type = type;
        clearBean.isClear = true;
        return clearBean;
    }

    public boolean hasRemove;
    public boolean isCheck;

    public CustomContentHeadBean() {

    }

    protected CustomContentHeadBean(Parcel in) {
        tabIcon = in.readString();
        tabPickingIcon = in.readString();
        parentIconId = in.readString();
        hasRemove = in.readByte() != 0;
        isCheck = in.readByte() != 0;
        maxVersion = in.readInt();
    }

    public static final Creator<CustomContentHeadBean> CREATOR = new Creator<CustomContentHeadBean>() {
        @Override
        public CustomContentHeadBean createFromParcel(Parcel in) {
            return new CustomContentHeadBean(in);
        }

        @Override
        public CustomContentHeadBean[] newArray(int size) {
            return new CustomContentHeadBean[size];
        }
    };

    public int maxVersion;

    /**
     * Tabs match by parentIconId alone; TextUtils.equals treats two null ids as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj instanceof CustomContentHeadBean){
            return TextUtils.equals(((CustomContentHeadBean)obj).parentIconId,this.parentIconId);
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads, with flags as one byte each and maxVersion
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabIcon);
        dest.writeString(tabPickingIcon);
        dest.writeString(parentIconId);
        dest.writeByte((byte) (hasRemove ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(maxVersion);
    }
}
