package com.cylario.software.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.cylario.software.MyApplication;
import com.cylario.software.activity.WebViewBackActivity;
import com.cylario.software.entity.Column;
import com.cylario.software.entity.FixedCategories;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class DisplayUtils {
    /**
     * One time for the whole app: a fast call from any screen counts against all the others.
     */
    private static long lastClickTime;

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * The app's folder for files of this type (Environment.DIRECTORY_*).
     */
    public static String getFilePath(String type) {
        File dir = MyApplication.getContext().getExternalFilesDir(type);
        // Without external storage, the internal files folder is used and type is ignored.
        return (dir != null ? dir : MyApplication.getContext().getFilesDir()).getAbsolutePath();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, which gives 26.
        return (int) (dp * MyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when called again within the given milliseconds of the last call that returned false.
     */
    public static boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        // A call rejected here doesn't move lastClickTime.
        if (lastClickTime != 0 && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            // Milliseconds below a second are dropped: 3725000 gives "1:02:05" and 65000 gives
            // "01:05".
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The fixed category with this id, from those the app has loaded; null before they are.
     */
    public static FixedCategories getFixedCategory(int id) {
        List<FixedCategories> categories = MyApplication.getInstance().getFixedCategories();
        if (categories != null) {
            for (FixedCategories category : categories) {
                if (category.getId() == id) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * The column of the fixed category with this id; null before the categories are loaded.
     */
    public static Column getColumnInfo(int id) {
        FixedCategories category = getFixedCategory(id);
        if (category == null) {
            return null;
        }
        // The column carries only the category's id.
        Column column = new Column();
        column.setId(category.getId());
        return column;
    }

    /**
     * The detail page style (1 or 2) for a content type, from the app's settings; 1 by default.
     */
    public static int getDetailStyle(int type) {
        return SpUtils.getInt("detail_style_" + type, 1);
    }

    /**
     * Opens a link in the app's web view, with the parameters of shouldAddParams.
     */
    public static void openLink(Context context, String url, String title, String cover) {
        Intent intent = new Intent(context, WebViewBackActivity.class);
        intent.putExtra("addParams", shouldAddParams(url));
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The title is passed both as "title" and as "showTitle".
        intent.putExtra("showTitle", title);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    /**
     * True for a link to the app's own server, which is opened with the user's parameters.
     */
    public static boolean shouldAddParams(String url) {
        String host = Uri.parse(url).getHost();
        // Only hosts are compared, not scheme or port; a relative url has no host and gives false.
        return host != null && host.equals(Uri.parse(ApiUrls.referer).getHost());
    }

    /**
     * A count as shown under a content: 1.4万 from ten thousand on.
     */
    public static String formatCount(int count) {
        return CountFormatter.formatCount(String.valueOf(count), false);
    }
}
