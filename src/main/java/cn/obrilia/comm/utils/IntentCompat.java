/*
 * Builds Android Intents for in-app screens and external links from a URL, an offline push message
 * or a splash ad, and opens fixed in-app web pages. Most in-app targets come from
 * ARouterIntent.buildARouterIntent with a route path, plus string-keyed extras that the target
 * screens read. External links use ACTION_VIEW. The two create methods only return the Intent
 * without starting it, and can return null, so callers must check for null before starting. The
 * start methods at the end launch the web content route at once, with a WebInfoBean whose title
 * comes from a string resource.
 */
package cn.obrilia.comm.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SplashAdBean;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;

import java.util.HashMap;
import java.util.Map;

public class IntentCompat {
  /**
   * 使用外部应用打开链接
   * @param context
   * @param url
   */
  public static void openWebLinkOut(Context context, String url) {
    // Any failure, such as no activity able to handle the URI, is caught and only printed, so the
    // caller gets no signal that nothing opened.
    try {
      Uri uri = Uri.parse(url);
      // Only the data URI is set; no action and no flags are added here.
      Intent intent = new Intent();
      intent.setData(uri);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 创建通知的跳转连接
   * @param context
   * @param pushMessage
   * @return
   */
  public static Intent createNotificationIntent(Context context, V2OffPushMessage pushMessage) {
    // Stays null for the default case and for a group id that isCheckGroupChatRoom rejects, which
    // makes null a normal return value.
    Intent intent = null;
    switch (pushMessage.actionType) {
      case V2OffPushMessage.ACTION_TYPE_TOPIC_DETAILS: {
        intent = ARouterIntent.buildARouterIntent(context, "/community/activity/topicdetail");
        // The extra key must match the name that the topic detail screen reads.
        intent.putExtra("key_topic_id", pushMessage.id);
      }
      break;
      case V2OffPushMessage.ACTION_TYPE_DYNAMIC_DETAILS: {
        intent = ARouterIntent.buildARouterIntent(context, "/community/activity/community/details");
        intent.putExtra("key_community_details_id", pushMessage.id);
      }
      break;
      case V2OffPushMessage.ACTION_TYPE_PEEP_LOOK: {
        intent = ARouterIntent.buildARouterIntent(context, "/my/activity/look");
      }
      break;
      case V2OffPushMessage.ACTION_TYPE_CURE_WALL: {
        intent = ARouterIntent.buildARouterIntent(context, "/my/activity/my/healer/wall");
      }
      break;
      // Both group chat action types share this branch, and the intent is built only when
      // ARouterActivity.isCheckGroupChatRoom accepts the id.
      case V2OffPushMessage.ACTION_TYPE_GROUP_CHAT:
      case V2OffPushMessage.ACTION_TYPE_GROUP_CHAT_ON_LINE: {
        if (ARouterActivity.isCheckGroupChatRoom(pushMessage.id)) {
          intent = ARouterIntent.buildARouterIntent(context, "/matching/activity/group/chat/room");
          intent.putExtra("key_group_id", pushMessage.id);
        }
      }
      break;

      case V2OffPushMessage.ACTION_TYPE_WEB_LINK_OUT: {
        Uri uri = Uri.parse(pushMessage.url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        // An Application context has no task of its own, and starting an activity from it without
        // FLAG_ACTIVITY_NEW_TASK throws; Activity contexts keep their current task.
        if (context instanceof Application) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
      }
      break;
      case V2OffPushMessage.ACTION_TYPE_WEB_LINK_IN: {
        // The push title and URL go into the bean that the web content screen receives under
        // key_web_bean.
        WebInfoBean webInfoBean = new WebInfoBean(pushMessage.title, pushMessage.url, 0);
        intent = ARouterIntent.buildARouterIntent(context, "/comm/web/content");
        intent.putExtra("key_web_bean", webInfoBean);
      }
      break;

      case V2OffPushMessage.ACTION_TYPE_USER_INFO: {
        intent = ARouterIntent.buildARouterIntent(context, "/comm/activity/photo/viewer");
        intent.putExtra("preview_image_data", PreviewPhotoBean.create(pushMessage.id));
      }
      break;

      case V2OffPushMessage.ACTION_TYPE_NEW_TREE_HOLE_MESSAGE: {
        intent = ARouterIntent.buildARouterIntent(context, "/matching/activity/tree/hole/message");
      }
      break;
      // This case has no body and falls through, so it opens the main route exactly as
      // ACTION_OPEN_ACTIVITY does.
      case V2OffPushMessage.ACTION_TYPE_ON_LINE:

      case V2OffPushMessage.ACTION_OPEN_ACTIVITY: {
        intent = ARouterIntent.buildARouterIntent(context, "/app/activity/main");
      }
      break;
      case V2OffPushMessage.ACTION_TYPE_NEW_TREE_HOLE_DETAILS: {
        intent = ARouterIntent.buildARouterIntent(context, "/matching/activity/tree/hole/detail");
        intent.putExtra("key_tree_hole_id", pushMessage.id);
      }
      break;

      // Builds the same intent as ACTION_TYPE_DYNAMIC_DETAILS, with the id under
      // key_community_details_id.
      case V2OffPushMessage.ACTION_TYPE_UPDATE_DYNAMIC_PUSH: {
        intent = ARouterIntent.buildARouterIntent(context, "/community/activity/community/details");
        intent.putExtra("key_community_details_id", pushMessage.id);
      }
      break;
      case V2OffPushMessage.ACTION_TYPE_SING_CHAT: {
        intent = ARouterIntent.buildARouterIntent(context, "/message/activity/message/chat");
        intent.putExtra("key_chat_user_id", pushMessage.id);
      }
      break;

      default:
        break;
    }
    // Runs for every action type, including those that return null; LogUtils prints it only when
    // logging is enabled in config.
    LogUtils.w("createNotificationIntent--", pushMessage + "--");
    return intent;
  }

  /**
   * 创建开屏广告的跳转连接
   * @param context
   * @param splashAdBean
   * @return
   */
  public static Intent createSplashIntent(Context context, SplashAdBean splashAdBean) {
    // Follows the same null rules as createNotificationIntent: unknown types and rejected group
    // ids return null.
    Intent intent = null;
    switch (splashAdBean.type) {
      case SplashAdBean.TYPE_TOPIC: {
        // Only the topic branch records an analytics event before it builds the intent, with
        // skipId passed through getCheckNullString as the Entrance value.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "广告");
        map.put("Entrance", DataUtils.getCheckNullString(splashAdBean.skipId));
        UMengHelp.onDefaultMapEvent("HuaTi_Click",map);
        intent = ARouterIntent.buildARouterIntent(context, "/community/activity/topicdetail");
        intent.putExtra("key_topic_id", splashAdBean.skipId);
      }
      break;
      case SplashAdBean.TYPE_GROUP_CHAT: {
        if (ARouterActivity.isCheckGroupChatRoom(splashAdBean.skipId)) {
          intent = ARouterIntent.buildARouterIntent(context, "/matching/activity/group/chat/room");
          intent.putExtra("key_group_id", splashAdBean.skipId);
        }
      }
      break;
      case SplashAdBean.TYPE_DYNAMIC_DETAILS: {
        intent = ARouterIntent.buildARouterIntent(context, "/community/activity/community/details");
        intent.putExtra("key_community_details_id", splashAdBean.skipId);
      }
      break;
      case SplashAdBean.TYPE_LINK_IN: {
        // The title is left empty, and sureFlag becomes 1 when the ad has sharing and 0 otherwise.
        WebInfoBean webInfoBean = new WebInfoBean("", splashAdBean.skipUrl, 0);
        webInfoBean.sureFlag = splashAdBean.hasShare ? 1 : 0;
        intent = ARouterIntent.buildARouterIntent(context, "/comm/web/content");
        intent.putExtra("key_web_bean", webInfoBean);
      }
      break;

      case SplashAdBean.TYPE_LINK_OUT: {
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(splashAdBean.skipUrl));
        // As with push links, the new-task flag is added only when the context is an Application.
        if (context instanceof Application) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
      }
      break;

      case SplashAdBean.TYPE_USER_INFO: {
        intent = ARouterIntent.buildARouterIntent(context, "/comm/activity/photo/viewer");
        intent.putExtra("preview_image_data", PreviewPhotoBean.create(splashAdBean.skipId));
      }
      break;

      default:
        break;
    }
    return intent;
  }

  public static void openBrowser(Context context, String url){
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    // Resolves the view intent first; when no activity can handle the URL, an error is logged and
    // nothing starts.
    if(intent.resolveActivity(context.getPackageManager())!=null){
      // This is the blankj LogUtils, not this package's, so it is not gated by the show-log
      // config; resolveActivity is called a second time only to log the class name.
      com.blankj.utilcode.util.LogUtils.d("className: "+intent.resolveActivity(context.getPackageManager()).getClassName());
      // Wrapping the intent in a chooser lets the user pick which browser to use.
      context.startActivity(Intent.createChooser(intent,"请选择浏览器"));
    }else{
      com.blankj.utilcode.util.LogUtils.e("链接错误或无浏览器");
    }
  }

  /**
   * Each start method follows the same pattern: a resource title, an IApiService.H5 URL constant
   * and 0 as the third bean argument, opened through ARouterIntent.startActivity.
   */
  public static void startHealerPermissionWeb() {
    String title = DataUtils.getResString(R.string.healer_permission_explain);
    ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(title, IApiService.H5.HEALER_PERMISSION, 0));
  }

  public static void startRelevantLicensesWeb() {
    String title = DataUtils.getResString(R.string.relevant_licenses);
    ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(title, IApiService.H5.MAIN_SERVICES, 0));
  }

  public static void startOtherSDKWeb() {
    String title = DataUtils.getResString(R.string.other_details_share_list);
    ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(title, IApiService.H5.SDK_SHARE_LIST, 0));
  }

  public static void startUserAgreementWeb() {
    String title = DataUtils.getResString(R.string.txt_user_agreement);
    ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(title, IApiService.H5.URL_USER_AGREEMENT, 0));
  }

  public static void startPrivacyAgreementWeb() {
    String title = DataUtils.getResString(R.string.txt_privacy_agreement);
    WebInfoBean webInfoBean = new WebInfoBean(title, IApiService.H5.URL_AGREEMENT_POLICY, 0);
    // This is the only start method that sets sureFlag, and it uses 2, while the splash link uses
    // 0 or 1.
    webInfoBean.sureFlag = 2;
    ARouterIntent.startActivity("/comm/web/content", "key_web_bean", webInfoBean);
  }

  public static void startUserInfoListWeb() {
    String title = DataUtils.getResString(R.string.user_details_share_list);
    ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(title, IApiService.H5.USER_INFO_LIST, 0));
  }
}
