package cn.obrilia.comm.bean;

public class RefreshUnreadCountEvent {
    //0 刷新全部 1 刷新心愿消息未读数 2 刷新树洞消息未读数  3 刷新速配消息未读数 4 刷新群聊未读消息数
    public int type;

    public RefreshUnreadCountEvent(int type) {
        this.type = type;
    }

}
