/*
 * Invite record stored through ObjectBox by ScripInviteBoxBeanCursor and ScripInviteBoxBean_; the
 * id and myUserId fields come from BaseBoxBean and are stored alongside the fields declared here.
 */
package cn.obrilia.comm.bean;

public class ScripInviteBoxBean extends BaseBoxBean {

    public String userId;
    public String scripId;
    public boolean isDispose;

    public int typeFrom;
    public boolean isLoadedGuide;

    /**
     * Includes the inherited id and myUserId, so a logged record shows its key and owner.
     */
    @Override
    public String toString() {
        return "ScripInviteBoxBean{" + "id=" + id + ", myUserId='" + myUserId + '\''
                + ", userId='" + userId + '\'' + ", scripId='" + scripId + '\''
                + ", isDispose=" + isDispose + ", typeFrom=" + typeFrom
                + ", isLoadedGuide=" + isLoadedGuide + '}';
    }
}
