/*
 * Holds a phone number and builds Tencent IM V2TIM text, image and sound messages. Instances come
 * only through create. The message builders delegate to the SDK's message manager and read only
 * their arguments. getPhoneNumber passes the stored number through DataUtils.getCheckString.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class TencentIMMessage {

    private String mPhoneNumber;

    private TencentIMMessage(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public static TencentIMMessage create(String phoneNumber) {
        return new TencentIMMessage(phoneNumber);
    }

    public String getPhoneNumber() {
        return DataUtils.getCheckString(mPhoneNumber);
    }

    public V2TIMMessage createTextMessage(String message) {
        return V2TIMManager.getMessageManager().createTextMessage(message);
    }

    public V2TIMMessage createImageMessage(String path) {
        return V2TIMManager.getMessageManager().createImageMessage(path);
    }

    /**
     * The duration is passed unchanged to createSoundMessage.
     */
    public V2TIMMessage createRecordMessage(String path, int duration) {
        return V2TIMManager.getMessageManager().createSoundMessage(path, duration);
    }
}
