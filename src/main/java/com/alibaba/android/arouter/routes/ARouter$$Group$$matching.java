/*
 * Registers every route of the "matching" group by filling a caller-supplied map from path string
 * to RouteMeta, so that a path can be resolved to the activity or fragment class it opens. The
 * single method, loadInto, makes one put per route, 39 in all: 28 activity targets followed by 11
 * fragment targets. Each value is built from the route type, the target class, the same path used
 * as the key, the group name "matching", a null parameter map, priority -1 and an extra value of
 * Integer.MIN_VALUE. Nothing is stored on the instance, so calling loadInto again only repeats the
 * same puts.
 */
package com.alibaba.android.arouter.routes;

import cn.obrilia.matching.HomePageActivity;
import cn.obrilia.matching.activity.ApplySubscribeActivity;
import cn.obrilia.matching.activity.AudienceListActivity;
import cn.obrilia.matching.activity.CreateGroupChatActivity;
import cn.obrilia.matching.activity.GroupChatListActivity;
import cn.obrilia.matching.activity.GroupChatRoomActivity;
import cn.obrilia.matching.activity.GroupChatSendMessageActivity;
import cn.obrilia.matching.activity.GuideActivity;
import cn.obrilia.matching.activity.HomeCardActivity;
import cn.obrilia.matching.activity.ListenMusicActivity;
import cn.obrilia.matching.activity.MatchingBeforeActivity;
import cn.obrilia.matching.activity.MatchingLineActivity;
import cn.obrilia.matching.activity.MatchingNowActivity;
import cn.obrilia.matching.activity.PublishWishActivity;
import cn.obrilia.matching.activity.ReleaseWishActivity;
import cn.obrilia.matching.activity.SelectTimeActivity;
import cn.obrilia.matching.activity.SendGroupRoomNoticeActivity;
import cn.obrilia.matching.activity.SendTreeHoleActivity;
import cn.obrilia.matching.activity.SendWishActivity;
import cn.obrilia.matching.activity.TransferSongsActivity;
import cn.obrilia.matching.activity.TreeHoleDetailActivity;
import cn.obrilia.matching.activity.TreeHoleListActivity;
import cn.obrilia.matching.activity.TreeHoleMessageActivity;
import cn.obrilia.matching.activity.UserCardActivity;
import cn.obrilia.matching.activity.WishFilterActivity;
import cn.obrilia.matching.activity.WishPlusActivity;
import cn.obrilia.matching.activity.WishVolunteerActivity;
import cn.obrilia.matching.activity.WishWallActivity;
import cn.obrilia.matching.fragment.HistoryWishFragment;
import cn.obrilia.matching.fragment.HomeContentFragment;
import cn.obrilia.matching.fragment.HomeFragment;
import cn.obrilia.matching.fragment.HomeFragment1;
import cn.obrilia.matching.fragment.HomeNewFragment;
import cn.obrilia.matching.fragment.HomePageFragment;
import cn.obrilia.matching.fragment.HomePagerCardFragment;
import cn.obrilia.matching.fragment.ListenMusicContentFragment;
import cn.obrilia.matching.fragment.MatchingFragment;
import cn.obrilia.matching.fragment.WishTemplateFragment;
import cn.obrilia.matching.fragment.WishWallContentFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Implements the IRouteGroup contract from ARouter, whose one method is loadInto; the class holds
 * no fields, so any number of instances behave alike.
 */
