/*
 * Resolves the app's storage directories by Android version, creates them on demand, and builds
 * file names, Uris and media-store entries for images, videos and logs. Directory getters start
 * from one of the root methods and pass through mkdirsDirector, so each call returns a directory
 * it has tried to create if missing. getRootFile may point to public external storage before
 * Android Q, getRootPrivateFile is app-owned, and getRootCacheFile is the cache base. Name
 * builders join createFileHost's random-plus-time token to an extension. Saving media to shared
 * storage takes two steps: insertImageUri or insertVideoUri creates the media-store row, then
 * savePublicFile copies the bytes into the returned Uri.
 */
package cn.obrilia.comm.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.UUID;

import utils.MediaScanner;

public class FileUtils {
    /**
     * Folder name under the public external storage root, used by getRootFile only before Android
     * Q when storage is mounted.
     */
    public static final String TO_DO = "todo";
    public static final String DOWNLOAD = "download";
    public static final String IMAGE_CACHE_NAME = "image_cache";
    public static final String WEB_CACHE = "web_cache";
    public static final String DB = "db";
    public static final String RECORD = "record";
    public static final String CAMERA = "camera";
    public static final String NET_CACHE_DIRECTOR_NAME = "net_cache";
    // download_custom_head
    public static final String DOWNLOAD_CUSTOM_HEAD = "download_custom_head";
    private static final String HTTP_LOG_FILE = "http_log";
    private static final String HTTP_LOG_TXT = "okhttp_log.txt";
    public static final String PERSONAL_BG = "personal_bg";

    /**
     * Created under getRootFile, so before Q this folder can sit in public storage rather than the
     * app sandbox.
     */
    public static File getDownloadFile() {
        File downloadFile = new File(getRootFile(), DOWNLOAD);
        mkdirsDirector(downloadFile);
        return downloadFile;
    }


    /**
     * Unlike the download folder, custom head files sit under the private root.
     */
    public static File getDownloadCustomHeadDirector() {
        File downloadFile = new File(getRootPrivateFile(), DOWNLOAD_CUSTOM_HEAD);
        mkdirsDirector(downloadFile);
        return downloadFile;
    }

    public static boolean hasDownloadHeadFile(String customHeadName) {
        return existsFile(getDownloadHeadFile(customHeadName));
    }

    /**
     * The name passes through DataUtils.getCheckNullString first. Only a path is returned and the
     * file is not created, but the call does create the head directory as a side effect.
     */
    public static File getDownloadHeadFile(String customHeadName) {
        customHeadName = DataUtils.getCheckNullString(customHeadName);
        return new File(getDownloadCustomHeadDirector(), customHeadName);
    }

    /**
     * Mirrors the custom head helpers for downloaded emoji: same private root, its own subfolder,
     * and lookups that create the folder but never the file.
     */
    public static class Emoji {
        // download_custom_emoji
        private static final String DOWNLOAD_CUSTOM_EMOJI = "download_custom_emoji";

        public static File getDownloadCustomEmojiDirector() {
            File downloadFile = new File(FileUtils.getRootPrivateFile(), DOWNLOAD_CUSTOM_EMOJI);
            mkdirsDirector(downloadFile);
            return downloadFile;
        }

        public static boolean hasDownloadCustomEmojiFile(String customEmojiName) {
            return existsFile(getDownloadCustomEmojiFile(customEmojiName));
        }

        public static File getDownloadCustomEmojiFile(String customEmojiName) {
            customEmojiName = DataUtils.getCheckNullString(customEmojiName);
            return new File(getDownloadCustomEmojiDirector(), customEmojiName);
        }
    }


    public static File getPersonalBgFile() {
        File personalBgFile = new File(getRootFile(), PERSONAL_BG);
        mkdirsDirector(personalBgFile);
        return personalBgFile;
    }

