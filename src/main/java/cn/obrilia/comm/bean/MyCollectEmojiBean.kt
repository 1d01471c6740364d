/*
 * Represents one collected-emoji item, or an add-type entry, and implements Parcelable by hand so
 * it can travel inside an Android Parcel.
 */
package cn.obrilia.comm.bean

import android.os.Parcel
import android.os.Parcelable

data class MyCollectEmojiBean(
    var resource: String = "",
    var isCheck: Boolean = false,//是否选中
    var isAdd: Boolean = false,//是否是添加的类型
    var id: String = "",
    var uid: String = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyCollectEmojiBean> {
            // Reads fields in the same order writeToParcel writes them, and any nonzero int counts
            // as true.
            override fun createFromParcel(parcel: Parcel) = MyCollectEmojiBean(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<MyCollectEmojiBean>(size)
        }

        //创建一个添加的entity
        fun createAddEmojiEntity(): MyCollectEmojiBean {
            // Every other field keeps its default, so resource, id and uid stay empty.
            val bean = MyCollectEmojiBean()
            bean.isAdd = true
            return bean
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            with(this@MyCollectEmojiBean) {
                // This write order must match createFromParcel's read order, or values land in the
                // wrong fields.
                writeString(resource)
                writeInt(if (isCheck) 1 else 0)
                writeInt(if (isAdd) 1 else 0)
                writeString(id)
                writeString(uid)
            }
        }
    }
}
