/*
 * Event that carries a new nickname, set in its only constructor.
 */
package cn.obrilia.comm.bean;

public class RefreshNicknameEvent {
    public String nickname;

    public RefreshNicknameEvent(String nickname) {
        this.nickname = nickname;
    }
}
