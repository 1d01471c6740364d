// Stand-in for Tencent IM's V2TIMGroupInfo: a group's profile. Fields left unset (null) are
// left as they are when the profile is changed; the service's own copy also keeps the owner
// and the members.
package com.tencent.imsdk.v2;

import java.util.LinkedHashSet;
import java.util.Set;

public class V2TIMGroupInfo {

    String groupID;
    String groupName;
    String faceUrl;
    String groupType;
    String notification;
    Integer groupAddOpt;
    Boolean allMuted;
    String owner;
    final Set<String> members = new LinkedHashSet<>();

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        this.groupAddOpt = groupAddOpt;
    }

    public void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getNotification() {
        return notification;
    }

    /** Takes over the fields that the change sets. */
    void update(V2TIMGroupInfo change) {
        if (change.groupName != null) groupName = change.groupName;
        if (change.faceUrl != null) faceUrl = change.faceUrl;
        if (change.notification != null) notification = change.notification;
        if (change.groupAddOpt != null) groupAddOpt = change.groupAddOpt;
        if (change.allMuted != null) allMuted = change.allMuted;
    }
}
