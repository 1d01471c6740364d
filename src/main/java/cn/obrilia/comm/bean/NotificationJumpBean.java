/*
 * Parcelable target for a notification click, made of an action, a type and an action id. The
 * parcel is written and read field by field in the same order. isNull treats the bean as unusable
 * when the bean itself, its action or its type is missing.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obrilia.comm.utils.DataUtils;

/**
 * 通知栏列表 点击后跳转页面
 */
public class NotificationJumpBean implements Parcelable {

    public String action;
    public String type;
    public String actionId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: action, then type, then actionId. Otherwise the
        // fields are read into each other.
        dest.writeString(this.action);
        dest.writeString(this.type);
        dest.writeString(this.actionId);
    }

    public NotificationJumpBean() {
    }

    /**
     * Used only through CREATOR, and reads the three strings in the order writeToParcel wrote
     * them.
     */
    protected NotificationJumpBean(Parcel in) {
        this.action = in.readString();
        this.type = in.readString();
        this.actionId = in.readString();
    }

    public static final Creator<NotificationJumpBean> CREATOR = new Creator<NotificationJumpBean>() {
        @Override
        public NotificationJumpBean createFromParcel(Parcel source) {
            return new NotificationJumpBean(source);
        }

        @Override
        public NotificationJumpBean[] newArray(int size) {
            return new NotificationJumpBean[size];
        }
    };

    @Override
    public String toString() {
        return "NotificationJumpBean{" +
                "action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", actionId='" + actionId + '\'' +
                '}';
    }

    /**
     * actionId is not checked. For example, action "a" with an empty type returns true, while
     * action "a" and type "b" with a null actionId returns false.
     */
    public static boolean isNull(NotificationJumpBean jumpBean) {
        return jumpBean == null || DataUtils.isEmpty(jumpBean.action) || DataUtils.isEmpty(jumpBean.type);
    }
}
