/*
 * Lazily created singleton that stores the phone IMEI, its type code and the OAID in shared
 * preferences under fixed keys. Each setter writes straight through, and each getter reads back
 * whatever was last stored. get() creates the instance under a lock on the class. The constructor
 * throws if an instance already exists.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.utils.DataUtils;

/**
 * 类描述:  IMEI管理工具类
 */
public class IMEIManger {

    private static final String PHONE_IMEI="phone_imei";
    private static final String PHONE_IMEI_TYPE="phone_imei_type";

    //OAID并非是IMEI
    private static final String PHONE_OAID="phone_oaid";

    /**
     * Set only by get(). The constructor checks it to refuse a second instance.
     */
    public static IMEIManger manger;
    private final SharedPreferencesHelp mPreference;

    public static IMEIManger get() {
        synchronized (IMEIManger.class) {
            if (manger == null) {
                manger = new IMEIManger();
            }
        }
        return manger;
    }

    private IMEIManger() {
        if (manger != null) {
            throw new RuntimeException("this must is null");
        }
        mPreference= SharedPreferencesHelp.create();
    }

    public String getPhoneIMEI(){
        return mPreference.getString(PHONE_IMEI);
    }
    public void putIMEI(String IMEI){
        mPreference.putObject(PHONE_IMEI,IMEI);
    }

    public  void putIMEIType(int type){
        mPreference.putObject(PHONE_IMEI_TYPE, type);
    }

    public  int getIMEIType(){
        return mPreference.getInt(PHONE_IMEI_TYPE);
    }

    /**
     * True when the stored IMEI is not reported empty by DataUtils.isEmpty. The type and OAID are
     * not checked.
     */
    public boolean isIMEI(){
        return !DataUtils.isEmpty(mPreference.getString(PHONE_IMEI));
    }

    public  String getOAID(){
        return mPreference.getString(PHONE_OAID);
    }

    public void putOAID(String oaid){
        mPreference.putObject(PHONE_OAID,oaid);
    }
}
