/*
 * Describes a role by id, name, name colour, a resource list, a long update time and a description
 * resource.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class RoleBean {

    public String id;
    public String roleName;
    public String nameColor;
    public List<String> resource;
    public long updateTime;

    public String descResource;

    /**
     * String fields print inside single quotes, so a null one shows as 'null'; the list prints
     * through its own toString.
     */
    @Override
    public String toString() {
        return "RoleBean{" + "id='" + id + '\'' + ", roleName='" + roleName + '\''
                + ", nameColor='" + nameColor + '\'' + ", resource=" + resource
                + ", updateTime=" + updateTime + ", descResource='" + descResource + '\'' + '}';
    }
}
