package app.notifications.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.veldedor.launcher.blur.BlurView;
import com.veldedor.notificationtoolbar.NotificationCenterView;
import request.ResizableView;
import target.LayoutTracker;
import target.SizeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
   public final int kind;
   public final Object target;

   public PreDrawHandler(NotificationCenterView centerView) {
      this.kind = 0;
      this.target = centerView;
   }

   public final boolean onPreDraw() {
      switch(this.kind) {
      case 0:
         NotificationCenterView centerView = (NotificationCenterView)this.target;
         if (centerView.helper != null) {
            for(int index = 0; index < centerView.recyclerView.getChildCount(); ++index) {
               View child = centerView.recyclerView.getChildAt(index).findViewById(2131364490);
               if (child instanceof BlurView) {
                  int blurSize = centerView.getResources().getDimensionPixelSize(2131167243);
                  ((BlurView)child).createBlurDrawable(centerView.helper, blurSize);
               }
            }
         }

         return true;
      default:
         if (Log.isLoggable("ViewTarget", 2)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
         }

         LayoutTracker tracker = (LayoutTracker)((WeakReference)this.target).get();
         if (tracker != null) {
            ArrayList callbacks = tracker.callbacks;
            if (!callbacks.isEmpty()) {
               View view = tracker.view;
               int paddingLeft = view.getPaddingLeft();
               int horizontalPadding = view.getPaddingRight() + paddingLeft;
               ViewGroup.LayoutParams params = view.getLayoutParams();
               int width;
               if (params != null) {
                  width = params.width;
               } else {
                  width = 0;
               }

               width = tracker.resolveDimension(view.getWidth(), width, horizontalPadding);
               int paddingTop = view.getPaddingTop();
               int verticalPadding = view.getPaddingBottom() + paddingTop;
               params = view.getLayoutParams();
               int height;
               if (params != null) {
                  height = params.height;
               } else {
                  height = 0;
               }

               height = tracker.resolveDimension(view.getHeight(), height, verticalPadding);
               // Notify only once both sizes are known (positive or SIZE_ORIGINAL)
               if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                  ArrayList copy = new ArrayList(callbacks);
                  Iterator iterator = copy.iterator();

                  while(iterator.hasNext()) {
                     SizeListener listener = (SizeListener)iterator.next();
                     ((ResizableView)listener).onSizeResolved(width, height);
                  }

                  ViewTreeObserver observer = view.getViewTreeObserver();
                  if (observer.isAlive()) {
                     observer.removeOnPreDrawListener(tracker.preDrawListener);
                  }

                  tracker.preDrawListener = null;
                  callbacks.clear();
               }
            }
         }

         return true;
      }
   }

   public PreDrawHandler(LayoutTracker tracker) {
      this.kind = 1;
      this.target = new WeakReference(tracker);
   }
}
