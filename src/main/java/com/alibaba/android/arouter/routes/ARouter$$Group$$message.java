/*
 * Registers the twelve routes of the "message" group by putting, for each path, a RouteMeta into
 * the caller's map: seven activity targets and five fragment targets, each with the group
 * "message", a null parameter map, priority -1 and extra Integer.MIN_VALUE. The class keeps no
 * state, and loadInto is its only method.
 */
package com.alibaba.android.arouter.routes;

import cn.obrilia.message.activity.ChatSettingActivity;
import cn.obrilia.message.activity.MessageChatActivity;
import cn.obrilia.message.activity.OfficialPushActivity;
import cn.obrilia.message.activity.ScripFirstActivity;
import cn.obrilia.message.activity.ScripReplyActivity;
import cn.obrilia.message.activity.ScriptTaskPreviewActivity;
import cn.obrilia.message.activity.ScriptTotalActivity;
import cn.obrilia.message.fragment.Message2Fragment;
import cn.obrilia.message.fragment.MessageContentFragment;
import cn.obrilia.message.fragment.MessageFragment;
import cn.obrilia.message.fragment.MessageRelationContentFragment;
import cn.obrilia.message.fragment.MessageRelationFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Same IRouteGroup contract as the matching group; every path here starts with "/message/", so
 * none of its keys can equal a key of the matching group even when both fill one map.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/message/activity/chat/setting", RouteMeta.build(RouteType.ACTIVITY, ChatSettingActivity.class, "/message/activity/chat/setting", "message", null, -1, Integer.MIN_VALUE));
    // The path contains "activity" but the type is RouteType.FRAGMENT and the target is
    // Message2Fragment; the type argument is what records the kind of target, so this entry is a
    // fragment route.
    atlas.put("/message/activity/message/2", RouteMeta.build(RouteType.FRAGMENT, Message2Fragment.class, "/message/activity/message/2", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/activity/message/chat", RouteMeta.build(RouteType.ACTIVITY, MessageChatActivity.class, "/message/activity/message/chat", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/activity/official/push", RouteMeta.build(RouteType.ACTIVITY, OfficialPushActivity.class, "/message/activity/official/push", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/activity/script/first", RouteMeta.build(RouteType.ACTIVITY, ScripFirstActivity.class, "/message/activity/script/first", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/activity/script/reply", RouteMeta.build(RouteType.ACTIVITY, ScripReplyActivity.class, "/message/activity/script/reply", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/activity/script/task/preview", RouteMeta.build(RouteType.ACTIVITY, ScriptTaskPreviewActivity.class, "/message/activity/script/task/preview", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/activity/script/total", RouteMeta.build(RouteType.ACTIVITY, ScriptTotalActivity.class, "/message/activity/script/total", "message", null, -1, Integer.MIN_VALUE));
    // "/message/fragment/content" and "/message/fragment/relation/content" are separate keys for
    // different fragments; lookup compares the whole string, not the last segment.
    atlas.put("/message/fragment/content", RouteMeta.build(RouteType.FRAGMENT, MessageContentFragment.class, "/message/fragment/content", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/fragment/message", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/message/fragment/message", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/fragment/relation", RouteMeta.build(RouteType.FRAGMENT, MessageRelationFragment.class, "/message/fragment/relation", "message", null, -1, Integer.MIN_VALUE));
    // Like every put here, this uses the path both as key and as the RouteMeta path, and the two
    // must change together when a route is renamed.
    atlas.put("/message/fragment/relation/content", RouteMeta.build(RouteType.FRAGMENT, MessageRelationContentFragment.class, "/message/fragment/relation/content", "message", null, -1, Integer.MIN_VALUE));
  }
}
