/*
 * Keeps a list of CustomContentHeadBean.ChildBean as a single JSON string in DataStoreManger under
 * KEY_CUSTOM_NEW_HEAD_JSON. Each read parses the whole string with Gson. Each write reloads the
 * list, edits it and serializes all of it back. Entries are matched by iconId: putEntity moves or
 * adds a bean at the front, and removeEntity drops it.
 */
package cn.obrilia.comm.manger.store

import android.text.TextUtils

import cn.obrilia.comm.bean.CustomContentHeadBean
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.LogUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DataStoreCustomHeadHelper {
    private val mDataStore: DataStoreManger

    @Throws(InterruptedException::class)
    fun loadAll(): ArrayList<CustomContentHeadBean.ChildBean?> {
        var result = ArrayList<CustomContentHeadBean.ChildBean?>()
        val objJson = mDataStore.getString(KEY_CUSTOM_NEW_HEAD_JSON)
        try {
            LogUtils.w("getAll--", Thread.currentThread().getName() + "---" + objJson)
            // A parse exception is caught below, so a corrupt stored value produces an empty list
            // instead of an error.
            val list: List<CustomContentHeadBean.ChildBean> = Gson().fromJson(objJson, object : TypeToken<ArrayList<CustomContentHeadBean.ChildBean?>?>() {}.getType())
            if (DataUtils.isNotEmptyList(list)) result.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun putAll(beans: List<CustomContentHeadBean.ChildBean?>?) {
        try {
            val objJson = Gson().toJson(beans)
            // Exceptions are printed and swallowed, so callers get no signal that a write failed.
            mDataStore.putAny(KEY_CUSTOM_NEW_HEAD_JSON, objJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Stores the bean at the front, replacing any entry with the same iconId
    @Throws(InterruptedException::class)
    fun putEntity(bean: CustomContentHeadBean.ChildBean) {
        val beans = removeForResult(bean)
        // Example: if the store holds [A, B, C], putEntity(B) stores [B, A, C]. A new D stores [D,
        // A, B, C].
        beans.add(0, bean)
        putAll(beans)
    }

    @Throws(InterruptedException::class)
    fun removeEntity(bean: CustomContentHeadBean.ChildBean) {
        putAll(removeForResult(bean))
    }

    // Loads the stored list and drops every entry whose iconId matches the bean's
    @Throws(InterruptedException::class)
    private fun removeForResult(bean: CustomContentHeadBean.ChildBean): ArrayList<CustomContentHeadBean.ChildBean?> {
        val beans = loadAll()
        val it = beans.iterator()
        while (it.hasNext()) {
            // Stored entries must not be null here because of !!. TextUtils.equals treats two null
            // iconIds as equal, so a bean with a null iconId removes every entry whose iconId is
            // null.
            if (TextUtils.equals(bean.iconId, it.next()!!.iconId)) it.remove()
        }
        return beans
    }

    companion object {
        const val KEY_CUSTOM_NEW_HEAD_JSON = "key_custom_new_head_json"
    }

    init {
        // mDataStore refers to the DataStoreManger object itself, so every helper instance reads
        // and writes the same stored key.
        mDataStore = DataStoreManger
    }
}
