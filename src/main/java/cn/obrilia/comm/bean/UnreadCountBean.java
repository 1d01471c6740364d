package cn.obrilia.comm.bean;

public class UnreadCountBean {
    private int countUnread;

    public int getCountUnread() {
        return countUnread;
    }

    public void setCountUnread(int countUnread) {
        this.countUnread = countUnread;
    }
}
