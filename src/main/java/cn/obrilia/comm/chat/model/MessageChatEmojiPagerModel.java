/*
 * Empty BaseModel subclass that MessageChatEmojiPagerPresenter creates as its model type.
 */
package cn.obrilia.comm.chat.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class MessageChatEmojiPagerModel extends BaseModel {
}