public class ARouter$$Group$$matching implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path argument must stay identical: lookup goes by the map key, while the RouteMeta
    // keeps its own path, so editing one without the other leaves a route found under one string
    // but describing another. The null means no parameter types are recorded for this target, -1
    // is the priority and Integer.MIN_VALUE the extra value; every entry in this method uses these
    // same three values.
    atlas.put("/matching/activity/apply/subscribe", RouteMeta.build(RouteType.ACTIVITY, ApplySubscribeActivity.class, "/matching/activity/apply/subscribe", "matching", null, -1, Integer.MIN_VALUE));
    // Lines follow sorted path order, activities before fragments; the order has no effect on the
    // result because every key in this method is distinct, so no put replaces another.
    atlas.put("/matching/activity/audience/list", RouteMeta.build(RouteType.ACTIVITY, AudienceListActivity.class, "/matching/activity/audience/list", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/before", RouteMeta.build(RouteType.ACTIVITY, MatchingBeforeActivity.class, "/matching/activity/before", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/chat/send/message", RouteMeta.build(RouteType.ACTIVITY, GroupChatSendMessageActivity.class, "/matching/activity/chat/send/message", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/create/chat", RouteMeta.build(RouteType.ACTIVITY, CreateGroupChatActivity.class, "/matching/activity/create/chat", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/group/chat/list", RouteMeta.build(RouteType.ACTIVITY, GroupChatListActivity.class, "/matching/activity/group/chat/list", "matching", null, -1, Integer.MIN_VALUE));
    // "/matching/activity/group/chat/room" and "/matching/activity/group/chat/list" share a prefix
    // but are separate keys; map lookup compares the whole string, so a path with a trailing slash
    // or an extra segment matches neither entry.
    atlas.put("/matching/activity/group/chat/room", RouteMeta.build(RouteType.ACTIVITY, GroupChatRoomActivity.class, "/matching/activity/group/chat/room", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/matching/activity/guide", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/home/card", RouteMeta.build(RouteType.ACTIVITY, HomeCardActivity.class, "/matching/activity/home/card", "matching", null, -1, Integer.MIN_VALUE));
    // The group string "matching" equals the first path segment on every entry here, and the group
    // name is stored in each RouteMeta alongside the path, so a route added to this method keeps
    // that pairing.
    atlas.put("/matching/activity/homepage", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/matching/activity/homepage", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/line", RouteMeta.build(RouteType.ACTIVITY, MatchingLineActivity.class, "/matching/activity/line", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/listen/music", RouteMeta.build(RouteType.ACTIVITY, ListenMusicActivity.class, "/matching/activity/listen/music", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/now", RouteMeta.build(RouteType.ACTIVITY, MatchingNowActivity.class, "/matching/activity/now", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/publish/wish", RouteMeta.build(RouteType.ACTIVITY, PublishWishActivity.class, "/matching/activity/publish/wish", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/release/wish", RouteMeta.build(RouteType.ACTIVITY, ReleaseWishActivity.class, "/matching/activity/release/wish", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/select/time", RouteMeta.build(RouteType.ACTIVITY, SelectTimeActivity.class, "/matching/activity/select/time", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/send/group/room/notice", RouteMeta.build(RouteType.ACTIVITY, SendGroupRoomNoticeActivity.class, "/matching/activity/send/group/room/notice", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/send/tree/hole", RouteMeta.build(RouteType.ACTIVITY, SendTreeHoleActivity.class, "/matching/activity/send/tree/hole", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/send/wish", RouteMeta.build(RouteType.ACTIVITY, SendWishActivity.class, "/matching/activity/send/wish", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/transfer/songs", RouteMeta.build(RouteType.ACTIVITY, TransferSongsActivity.class, "/matching/activity/transfer/songs", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/tree/hole/detail", RouteMeta.build(RouteType.ACTIVITY, TreeHoleDetailActivity.class, "/matching/activity/tree/hole/detail", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/tree/hole/list", RouteMeta.build(RouteType.ACTIVITY, TreeHoleListActivity.class, "/matching/activity/tree/hole/list", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/tree/hole/message", RouteMeta.build(RouteType.ACTIVITY, TreeHoleMessageActivity.class, "/matching/activity/tree/hole/message", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/user/card", RouteMeta.build(RouteType.ACTIVITY, UserCardActivity.class, "/matching/activity/user/card", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/wish/filter", RouteMeta.build(RouteType.ACTIVITY, WishFilterActivity.class, "/matching/activity/wish/filter", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/wish/plus", RouteMeta.build(RouteType.ACTIVITY, WishPlusActivity.class, "/matching/activity/wish/plus", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/activity/wish/volunteer", RouteMeta.build(RouteType.ACTIVITY, WishVolunteerActivity.class, "/matching/activity/wish/volunteer", "matching", null, -1, Integer.MIN_VALUE));
    // Last activity entry; from the next line on the type is RouteType.FRAGMENT, which marks the
    // target class as a fragment rather than an activity. The type argument, not the "activity" or
    // "fragment" path segment, is what records the kind of target.
    atlas.put("/matching/activity/wish/wall", RouteMeta.build(RouteType.ACTIVITY, WishWallActivity.class, "/matching/activity/wish/wall", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/history/wish", RouteMeta.build(RouteType.FRAGMENT, HistoryWishFragment.class, "/matching/fragment/history/wish", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/matching/fragment/home", "matching", null, -1, Integer.MIN_VALUE));
    // "/matching/fragment/home" and "/matching/fragment/home/1" point at different classes,
    // HomeFragment and HomeFragment1; a new route whose path equalled an existing key would
    // replace that entry, since Map.put keeps only the latest value for a key.
    atlas.put("/matching/fragment/home/1", RouteMeta.build(RouteType.FRAGMENT, HomeFragment1.class, "/matching/fragment/home/1", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/home/content", RouteMeta.build(RouteType.FRAGMENT, HomeContentFragment.class, "/matching/fragment/home/content", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/home/new", RouteMeta.build(RouteType.FRAGMENT, HomeNewFragment.class, "/matching/fragment/home/new", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/home/pager/card", RouteMeta.build(RouteType.FRAGMENT, HomePagerCardFragment.class, "/matching/fragment/home/pager/card", "matching", null, -1, Integer.MIN_VALUE));
    // "/matching/fragment/homepage" and "/matching/activity/homepage" are distinct keys with
    // different types, HomePageFragment here and HomePageActivity above, so which of the two a
    // caller gets depends only on the path it asks for.
    atlas.put("/matching/fragment/homepage", RouteMeta.build(RouteType.FRAGMENT, HomePageFragment.class, "/matching/fragment/homepage", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/listen/music/content", RouteMeta.build(RouteType.FRAGMENT, ListenMusicContentFragment.class, "/matching/fragment/listen/music/content", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/matching", RouteMeta.build(RouteType.FRAGMENT, MatchingFragment.class, "/matching/fragment/matching", "matching", null, -1, Integer.MIN_VALUE));
    atlas.put("/matching/fragment/wish/template", RouteMeta.build(RouteType.FRAGMENT, WishTemplateFragment.class, "/matching/fragment/wish/template", "matching", null, -1, Integer.MIN_VALUE));
    // Final put; the method returns nothing and adds entries without clearing the map, so keys
    // already present for other paths stay as they were.
    atlas.put("/matching/fragment/wish/wall/content", RouteMeta.build(RouteType.FRAGMENT, WishWallContentFragment.class, "/matching/fragment/wish/wall/content", "matching", null, -1, Integer.MIN_VALUE));
  }
}
