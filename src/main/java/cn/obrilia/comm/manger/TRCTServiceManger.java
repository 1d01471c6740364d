/*
 * Keeps one shared manager that binds to TRCTService, hands it the call message and two video
 * views, and passes the service's room events on to one listener set by the UI. startService
 * stores the message and views first. It then either binds, and the call starts in
 * onServiceConnected, or, when TRCTService.isRunService() is true, asks the already bound service
 * to play into the new views. The control methods forward to the bound service and do nothing
 * until a connection has supplied it. stopService unbinds, detaches the IM presenter and clears
 * the message and service, and a call timeout runs it from the callback.
 */
package cn.obrilia.comm.manger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.service.TRCTService;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;
import cn.obrilia.comm.tencentim.model.TencentIMModel;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.faceunity.nama.FURenderer;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Service 管理类
 */
public class TRCTServiceManger implements TencentIMContract.View{
    /**
     * Starts as true and is passed unchanged to startTRCT or notifyPlayTRCT.
     */
    private boolean mIntoRoom = true;
    /**
     * The current call message: set by startService and notifyMessage, its time kept current by
     * the progress callback, and cleared by stopService.
     */
    private V2TRCTMessage mTrctMessage;
    private TXCloudVideoView mTXVideoMax;
    private TXCloudVideoView mTXVideoMin;
    private TRCTService mTrctService;
    /**
     * Only stored and returned through putTIMMessage and getTIMMessage; nothing else here reads
     * it.
     */
    private V2TIMMessage mTIMMessage;

    public V2TRCTMessage getTrctMessage() {
        return mTrctMessage;
    }

    /**
     * Created only on the binding path of startService, so it stays null until the first bind.
     */
    private Presenter mPresenter;

    private static TRCTServiceManger mInstance;
    /**
     * Throws once an instance exists, so get() is the only way to obtain the manager.
     */
    private TRCTServiceManger(){
        if (mInstance != null){
            throw new RuntimeException("this must is null");
        }
    }

    /**
     * Returns 0 while no service is bound, including after stopService.
     */
    public int getConversationTimeLength() {
        if (mTrctService != null){
            return mTrctService.getConversationTimeLength();
        }
        return 0;
    }

    //FURenderer
    public FURenderer getFURenderer(){
        if (mTrctService != null && mTrctService.getFURenderer() != null){
            return mTrctService.getFURenderer();
        }else {
            return null;
        }
    }

    /**
     * Holds a single listener, and a new call replaces the old one. Each forwarder checks it for
     * null, so clearing it just drops events.
     */
    private TRCTService.OnTRTCCloudCallback onTRTCCloudCallback;

    public boolean isRunService(){
        return TRCTService.isRunService();
    }

    public boolean isConnectSucceed(){
        return mTrctService!= null && mTrctService.isRemoteConnectSucceed();
    }

    public void setOnTRTCCloudCallback(TRCTService.OnTRTCCloudCallback onTRTCCloudCallback) {
        this.onTRTCCloudCallback = onTRTCCloudCallback;
    }

