/*
 * Collects the OPPO, Xiaomi and Meizu push app ID, key and secret strings as constants that code
 * can read through the interface name.
 */
package cn.obrilia.comm.tencentim.push;

public interface PushContract {

    String OPPO_ID = "YOUR_OPPO_APP_ID";                         //OPPO
    String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";


    String MI_ID = "YOUR_MI_APP_ID";             //xiaomi
    String MI_KEY = "YOUR_MI_APP_KEY";

    String MEI_ZU_APP_ID = "YOUR_MEIZU_APP_ID";         //meizu
    String MEI_ZU_APP_KEY = "YOUR_MEIZU_APP_KEY";

}
