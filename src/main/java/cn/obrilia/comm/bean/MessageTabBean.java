/*
 * Holds one message tab's label, selection flag and type code.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//topBar 的tab
public class MessageTabBean {


    public static final int TYPE_UNKNOWN = 0;//未知
    public static final int TYPE_MESSAGE = 1;//消息
    public static final int TYPE_RELATION = 2;//关系

    /**
     * Lint-only check for type; TYPE_UNKNOWN is 0, the default of an unset int field.
     */
    @IntDef({TYPE_UNKNOWN, TYPE_MESSAGE, TYPE_RELATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public String content;
    public boolean isCheck;
    public int type;
}
