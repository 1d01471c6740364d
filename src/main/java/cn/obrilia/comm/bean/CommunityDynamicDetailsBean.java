/*
 * Pairs a post with one of its comments so both travel in a single Parcel; each is written with
 * writeParcelable and read back in the same order with its own class loader.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityDynamicDetailsBean implements Parcelable {


    public CommunityDynamicBean dynamicBean;
    public CommunityCommentBean commentBean;

    /**
     * The only declared constructor; either field may be null, since writeParcelable and
     * readParcelable carry a null marker.
     */
    protected CommunityDynamicDetailsBean(Parcel in) {
        dynamicBean = in.readParcelable(CommunityDynamicBean.class.getClassLoader());
        commentBean = in.readParcelable(CommunityCommentBean.class.getClassLoader());
    }

    public static final Creator<CommunityDynamicDetailsBean> CREATOR = new Creator<CommunityDynamicDetailsBean>() {
        @Override
        public CommunityDynamicDetailsBean createFromParcel(Parcel in) {
            return new CommunityDynamicDetailsBean(in);
        }

        @Override
        public CommunityDynamicDetailsBean[] newArray(int size) {
            return new CommunityDynamicDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dynamicBean, flags);
        dest.writeParcelable(commentBean, flags);
    }
}
