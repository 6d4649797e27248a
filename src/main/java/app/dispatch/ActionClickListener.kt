/*
 * Dispatches a click to one behaviour chosen by the integer action fixed at construction, casting
 * the stored target to the class that action expects. Most branches finish an activity, flip a
 * switch, open another screen or record an event. The color branch builds and tints a picker
 * dialog, and the notification branch recomputes which group is expanded. The fallback branch
 * serves the crop-photo screen: it renders the preview surface, cuts out the frame area, finds the
 * content box, writes a cropped PNG and a copy of the picked image to the external cache, and
 * returns both file URIs as the activity result.
 */
package app.dispatch

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.widget.clock.ClockWidgetState
import app.colorpicker2.ColorPickerConfirmListener
import com.android.colorpicker.ColorPickerLayout
import com.android.colorpicker.ui.ColorPickerPalette
import com.android.wallpaper.module.WallpaperUtils2
import com.example.search.SearchActivity
import com.gallery.imageselector.ImageSelectorActivity
import com.welrovan.controlcenter.ControlCenterPanel
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.WallpaperTabActivity
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity
import com.tortadex.edit.EditActivity
import com.tortadex.edit.EditConfigSheet
import com.umeng.analytics.MobclickAgent
import com.weather.widget.WidgetWeatherActivity
import com.dalnorio.lib.framewidget.FrameEditActivity
import com.dalnorio.lib.framewidget.NewCropPhotoActivity
import com.veldedor.draggablegridviewpager.DraggableGridViewPagerTestActivity
import com.veldedor.launcher.R
import com.veldedor.launcher.Utilities
import com.veldedor.launcher.dialog.MaterialDialog
import com.veldedor.launcher.setting.data.SettingData
import com.veldedor.notificationtoolbar.NotificationCenterView
import com.veldedor.slidingmenu.custom.SidebarEditActivity
import com.veldedor.widget.SamsungWeatherClockView
import com.veldedor.widget.clock.ClockSettingActivity
import com.veldedor.widget.rahmen.SelectPhotoHideActivity
import app.imaging.support.BitmapBoundsFinder
import app.store.ui.OptionDialog
import frame.FrameHolder
import musicplayer.MusicControlView
import app.notifications.ui.GroupViewHolder
import app.notifications.ui.GroupItem
import app.launcher.action.WidgetHolderView
import app.search.GoogleSearchWidgetView
import com.veldedor.launcher.setting.pref.BaseSettingActivity
import app.jalraro.ThemeNavigator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

