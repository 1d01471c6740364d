/*
 * Process-wide singleton holding an ordered list of selected media Uris that callers add to, read
 * and prune. Duplicates are kept. Entries are removed either by matching an Item's uri or by
 * resolving each stored Uri to its file path through the ContentResolver and comparing it with a
 * given path. Both removal methods drop every match, not just the first.
 */
package com.zhihu.matisse;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zhihu.matisse.internal.entity.Item;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 功能:存放所有相册选择的图片，用于操作图片及同步到资源相册等
 */
public class MatisseAlbumManger {

    private static final MatisseAlbumManger mInstance = new MatisseAlbumManger();

    /**
     * Each single Vector call is synchronized on its own; the iterations in the remove methods run
     * without an outer lock.
     */
    private final Vector<Uri> mData = new Vector<>();

    private MatisseAlbumManger() {
    }

    /**
     * 获取管理
     *
     * @return
     */
    public synchronized static MatisseAlbumManger getInstance() {
        return mInstance;
    }

    /**
     * 增加元素
     *
     * @param uri
     */
    public void putUri(Uri uri) {
        mData.add(uri);
    }

    /**
     * 增加元素
     *
     * @param uris
     */
    public void putUris(List<Uri> uris) {
        if (null != uris && uris.size() > 0) {
            mData.addAll(uris);
        }
    }

    /**
     * 获取所有元素
     *
     */
    public List<Uri> getUris() {
        // Returns the backing list itself, not a copy, so the caller's changes show up here and
        // later puts show up in the caller's reference.
        return mData;
    }

    /**
     * 清空元素
     *
     */
    public void clear() {
        mData.clear();
    }

    /**
     * 删除元素
     *
     * @param item
     */
    public void removeItem(Item item) {
        Uri comparedUri = item.uri;
        Iterator<Uri> iterator = mData.iterator();
        while (iterator.hasNext()) {
            Uri uri = iterator.next();
            // When item.uri is null nothing is removed. Otherwise every stored Uri equal to it is
            // removed, duplicates included.
            if (item.uri != null && uri.equals(comparedUri)) {
                iterator.remove();
            }
        }
    }

    /**
     * 删除元素
     *
     * @param context
     * @param path
     */
    public void removePath(Context context, String path) {
        Iterator<Uri> iterator = mData.iterator();
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        // A null or empty path skips the scan. Otherwise each stored Uri gets its own query for
        // the DATA column and is removed when that value equals path. Uris whose query returns
        // null or no row are kept.
        if (!TextUtils.isEmpty(path)) {
            while (iterator.hasNext()) {
                Uri uri = iterator.next();
                Cursor cursor = resolver.query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String oldPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        if (TextUtils.equals(oldPath, path)) {
                            iterator.remove();
                        }
                    }
                    // Closed only after a non-null query result, whether or not the entry matched.
                    cursor.close();
                }
            }
        }
    }
}
