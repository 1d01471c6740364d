package cn.obrilia.comm.bean;

public class RequestListenMusicBean {

    /**
     * 11升调 10，降调 2加速 1普通 0，减速
     */
    public int type;
    /**
     * pageNum and pageSize page the list that type filters.
     */
    public int pageNum;
    public int pageSize;
}