    public static File getRootFile() {
        Context context = UIUtils.getBaseContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(null);
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), TO_DO);
            mkdirsDirector(file);
            return file;
        }
        return context.getFilesDir();
    }

    /**
     * Always app-owned storage: the external files dir on Q and later, the internal files dir
     * before. Only a non-null result is passed to mkdirsDirector, so on Q callers may receive
     * null.
     */
    public static File getRootPrivateFile() {
        Context context = UIUtils.getBaseContext();
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = context.getExternalFilesDir(null);
        } else {
            file = context.getFilesDir();
        }
        if (null != file) {
            mkdirsDirector(file);
        }
        return file;
    }

    /**
     * Returns the cache base as Context gives it, with no mkdirs call. Before Q the internal cache
     * is chosen even when external storage exists.
     */
    public static File getRootCacheFile() {
        Context context = UIUtils.getBaseContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }

    /**
     * On Q and later this is the db subfolder of the external files dir; before Q it is the
     * internal files dir itself, with no db subfolder.
     */
    public static File getRootDBFile() {
        Context context = UIUtils.getBaseContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(DB);
        }
        return context.getFilesDir();
    }

    /**
     * Shared by the cache, camera and log getters: joins the name to the parent and attempts to
     * create it. A mkdirs failure is ignored, so the directory may still be missing.
     */
    public static File createChildDirector(String childDirectorName, File parentFile) {
        File file = new File(parentFile, DataUtils.checkNull(childDirectorName));
        mkdirsDirector(file);
        return file;
    }

    /**
     * mkdirs only runs when the path is not already a directory, and its boolean result is
     * dropped.
     */
    private static void mkdirsDirector(File file) {
        if (!DataUtils.checkNull(file).isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * httpCacheFile
     *
     * @return net cache directory
     */
    public static File getNetCacheDirector() {
        return createChildDirector(NET_CACHE_DIRECTOR_NAME, getRootCacheFile());
    }

    public static File getWebCache() {
        return createChildDirector(WEB_CACHE, getRootCacheFile());
    }

    /**
     * imageCacheFile
     *
     * @return image cache directory
     */
    public static File getImageCacheDirector() {
        return createChildDirector(IMAGE_CACHE_NAME, getRootCacheFile());
    }

    public static Uri fileToUri(Context context, File file, Intent intent) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Same Uri choice as the overload above, but no permission grants are made.
     */
    public static Uri fileToUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }


    public static boolean existsFile(String filePath) {
        if (DataUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Returns false for null or missing files; otherwise it rechecks through the path overload,
     * which also rejects an empty path.
     */
    public static boolean existsFile(File file) {
        if (null != file && file.exists()) {
            return existsFile(file.getAbsolutePath());
        }
        return false;
    }

    public static File getCameraDirector() {
        return createChildDirector(CAMERA, getRootFile());
    }

    /**
     * Only builds the File object and writes nothing to disk. It throws NullPointerException for a
     * null parent and RuntimeException when the parent is missing or not a directory. Name
     * example: the fixed prefix, a token such as 3f2a-123456, then .jpg.
     */
    public static File createImageFile(final File parentFile) {
        if (null == parentFile) {
            throw new NullPointerException("parentFile not null");
        }
        if (parentFile.exists() && parentFile.isDirectory()) {
            String name = "Healer" + createFileHost() + ".jpg";
            return new File(parentFile, name);
        } else {
            throw new RuntimeException("parentFile must is directory");
        }
    }

    public static String getCreateCacheImagePath() {
        return createImageFile(FileUtils.getImageCacheDirector()).getAbsolutePath();
    }

    /**
     * Both helpers put the given name under a subfolder of the private root (image_cache or
     * record) and create that subfolder. This image_cache is separate from
     * getImageCacheDirector's, which sits under the cache root.
     */
    public static String getTencentImagePath(String fileName) {
        File file = new File(
                createChildDirector(FileUtils.IMAGE_CACHE_NAME, FileUtils.getRootPrivateFile()), fileName);
        return file.getAbsolutePath();
    }

    public static String getTencentRecordPath(String fileName) {
        File file =
                new File(createChildDirector(FileUtils.RECORD, FileUtils.getRootPrivateFile()), fileName);
        return file.getAbsolutePath();
    }

    /**
     * The name uses milliseconds alone, so two calls in the same millisecond return the same path.
     */
    public static File createCameraImageFile() {
        File camera = getCameraDirector();
        if (camera.exists() && camera.isDirectory()) {
            return new File(camera, "camera_" + System.currentTimeMillis() + ".jpg");
        } else {
            throw new RuntimeException("parentFile must is directory");
        }
    }

    public static String getParentFileName(String file) {
        return getParentFile(file).getName();
    }

    public static String getParentFilePath(String file) {
        return getParentFile(file).getAbsolutePath();
    }

    /**
     * Throws NullPointerException unless the path names an existing regular file, so directories
     * are rejected.
     */
    private static File getParentFile(String file) {
        File _file = new File(file);
        if (!(_file.exists() && _file.isFile())) {
            throw new NullPointerException("file must exists or isFile");
        }
        return _file.getParentFile();
    }

    /**
     * Lollipop and later delegate to MediaScanner; older versions broadcast the legacy scan intent
     * with a file Uri.
     */
    public static void scanImage(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaScanner mediaScanner = new MediaScanner(context, file);
            mediaScanner.refresh();
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }

    public static int getImageFileWidth(String filePath) {
        return getBitmapOptions(filePath).outWidth;
    }

    public static int getImageFileHeight(String filePath) {
        return getBitmapOptions(filePath).outHeight;
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header and fill outWidth and outHeight
     * without allocating pixels. The bitmap is therefore normally null, and the recycle guard only
     * acts if one is returned.
     */
    private static BitmapFactory.Options getBitmapOptions(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return options;
    }

    /**
     * Suffix checks here are case-sensitive, so an existing photo.JPG returns false. Gif is
     * handled by existsAllImageFile.
     */
    public static boolean existsImageFile(String filePath) {
        if (DataUtils.isEmpty(filePath)) {
            return false;
        }
        if (existsFile(filePath)) {
            String fileName = new File(filePath).getName();
            return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")
                    || fileName.endsWith(".bmp") || fileName.endsWith(".webp");
        }
        return false;
    }

    /**
     * Expects a suffix that includes the dot, and lowercases it before matching, so .PNG counts.
     */
    public static boolean isImageLastName(String lastName) {
        if (DataUtils.isEmpty(lastName)) {
            return false;
        }
        return lastName.toLowerCase().equals(".jpg") || lastName.toLowerCase().endsWith(".jpeg")
                || lastName.toLowerCase()
                .endsWith(".png") || lastName.toLowerCase().endsWith(".bpm") || lastName.toLowerCase()
                .endsWith(".webp");
    }

    public static boolean isVideoLastName(String lastName) {
        if (DataUtils.isEmpty(lastName)) {
            return false;
        }
        return lastName.toLowerCase().endsWith(".3gp") || lastName.toLowerCase().endsWith(".mp4")
                || lastName
                .toLowerCase().endsWith(".avi") || lastName.toLowerCase().endsWith(".flv") || lastName
                .toLowerCase().endsWith(".mov");
    }

    /**
     * Adds a case-sensitive .gif match to the still-image check; the file must exist in either
     * case.
     */
    public static boolean existsAllImageFile(String file) {
        return existsImageFile(file) || (existsFile(file) && file.endsWith(".gif"));
    }

    /**
     * Passes the whole path to isVideoLastName, which matches with endsWith after lowercasing, so
     * an existing clip.MP4 is accepted.
     */
    public static boolean existsVideoFile(String file) {
        if (DataUtils.isEmpty(file)) {
            return false;
        }
        if (FileUtils.existsFile(file)) {
            return isVideoLastName(file);
        }
        return false;
    }

    /**
     * Recursively deletes regular files only. Directories, including the one passed in, stay in
     * place with their files removed, and delete results are ignored.
     */
    public static void removeFile(File file) {
        if (null != file && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null != files && files.length > 0) {
                    for (File child : files) {
                        removeFile(child);
                    }
                }
            }
        }
    }

    /**
     * Builds a short token from the first 4 hex characters of a random UUID and the last 6 digits
     * of the current millis. Example: UUID 3f2a9c1e-... and millis 1700000123456 give 3f2a-123456.
     * The time part repeats every 1000 seconds, so repeats are told apart only by the 4 random hex
     * digits, which allow 65536 values.
     */
    public static String createFileHost() {
        String uuid = UUID.randomUUID().toString();
        if (DataUtils.isEmpty(uuid)) {
            uuid = "";
        }
        uuid = uuid.replace("-", "");
        uuid = uuid.length() >= 4 ? uuid.substring(0, 4) : uuid;
        String time = System.currentTimeMillis() + "";

        time = DataUtils.getLength(time) >= 6 ? time.substring(time.length() - 6) : time;

        return uuid + "-" + time;
    }

    public static String createImageName() {
        return createFileHost() + ".jpg";
    }

    public static String createCustomHeadImageName(String lastName) {
        return createFileHost() + "-TODO_HEAD-" + lastName;
    }

    public static String createGifName() {
        return createFileHost() + ".gif";
    }

    public static String createVideoName() {
        return createFileHost() + ".mp4";
    }

    /**
     * Creates the MediaStore row for an image. Width, height and mime type come from decoding the
     * file header, so a missing file gives 0, 0 and an empty type. The insert result may be null.
     */
    public static Uri insertImageUri(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues insertValues = new ContentValues();
        insertValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        insertValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        int[] valueArray = getImageWidthHeight(file);
        insertValues.put(MediaStore.Images.Media.WIDTH, valueArray[0]);
        insertValues.put(MediaStore.Images.Media.HEIGHT, valueArray[1]);
        insertValues.put(MediaStore.Images.Media.MIME_TYPE, getImageMinType(file));
        insertValues.put(MediaStore.Images.Media.TITLE, file.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertValues
                    .put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/todo");
        } else {
            insertValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
        return resolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insertValues);
    }

    /**
     * Returns null when context is null or the file does not exist. Dimensions are the
     * rotation-corrected values from getVideoWidthHeight. The width and height keys come from
     * MediaStore.Audio.Media but are the shared MediaColumns names.
     */
    public static Uri insertVideoUri(Context context, File file) {
        if (null == context || !existsFile(file.getAbsolutePath())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues insertValues = new ContentValues();

        insertValues.put(MediaStore.Images.Media.DESCRIPTION, "This is a video");
        insertValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());

        int[] valueArray = getVideoWidthHeight(file);
        insertValues.put(MediaStore.Audio.Media.WIDTH, valueArray[0]);
        insertValues.put(MediaStore.Audio.Media.HEIGHT, valueArray[1]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertValues
                    .put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/todo");
        } else {
            insertValues.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        }
        return resolver
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insertValues);
    }

    /**
     * Returns {0, 0} for a null or missing file. Only bounds are decoded, so the RGB_565 settings
     * do not change the reported size.
     */
    public static int[] getImageWidthHeight(File imageFile) {
        int[] valueArray = new int[2];
        if (null != imageFile && existsFile(imageFile.getAbsolutePath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.outConfig = Bitmap.Config.RGB_565;
            }
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            valueArray[0] = options.outWidth;
            valueArray[1] = options.outHeight;
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return valueArray;
    }

    public static int[] getVideoWidthHeight(File videoFile) {
        int[] valueArray = new int[2];
        if (!existsFile(videoFile)) {
            return valueArray;
        }
        // The retriever is released in finally even when setDataSource throws; that exception
        // still propagates to the caller.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String widthS;
        String rotation;
        String heightS;
        try {
            mediaMetadataRetriever
                    .setDataSource(UIUtils.getBaseContext(), Uri.fromFile(videoFile));
            widthS = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            rotation = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            LogUtils.w("getVideoWidthHeight--", rotation + "--");
            heightS = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For a 90 or 270 degree rotation, the larger stored side is reported as height so the
        // result is portrait. 1920x1080 with rotation 90 gives {1080, 1920}, while 1080x1920 stays
        // as is. Any other rotation keeps the stored order.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            if (NumberUtils.stringToInt(widthS) > NumberUtils.stringToInt(heightS)) {
                valueArray[0] = NumberUtils.stringToInt(heightS);
                valueArray[1] = NumberUtils.stringToInt(widthS);
            } else {
                valueArray[0] = NumberUtils.stringToInt(widthS);
                valueArray[1] = NumberUtils.stringToInt(heightS);
            }

        } else {
            valueArray[0] = NumberUtils.stringToInt(widthS);
            valueArray[1] = NumberUtils.stringToInt(heightS);
        }
        return valueArray;
    }

    /**
     * 保存文件到公共目录
     */
    public static void savePublicFile(Context context, Uri uri, File file) {
        // Copies the file into the Uri in 1 KB chunks using mode w and flushes after each chunk.
        // If the file is missing or not a regular file, the output is still opened and closed with
        // nothing written. IOExceptions are printed, not thrown, so the caller cannot tell success
        // from failure.
        FileInputStream fileInputStream = null;
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(uri, "w");
            if (file.exists() && file.isFile()) {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int read;
                while ((read = fileInputStream.read(bytes)) != -1) {
                    if (null != os) {
                        os.write(bytes, 0, read);
                        os.flush();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void savePublicFile(Context context, Uri uri, InputStream inputStream) {
        // Returns without copying when either stream is null. After the copy both streams are
        // closed, so the caller's input stream is consumed and closed here. Read and write errors
        // are printed and swallowed.
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(uri, "w");
            if (null == inputStream || null == os) {
                return;
            }
            byte[] bytes = new byte[1024];
            int read;
            try {
                while ((read = inputStream.read(bytes)) != -1) {
                    os.write(bytes, 0, read);
                }
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                os.close();
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件类型
     *
     * @param file 文件
     * @return minType
     */
    public static String getFileMinType(File file) {
        // Guesses the type from the file name's extension through the JDK name map, not from the
        // content. It returns an empty string for a missing file and may return null for an
        // unknown extension.
        if (null != file && existsFile(file.getAbsolutePath())) {
            return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        }
        return "";
    }

    public static String getFileMinType(String file) {
        if (DataUtils.isEmpty(file)) {
            return "";
        }
        return getFileMinType(new File(file));
    }

    public static String getImageMinType(File filePath) {
        // Unlike getFileMinType, reads the type from the image header, so a renamed file still
        // reports its real format. outMimeType is null when the file cannot be decoded.
        if (null != filePath && existsFile(filePath.getAbsolutePath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath.getAbsolutePath(), options);
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return options.outMimeType;
        }
        return "";
    }

    public static String getImageMinType(String filePath) {
        if (DataUtils.isEmpty(filePath)) {
            return "";
        }
        return getImageMinType(new File(filePath));
    }

    public static boolean isGif(String filePath) {
        // Relies on header detection, so an animated file named .jpg still counts. The type passes
        // through DataUtils.getCheckNullString before the comparison.
        return DataUtils.getCheckNullString(getImageMinType(filePath)).equals("image/gif");
    }

    public static File getHttpLogFile() {
        // Only the path is built. The folder is created, but the log file itself is not.
        File file = getHttpLogFolder();
        file = new File(file, HTTP_LOG_TXT);
        return file;
    }

    /**
     * 获取Http log保存目录
     *
     * @return http log file
     */
    public static File getHttpLogFolder() {
        // From M to P, the public root is used only when both storage permissions are granted,
        // otherwise the private root. On Q and later getRootFile is already app-specific, and
        // before M permissions are granted at install.
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = FileUtils.getRootFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission =
                    PhoneUtils.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!hasPermission) {
                file = FileUtils.getRootPrivateFile();
            } else {
                file = FileUtils.getRootFile();
            }
        } else {
            file = FileUtils.getRootFile();
        }
        file = FileUtils.createChildDirector(HTTP_LOG_FILE, file);
        return file;
    }

    /**
     * 获取文件大小
     *
     * @param file 文件
     * @return length
     */
    public static long getFileLength(File file) {
        // Sums sizes recursively. A directory itself counts 0, a directory whose listFiles is null
        // adds nothing, and null input gives 0.
        if (null == file) {
            return 0;
        }
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (File child : files) {
                    size += getFileLength(child);
                }
            }

        } else {
            size += file.length();
        }
        return size;
    }

    public static long getCacheFileLength() {
        // Sums both the external and the internal cache dirs on every version, unlike
        // getRootCacheFile, which picks one. The log line walks both trees before the return walks
        // them again.
        Context context = UIUtils.getBaseContext();
        File file = context.getExternalCacheDir();
        File cacheFile = context.getCacheDir();
        LogUtils.w("getCacheFileLength--", getFileLength(file) + "--" +
                getFileLength(cacheFile) + "--" +
                getFileLength(file) + getFileLength(cacheFile));
        return getFileLength(file) + getFileLength(cacheFile);
    }

    public static void clearFileCache() {
        // Empties both cache trees through removeFile, which leaves the directories themselves in
        // place.
        Context context = UIUtils.getBaseContext();
        File file = context.getExternalCacheDir();
        File cacheFile = context.getCacheDir();
        FileUtils.removeFile(file);
        FileUtils.removeFile(cacheFile);
    }

    public static String getCacheFileText() {
        // The combined size of both cache dirs is passed to NumberUtils.getB2M for display text.
        return NumberUtils.getB2M(getCacheFileLength());
    }
}
