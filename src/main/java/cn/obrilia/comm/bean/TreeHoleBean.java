package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TreeHoleBean implements Parcelable {

    public String text;
    public String id;
    public String tuid;

    public long createTime;
    public boolean my;
    public boolean next;
    public int countNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.countNum);

        dest.writeLong(this.createTime);

        dest.writeString(this.id);

        dest.writeByte(this.next ? (byte) 1 : (byte) 0);

        dest.writeString(this.text);

        dest.writeString(this.tuid);

        dest.writeByte(this.my ? (byte) 1 : (byte) 0);

    }

    public void readFromParcel(Parcel source) {

        this.countNum = source.readInt();

        this.createTime = source.readLong();

        this.id = source.readString();

        this.next = source.readByte() != 0;

        this.text = source.readString();

        this.tuid = source.readString();

        this.my = source.readByte() != 0;

    }

    public TreeHoleBean() {
    }

    protected TreeHoleBean(Parcel in) {

        this.countNum = in.readInt();

        this.createTime = in.readLong();

        this.id = in.readString();

        this.next = in.readByte() != 0;

        this.text = in.readString();

        this.tuid = in.readString();

        this.my = in.readByte() != 0;

    }

    public static final Parcelable.Creator<TreeHoleBean> CREATOR = new Parcelable.Creator<TreeHoleBean>() {



        @Override

        public TreeHoleBean createFromParcel(Parcel source) {

            return new TreeHoleBean(source);

        }



        @Override

        public TreeHoleBean[] newArray(int size) {

            return new TreeHoleBean[size];

        }

    };

}
