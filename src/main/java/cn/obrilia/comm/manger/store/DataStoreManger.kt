/*
 * Wraps a single Preferences DataStore file, reached through the context from
 * UIUtils.getBaseContext(), behind typed getters and one generic writer. Each getter builds a
 * typed key from the name and blocks in runBlocking until the first snapshot of the data flow
 * arrives. It then returns the stored value or the caller's default. putAny also blocks until its
 * edit is committed and picks the key type from the value's runtime type, while removeAny
 * schedules its removal on the main dispatcher and returns at once.
 */
package cn.obrilia.comm.manger.store

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import cn.obrilia.comm.utils.UIUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * 基于 DataStore 的持久化；读取方法都会阻塞调用线程直到读取完成。
 */
object DataStoreManger {

  /**
   * The delegate gives one DataStore named data_store_sp, so every getter and writer here shares
   * one set of keys.
   */
  private val Context.dataStore by preferencesDataStore(name = "data_store_sp")

  @Throws(InterruptedException::class)
  fun getString(key: String, default: String = ""): String {
    val preferencesKey = stringPreferencesKey(key)
    val context: Context = UIUtils.getBaseContext()
    var returnValue = default
    // runBlocking does not return until its launched child finishes, so returnValue is already
    // assigned when it is returned.
    runBlocking {
      launch {
        // first with a predicate that returns true stops after the first emitted snapshot; a
        // missing key keeps the default, so getString("name") on an empty store returns "".
        context.dataStore.data.first {
          returnValue = it[preferencesKey] ?: default
          true
        }
      }
    }

    return returnValue

  }

  /**
   * Same blocking read without the inner launch; an absent key gives -1 unless another default is
   * passed.
   */
  fun getInt(key: String, default: Int = -1): Int {
    val preferencesKey = intPreferencesKey(key)
    val context: Context = UIUtils.getBaseContext()
    var returnValue = default
    runBlocking {
      context.dataStore.data.first {
        returnValue = it[preferencesKey] ?: default
        true
      }
    }
    return returnValue
  }

  fun getDouble(key: String, default: Double = -1.0): Double {
    val preferencesKey = doublePreferencesKey(key)
    val context = UIUtils.getBaseContext()
    var returnValue = default
    runBlocking {
      context.dataStore.data.first {
        returnValue = it[preferencesKey] ?: default
        true
      }
    }
    return returnValue
  }

  fun getFloat(key: String, default: Float = -1.0f): Float {
    val preferencesKey = floatPreferencesKey(key)
    val context = UIUtils.getBaseContext()
    var returnValue = default
    runBlocking {
      context.dataStore.data.first {
        returnValue = it[preferencesKey] ?: default
        true
      }
    }
    return returnValue
  }

  fun getLong(key: String, default: Long = -1): Long {
    val preferencesKey = longPreferencesKey(key)
    val context = UIUtils.getBaseContext()
    var returnValue = default
    runBlocking {
      context.dataStore.data.first {
        returnValue = it[preferencesKey] ?: default
        true
      }
    }
    return returnValue
  }

  fun getStringSet(key: String): Set<String> {
    val preferencesKey = stringSetPreferencesKey(key)
    val context = UIUtils.getBaseContext()
    var returnValue = HashSet<String>()
    runBlocking {
      context.dataStore.data.first {
        // The stored set is copied into a new HashSet; an absent key falls back to the initial
        // empty set.
        returnValue = HashSet(it[preferencesKey] ?: returnValue)
        true
      }
    }
    return returnValue
  }

  /**
   * Unlike the other getters, the caller must always supply the default here.
   */
  fun getBoolean(key: String, default: Boolean): Boolean {
    val preferencesKey = booleanPreferencesKey(key)
    val context = UIUtils.getBaseContext()
    var returnValue = default
    runBlocking {
      context.dataStore.data.first {
        returnValue = it[preferencesKey] ?: default
        true
      }
    }
    return returnValue
  }

  fun <T> removeAny(key: String, preferences: Preferences.Key<T>) {
    val context = UIUtils.getBaseContext()
    // The edit runs in a new scope on the main dispatcher, so this method returns before the key
    // is removed and a read right after may still see it.
    CoroutineScope(Dispatchers.Main).launch {
      context.dataStore.edit {
        it.remove<T>(preferences)
      }
    }
  }

  fun <T> putAny(key: String, value: T) {
    try {
      // runBlocking makes the write synchronous: the edit is committed before putAny returns.
      runBlocking {
        UIUtils.getBaseContext().dataStore.edit {
          when (value) {
            is String -> {
              it[stringPreferencesKey(key)] = value
            }
            is Int -> {
              it[intPreferencesKey(key)] = value
            }
            is Float -> {
              it[floatPreferencesKey(key)] = value
            }
            is Double -> {
              it[doublePreferencesKey(key)] = value
            }
            is Boolean -> {
              it[booleanPreferencesKey(key)] = value
            }
            is Long -> {
              it[longPreferencesKey(key)] = value
            }
            is List<*> -> {
              // Lists are stored as a JSON string under a string key, so listOf(1, 2) becomes
              // "[1,2]" and is read back with getString.
              val json = Gson().toJson(value)
              it[stringPreferencesKey(key)] = json
            }
            else -> {
              // Any other runtime type writes an empty string under a string key.
              it[stringPreferencesKey(key)] = ""
            }
          }
        }
      }
    } catch (e: Exception) {
      // Failures are printed and swallowed, so the caller is not told that the write did not
      // happen.
      e.printStackTrace();
    }
  }


}
