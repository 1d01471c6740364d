/*
 * Holds process-wide flags for whether a one-to-one or a group TRTC call is active, and offers
 * static shortcuts over them. The flags change only through their setters; exitTRTC destroys both
 * rooms but leaves the flags as they are. It also hides or shows the group call, wish and voice
 * floating windows together.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.R;
import cn.obrilia.comm.weight.Toasts;

public class WindowsHelper
{
    private static final WindowsHelper instance = new WindowsHelper();

    public static synchronized WindowsHelper get()
    {
        return instance;
    }


    private boolean isSingCalling;

    public void setSingCallingTRTC(boolean singCalling) {
        isSingCalling = singCalling;
    }
    public boolean isSingCallingTRTC() {
        return isSingCalling;
    }

    private boolean isGroupCalling;

    public void setGroupCallingTRTC(boolean groupCalling) {
        isGroupCalling = groupCalling;
    }

    public boolean isGroupCallingTRTC() {
        return isGroupCalling;
    }
    /**
     * True when either kind of call is flagged.
     */
    public boolean isCallingTRTC(){
        return isGroupCalling||isSingCalling;
    }


    private WindowsHelper() { }
    /**
     * Hides the three floating windows in turn; the voice window is skipped when it has not been
     * created.
     */
    public static void hideWindows(){
        GroupChatTRTCWindowManger.getInstance().hide();
        MyWishWindowsManger.getInstance().hide();
        VoiceWindowManger.create().hideWindow();
    }
    public static void showWindows(){
        GroupChatTRTCWindowManger.getInstance().show();
        MyWishWindowsManger.getInstance().show();
        VoiceWindowManger.create().showWindow();
    }
    public static void exitTRTC(){
        TRCTManger.getInstance().destroyRoom();
        GroupChatTRTCManger.getInstance().destroyRoom();
    }
    public static boolean isCalling() {
        return WindowsHelper.get().isCallingTRTC();
    }
    public static boolean isSingCalling() {
        return WindowsHelper.get().isSingCallingTRTC();
    }
    public static boolean isGroupCalling() {
        return WindowsHelper.get().isGroupCallingTRTC();
    }
    /**
     * Shows a toast and returns true while a call is active, so callers can stop the action they
     * were about to start.
     */
    public static boolean isCallingShowToast() {
        if (WindowsHelper.get().isCallingTRTC()) {
            Toasts.createToast().show(R.string.you_into_the_room);
            return true;
        }
        return false;
    }

}