/**
 * One listener class serves many screens. The target is untyped, and each action value decides
 * which class it must be, so pairing an action with a target of another class throws
 * ClassCastException on click. Any value outside 0 to 18 falls to the crop-photo branch.
 */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * The view argument is read only by the fallback branch, where it separates the photo_cut and
     * photo_done buttons. Every numbered branch acts on the target alone.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as SidebarEditActivity).finish()
            1 -> {
                // Does nothing without a callback. Without notification-listener access, the panel
                // first asks for it. Only once access is granted and the control state is 3 is a
                // media-previous key event sent, and that step is skipped when the panel has no
                // notification service.
                val musicControlView = target as MusicControlView
                val controlClickListener = musicControlView.callback
                if (controlClickListener != null) {
                    val controlType = musicControlView.state
                    val panel = controlClickListener.target as ControlCenterPanel
                    if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context)) {
                        ControlCenterPanel.requestNotificationAccess(panel)
                    } else if (controlType == 3) {
                        panel.notificationService?.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                    }
                }
            }
            // The sheet is shown through the edit activity's support fragment manager under the
            // tag "bottomCfg", so the manager can find it again by that tag.
            2 -> EditConfigSheet().show(
                (target as EditActivity).supportFragmentManager,
                "bottomCfg"
            )

            3 -> (target as DraggableGridViewPagerTestActivity).finish()
            4 -> (target as BaseSettingActivity).finish()
            5 -> {
                val samsungWeatherClockView = target as SamsungWeatherClockView
                // The clock view is handed over before the start call, so it is already in place
                // when the weather screen is launched.
                WidgetWeatherActivity.setClockView(samsungWeatherClockView)
                WidgetWeatherActivity.start(samsungWeatherClockView.context)
            }

            6 -> {
                val colorPickerPalette = target as ColorPickerPalette
                val delegate = colorPickerPalette.dialog
                // The non-null assertion throws if the dialog has no activity, so this branch
                // works only while the picker is attached to one.
                val context = delegate.activity!!
                val inflate = (context.getSystemService("layout_inflater") as LayoutInflater).inflate(
                    R.layout.dialog_color_picker, null
                ) as ColorPickerLayout
                val alphaEnabled = delegate.alphaEnabled
                val alphaPicker = inflate.colorPickerView
                // Only when the slider setting differs are the three cached renders cleared and a
                // layout requested, so the picker redraws with or without its alpha slider. When
                // the setting already matches, none of this is redone.
                if (alphaPicker.alphaSliderEnabled != alphaEnabled) {
                    alphaPicker.alphaSliderEnabled = alphaEnabled
                    alphaPicker.paletteCache = null
                    alphaPicker.sliderCache = null
                    alphaPicker.alphaCache = null
                    alphaPicker.javaClass
                    alphaPicker.requestLayout()
                }
                // The length limit is one "#" plus eight or six hex digits. For example,
                // "#80ff0000" has 9 characters with alpha, and "#ff0000" has 7 without.
                if (inflate.hexInputEnabled) {
                    if (inflate.colorPickerView.alphaSliderEnabled) {
                        inflate.hexInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(9)))
                    } else {
                        inflate.hexInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(7)))
                    }
                    inflate.onColorChanged(inflate.colorPickerView.getColor())
                }
                // With alpha enabled, the stored color is copied unchanged into the layout, the
                // picker and the preview swatch. The swatch's paint is updated along with its
                // color and then invalidated, so the preview redraws.
                if (alphaEnabled) {
                    inflate.selectedColor = delegate.selectedColor
                    val selectedColor = inflate.selectedColor
                    val alphaPicker2 = inflate.colorPickerView
                    alphaPicker2?.setColor(selectedColor, false)
                    val colorSwatch = inflate.colorPreview
                    if (colorSwatch != null) {
                        val color = inflate.selectedColor
                        colorSwatch.color = color
                        colorSwatch.selectionPaint.setColor(color)
                        colorSwatch.invalidateSelf()
                    }
                } else {
                    // Without alpha, the stored color's alpha byte is dropped and full opacity is
                    // forced. For example, 0x80FF0000 gives "80ff0000"; the string is padded to
                    // eight digits, so cutting the first two leaves "ff0000", and "#ffff0000" is parsed.
                    val hexString = String.format("%08x", delegate.selectedColor).substring(2)
                    inflate.selectedColor = Color.parseColor("#ff$hexString")
                    val selectedColor2 = inflate.selectedColor
                    val alphaPicker3 = inflate.colorPickerView
                    alphaPicker3?.setColor(selectedColor2, false)
                    val colorSwatch2 = inflate.colorPreview
                    if (colorSwatch2 != null) {
                        val color2 = inflate.selectedColor
                        colorSwatch2.color = color2
                        colorSwatch2.selectionPaint.setColor(color2)
                        colorSwatch2.invalidateSelf()
                    }
                }
                // Runs after selectedColor is final in both branches, so the layout's color
                // display matches the color the dialog opens with.
                inflate.onColorChanged(inflate.selectedColor)
                // The confirm listener receives the delegate, the layout and this builder, so the
                // positive button can read the chosen color back from the layout.
                val builder = MaterialDialog(delegate.activity)
                builder.setView(inflate)
                builder.setPositiveButton(
                    R.string.ok,
                    ColorPickerConfirmListener(delegate, inflate, 0, builder)
                )
                // The check drawable is tinted with SRC_ATOP, which keeps its shape and replaces
                // its color. One of two colors is used, chosen by the night-mode setting, and the
                // tinted drawable becomes the dialog background after show.
                builder.show()
                val resources = delegate.resources
                var drawable = resources.getDrawable(R.drawable.symbol_check)
                val color3 =
                    if (SettingData.getNightModeEnable(delegate.activity)) -13619152 else -1
                drawable.setColorFilter(color3, PorterDuff.Mode.SRC_ATOP)
                builder.setBackground(drawable)
            }

            7 -> {
                val binding = (target as ClockSettingActivity).binding
                // The switch is set to the opposite of its current state. setChecked also runs any
                // checked-change listener on that switch.
                binding.wallpaperColorSwitch.setChecked(!binding.wallpaperColorSwitch.isChecked)
            }

            8 -> {
                val clockWidgetState = target as ClockWidgetState
                val intent = clockWidgetState.clockIntent
                // A null clock intent makes the click do nothing. Any exception from starting the
                // activity is swallowed, so a failed launch is silent.
                if (intent != null) {
                    try {
                        clockWidgetState.context.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }

            9 -> {
                val imageSelectorActivity = target as ImageSelectorActivity
                val list = ImageSelectorActivity.imageList
                imageSelectorActivity.confirmSelection()
            }

            10 -> {
                val widgetHolderView = target as WidgetHolderView
                val context = widgetHolderView.context
                val widgetId = widgetHolderView.rahmenId
                // An explicit component intent opens the photo selector for this widget, with the
                // widget's rahmenId under "widget_id".
                val intent = Intent()
                intent.setComponent(ComponentName(context, SelectPhotoHideActivity::class.java))
                intent.putExtra("widget_id", widgetId)
                context.startActivity(intent)
            }

            11 -> {
                val googleSearchWidgetView = target as GoogleSearchWidgetView
                GoogleSearchWidgetView.launchLauncherSearch(
                    googleSearchWidgetView,
                    googleSearchWidgetView.context
                )
            }

            12 -> {
                val groupViewHolder = target as GroupViewHolder
                // Position 0 is never handled. Any exception in the index arithmetic or list
                // access below is logged rather than thrown out of the click.
                if (groupViewHolder.adapterPosition > 0) {
                    try {
                        // The group index is the row position minus the notification count and two
                        // more rows. For example, position 7 with 3 notifications gives 7 - 1 - 3
                        // - 1 = 3 - 1 = 2. This formula is used directly when no group is
                        // expanded.
                        if (groupViewHolder.adapter.expandedGroup == -1) {
                            groupViewHolder.adapter.expandedGroup =
                                groupViewHolder.adapterPosition - 1 - groupViewHolder.adapter.notifications.size - 1
                            groupViewHolder.adapter.notifyDataSetChanged()
                        } else if (groupViewHolder.adapter.groups.size <= groupViewHolder.adapter.expandedGroup) {
                            groupViewHolder.adapter.expandedGroup =
                                groupViewHolder.adapterPosition - 1 - groupViewHolder.adapter.notifications.size - 1
                            groupViewHolder.adapter.notifyDataSetChanged()
                        } else if (groupViewHolder.adapter.expandedGroup + 1 + groupViewHolder.adapter.notifications.size + 1 < groupViewHolder.adapterPosition) {
                            val groupAdapter = groupViewHolder.adapter
                            val size = groupViewHolder.adapterPosition - 1 - groupViewHolder.adapter.notifications.size - 1 - (groupViewHolder.adapter.groups.get(
                                groupViewHolder.adapter.expandedGroup
                            ) as GroupItem).notifications.size
                            groupAdapter.expandedGroup = size
                            groupViewHolder.adapter.notifyDataSetChanged()
                            val groupAdapter2 = groupViewHolder.adapter
                            val callback = groupAdapter2.mediaHolder
                            // Scrolling needs the media holder callback. The target row is the new
                            // expanded index plus the notification count plus 2. In the example
                            // above, that is 3 + 3 + 2 = 8.
                            if (callback != null) {
                                val size2 =
                                    groupAdapter2.expandedGroup + groupAdapter2.notifications.size + 2
                                val recyclerView =
                                    (callback.target as NotificationCenterView).recyclerView
                                recyclerView?.scrollToPosition(size2)
                            }
                        } else {
                            // The clicked row is at or before the expanded group's header, so no
                            // child rows need subtracting.
                            groupViewHolder.adapter.expandedGroup =
                                groupViewHolder.adapterPosition - 1 - groupViewHolder.adapter.notifications.size - 1
                            groupViewHolder.adapter.notifyDataSetChanged()
                        }
                    } catch (e2: Exception) {
                        Log.e("测试", "error expand groupItem", e2)
                    }
                }
            }

            13 -> {
                val notificationCenterView = target as NotificationCenterView
                // The panel is hidden before the settings screen opens. That screen is launched
                // only on Lollipop or later, and only if some activity resolves the intent.
                notificationCenterView.setPanelShown(false)
                if (Utilities.ATLEAST_LOLLIPOP) {
                    val intent2 = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    if (intent2.resolveActivity(notificationCenterView.context.packageManager) != null) {
                        // With the new-task flag, the start does not depend on the view's context
                        // being an activity.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        notificationCenterView.context.startActivity(intent2)
                    }
                }
            }

            // Records the "search_SE_toolbar" analytics event against the search activity's
            // context.
            14 -> MobclickAgent.onEvent(
                (target as SearchActivity).context, "search_SE_toolbar"
            )

            15 -> {
                val dialog = target as OptionDialog
                // The dialog is dismissed first. Its click listener is then cleared, so the
                // dismissed dialog no longer holds a reference to it.
                dialog.dismiss()
                dialog.clickListener = null
            }

            16 -> {
                val wallpaperTabActivity = target as WallpaperTabActivity
                val defaultOffset = ThemeSearchMainActivity.DEFAULT_OFFSET
                // Opens the theme search with the "wallpaper" argument, starting from the
                // wallpaper tab activity.
                ThemeNavigator.startSearch(wallpaperTabActivity, "wallpaper")
            }

            17 -> (target as WallpaperWallPreviewActivity).finish()
            18 -> {
                val frameHolder = target as FrameHolder
                // Crop entry 0 of the frame is reset to Uri.EMPTY before a new image is picked.
                // The picker opens only when the holder's context is a FrameEditActivity, and the
                // assertion throws if that activity has no launcher.
                frameHolder.frameBean.frame_item_crop.put(0, Uri.EMPTY)
                val context2 = frameHolder.context
                if (context2 is FrameEditActivity) {
                    val pickImageRequest = PickVisualMediaRequest.Builder().setMediaType(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    ).build()
                    context2.pickImageLauncher!!.launch(pickImageRequest)
                }
            }

            else -> {
                val id = view.id
                // Every action value without its own branch lands here, so the target must be a
                // NewCropPhotoActivity.
                val newCropPhotoActivity = target as NewCropPhotoActivity
                // button that picks another photo
                if (id == R.id.photo_cut) {
                    val defaultValue = NewCropPhotoActivity.defaultValue
                    // This path leaves the activity open, because the finish call below belongs
                    // only to the other branch.
                    newCropPhotoActivity.pickImageLauncher.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                } else {
                    // A click on any other view skips the cropping and simply finishes, setting no
                    // result.
                    if (view.id == R.id.photo_done) {
                        val surfaceView = newCropPhotoActivity.surfaceView
                        // The surface is drawn into a bitmap of its own size, so everything after
                        // this works from what is currently displayed.
                        val createBitmap = Bitmap.createBitmap(
                            surfaceView.width,
                            surfaceView.height,
                            Bitmap.Config.ARGB_8888
                        )
                        surfaceView.draw(Canvas(createBitmap))
                        newCropPhotoActivity.previewBitmap = createBitmap
                        if (createBitmap != null && newCropPhotoActivity.sourceBitmap != null) {
                            // A piece the size of the source is cut from the center of the render.
                            // For example, a 1080x1920 surface and an 800x800 source give x = 140
                            // and y = 560. A source larger than the surface makes an offset
                            // negative, and createBitmap throws.
                            newCropPhotoActivity.outputBitmap = Bitmap.createBitmap(
                                createBitmap,
                                (createBitmap.width - newCropPhotoActivity.sourceBitmap!!.width) / 2,
                                (newCropPhotoActivity.previewBitmap!!.height
                                        - newCropPhotoActivity.sourceBitmap!!.height) / 2,
                                newCropPhotoActivity.sourceBitmap!!.width,
                                newCropPhotoActivity.sourceBitmap!!.height
                            )
                            val finalWidth = newCropPhotoActivity.sourceBitmap!!.width
                            val finalHeight = newCropPhotoActivity.sourceBitmap!!.height
                            var outputBmp = newCropPhotoActivity.outputBitmap
                            val frameBmp = newCropPhotoActivity.sourceBitmap
                            val src = Rect(
                                0, 0,
                                newCropPhotoActivity.sourceBitmap!!.width,
                                newCropPhotoActivity.sourceBitmap!!.height
                            )
                            // Masking needs both bitmaps and an unrecycled frame. Otherwise the
                            // unmasked center cut is kept as the output.
                            if (!(outputBmp == null || frameBmp == null || frameBmp.isRecycled)) {
                                val w = outputBmp.width
                                val h = outputBmp.height
                                val maskedBmp = Bitmap.createBitmap(
                                    w, h, Bitmap.Config.ARGB_8888
                                )
                                val canvas2 = Canvas(maskedBmp)
                                val paint = Paint()
                                val frameW = frameBmp.width
                                val frameH = frameBmp.height
                                val rt2 = Rect(0, 0, w, h)
                                // The cut is drawn from its full rect into the source-sized rect.
                                // These match, because the cut was taken at the source's size.
                                canvas2.drawBitmap(outputBmp, rt2, src, paint)
                                val rt3 = Rect(0, 0, frameW, frameH)
                                maskedBmp.setHasAlpha(true)
                                // DST_OUT keeps the photo only where the frame is transparent and
                                // erases it wherever the frame has alpha. The frame therefore acts
                                // as a stencil for the cut-out shape.
                                paint.setXfermode(
                                    PorterDuffXfermode(
                                        PorterDuff.Mode.DST_OUT
                                    )
                                )
                                canvas2.drawBitmap(frameBmp, rt3, rt2, paint)
                                // The unmasked bitmap's pixel memory is released once the masked
                                // copy exists, and only the masked copy is passed on.
                                if (!outputBmp.isRecycled()) {
                                    outputBmp.recycle()
                                }
                                outputBmp = maskedBmp
                            }
                            newCropPhotoActivity.previewBitmap = outputBmp
                            val backgroundBitmap = newCropPhotoActivity.backgroundBitmap
                            // With no background, the content box is detected automatically and
                            // cropped. With a background, the preview is simply composited under
                            // it at full size.
                            if (backgroundBitmap == null) {
                                val size = newCropPhotoActivity.sharedHelper.size
                                val outWidth = outputBmp.width
                                val outHeight = outputBmp.height
                                val sizeF = size.toFloat()
                                val outWidthF = outWidth.toFloat()
                                val outHeightF = outHeight.toFloat()
                                // The output is fitted inside a square of size on each side, then
                                // shrunk by 10 pixels in each dimension. For example, size 500 and
                                // an 800x600 output give scale 0.625, so 500x375 becomes 490x365.
                                val scale = min(sizeF / outWidthF, sizeF / outHeightF)
                                val scaledBmp = Bitmap.createScaledBitmap(
                                    outputBmp,
                                    (outWidthF * scale).toInt() - 10,
                                    (outHeightF * scale).toInt() - 10,
                                    true
                                )
                                newCropPhotoActivity.previewBitmap = scaledBmp
                                val cropHelper = newCropPhotoActivity.sharedHelper
                                val contentBounds = Rect()
                                val centerBounds = Rect()
                                val scaledBounds = Rect()
                                val rects = arrayOf(contentBounds, centerBounds, scaledBounds)
                                var scaledW = scaledBmp.width
                                var scaledH = scaledBmp.height
                                val limit = cropHelper.size
                                // Sizes are limited to the helper's square while keeping the
                                // aspect ratio. For example, 600x300 with limit 500 uses longest
                                // 600 and becomes 500x250 by integer division. A non-positive side
                                // is replaced by the limit.
                                if (scaledW > 0 && scaledH > 0) {
                                    if (scaledW > limit || scaledH > limit) {
                                        val longest = max(scaledW, scaledH)
                                        scaledW = scaledW * limit / longest
                                        scaledH = scaledH * limit / longest
                                    }
                                } else {
                                    if (scaledW <= 0 || scaledW > limit) {
                                        scaledW = limit
                                    }
                                    if (scaledH <= 0 || scaledH > limit) {
                                        scaledH = limit
                                    }
                                }
                                scaledBounds.left = 0
                                scaledBounds.right = scaledW
                                scaledBounds.top = 0
                                scaledBounds.bottom = scaledH
                                // The work bitmap is cleared to transparent first, so pixels from
                                // an earlier scan cannot count as content.
                                val workBitmap = cropHelper.bitmap
                                workBitmap.eraseColor(0)
                                cropHelper.canvas.drawBitmap(
                                    scaledBmp,
                                    Rect(0, 0, scaledBmp.width, scaledBmp.height),
                                    Rect(0, 0, scaledW, scaledH),
                                    null
                                )
                                val pixels = cropHelper.pixels
                                // The scan reads this buffer as rows of limit bytes, one byte per
                                // pixel. The buffer is rewound, so the copy starts at index 0.
                                val buffer = ByteBuffer.wrap(pixels)
                                (buffer as Buffer).rewind()
                                workBitmap.copyPixelsToBuffer(buffer)
                                // minLeft starts above any possible column, and -1 marks "not
                                // found" for the other bounds, so the first content pixel replaces
                                // each of them.
                                var minLeft = limit + 1
                                val rowSkip = limit - scaledW
                                var index = 0
                                var firstRow = -1
                                var maxRight = -1
                                var lastRow = -1
                                val rightEdges = cropHelper.rightEdges
                                val leftEdges = cropHelper.leftEdges
                                // per row, find the first and last pixel above the threshold
                                var row = 0
                                while (row < scaledH) {
                                    var rowLeft = -1
                                    var rowRight = -1
                                    for (column in 0 until scaledW) {
                                        // The byte is masked to 0..255 before the test. For
                                        // example, byte -1 reads as 255 and counts as content,
                                        // while 30 does not.
                                        if ((pixels[index].toInt() and 0xff) > 40) {
                                            if (rowLeft == -1) {
                                                rowLeft = column
                                            }
                                            rowRight = column
                                        }
                                        index++
                                    }
                                    // rowSkip moves the index from column scaledW to the start of
                                    // the next row. For example, with limit 500 and scaledW 490,
                                    // it skips 10 bytes.
                                    index += rowSkip
                                    // Rows with no content store -1 at both edges.
                                    leftEdges[row] = rowLeft.toFloat()
                                    rightEdges[row] = rowRight.toFloat()
                                    if (rowLeft != -1) {
                                        if (firstRow == -1) {
                                            firstRow = row
                                        }
                                        minLeft = min(minLeft, rowLeft)
                                        maxRight = max(maxRight, rowRight)
                                        lastRow = row
                                    }
                                    row++
                                }
                                // The bounds are filled only if some row had content. Otherwise
                                // contentBounds stays at its all-zero default.
                                if (firstRow != -1 && maxRight != -1) {
                                    // The left edges are passed with 1 and the right edges with
                                    // -1, both over the rows from firstRow to lastRow.
                                    BitmapBoundsFinder.interpolateEdges(1, firstRow, lastRow, leftEdges)
                                    BitmapBoundsFinder.interpolateEdges(-1, firstRow, lastRow, rightEdges)
                                    for (r in 0 until scaledH) {
                                        if (!(leftEdges[r] <= -1.0f)) {
                                            val rightEdge = rightEdges[r]
                                        }
                                    }
                                    // Right and bottom are the last content column and row
                                    // themselves. For example, columns 10 to 20 give right 20, and
                                    // width() returns 10.
                                    contentBounds.left = minLeft
                                    contentBounds.right = maxRight
                                    contentBounds.top = firstRow
                                    contentBounds.bottom = lastRow
                                    // The 2x2 box around the content center grows by one pixel per
                                    // side on each pass. It stops when its left or top edge
                                    // reaches 0, or when any corner pixel is at or below the
                                    // threshold.
                                    val centerX = (minLeft + maxRight) / 2
                                    val centerY = (firstRow + lastRow) / 2
                                    centerBounds.left = centerX - 1
                                    centerBounds.right = centerX + 1
                                    centerBounds.top = centerY - 1
                                    centerBounds.bottom = centerY + 1
                                    // grow the center box while all four corners stay on content
                                    while (true) {
                                        val left = centerBounds.left
                                        if (left <= 0) {
                                            break
                                        }
                                        val top = centerBounds.top
                                        if (top <= 0) {
                                            break
                                        }
                                        val topRow = top * limit
                                        if ((pixels[topRow + left].toInt() and 0xff) <= 40) {
                                            break
                                        }
                                        val right = centerBounds.right
                                        if ((pixels[topRow + right].toInt() and 0xff) <= 40) {
                                            break
                                        }
                                        val bottom = centerBounds.bottom
                                        val bottomRow = bottom * limit
                                        if ((pixels[bottomRow + left].toInt() and 0xff) <= 40 ||
                                            (pixels[bottomRow + right].toInt() and 0xff) <= 40
                                        ) {
                                            break
                                        }
                                        centerBounds.left = left - 1
                                        centerBounds.right = right + 1
                                        centerBounds.top = top - 1
                                        centerBounds.bottom = bottom + 1
                                    }
                                }
                                // rects[0] is the same object as contentBounds, so the scaling
                                // below changes the detected box itself.
                                val cropBounds = rects[0]
                                // Maps the content bounds, found at scan scale, back into preview
                                // coordinates by dividing by longest scan side / longest preview side.
                                val ratio = max(scaledW, scaledH).toFloat() / max(
                                    newCropPhotoActivity.previewBitmap!!.width,
                                    newCropPhotoActivity.previewBitmap!!.height
                                )
                                // For example, a 500x250 scan of a 600x300 preview gives ratio
                                // 0.833, so a right edge of 250 becomes 300. When the scan was not
                                // clamped, the ratio is 1 and the box is unchanged.
                                cropBounds.top = (cropBounds.top / ratio).toInt()
                                val cropTop = cropBounds.top
                                cropBounds.right = (cropBounds.right / ratio).toInt()
                                val cropRight = cropBounds.right
                                cropBounds.left = (cropBounds.left / ratio).toInt()
                                val cropLeft = cropBounds.left
                                cropBounds.bottom = (cropBounds.bottom / ratio).toInt()
                                val cropBottom = cropBounds.bottom
                                val centerRect = rects[1]
                                val scaledRect = rects[2]
                                scaledRect.width()
                                scaledRect.height()
                                centerRect.width()
                                centerRect.height()
                                // The thumbnail has the crop box's size and is filled from that
                                // region of the preview, taken from the crop's left and top.
                                newCropPhotoActivity.thumbnailBitmap = Bitmap.createBitmap(
                                    cropBounds.width(),
                                    cropBounds.height(),
                                    Bitmap.Config.ARGB_8888
                                )
                                val canvas3 = Canvas(newCropPhotoActivity.thumbnailBitmap!!)
                                val cropDst = Rect(0, 0, cropBounds.width(), cropBounds.height())
                                val cropSrc = Rect(cropLeft, cropTop, cropRight, cropBottom)
                                canvas3.drawBitmap(newCropPhotoActivity.previewBitmap!!, cropSrc, cropDst, null)
                            } else {
                                // The thumbnail takes the background's size. The preview is drawn
                                // at the origin first and the background over it, so the
                                // background's opaque areas cover the photo.
                                val width2 = backgroundBitmap.width
                                val height2 = newCropPhotoActivity.backgroundBitmap!!.height
                                newCropPhotoActivity.thumbnailBitmap = Bitmap.createBitmap(
                                    width2,
                                    height2,
                                    Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas(newCropPhotoActivity.thumbnailBitmap!!)
                                canvas.drawBitmap(newCropPhotoActivity.previewBitmap!!, Matrix(), null)
                                canvas.drawBitmap(newCropPhotoActivity.backgroundBitmap!!, Matrix(), null)
                            }
                            val localThumbBmp = newCropPhotoActivity.thumbnailBitmap!!
                            val imageUri = newCropPhotoActivity.imageUri
                            // Both files share one timestamp prefix in the external cache, which
                            // pairs the crop with its source copy.
                            val timestamp = System.currentTimeMillis()
                            val cropFile = File(newCropPhotoActivity.externalCacheDir, "${timestamp}_crop.png")
                            var saveFailed = false
                            try {
                                // Write failures are logged and no result is set, so the result
                                // never points at an empty or partial file.
                                cropFile.createNewFile()
                                val cropOut = FileOutputStream(cropFile)
                                // The thumbnail is written as PNG. The quality value of 100 does
                                // not change lossless PNG output.
                                localThumbBmp.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    cropOut
                                )
                                cropOut.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                saveFailed = true
                            }
                            val srcFile = File(newCropPhotoActivity.externalCacheDir, "${timestamp}_source.png")
                            try {
                                srcFile.createNewFile()
                                val srcOut = FileOutputStream(srcFile)
                                // The picked image is copied in 8 KB chunks until a read returns
                                // zero or -1. Only IOException is caught here.
                                val sourceIs = newCropPhotoActivity.contentResolver
                                    .openInputStream(imageUri!!)
                                val bytes = ByteArray(8192)
                                var read = sourceIs!!.read(bytes)
                                while (read > 0) {
                                    srcOut.write(bytes, 0, read)
                                    read = sourceIs.read(bytes)
                                }
                                srcOut.flush()
                                srcOut.close()
                                sourceIs.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                saveFailed = true
                            }
                            // The source URI is returned first and the crop URI second, under
                            // their own keys, with RESULT_OK (-1), once both files are written.
                            val uris = arrayOf(Uri.fromFile(srcFile), Uri.fromFile(cropFile))
                            val data = Intent()
                            data.putExtra("selected_photo_file_path", uris[0])
                            data.putExtra("selected_crop_photo_path", uris[1])
                            // On any write failure no result is set, so the caller receives
                            // whatever result was set before, RESULT_CANCELED by default.
                            if (!saveFailed) {
                                newCropPhotoActivity.setResult(-1, data)
                            }
                        } else {
                            // With no source bitmap, a toast is shown and the activity still
                            // finishes, setting no result.
                            WallpaperUtils2.makeTextToast(
                                newCropPhotoActivity, 0, "Something error happen"
                            ).show()
                        }
                    }
                    // Runs for every click that is not photo_cut, whether or not the crop
                    // succeeded.
                    newCropPhotoActivity.finish()
                }
            }
        }
    }
}
