// Stand-in for Tencent IM's V2TIMGroupManager: creates groups and reads and changes their
// profiles in the in-memory service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Changes the service's in-memory groups map at once, with no cloud round trip.
 */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** The creator owns the group and is its first member, with the given members. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null || LocalIMService.isEmpty(info.groupType)) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "no group type");
            return;
        }
        // An id made here is "group_" plus a sequence number, not an id in the form the Tencent IM
        // cloud gives.
        String groupID = LocalIMService.isEmpty(info.groupID) ? "group_" + LocalIMService.nextSequence() : info.groupID;
        if (LocalIMService.groups.containsKey(groupID)) {
            LocalIMService.fail(callback, LocalIMService.ERR_GROUP_ID_IN_USE, "group id in use");
            return;
        }
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.groupID = groupID;
        group.groupType = info.groupType;
        group.update(info);
        group.owner = owner;
        group.members.add(owner);
        if (memberList != null) {
            for (V2TIMGroupMemberInfo member : memberList) group.members.add(member.getUserID());
        }
        LocalIMService.groups.put(groupID, group);
        LocalIMService.ok(callback, groupID);
    }

    /** Only the owner changes the profile; the members hear of a new notification. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        String actor = LocalIMService.actor();
        V2TIMGroupInfo group = info == null ? null : LocalIMService.groups.get(info.groupID);
        if (actor == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (group == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_GROUP_NOT_FOUND, "group not found");
        } else if (!actor.equals(group.owner)) {
            LocalIMService.fail(callback, LocalIMService.ERR_NO_PERMISSION, "only the owner changes the group");
        } else {
            group.update(info);
            // Only a new notification is announced, while the Tencent IM SDK also reports other
            // profile changes, such as a new name.
            if (info.notification != null) {
                List<V2TIMGroupChangeInfo> changes = Collections.singletonList(new V2TIMGroupChangeInfo(
                        V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, info.notification));
                LocalIMService.toGroupListener(group.members, listener -> listener.onGroupInfoChanged(group.groupID, changes));
            }
            LocalIMService.ok(callback);
        }
    }

    /** A group the service doesn't know comes back as a profile with only its id. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (LocalIMService.actor() == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMGroupInfo group = LocalIMService.groups.get(groupID);
            // The Tencent IM SDK marks an unknown group with an error code in its result, but
            // nothing here tells such a profile apart from a real one.
            if (group == null) {
                group = new V2TIMGroupInfo();
                group.groupID = groupID;
            }
            results.add(new V2TIMGroupInfoResult(group));
        }
        LocalIMService.ok(callback, results);
    }
}
