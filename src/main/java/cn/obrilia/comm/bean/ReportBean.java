/*
 * A Parcelable report request that identifies the reported item and the kind of report. Either
 * constructor sets fields directly, and the parcel path writes and reads five fields in one fixed
 * order. There is no no-argument constructor, so instances come from the two public constructors
 * or from CREATOR.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportBean implements Parcelable {
    /**
     * Content-kind codes from 0 to 3: text, voice, image and video.
     */
    public static final int TYPE_TEXT = 0; //文本
    public static final int TYPE_VOICE = 1; //语音
    public static final int TYPE_IMG = 2; //图片
    public static final int TYPE_VIDEO = 3; //视频


    /**
     * id 标记唯一
     * 举报的人自己的id
     * 主键，类型bigint，举报自增ID
     */
    public String id;
    public String dynamicContent;
    public int rtype;
    /**
     * 有可能是评论，也有可能是动态（举报类型不是根据这个值来判断）
     */
    public String dynamicId;

    public int reportType;


    public ReportBean(String id, String dynamicContent, int rtype, String dynamicId, int reportType) {
        this.id = id;
        this.dynamicContent = dynamicContent;
        this.rtype = rtype;
        this.dynamicId = dynamicId;
        this.reportType = reportType;
    }

    /**
     * Only id is set; dynamicContent and dynamicId stay null, and rtype and reportType stay 0.
     */
    public ReportBean(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, dynamicContent, rtype, dynamicId, reportType, and the Parcel
        // constructor must read in the same order.
        dest.writeString(this.id);
        dest.writeString(this.dynamicContent);
        dest.writeInt(this.rtype);
        dest.writeString(this.dynamicId);
        dest.writeInt(this.reportType);
    }

    /**
     * Mirrors writeToParcel field for field; reordering either one shifts values into the wrong
     * fields.
     */
    protected ReportBean(Parcel in) {
        this.id = in.readString();
        this.dynamicContent = in.readString();
        this.rtype = in.readInt();
        this.dynamicId = in.readString();
        this.reportType = in.readInt();
    }

    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel source) {
            return new ReportBean(source);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };
}
