/*
 * Enforces a daily quota of HELLO_DAY_COUNT greetings per user. A JSON HomeHelloBean with a day
 * and a remaining count is kept in shared preferences under a key that ends with the current user
 * id. Reads treat any stored day other than DateUtils.getNewDay() as a fresh day with the full
 * quota. Writes in reduceHelloCount roll the record over to the new day. hasHello is true while
 * the remaining count is above zero.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.bean.HomeHelloBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;

/**
 * 类描述: 首页招呼控制类，判断每日招呼次数
 */
public class HomeHelloManger {


    /**
     * Key prefix; the current user id is appended each time the record is read or written.
     */
    private static final String KEY_HELLO_JSON="key_hello_json_";

    private static String helloKey() {
        return KEY_HELLO_JSON + UserInfoHelp.get().getUserId();
    }
    private static final HomeHelloManger mInstance = new HomeHelloManger();

    public static HomeHelloManger get() {
        return mInstance;
    }

    private final SharedPreferencesHelp mPreferencesHelp;
    private HomeHelloManger() {
        mPreferencesHelp= SharedPreferencesHelp.create();
    }

    /**
     *每日配额
     */
    private  static final  int HELLO_DAY_COUNT= 5;

    /**
     * With no record, a fresh one holding the full quota is saved and 5 is returned. With a stale
     * day, 5 is returned without rewriting anything. If the JSON fails to parse, 0 is returned, so
     * hasHello reports false.
     */
    private int  getHelloCount(){
        String json= mPreferencesHelp.getString(helloKey());
        int helloCount=0;
        if (DataUtils.isEmpty(json)){
            HomeHelloBean bean=new HomeHelloBean();
            bean.day= DateUtils.getNewDay();
            bean.residueCount=HELLO_DAY_COUNT;
            helloCount=bean.residueCount;
            mPreferencesHelp.putObject(helloKey(),new Gson().toJson(bean));
        }else{
            try {
                HomeHelloBean helloBean = new Gson().fromJson(json, HomeHelloBean.class);
                if (helloBean.day== DateUtils.getNewDay()){
                    helloCount=helloBean.residueCount;
                }else{
                    helloCount=HELLO_DAY_COUNT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return helloCount;
    }

    /**消耗一次招呼次数*/
    public void reduceHelloCount() {
        String json= mPreferencesHelp.getString(helloKey());
        if (DataUtils.isEmpty(json)){
            HomeHelloBean bean=new HomeHelloBean();
            bean.day= DateUtils.getNewDay();
            bean.residueCount=DataUtils.getSubtraction(HELLO_DAY_COUNT);
            json=new Gson().toJson(bean);
        }else {
            try {
                Gson gson=new Gson();
                HomeHelloBean helloBean = gson.fromJson(json, HomeHelloBean.class);
                if (helloBean.day== DateUtils.getNewDay()){
                    helloBean.residueCount=helloBean.residueCount-1;
                }else{
                    helloBean.day= DateUtils.getNewDay();
                    helloBean.residueCount=DataUtils.getSubtraction(HELLO_DAY_COUNT);
                }
                json=gson.toJson(helloBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        LogUtils.w("reduceHelloCount--",json+"--");
        mPreferencesHelp.putObject(helloKey(),json);
    }

    /**
     * 检查是否有可用的招呼次数，true有，false没有
     */
    public boolean hasHello() {
        return  getHelloCount()>0;
    }
}
