/*
 * Runs one of five small jobs chosen by kind, casting owner, first and second to the types that
 * job expects. The jobs are: binding weather to a WeatherWidget, throttled color extraction for
 * the color section, scaling a wallpaper bitmap, applying weather to a WeatherPanel, and reloading
 * installed live wallpapers. If the objects don't match the kind, run fails with a
 * ClassCastException. The bitmap and wallpaper jobs post their results to the main looper, so
 * their callbacks run on the main thread however this runnable is scheduled.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.task.callbacks.Callback;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

import grid.OptionGridHelper;
import app.picker2.InstalledWallpaperOption;
import com.weather.widget.WidgetWeatherActivity.WeatherPanel;

public final class UiTask implements Runnable {
   // selects which of the task bodies below runs
   public final int kind;
   public final Object owner;
   public final Object first;
   public final Object second;

   /**
    * The argument order is owner, first, kind, second, and the objects must match the casts of the
    * chosen case.
    */
   public UiTask(Object owner, Object first, int kind, Object second) {
      this.kind = kind;
      this.owner = owner;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         WeatherWidget widget = (WeatherWidget)this.owner;
         WeatherData data = (WeatherData)this.first;
         WeatherInfo info = (WeatherInfo)this.second;

         // Exceptions thrown while binding are swallowed, so a failed bind never reaches the
         // caller.
         try {
            widget.bindWeather(data, info);
            return;
         } catch (Exception e) {
            return;
         }
      case 1:
         com.android.customization.model.color.ColorSectionController colorSection = ((com.android.customization.model.color.ColorSelectionHandler)this.owner).controller;
         ArrayList options = colorSection.getPageItems();
         OptionGridHelper firstOption = (OptionGridHelper)this.first;
         OptionGridHelper secondOption = (OptionGridHelper)this.second;
         // The request is built on every run, even when the throttle below drops it.
         com.android.customization.model.color.ColorItemBinding request = new com.android.customization.model.color.ColorItemBinding(colorSection, firstOption, 0, secondOption);
         options.size();
         // at most one submission every 500 ms
         if (SystemClock.elapsedRealtime() - colorSection.getTimestamp() >= 500L) {
            // The timestamp is updated before submitting, so a second run only 300 ms later
            // submits nothing.
            colorSection.setTimestamp(SystemClock.elapsedRealtime());
            com.android.customization.model.color.ColorCustomizationModel colorManager = colorSection.getRepository();
            TaskRunnable2 task = new TaskRunnable2(colorManager, options, 1, request);
            com.android.customization.model.color.ColorCustomizationModel.extractColors.submit(task);
         }

         return;
      case 2:
         Bitmap source = (Bitmap)this.owner;
         Rect bounds = (Rect)this.first;
         com.android.wallpaper.module.WallpaperBitmapListener listener = (com.android.wallpaper.module.WallpaperBitmapListener)this.second;

         // An OutOfMemoryError while scaling is caught and posted to the listener on the main
         // thread as a WallpaperBitmapTask, in place of a bitmap.
         try {
            // Scales with filtering to the exact size of bounds; the result reaches the listener
            // on the main thread through DelegatingRunnable kind 3.
            Bitmap scaled = Bitmap.createScaledBitmap(source, bounds.width(), bounds.height(), true);
            (new Handler(Looper.getMainLooper())).post(new DelegatingRunnable(3, listener, scaled));
            return;
         } catch (OutOfMemoryError error) {
            (new Handler(Looper.getMainLooper())).post(new com.android.wallpaper.module.WallpaperBitmapTask(0, listener, error));
            return;
         }
      case 3:
         WeatherData weatherData = (WeatherData)this.first;
         WeatherInfo weatherInfo = (WeatherInfo)this.second;
         WeatherPanel panel = (WeatherPanel)this.owner;

         try {
            // As in kind 0, any exception from applying the weather is swallowed.
            panel.applyWeather(weatherData, weatherInfo);
            return;
         } catch (Exception e) {
            return;
         }
      default:
         InstalledWallpaperOption loader = (InstalledWallpaperOption)this.owner;
         Context context = (Context)this.first;
         Callback callback = (Callback)this.second;
         List wallpapers = loader.wallpapers;
         // The lookup runs outside the lock, and the lock is held only while the list contents are
         // swapped. Afterwards the same list object goes to callback through DelegatingRunnable
         // kind 8.
         ArrayList loaded = LiveWallpaperInfo.getInstalled(context, loader.packageNames);
         synchronized(loader.lock) {
            wallpapers.clear();
            wallpapers.addAll(loaded);
         }

         (new Handler(Looper.getMainLooper())).post(new DelegatingRunnable(8, callback, wallpapers));
      }
   }
}
