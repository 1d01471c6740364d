/*
 * Drives the one-to-one chat screen. start loads the bottom tab bar from a bundled JSON asset, and
 * the model handles two server calls: pushing a conversation's pending history and fetching the
 * chat room's healer services. The remaining helpers turn IM messages into displayable media
 * paths. getMediaMessagePaths collects the gallery list for sent messages. getClickPreviewIndex
 * then finds the tapped message in that list, and both rely on getMediaMessagePath producing the
 * same string for the same message.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.ChatBottomTabBean;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.bean.V2ImageMessage;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.message.contract.MessageChatContract;
import cn.obrilia.message.model.MessageChatModel;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 独立聊天界面 - 业务管理
 */
public class MessageChatPresenter extends TencentIMPresenter<MessageChatContract.View, MessageChatModel>
        implements MessageChatContract.Presenter {

    public MessageChatPresenter(MessageChatContract.View view) {
        super(view);
    }

    @Override
    public MessageChatModel createModel() {
        return new MessageChatModel();
    }

    @Override
    public void start() {
        // The asset is read off the calling thread, and the parsed tabs reach the view only
        // through this callback.
        AssetsHelp.get().asyncLoadBufferContent("chat_bottom_tab.json", new AssetsHelp.OnAssetsCallback() {
            @Override
            public void onBufferSucceed(String data) {
                List<ChatBottomTabBean> dataList = ChatBottomTabBean.jsonToThisList(data);
                // The view is checked because the load finishes later, and the view may be gone by
                // then.
                if (mView != null) {
                    mView.resultBottomTabs(dataList);
                }
            }
        });
    }

    /**
     * Returns 0 when either argument is null, the list is empty or nothing matches, so the preview
     * then opens on the first photo.
     */
    public int getClickPreviewIndex(V2TIMMessage v2TIMMessage, PreviewPhotoBean data) {
        if (data != null && v2TIMMessage != null && !DataUtils.isEmptyList(data.data)) {
            //获取点击的数据实体的下标
            for (int i = 0; i < data.data.size(); i++) {
                // Paths are compared by string equality, so data.data must hold strings built the
                // same way, normally from getMediaMessagePaths; the tapped message's path is
                // recomputed on every pass.
                if (data.data.get(i).equals(getMediaMessagePath(v2TIMMessage))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Keeps message order and skips messages whose path is empty or whose send status is not
     * succeeded, so list positions line up with the preview pages.
     */
    public List<? extends String> getMediaMessagePaths(List<V2TIMMessage> list) {
        List<String> dataList = new ArrayList<>();
        if (!DataUtils.isEmptyList(list)) {
            for (V2TIMMessage v2TIMMessage : list) {
                String path = getMediaMessagePath(v2TIMMessage);
                if (!DataUtils.isEmpty(path) && TencentIMUtils.isMessageStatusSucceed(v2TIMMessage)) {
                    dataList.add(path);
                }
            }
        }
        return dataList;
    }

    /**
     * Returns an empty string for any message that is not an image, a custom image or a custom
     * emoji, and also for an image element with no local file and no remote image entries;
     * fromMessage must not be null.
     */
    public String getMediaMessagePath(V2TIMMessage fromMessage) {
        if (fromMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE && fromMessage.getImageElem() != null) {
            //图片消息
            V2TIMImageElem imageElem = fromMessage.getImageElem();
            // A file already on disk, such as one the user just sent, is used first and needs no
            // download.
            if (FileUtils.existsFile(imageElem.getPath())) {
                //表示本地存在
                return DataUtils.getCheckString(imageElem.getPath());
            } else if (!DataUtils.isEmptyList(imageElem.getImageList())) {
                //没有存在
                V2TIMImageElem.V2TIMImage timImage = imageElem.getImageList().get(0);
                // The cache path comes from the remote image's UUID, so the same image always maps
                // to the same local file.
                String path = FileUtils.getTencentImagePath(timImage.getUUID());
                if (!FileUtils.existsFile(path)) {
                    // The download starts without a callback and the path is returned right away,
                    // so the file may not exist yet when the caller uses it.
                    timImage.downloadImage(path, null);
                }
                return DataUtils.getCheckString(path);
            }
        } else if (fromMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The same payload is decoded up to twice: first as the common header to read its
            // type, then as the concrete message class.
            byte[] data = fromMessage.getCustomElem().getData();
            BaseCustomMessage messageCustom = BaseCustomMessage.byteArrayToThis(data);
            if (messageCustom != null && messageCustom.type == BaseCustomMessage.Type.IMAGE) {
                //本地图片 path
                V2ImageMessage imageMessage = V2ImageMessage.byteArrayToThis(data);
                return DataUtils.getCheckString(imageMessage.path);
            } else if (V2CustomEmojiMessage.isV2CustomEmojiMessage(messageCustom)) {
                V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.byteArrayToThis(data);
                String path = customEmojiMessage.path;
                LogUtils.w("getMediaMessagePath--", path);
                // A path naming a bundled drawable (resource id above 0) is kept as-is; any other
                // path is turned into a full URL through QiuNiuManger.
                return DataUtils.getCheckString(DataUtils.getStringDrawableRes(path) > 0 ? customEmojiMessage.path : QiuNiuManger.getUrlPath(path));
            }
        }
        return "";
    }

    /**
     * Does nothing unless the cached conversation for this user exists and is flagged
     * isUpdateMessage; the model takes a list, so the single conversation is wrapped in one.
     */
    public void updateConversationHistory(String userID) {
        ConversationBean conversationBox = TencentConversationManger.get().queryBoxConversationBean(userID);
        if (conversationBox != null) {
            List<ConversationBean> dataList = new ArrayList<>();
            dataList.add(conversationBox);
            if (conversationBox.isUpdateMessage) {
                mModel.updateConversationHistory(dataList, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                    @Override
                    public void onNext(Void data) {
                        // The conversation is looked up again on success so the flag is cleared on
                        // the current stored copy, which is then written back so the next call
                        // skips the upload.
                        ConversationBean conversationBox = TencentConversationManger.get().queryBoxConversationBean(userID);
                        if (conversationBox != null) {
                            conversationBox.isUpdateMessage = false;
                            TencentIMUtils.getConversationBox().put(conversationBox);
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void loadChatRoomHealerServices(String chatRoomId) {
        mModel.loadChatRoomHealerServices(chatRoomId, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<List<HealerServiceInfoBean>>>() {
            @Override
            public void onNext(BaseBean<List<HealerServiceInfoBean>> list) {
                // Passes the response's data field to the view unchanged, including when it is
                // null.
                mView.resultChatRoomHealerServices(list.data);
            }
        }));
    }
}
