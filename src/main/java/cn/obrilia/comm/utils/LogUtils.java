/*
 * Wraps android.util.Log at warn, debug and error levels. Each call logs only when
 * HealerConfigManger reports that logging is enabled, and turns an empty message into "". A
 * message longer than 2000 characters is written as several consecutive entries under the same
 * tag. The three methods share the same logic and differ only in level.
 */
package cn.obrilia.comm.utils;

import android.util.Log;

import cn.obrilia.comm.manger.HealerConfigManger;

public class LogUtils {

  /**
   * Chunk size for splitting: a 4500-character message is written as slices 0–2000, 2000–4000 and
   * 4000–4500.
   */
  private static final int MAX_LOG_LENGTH = 2000;

  /*===================================================================================
  普通日志
  ====================================================================================*/
  public static void w(String preTag, String message) {
    if (!HealerConfigManger.get().isShowLog()) {
      return;
    }
    if (DataUtils.isEmpty(message)) {
      message = "";
    }
    if (message.length() > MAX_LOG_LENGTH) {
      int curPos = 0;
      while (curPos < message.length()) {

        // curLength is an end index, not a length. Once it reaches the message length, the last
        // slice ends at message.length(), so substring never runs past the end.
        int curLength = curPos + MAX_LOG_LENGTH;
        if (curLength < message.length()) {
          Log.w(preTag, message.substring(curPos, curLength));
        } else {
          Log.w(preTag, message.substring(curPos, message.length()));
        }
        curPos = curLength;
      }

    } else {
      Log.w(preTag, message);
    }
  }

  public static void d(String preTag, String message) {
    if (!HealerConfigManger.get().isShowLog()) {
      return;
    }
    if (DataUtils.isEmpty(message)) {
      message = "";
    }
    if (message.length() > MAX_LOG_LENGTH) {
      int curPos = 0;
      while (curPos < message.length()) {
        int curLength = curPos + MAX_LOG_LENGTH;
        if (curLength < message.length()) {
          Log.d(preTag, message.substring(curPos, curLength));
        } else {
          Log.d(preTag, message.substring(curPos, message.length()));
        }
        curPos = curLength;
      }
    } else {
      Log.d(preTag, message);
    }
  }

  public static void e(String preTag, String message) {
    if (!HealerConfigManger.get().isShowLog()) {
      return;
    }
    if (DataUtils.isEmpty(message)) {
      message = "";
    }
    if (message.length() > MAX_LOG_LENGTH) {
      int curPos = 0;
      while (curPos < message.length()) {
        int curLength = curPos + MAX_LOG_LENGTH;
        if (curLength < message.length()) {
          Log.e(preTag, message.substring(curPos, curLength));
        } else {
          Log.e(preTag, message.substring(curPos, message.length()));
        }
        curPos = curLength;
      }
    } else {
      Log.e(preTag, message);
    }
  }

}
