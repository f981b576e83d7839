package com.lorlalio.playtube.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager.LayoutParams;

import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.playtube.utils.ScreenUtils;

/**
 * Builds WindowManager params for the floating player in each of its sizes. All use the overlay
 * window type for the running API level.
 */
public class WindowSizeHelper {
    /**
     * get Window width base on percentage
     *
     * @param context context
     * @return size in float
     */
    public static float getWindowWidth(Context context) {
        // The stored size is scaled by the shorter screen side. For example, 0.5 × 1080 = 540 px,
        // whatever the orientation.
        return MySharedPreferences.getWindowSize() * ScreenUtils.getMinScreenSize(context);
    }

    /**
     * get height from width, keep 16:9 radio
     *
     * @param width width
     * @return height
     */
    public static int getAspectHeight(int width) {
        // Multiplying before dividing keeps integer precision. The result truncates: 540 × 9 / 16
        // = 303.75, which gives 303.
        return width * 9 / 16;
    }

    /**
     * get floating layout params
     *
     * @param context  context
     * @param prevPrams prev
     * @return LayoutParams
     */
    public static LayoutParams createFloatingLayoutParams(Context context, LayoutParams prevPrams) {
        int width = (int) getWindowWidth(context);
        // The total height is the 16:9 video height plus the floating top bar's fixed height.
        int height = getAspectHeight(width) + context.getResources().getDimensionPixelSize(R.dimen.top_floating_height);

        // NOT_FOCUSABLE leaves key input with the app beneath. WATCH_OUTSIDE_TOUCH still reports
        // touches outside the window.
        LayoutParams prams = new LayoutParams(width, height, getOverlayWindowType(),
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        // Keeps the previous position so a resize does not move the window. With null, x and y
        // stay 0.
        if (prevPrams != null) {
            prams.x = prevPrams.x;
            prams.y = prevPrams.y;
        }

        return prams;
    }

    /**
     * create fullscreen window params
     *
     * @return LayoutParams
     */
    public static LayoutParams createFullScreenLayoutParams() {
        // NOT_TOUCH_MODAL passes touches outside the window on to what lies below it.
        // LAYOUT_IN_SCREEN sizes the window against the whole screen.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                getOverlayWindowType(),

                LayoutParams.FLAG_NOT_FOCUSABLE |
                        LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,

                PixelFormat.TRANSLUCENT);
    }

    /**
     * create expand window layout params,
     * this window is focusable and support scrolling control
     *
     * @return LayoutParams
     */
    public static LayoutParams createExpandedLayoutParams() {
        // Without NOT_FOCUSABLE, this window can take focus and key input.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                getOverlayWindowType(),
                LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

    }

    /**
     * create collapse window layout params,
     * this window is NOT focusable and support outside touch control
     *
     * @return LayoutParams
     */
    public static LayoutParams createCollapsedLayoutParams() {
        // LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                getOverlayWindowType(),
                LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * fix deprecated layout type
     *
     * @return int
     */
    @SuppressWarnings("deprecation")
    private static int getOverlayWindowType() {
        // From O on, overlays must use TYPE_APPLICATION_OVERLAY, since the older TYPE_PHONE is
        // rejected for them.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
    }
}
