/*
 * A LinearLayout that is the root of its own overlay window and moves that window as the user
 * drags it. A GestureDetector turns single taps into onFloatingViewClick; other touches move the
 * window by the finger's offset from where it went down, report whether it is over the trash view,
 * and on release clamp the position to the screen and close via the listener if it was dropped on
 * the trash. Before the first touch the owner must call setWindowManager, setViewParams, setTrash
 * and setListener. The back key posts ChangeWindowSizeEvent instead of reaching other handlers.
 */
package com.lorlalio.playtube.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorlalio.playtube.event.ChangeWindowSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class FloatingView extends LinearLayout {
  private WindowManager windowManager;
  private WindowManager.LayoutParams viewParams;
  private Point screenSize = new Point();

  private OnFloatingViewListener listener;
  private View trashView;

  private GestureDetector gestureDetector;
  /**
   * Result of the latest move event, read when the finger lifts.
   */
  private boolean overTrash;

  public interface OnFloatingViewListener {
    void onFloatingViewClick();

    void onTrashHoverChanged(boolean isOver);

    void onDragStart();

    void onDragEnd();

    void onFloatingViewClose();
  }

  public FloatingView(Context context) {
    super(context);
  }

  /**
   * Only this constructor, the one used by layout inflation, installs tap and drag handling; a
   * view built with the one-argument constructor does not move.
   */
  public FloatingView(final Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        if (listener != null) {
          listener.onFloatingViewClick();
        }
        return super.onSingleTapConfirmed(e);
      }
    });

    setOnTouchListener(new OnTouchListener() {
      private int initialX;
      private int initialY;
      private float touchX;
      private float touchY;

      @Override public boolean onTouch(View v, MotionEvent event) {
        if (listener == null) {
          // A listener is required for every touch, including plain taps.
          throw new UnsupportedOperationException("Please set floatingView listener");
        }

        if (gestureDetector.onTouchEvent(event)) {
          return true;
        }

        // Re-read on every event so a rotation mid-drag is reflected in the trash and clamp
        // bounds.
        updateScreenSize();

        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Records the window and finger positions at touch-down; returning true keeps the rest
            // of the gesture coming.
            initialX = viewParams.x;
            initialY = viewParams.y;
            touchX = event.getRawX();
            touchY = event.getRawY();
            return true;
          case MotionEvent.ACTION_MOVE:
            // New position is start plus finger delta: start x 100 with the finger moving from 500
            // to 560 gives x 160.
            viewParams.x = initialX + ((int) (event.getRawX() - touchX));
            viewParams.y = initialY + ((int) (event.getRawY() - touchY));

            // Called on every move event, not once per drag.
            listener.onDragStart();

            // Check view drop in trash view
            final int trashLeftX = (int) (screenSize.x / 2 - trashView.getWidth() * 1.5);
            // With a 1080-pixel-wide screen and a 100-pixel trash, the zone spans x 390 to 690;
            // vertically, finger Y plus half this view's height must reach the top of the trash.
            final int trashRightX = (int) (screenSize.x / 2 + trashView.getWidth() * 1.5);
            final int trashTopY = screenSize.y - trashView.getHeight();
            if ((int) (event.getRawY() + getHeight() / 2) >= trashTopY
                && event.getRawX() >= trashLeftX
                && event.getRawX() <= trashRightX) {
              overTrash = true;
            } else {
              overTrash = false;
            }

            listener.onTrashHoverChanged(overTrash);

            getWindowManager().updateViewLayout(FloatingView.this, viewParams);
            return false;
          case MotionEvent.ACTION_UP:
            // The position is clamped before the drag-end and close callbacks run.
            snapToEdge();

            listener.onDragEnd();

            if (overTrash) {
              listener.onFloatingViewClose();

              // Cleared so the next drag starts outside the trash.
              overTrash = false;
              return false;
            }

            return true;
        }

        return false;
      }

      private void snapToEdge() {
        // Treats x and y as offsets from the screen centre and clamps them to half the free space
        // on each side: a 1080-wide screen and a 400-wide view allow x from -340 to 340.
        final int maxOffsetX = (screenSize.x - FloatingView.this.getWidth()) / 2;
        final int maxOffsetY = (screenSize.y - FloatingView.this.getHeight()) / 2;
        if (viewParams.x > maxOffsetX) {
          viewParams.x = maxOffsetX;
        } else if (viewParams.x < -maxOffsetX) {
          viewParams.x = -maxOffsetX;
        }
        if (viewParams.y > maxOffsetY) {
          viewParams.y = maxOffsetY;
        } else if (viewParams.y < -maxOffsetY) {
          viewParams.y = -maxOffsetY;
        }
      }
    });
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_UP) {
      // Back is consumed on release and turned into a request to collapse, which the service
      // handles.
      EventBus.getDefault().post(new ChangeWindowSizeEvent());
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  void setViewParams(WindowManager.LayoutParams viewParams) {
    this.viewParams = viewParams;
  }

  WindowManager.LayoutParams getViewParams() {
    return viewParams;
  }

  public WindowManager getWindowManager() {
    return windowManager;
  }

  /**
   * Also caches the screen size, so drag bounds exist before the first touch refreshes them.
   */
  public void setWindowManager(WindowManager windowManager) {
    this.windowManager = windowManager;
    final DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    final int x = metrics.widthPixels;
    final int y = metrics.heightPixels;
    screenSize.set(x, y);
  }

  private void updateScreenSize() {
    final DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    final int x = metrics.widthPixels;
    final int y = metrics.heightPixels;
    screenSize.set(x, y);
  }

  public void setListener(OnFloatingViewListener listener) {
    this.listener = listener;
  }

  /**
   * The trash view whose size defines the drop zone.
   */
  public void setTrash(View trashView) {
    this.trashView = trashView;
  }
}
