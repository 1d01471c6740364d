/*
 * Opens the Matisse picker from an Activity in three setups: photos and videos for a post, images
 * only, and one image for cropping. All three share REQUEST_CODE_CHOOSE, a four-column grid,
 * portrait orientation, Glide thumbnails and a capture strategy built from the FileProvider
 * authority and the app_name string. Their listeners only log. Results arrive in the activity's
 * onActivityResult under that request code. The shorter openSendImageMatisse overloads all call
 * the four-argument one, passing null for preselected URIs and false where omitted.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;

import cn.obrilia.comm.R;

import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MatisseMediaUtils {

  /*===================================================================================
  公共
  ====================================================================================*/

  public static final int REQUEST_CODE_CHOOSE = 2456;

  /*===================================================================================
  发布动态专用
  ====================================================================================*/

  public static void openSendCommunityMatisse(Activity activity, int maxSelectable, List<Uri> selectionAlbumUris, boolean showSingleMediaType) {
    // Preselected URIs are passed through as given, and selection is countable, so picked items
    // show their order.
    Matisse
        .from(activity)
        // true 时显示照片和视频，否则只显示图片
        .choose(showSingleMediaType ? MimeType.ofAll() : MimeType.ofImage(), true)
        .countable(true)
        .capture(true)
        // 图片最多 maxSelectable 张，视频最多 1 个
        .maxSelectablePerMediaType(maxSelectable, 1)
        .captureStrategy(
            new CaptureStrategy(true, "com.zhihu.matisse.sample.fileprovider", DataUtils.getResString(R.string.app_name)))
        .spanCount(4)
        .theme(R.style.Matisse_Zhihu)
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .thumbnailScale(1f)
        .imageEngine(new GlideEngine())
        .setOnSelectedListener((uriList, pathList) -> {
          Log.e("onSelected", "onSelected: pathList=" + pathList);
        })
        .showSingleMediaType(true)
        .originalEnable(true)
        .autoHideToolbarOnSingleTap(true)
        .setOnCheckedListener(isChecked -> {
          Log.e("isChecked", "onCheck: isChecked=" + isChecked);
        })
        .selectionAlbumUris(selectionAlbumUris)
        .forResult(REQUEST_CODE_CHOOSE);
  }

  /*===================================================================================
  发布图片专用
  ====================================================================================*/

  public static void openSendImageMatisse(Activity activity, int maxSelectable, boolean atLeastOne) {
    openSendImageMatisse(activity, maxSelectable, null, atLeastOne);
  }

  public static void openSendImageMatisse(Activity activity, int maxSelectable) {
    openSendImageMatisse(activity, maxSelectable, null, false);
  }

  public static void openSendImageMatisse(Activity activity, int maxSelectable, List<Uri> selectionAlbumUris) {
    openSendImageMatisse(activity, maxSelectable, selectionAlbumUris, false);
  }

  /**
   * When atLeastOne is true, the allowed types are narrowed to JPEG, PNG, BMP and WEBP, which
   * leaves GIF out. Otherwise MimeType.ofImage() is used, which includes GIF, and the GIF filter
   * below then applies.
   */
  public static void openSendImageMatisse(Activity activity, int maxSelectable, List<Uri> selectionAlbumUris, boolean atLeastOne) {
    Set<MimeType> mineSet;
    if (atLeastOne) {
      mineSet = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP);
    } else {
      mineSet = MimeType.ofImage();
    }
    Matisse
        .from(activity)
        .choose(mineSet, true)
        .countable(true)
        .capture(true)
        .maxSelectable(maxSelectable)
        // GIF 限制为 320x320 以上、15MB 以内
        .addFilter(new GifSizeFilter(320, 320, 15728640))
        .captureStrategy(
            new CaptureStrategy(true, "com.zhihu.matisse.sample.fileprovider", DataUtils.getResString(R.string.app_name)))
        .spanCount(4)
        .theme(R.style.Matisse_Zhihu)
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .thumbnailScale(1f)
        .imageEngine(new GlideEngine())
        .setOnSelectedListener((uriList, pathList) -> {
          Log.e("onSelected", "onSelected: pathList=" + pathList);
        })
        .showSingleMediaType(true)
        .originalEnable(true)
        .autoHideToolbarOnSingleTap(true)
        .selectionAlbumUris(selectionAlbumUris)
        .setOnCheckedListener(isChecked -> {
          Log.e("isChecked", "onCheck: isChecked=" + isChecked);
        })
        .forResult(REQUEST_CODE_CHOOSE);
  }

  /**
   * 裁剪图片专用查询
   *
   * @param activity
   * @param xScale
   * @param yScale
   */
  public static void openCropImageMatisse(Activity activity, int xScale, int yScale) {
    // Single-image mode: there is no camera entry, no size filter and no preselection. xScale and
    // yScale are passed to cropScale as given.
    Matisse
        .from(activity)
        .choose(MimeType.ofImage(), true)
        .countable(true)
        .capture(false)
        .maxSelectable(1)
        .captureStrategy(
            new CaptureStrategy(true, "com.zhihu.matisse.sample.fileprovider", DataUtils.getResString(R.string.app_name)))
        .spanCount(4)
        .theme(R.style.Matisse_Zhihu)
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        .thumbnailScale(1f)
        .imageEngine(new GlideEngine())
        .setOnSelectedListener((uriList, pathList) -> {
          Log.e("onSelected", "onSelected: pathList=" + pathList);
        })
        .showSingleMediaType(true)
        .originalEnable(true)
        .autoHideToolbarOnSingleTap(true)
        .cropImage(true)
        .cropScale(xScale, yScale)
        .setOnCheckedListener(isChecked -> {
          Log.e("isChecked", "onCheck: isChecked=" + isChecked);
        })
        .forResult(REQUEST_CODE_CHOOSE);
  }
}
