/*
 * Parses strings to numbers with fallback defaults, and formats counts, percentages, decimals and
 * byte sizes as display strings. Most methods catch their exceptions and return a fallback instead
 * of throwing.
 */
package cn.obrilia.comm.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

  public static int stringToInt(String nToStr) {
    // The default of -1 is also what stringToLong returns, so a caller cannot tell a real "-1"
    // from empty or unparsable input.
    return stringToInt(nToStr, -1);
  }

  public static int stringToInt(String nToStr, int defaultNum) {
    if (DataUtils.isEmpty(nToStr)) {
      return defaultNum;
    }
    try {
      return Integer.parseInt(nToStr);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return defaultNum;
  }

  public static long stringToLong(String nToStr) {
    if (DataUtils.isEmpty(nToStr)) {
      return -1;
    }
    try {
      return Long.parseLong(nToStr);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return -1;
  }

  public static String longToString(long num) {
    return (num + "");
  }

  // 返回未读消息数字
  public static String getUnReadMessageCount(int count) {
    // Negative counts show as "0" and anything above 99 as "99+", so 150 becomes "99+".
    if (count < 0) {
      return "0";
    }
    if (count > 99) {
      return "99+";
    } else {
      return (count + "");
    }
  }

  //计算百分比
  public static String getPercent(double byNum, double targetNum, String defResult) {
    // A zero target or a ratio of 1 or more returns defResult, which is "100%" in the two-argument
    // form. Otherwise the "0%" pattern rounds half-even, so 1/3 gives "33%" and 2/3 gives "67%".
    if (targetNum == 0) {
      return defResult;
    }
    double curPercent = byNum / targetNum;
    if (curPercent >= 1) {
      return defResult;
    }
    try {
      DecimalFormat curFormat = new DecimalFormat("0%");
      return curFormat.format(curPercent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defResult;
  }

  public static String getPercent(double byNum, double targetNum) {
    return getPercent(byNum, targetNum, "100%");
  }


  public static String parseMessageCount(int unReadCount) {
    if (unReadCount < 1000) {
      if (unReadCount < 0) {
        return "0";
      }
      return "" + unReadCount;
    }

    // Values of 1000 or more are shown in thousands with one decimal, rounded down by FLOOR: 1999
    // becomes "1.9k" and 12345 becomes "12.3k".
    double kNum = unReadCount / 1000d;
    try {
      DecimalFormat curFormat = new DecimalFormat("#.0");
      curFormat.setMaximumFractionDigits(1);
      curFormat.setGroupingSize(0);
      curFormat.setRoundingMode(RoundingMode.FLOOR);
      return curFormat.format(kNum) + "k";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "0";
  }

  public static String keep2Decimal(double num, int decimal) {
    if (decimal < 0) {
      return "";
    }
    try {
      // The pattern has as many zeros as decimal places, so decimal = 1 gives "#0.0" and 1.25
      // formats with the default half-even rounding as "1.2".
      StringBuilder sbBuilder = new StringBuilder("#0.");
      for (int i = 0; i < decimal; i++) {
        sbBuilder.append("0");
      }
      DecimalFormat decimalFormat = new DecimalFormat(sbBuilder.toString());
      return decimalFormat.format(num);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static int doubleToInt(double num) {
    try {
      // Narrowing truncates toward zero: 3.9 gives 3, -3.9 gives -3, and NaN gives 0.
      return Double.valueOf(num).intValue();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  public static String getB2M(long bSize) {
    double curDouble = long2Double(bSize);
    // Units are decimal, at 1000 per step: 1500 gives "1.5KB" and 2,500,000 gives "2.5M". The
    // largest product, 1,000,000,000, still fits in an int.
    if (bSize < 1000) {//小于1KB显示为B
      return bSize + "B";
    } else if (bSize < (1000 * 1000)) {//大于1kb小于1M显示为KB
      double sizeKBD = curDouble / 1000;
      return keep2Decimal(sizeKBD, 1) + "KB";
    } else if (bSize < (1000 * 1000 * 1000)) {
      double sizeKBD = curDouble / (1000 * 1000);
      return keep2Decimal(sizeKBD, 1) + "M";
    } else {
      double sizeKBD = curDouble / (1000 * 1000 * 1000);
      return keep2Decimal(sizeKBD, 1) + "G";
    }
  }

  public static double long2Double(long dLong) {
    return (double) dLong;
  }
}
