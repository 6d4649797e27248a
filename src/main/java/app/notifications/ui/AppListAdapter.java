/*
 * Adapter that shows a list of AppInfo entries as rows with an icon, a title and a radio button,
 * inflated through the owning activity. Rows are reused, so getView rebinds the icon, title, frame
 * style and checked state on every call. The radio is checked when the tag the activity keeps in
 * tabTags under the parent view's tag matches the entry's toolbarTag or its component's short
 * flattened name.
 */
package app.notifications.ui;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldedor.launcher.AppInfo;
import com.veldedor.notificationtoolbar.NotificationToolbarMoreActivity;

import java.util.ArrayList;
import com.veldedor.launcher.R;

public final class AppListAdapter extends BaseAdapter {
   public final NotificationToolbarMoreActivity activity;
   public final ArrayList items;

   public AppListAdapter(NotificationToolbarMoreActivity activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   public final long getItemId(int position) {
      // The position doubles as the id, so ids do not stay with an entry when the list changes.
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      NotificationToolbarMoreActivity activity = this.activity;
      boolean checked = false;
      if (convertView == null) {
         convertView = activity.getLayoutInflater().inflate(R.layout.notification_toolbar_app_item, parent, false);
      }

      ArrayList items = this.items;
      // With no list, the inflated row is returned without binding.
      if (items == null) {
         return convertView;
      } else {
         AppInfo info = (AppInfo)items.get(position);
         // The entry is kept as the row's tag, so code holding only the view can get it back.
         convertView.setTag(info);
         ImageView icon = (ImageView)convertView.findViewById(R.id.toolbar_app_icon);
         CompoundButton button = (RadioButton)convertView.findViewById(R.id.toolbar_app_radio);
         TextView title = (TextView)convertView.findViewById(R.id.toolbar_app_title);
         title.setText(info.title);
         Bitmap iconBitmap = info.iconBitmap;
         // A recycled bitmap can't be drawn. Clearing the image in that case and when there is
         // none also removes an icon left over from a reused row.
         if (iconBitmap != null && !iconBitmap.isRecycled()) {
            icon.setImageBitmap(info.iconBitmap);
         } else {
            icon.setImageDrawable(null);
         }

         // The first four entries get a framed, padded icon
         if (position < 4) {
            convertView.findViewById(R.id.toolbar_app_icon_frame).setBackgroundResource(R.drawable.toolbar_app_icon_frame_bg);
            // setPadding takes pixels, so this is 15px on each side, not dp.
            icon.setPadding(15, 15, 15, 15);
         } else {
            // Both the frame and the padding are reset because a reused row may have been one of
            // the first four.
            convertView.findViewById(R.id.toolbar_app_icon_frame).setBackgroundResource(0);
            icon.setPadding(0, 0, 0, 0);
         }

         // Example: if the stored tag is "pkg/.Main", the entry's toolbarTag differs, and its
         // component flattens to "pkg/.Main", the row is checked.
         String tag = activity.tabTags.get(parent.getTag());
         if (!TextUtils.equals(tag, info.toolbarTag)) {
            ComponentName componentName = info.componentName;
            if (componentName != null && TextUtils.equals(tag, componentName.flattenToShortString())) {
               checked = true;
            }
         } else {
            checked = true;
         }

         // This is set on every bind, true or false, so a recycled row never keeps an old check.
         button.setChecked(checked);
         return convertView;
      }
   }
}
