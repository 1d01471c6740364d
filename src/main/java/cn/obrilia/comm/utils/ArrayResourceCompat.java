/*
 * Picks a random line from a sex-specific string array and formats it into R.string.healer_see_s
 * for the share-head card. Any failure returns an empty string.
 */
package cn.obrilia.comm.utils;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.UserInfoHelp;

import java.util.Random;

public class ArrayResourceCompat {

    public static String getShareHeadCardText() {
        String text = "";
        try {
            int sex = UserInfoHelp.get().getSex();
            Random random = new Random();
            // 2 = woman
            if (2 == sex) {
                String[] texts = UIUtils.getBaseContext().getResources().getStringArray(R.array.share_my_head_women_text);
                // nextInt throws on an empty array; the catch then leaves text empty.
                int index = random.nextInt(texts.length);
                text = DataUtils.getResString(R.string.healer_see_s, texts[index]);
            } else {
                String[] texts = UIUtils.getBaseContext().getResources().getStringArray(R.array.share_my_head_man_text);
                int index = random.nextInt(texts.length);
                text = DataUtils.getResString(R.string.healer_see_s, texts[index]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