    /**
     * The instance is created lazily while holding the class lock, so two threads racing at first
     * use still get one instance.
     */
    public static TRCTServiceManger get(){
        synchronized (TRCTServiceManger.class){
            if (mInstance == null){
                mInstance = new TRCTServiceManger();
            }
        }
        return mInstance;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection () {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes TRCTService returns its own local TRCTBinder, which means the
            // service runs in the same process.
            TRCTService.TRCTBinder trctBinder = (TRCTService.TRCTBinder) service;
            mTrctService = trctBinder.getService();
            // Uses the message, views and flag that startService stored before it called
            // bindService.
            mTrctService.startTRCT(mTrctMessage,mTXVideoMax,mTXVideoMin,mIntoRoom);
            // The wrapper reads onTRTCCloudCallback at each event, so a listener set after binding
            // still receives events.
            mTrctService.setCallback(new TRCTService.OnTRTCCloudCallback(){
                @Override
                public void onEnterRoom(long result) {
                    if (onTRTCCloudCallback != null){
                        onTRTCCloudCallback.onEnterRoom(result);
                    }
                }

                @Override
                public void onRemoteUserEnterRoom(String userId) {
                    if (onTRTCCloudCallback != null){
                        onTRTCCloudCallback.onRemoteUserEnterRoom(userId);
                    }
                }
                @Override
                public void onError(int errCode, String errMsg, Bundle extraInfo) {
                    if (onTRTCCloudCallback != null){
                        onTRTCCloudCallback.onError(errCode, errMsg, extraInfo);
                    }
                }
                @Override
                public void onExitRoom(int reason, V2TRCTMessage message, int conversationType) {
                    if (onTRTCCloudCallback != null){
                        onTRTCCloudCallback.onExitRoom(reason, message, conversationType);
                    }
                }

                @Override
                public void onTimeOut(int printedTimingType, V2TRCTMessage message) {
                    // Unbinds and clears state before notifying the listener. The message argument
                    // is kept separately, so it stays usable.
                    stopService();
                    if (onTRTCCloudCallback != null){
                        onTRTCCloudCallback.onTimeOut(printedTimingType,message);
                    }
                    // The timeout message is sent to message.otherUserId only when isMySender
                    // accepts it and a presenter exists.
                    if (mPresenter != null && TencentIMUtils.isMySender(message)){
                        mPresenter.sendCustomMessage(message,message.otherUserId);
                    }
                }

                @Override
                public void onConnectionTimedProgress(int time) {
                    // Keeps the stored message's time in step, so getTrctMessage shows the latest
                    // progress.
                    if (mTrctMessage != null){
                        mTrctMessage.time = time;
                    }
                    if (onTRTCCloudCallback != null){
                        onTRTCCloudCallback.onConnectionTimedProgress(time);
                    }
                }
            });
            LogUtils.w("TRCTService--", "onServiceConnected:"+ mTrctService+"--"+name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.w("TRCTService--", "onServiceDisconnected:"+name);
        }
    };

    public void startService(V2TRCTMessage mTrctMessage, TXCloudVideoView mTXVideoMax, TXCloudVideoView mTXVideoMin, boolean mIntoRoom) {
        Context context = UIUtils.getBaseContext();
        this.mTrctMessage = mTrctMessage;
        this.mTXVideoMax = mTXVideoMax;
        this.mTXVideoMin = mTXVideoMin;
        this.mIntoRoom = mIntoRoom;
        // Binding happens only while the service is not running. Otherwise the bound instance is
        // told to play into the new views, and nothing happens if it is null.
        if (!TRCTService.isRunService()){
            mPresenter = new Presenter(TRCTServiceManger.this);
            context.bindService(new Intent(context, TRCTService.class),
                    mServiceConnection, Context.BIND_AUTO_CREATE);
        }else {
            if (mTrctService != null){
                mTrctService.notifyPlayTRCT(mTXVideoMax, mTXVideoMin,mIntoRoom);
            }
        }
    }

    public void stopService(){
        if (mServiceConnection != null && TRCTService.isRunService()) {
            UIUtils.getBaseContext().unbindService(mServiceConnection);
        }
        if (mPresenter != null){
            mPresenter.detachActivity();
        }
        // After this, the forwarding methods do nothing until a new bind completes.
        mTrctMessage = null;
        mTrctService = null;
    }

    public void sendMessage(V2TRCTMessage trctMessage){
        if (mPresenter != null){
            // Chooses the other party as recipient. For example, if the user is "A" and the
            // message has userId "A" and otherUserId "B", it goes to "B". If the user is "B", it
            // goes to "A".
            boolean isSelf = UserInfoHelp.get().getUserId().equals(trctMessage.userId);
            mPresenter.sendCustomMessage(trctMessage, isSelf ? trctMessage.otherUserId : trctMessage.userId);
        }
    }

    public void notifyMessage(V2TRCTMessage trctMessage){
        // Stored even while unbound, so a later bind starts the call with this message.
        this.mTrctMessage = trctMessage;
        if (mTrctService != null) {
            mTrctService.notifyTRCTMessage(trctMessage);
        }
        LogUtils.w("notifyMessage--", trctMessage+"-");
    }

    public void setMuteLocalAudio(boolean mute){
        if (mTrctService != null) {
            mTrctService.setMuteLocalAudio(mute);
        }
    }

    public void setAudioRoute(boolean isSpeaker){
        if (mTrctService != null) {
            mTrctService.setAudioRoute(isSpeaker);
        }
    }

    public void createFloatWindow(){
        if (mTrctService != null) {
            mTrctService.createFloatWindow();
        }
    }

    public void removeFloatWindow(){
        if (mTrctService != null) {
            mTrctService.removeFloatWindow();
        }
    }

    public void setSwitchCamera(){
        if (mTrctService != null) {
            mTrctService.setSwitchCamera();
        }
    }

    public void putTIMMessage(V2TIMMessage timMessage){
        this.mTIMMessage = timMessage;
    }

    public V2TIMMessage getTIMMessage(){
        return mTIMMessage;
    }

    /**
     * A minimal presenter that uses this manager as its view and creates a new TencentIMModel.
     */
    public static class Presenter extends TencentIMPresenter<TencentIMContract.View, TencentIMModel>{
        public Presenter(TencentIMContract.View view) {
            super(view);
        }

        @Override
        public TencentIMModel createModel() {
            return new TencentIMModel();
        }
    }
}
