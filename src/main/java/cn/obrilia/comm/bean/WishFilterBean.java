/*
 * Describes one group of wish matching filters, such as gender, age or contact mode, with a header
 * text and a list of selectable children. Both the group and its Child entries are Parcelable. The
 * group writes its children with writeTypedList, so they are rebuilt through Child.CREATOR.
 * writeToParcel, readFromParcel and the Parcel constructor must keep the same field order.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 心愿匹配容器数据
 *
 * @Description 心愿匹配容器数据
 */
public class WishFilterBean implements Parcelable {
    /**
     * 性别
     */
    public static final int TYPE_SEX = 1;
    /**
     * 年龄
     */
    public static final int TYPE_AGE = 2;
    /**
     * 方式
     */
    public static final int TYPE_WAY = 3;

    /**
     * Source-only annotation that lets lint check an int is one of the three type constants; it
     * has no effect at run time.
     */
    @IntDef({TYPE_SEX, TYPE_AGE, TYPE_WAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParentType {

    }

    public String parentContent; // 头部文字
    public int type; // 1-性别 2-年龄 3-方式
    public List<Child> childData; // 底部子数据

    /**
     * One selectable option in a filter group; which fields matter depends on the parent's type.
     */
    public static class Child implements Parcelable {

        /**
         * 默认
         */
        public static final int TYPE_ALL = 0;
        /**
         * 视频
         */
        public static final int TYPE_1 = 1;

        /**
         * 语音
         */
        public static final int TYPE_2 = 2;

        /**
         * 文本
         */
        public static final int TYPE_3 = 3;

        /**
         * 机器人
         */
        public static final int TYPE_4 = 4;


        /**
         * Lint-only restriction of childType to the five constants above.
         */
        @IntDef({TYPE_ALL, TYPE_1, TYPE_2, TYPE_3, TYPE_4})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ChildType {

        }

        public String title; //标题
        /**
         * Read according to the parent's type; for age options the range is held in min and max
         * instead.
         */
        public int childType; //字内容类容类型 for 方式：0-随机 1-视频 2-语音 3-文字 for 年龄： min, max
        public boolean isCheck; // 是否当前选中
        public int min; // 最小年龄
        public int max; //最大年龄

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(childType);
            // Stored as one byte, 1 for true and 0 for false; reading treats any nonzero byte as
            // true.
            dest.writeByte((byte) (isCheck ? 1 : 0));
            dest.writeInt(min);
            dest.writeInt(max);
        }

        protected Child(Parcel in) {
            title = in.readString();
            childType = in.readInt();
            isCheck = in.readByte() != 0;
            min = in.readInt();
            max = in.readInt();
        }

        public static final Creator<Child> CREATOR = new Creator<Child>() {
            @Override
            public Child createFromParcel(Parcel in) {
                return new Child(in);
            }

            @Override
            public Child[] newArray(int size) {
                return new Child[size];
            }
        };

        @Override
        public String toString() {
            return "Child{" +
                    "title='" + title + '\'' +
                    ", childType=" + childType +
                    ", isCheck=" + isCheck +
                    ", min=" + min +
                    ", max=" + max +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentContent);
        dest.writeInt(type);
        // A null list is written as a marker and read back as null; an empty list comes back as an
        // empty list.
        dest.writeTypedList(childData);
    }

    /**
     * Refills an existing instance from a parcel in the same order as the constructor, replacing
     * childData with a new list.
     */
    public void readFromParcel(Parcel source) {
        parentContent = source.readString();
        type = source.readInt();
        childData = source.createTypedArrayList(Child.CREATOR);
    }

    /**
     * No-argument constructor for building filters in code; fields start at null and 0.
     */
    public WishFilterBean() {
    }

    protected WishFilterBean(Parcel in) {
        parentContent = in.readString();
        type = in.readInt();
        childData = in.createTypedArrayList(Child.CREATOR);
    }

    public static final Creator<WishFilterBean> CREATOR = new Creator<WishFilterBean>() {
        @Override
        public WishFilterBean createFromParcel(Parcel source) {
            return new WishFilterBean(source);
        }

        @Override
        public WishFilterBean[] newArray(int size) {
            return new WishFilterBean[size];
        }
    };
}
