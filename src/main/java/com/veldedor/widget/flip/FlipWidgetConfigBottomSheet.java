/*
 * Lets the user edit which widgets a flip widget pages through, in a bottom sheet over the
 * launcher. The page ids stored for flipWidgetId are read into two parallel id lists. They are
 * matched against a span-filtered widget model into mWidgetItemList, turned into views and shown
 * by FlipWidgetConfigAdapter in a drag-sortable list. onCreate registers the result launcher and
 * the receiver; onCreateView builds the binding and only then starts binding the model, since that
 * step writes into the binding. Adding, moving and removing a page each edit the id lists and save
 * them through FlipWidgetView.saveWidgetIds straight away.
 */
package com.veldedor.widget.flip;

import app.dispatch.DelegatingRunnable;
import app.dispatch.DispatchRunnable3;

import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.activity.ComponentDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatViewInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.veldedor.launcher.DragLayer;
import com.veldedor.launcher.EditModePagedView;
import com.veldedor.launcher.EditModeTabHost;
import com.veldedor.launcher.Launcher;

import com.veldedor.launcher.LauncherKKWidgetHost;
import com.veldedor.launcher.LauncherModel;
import com.veldedor.launcher.databinding.FlipWidgetConfigLayoutBinding;
import com.veldedor.launcher.databinding.FlipWidgetItemEditLayoutBinding;
import com.veldedor.launcher.mode.PackageItemInfo;
import com.veldedor.launcher.mode.WidgetItem;
import com.veldedor.launcher.mode.WidgetsModel;
import com.veldedor.widget.OSBasicWidget;

import app.executor.BackgroundExecutor;
import app.freestyle.adapter.FreeStyleWidgetHelper;
import app.task.CallbackAdapter;
import app.ui.callbacks.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import com.veldedor.launcher.R;

@Keep
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "FlipWidgetConfig";
    /**
     * Key under which the page ids are loaded and saved. The no-arg constructor leaves it at 0,
     * and configFlipWidgetViews builds no views unless it is positive.
     */
    private int flipWidgetId = 0;
    /**
     * Same length as appWidgetIds and read at the same index; a positive value is a launcher
     * widget id, and 0 or less marks a system widget.
     */
    private final ArrayList<Integer> customWidgetIds;
    /**
     * Host ids, one per page, in page order.
     */
    private final ArrayList<Integer> appWidgetIds;
    /**
     * One view per entry of mWidgetItemList, at the same index, rebuilt by configFlipWidgetViews.
     */
    private final ArrayList<View> views;
    private final int spanX;
    private final int spanY;
    AppWidgetHost appWidgetHost;
    private Launcher launcher;
    private LayoutInflater mLayoutInflater;
    private EditModePagedView mEditModePagedView;
    private EditModeTabHost mEditModeTabHost;
    private WidgetsModel widgetsModel;
    private final ArrayList<WidgetItem> mWidgetItemList;
    /**
     * Maps each shown item to the package entry of widgetsModel it was found under.
     */
    private final HashMap<WidgetItem, PackageItemInfo> mWidgetItemPackItemMap;
    /** For each item in mWidgetItemList, the index of its ids in appWidgetIds and customWidgetIds. */
    private final ArrayList<Integer> itemIdPositions = new ArrayList<>();
    private final int widgetPreviewWidth;
    private final int widgetPreviewHeight;
    private final FlipWidgetConfigAdapter flipWidgetAdapter;
    private Context context;
    private FlipWidgetConfigLayoutBinding binding;
    /**
     * onDestroy deletes this host id only when it is positive, so the initial -10 means there is
     * nothing to free.
     */
    private int tempAppWidgetId = -10;
    private BroadcastReceiver frameReceiver;
    private final FlipWidgetCallback selectListener;
    public boolean hadChangeWidgetColor;
    /**
     * List position scrolled to when configWidgetList binds the data.
     */
    private int currentPage;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * The back handler added while the add panel is shown; kept so it can be removed before
     * another is added, or when a widget is picked.
     */
    private BackPressedCallback backPressedCallback;

    /**
     * No-arg constructor, which the fragment system uses when it recreates the sheet. Spans are 1
     * by 1 and previews 200 by 200. Launcher and context start null until onCreate fills them from
     * getContext(), and no ids are loaded.
     */
    public FlipWidgetConfigBottomSheet() {
        this.customWidgetIds = new ArrayList<>();
        this.appWidgetIds = new ArrayList<>();
        this.views = new ArrayList<>();
        this.spanX = 1;
        this.spanY = 1;
        this.widgetPreviewWidth = 200;
        this.widgetPreviewHeight = 200;
        this.mWidgetItemList = new ArrayList<>();
        this.mWidgetItemPackItemMap = new HashMap<>();
        this.flipWidgetAdapter = new FlipWidgetConfigAdapter(this);
        this.selectListener = new ProgressCallback(this, 7);
    }

    /**
     * Main constructor: keeps the launcher activity, stores its application context for the
     * receivers, and takes the launcher's widget host so onDestroy can free a temporary id.
     */
    public FlipWidgetConfigBottomSheet(@NonNull Launcher context, int widgetId, int spanX, int spanY, int widgetPreviewWidth, int widgetPreviewHeight) {
        this.context = context.getApplicationContext();
        this.flipWidgetId = widgetId;
        this.customWidgetIds = new ArrayList<>();
        this.appWidgetIds = new ArrayList<>();
        this.views = new ArrayList<>();
        this.spanX = spanX;
        this.spanY = spanY;
        this.launcher = context;
        this.widgetPreviewWidth = widgetPreviewWidth;
        this.widgetPreviewHeight = widgetPreviewHeight;
        appWidgetHost = launcher.getAppWidgetHost();
        this.mWidgetItemList = new ArrayList<>();
        this.mWidgetItemPackItemMap = new HashMap<>();
        this.flipWidgetAdapter = new FlipWidgetConfigAdapter(this);
        // Fills customWidgetIds and appWidgetIds for this flip widget before any view exists, so
        // bindWidgetData can read them once the model is ready.
        FlipWidgetView.loadWidgetIds(context, customWidgetIds, appWidgetIds, widgetId);

        this.selectListener = new ProgressCallback(this, 7);
        final AppCompatViewInflater inflater = new AppCompatViewInflater();
        // The inflater comes from a ContextThemeWrapper with the sheet's style, so views inflated
        // through it, such as the edit popup and the adapter's rows, get that theme. The factory
        // set on it is built around an AppCompatViewInflater.
        mLayoutInflater = (LayoutInflater) new ContextThemeWrapper(context, R.style.FlipWidgetConfigSheet).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.setFactory2(new ViewInflaterFactory(inflater));
    }

    /**
     * Binds at once from a clone of the launcher's widget model when that model has entries.
     * Otherwise the model is filled on BackgroundExecutor, and the progress view stays up until
     * configWidgetList runs.
     */
    private void initWidgetModel() {
        final LauncherModel model = launcher.getModel();
        if (model.getWidgetModel().isEmpty()) {
            BackgroundExecutor.execute(new DelegatingRunnable(4, this, model));
        } else {
            widgetsModel = model.getWidgetModel().clone();
            configWidgetList();
        }
    }

    /**
     * Refreshes the launcher's widget model and keeps a clone, then posts the rest to the UI
     * thread, because configWidgetList touches views.
     */
    private void loadWidgetModel(@NonNull LauncherModel model) {
        widgetsModel = model.getWidgetModel().updateAndClone(launcher);
        launcher.runOnUiThread(new DispatchRunnable3(this, 8));
    }

    /**
     * Hides the progress view, drops widgets that don't fit spanX by spanY, binds the pages and
     * scrolls to currentPage with no offset. Any exception thrown while binding or scrolling is
     * swallowed.
     */
    private void configWidgetList() {
        binding.widgetCfgProgress.setVisibility(View.GONE);
        // The filter runs on widgetsModel, so only widgets of the flip widget's size can be
        // matched here or offered in the add panel.
        widgetsModel.filterSpanXY(spanX, spanY);
        try {
            bindWidgetData();
            ((LinearLayoutManager) binding.widgetRv.getLayoutManager()).scrollToPositionWithOffset(currentPage, 0);
        } catch (Exception e) {
        }
    }

    /**
     * appWidgetIds and customWidgetIds are parallel lists of equal length, read at the same index.
     * A positive custom id marks a launcher widget, matched by launcherWidgetInfo.appWidgetId
     * inside the "com.veldedor.launcher" package entry. Otherwise the entry is a system widget,
     * matched by provider component through AppWidgetManager. Entries with no match are skipped,
     * so mWidgetItemList can hold fewer items than there are ids.
     */
    private void bindWidgetData() {
        // All three lists are cleared first, so a second call, as addWidget makes, rebuilds them
        // rather than appending.
        mWidgetItemList.clear();
        mWidgetItemPackItemMap.clear();
        itemIdPositions.clear();
        // Package entries are searched in key-set order, and the first one with a matching name
        // wins.
        final Set<PackageItemInfo> packKeys = widgetsModel.mWidgetsList.keySet();
        for (int i = 0; i < appWidgetIds.size(); i++) {
            int appWidgetId = appWidgetIds.get(i);
            int customWidgetId = customWidgetIds.get(i);
            WidgetItem item = null;
            PackageItemInfo targetPackItem = null;
            // Example: ids [11, 12] with custom ids [5, 0] give a launcher widget matched on
            // appWidgetId 5 for page 0, and a system widget looked up by host id 12 for page 1.
            if (customWidgetId > 0) {
                for (final PackageItemInfo packItem : packKeys) {
                    if (TextUtils.equals("com.veldedor.launcher", packItem.packageName)) {
                        targetPackItem = packItem;
                        break;
                    }
                }
                // Having no launcher package entry, no list under it, or no item with that id each
                // skips this page, leaving its ids stored but unshown.
                if (targetPackItem != null) {
                    final ArrayList<WidgetItem> list = widgetsModel.mWidgetsList.get(targetPackItem);
                    if (list == null) {
                        continue;
                    }
                    for (final WidgetItem listItem : list) {
                        if (listItem.launcherWidgetInfo != null) {
                            if (customWidgetId == listItem.launcherWidgetInfo.appWidgetId) {
                                item = listItem;
                                break;
                            }
                        }
                    }
                    if (item == null) {
                        continue;
                    }
                } else {
                    continue;
                }
            } else {
                // A host id that has no provider info is skipped.
                final AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
                final AppWidgetProviderInfo widget = manager.getAppWidgetInfo(appWidgetId);
                if (widget == null) {
                    continue;
                }
                for (final PackageItemInfo packItem : packKeys) {
                    // The package is found by the provider's package name, then the item by the
                    // full provider component, so two widgets of one app stay apart.
                    if (TextUtils.equals(packItem.packageName, widget.provider.getPackageName())) {
                        targetPackItem = packItem;
                        break;
                    }
                }
                if (targetPackItem != null) {
                    final ArrayList<WidgetItem> list = widgetsModel.mWidgetsList.get(targetPackItem);
                    if (list == null) {
                        continue;
                    }
                    for (final WidgetItem listItem : list) {
                        if (listItem.widgetInfo != null) {
                            if (widget.provider.equals(listItem.widgetInfo.provider)) {
                                item = listItem;
                                break;
                            }
                        }
                    }
                    if (item == null) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            // itemIdPositions records i, the id index, so once a page is skipped the two indexes
            // differ; with page 0 skipped, item 0 maps to the ids at index 1.
            mWidgetItemList.add(item);
            itemIdPositions.add(i);
            mWidgetItemPackItemMap.put(item, targetPackItem);
        }
        // Views are rebuilt from the new positions before the adapter is told, so the adapter
        // reads items and views of equal length.
        configFlipWidgetViews();
        flipWidgetAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the position out of mWidgetItemList, both id lists and views together, tells the
     * adapter, frees the host id and saves the shortened lists.
     */
    private void removeWidget(int removePosition) {
        if (removePosition >= 0 && removePosition < appWidgetIds.size()) {
            int removeId = appWidgetIds.get(removePosition);
            mWidgetItemList.remove(removePosition);
            appWidgetIds.remove(removePosition);
            int customId = customWidgetIds.remove(removePosition);
            views.remove(removePosition);
            flipWidgetAdapter.notifyItemRemoved(removePosition);
            // Only a positive host id is deleted, and only then do the two custom kinds below get
            // their extra cleanup.
            if (removeId > 0) {
                launcher.getAppWidgetHost().deleteAppWidgetId(removeId);
                if (customId == 8091) {
                    FreeStyleWidgetHelper.deleteWidget(launcher, removeId);
                } else if (customId == 8087) {
                    new CallbackAdapter(launcher).deleteCachedFiles(launcher, removeId);
                }
            }
            // Saved on every removal, so the stored list matches the sheet even if it is never
            // confirmed.
            FlipWidgetView.saveWidgetIds(launcher, customWidgetIds, appWidgetIds, flipWidgetId);
        }
    }

    /**
     * Runs once the dialog exists, so the Material bottom sheet's container can be found by its id
     * and given the sheet's background. A missing dialog or window leaves the default background.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog sheet = getDialog();
        if (sheet == null) return;
        final Window window = sheet.getWindow();
        if (window == null) return;
        final View container = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (container != null) {
            container.setBackgroundDrawable(getResources().getDrawable(R.drawable.flip_widget_sheet_bg));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated from the launcher's inflater rather than the one passed in.
        final LayoutInflater parent = LayoutInflater.from(launcher);
        binding = FlipWidgetConfigLayoutBinding.inflate(parent, container, false);
        binding.flipWidgetContainer.setFlipWidgetSelect(selectListener);
        binding.widgetRv.setAdapter(flipWidgetAdapter);
        // Rows are reordered by long-press drag, with touch drag turned on as well.
        binding.widgetRv.setLongPressDragEnabled();
        binding.widgetRv.setTouchDragDirect();
        binding.widgetRv.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.widgetRv.setLayoutManager(manager);
        binding.widgetRv.setOnItemMovementListener(new ItemMovementListener());
        binding.widgetRv.setOnItemMoveListener(new ItemMoveListener(this));
        // Called last, because configWidgetList, whether reached directly or after the background
        // load, writes into the binding and the list set up above.
        initWidgetModel();
        return binding.getRoot();
    }

    private void showEditWidgetTabContainer() {
    }

    /**
     * Fills the add panel from widgetsModel, which is already filtered to this span, and shows it.
     * A back callback is then added; the dispatcher calls the most recently added enabled callback
     * first, so back reaches it instead of dismissing the sheet.
     */
    private void showWidgetContainer(@NonNull final WidgetsModel widgets) {
        binding.flipWidgetContainer.addWidgets(widgets);
        binding.flipWidgetContainer.setVisibility(View.VISIBLE);
        binding.flipWidgetContainer.getContentView().setVisibility(View.VISIBLE);
        final ComponentDialog dataDialog = (ComponentDialog) getDialog();
        // The previous back callback is removed before a new one is added to the dialog's dispatcher.
        if (backPressedCallback != null) {
            backPressedCallback.remove();
        }
        backPressedCallback = new BackPressedCallback(this);
        dataDialog.getOnBackPressedDispatcher().addCallback(backPressedCallback);
    }

    /**
     * Shows the per-widget edit popup below anchor. It is inflated with the themed inflater
     * against the drag layer, without attaching to it.
     */
    private void showWidgetEditConfigPopup(View anchor, View content, int pos) {
        new EditPopupHelper(launcher);

        final DragLayer dragLayer = launcher.getDragLayer();
        final FlipWidgetItemEditLayoutBinding layoutBinding = FlipWidgetItemEditLayoutBinding.inflate(mLayoutInflater, dragLayer, false);

        final View popupView = layoutBinding.getRoot();
        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(900, 144);
        }
        // The size is forced to 900 by 144 pixels, whatever the layout declares, and the
        // PopupWindow takes those numbers.
        params.width = 900;
        params.height = 144;
        int width = params.width;
        int height = params.height;

        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setTouchable(true);
        // Focusable and outside-touchable, so it takes key input and a tap outside dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);

        final ArrayList<View> colorItems = new ArrayList<>();
        colorItems.add(layoutBinding.widgetConfigColorItem1);
        colorItems.add(layoutBinding.widgetConfigColorItem2);
        colorItems.add(layoutBinding.widgetConfigColorItem3);
        colorItems.add(layoutBinding.widgetConfigColorItem4);
        colorItems.add(layoutBinding.widgetConfigColorItem5);
        colorItems.add(layoutBinding.widgetConfigColorItem6);
        colorItems.add(layoutBinding.widgetConfigColorItem7);
    }

    /**
     * Fills launcher and context when the no-arg constructor left them null, then registers the
     * result launcher and the broadcast receiver.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (launcher == null) {
            if (getContext() != null) {
                launcher = Launcher.getLauncher(getContext());
            }
        }
        // Registered here, since an activity result launcher has to be registered before the
        // fragment reaches STARTED.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        if (context == null && getContext() != null) {
            context = getContext().getApplicationContext();
        }
        // One receiver takes both actions. It is registered on the application context as not
        // exported, so only the app itself can send them, and the single unregisterReceiver in
        // onDestroy drops both registrations.
        frameReceiver = new FlipWidgetReceiver(this);
        // A failed registration is ignored, leaving the sheet without these broadcasts.
        try {
            ContextCompat.registerReceiver(context, frameReceiver, new IntentFilter("com.veldedor..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(context, frameReceiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ignored) {
        }

    }

    /**
     * Rebuilds views from the ids of each item in mWidgetItemList, in the same order. Nothing is
     * built when flipWidgetId is not positive. A system widget whose provider info is gone, or a
     * null view from either host, gets an empty frame, so views stays aligned with the items.
     */
    public synchronized void configFlipWidgetViews() {
        views.clear();
        if (flipWidgetId > 0) {
            final LauncherKKWidgetHost kkwidgetHost = launcher.getKKWidgetHost();
            final AppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
            final AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
            // Walks itemIdPositions rather than the id lists, so views gets one entry per shown
            // item, at the same index as in mWidgetItemList, even when pages were skipped.
            for (int k = 0; k < itemIdPositions.size(); k++) {
                int i = itemIdPositions.get(k);
                int appWidgetId = appWidgetIds.get(i);
                int customWidgetId = customWidgetIds.get(i);
                FrameLayout widget = null;
                if (customWidgetId > 0) {
                    //kkwidget
                    widget = kkwidgetHost.createView(getContext(), customWidgetId, null, appWidgetId);
                    // Launcher widgets of type OSBasicWidget get the flip widget's spans in place
                    // of their own.
                    if (widget instanceof OSBasicWidget) {
                        ((OSBasicWidget) widget).mCellVSpan = spanY;
                        ((OSBasicWidget) widget).mCellHSpan = spanX;
                    }
                } else {
                    //systemWidget
                    AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
                    if (info != null) {
                        widget = appWidgetHost.createView(launcher, appWidgetId, info);
                    }
                }
                Objects.toString(widget);
                // A missing view becomes an empty FrameLayout so the indexes stay in step.
                views.add(widget != null ? widget : new FrameLayout(launcher));
            }
        }
    }

    /**
     * Frees the temporary host id if one was set, then unregisters the receiver. The error from a
     * receiver that was never registered is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tempAppWidgetId > 0) {
            if (appWidgetHost != null) {
                appWidgetHost.deleteAppWidgetId(tempAppWidgetId);
            }
        }
        try {
            context.unregisterReceiver(frameReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Read only by configWidgetList, so it takes effect only if set before the data is bound.
     */
    public void setCurrentPage(int pageIndex) {
        this.currentPage = pageIndex;
    }

    /** loadWidgetModel for the background task that initWidgetModel starts (DelegatingRunnable 4). */
    public static void refreshWidgetModel(FlipWidgetConfigBottomSheet sheet, LauncherModel model) {
        sheet.loadWidgetModel(model);
    }

    /** configWidgetList for the UI-thread post of loadWidgetModel (DispatchRunnable3 8). */
    public static void invokeConfigWidgetList(FlipWidgetConfigBottomSheet sheet) {
        sheet.configWidgetList();
    }

    /** showWidgetContainer for the config list's "add" tile (listeners.ViewClickListener 3). */
    public static void invokeShowWidgetContainer(FlipWidgetConfigBottomSheet sheet) {
        sheet.showWidgetContainer(sheet.widgetsModel);
    }

    /**
     * Moves a page of the flip widget from one place in the list to another (ItemMoveListener, a row dragged over
     * another): the same index moves in every parallel list, the list is told and the new order is saved.
     */
    public static void moveWidget(FlipWidgetConfigBottomSheet sheet, int from, int to) {
        // Both positions must index both mWidgetItemList and appWidgetIds; otherwise nothing moves
        // and nothing is saved.
        if (from < 0 || to < 0 || from >= sheet.mWidgetItemList.size() || to >= sheet.mWidgetItemList.size()
                || from >= sheet.appWidgetIds.size() || to >= sheet.appWidgetIds.size()) {
            return;
        }
        java.util.Collections.swap(sheet.mWidgetItemList, from, to);
        // itemIdPositions itself stays unchanged. Example: with positions [0, 2] and the ids at
        // index 1 skipped, moving 0 to 1 swaps the items and the ids at 0 and 2, so item 0 still
        // reads its ids at index 0 and item 1 at index 2.
        int fromIds = sheet.itemIdPositions.get(from);
        int toIds = sheet.itemIdPositions.get(to);
        java.util.Collections.swap(sheet.appWidgetIds, fromIds, toIds);
        java.util.Collections.swap(sheet.customWidgetIds, fromIds, toIds);
        // views is empty when flipWidgetId is not positive, so it is swapped only when both
        // positions exist in it.
        if (from < sheet.views.size() && to < sheet.views.size()) {
            java.util.Collections.swap(sheet.views, from, to);
        }
        sheet.flipWidgetAdapter.notifyItemMoved(from, to);
        // The new order is saved on every move, not only when the sheet closes.
        FlipWidgetView.saveWidgetIds(sheet.launcher, sheet.customWidgetIds, sheet.appWidgetIds, sheet.flipWidgetId);
    }

    /**
     * Adds the widget picked in the panel as the flip widget's last page (ProgressCallback kind 7, a row tapped): a new
     * id of the launcher's widget host, bound to the provider for a system widget, beside the kind for a launcher
     * widget. The ids are saved, the panel closes and the list shows the new page. A system widget that the system
     * won't bind is not added, as on the desktop.
     */
    public static void addWidget(FlipWidgetConfigBottomSheet sheet, WidgetItem item) {
        // A new host id is taken for every added page, launcher widgets included.
        AppWidgetHost host = sheet.launcher.getAppWidgetHost();
        int appWidgetId = host.allocateAppWidgetId();
        // Only a system widget is bound. If the system refuses, the new id is freed and nothing is
        // changed or saved.
        if (item.launcherWidgetInfo == null && !AppWidgetManager.getInstance(sheet.launcher)
                .bindAppWidgetIdIfAllowed(appWidgetId, item.widgetInfo.provider)) {
            host.deleteAppWidgetId(appWidgetId);
            return;
        }
        // 0 in customWidgetIds marks a system widget, matching the positive test in bindWidgetData
        // and configFlipWidgetViews.
        sheet.customWidgetIds.add(item.launcherWidgetInfo == null ? 0 : item.launcherWidgetInfo.appWidgetId);
        sheet.appWidgetIds.add(appWidgetId);
        FlipWidgetView.saveWidgetIds(sheet.launcher, sheet.customWidgetIds, sheet.appWidgetIds, sheet.flipWidgetId);
        hideWidgetContainer(sheet);
        // backPressedCallback is set only by showWidgetContainer, so this assumes a pick made from
        // that panel. Removing it gives back presses to the dialog again.
        sheet.backPressedCallback.remove();
        // Rebuilds items, positions and views from the lists, so the new page shows last if the
        // model has a match for it.
        sheet.bindWidgetData();
    }

    /** Hides the panel of widgets to add (BackPressedCallback: back while it is shown). */
    public static void hideWidgetContainer(FlipWidgetConfigBottomSheet sheet) {
        sheet.binding.flipWidgetContainer.setVisibility(View.GONE);
    }

    /** Builds the pages' views again and redraws the list (a widget's picture or free style changed). */
    public static void refreshWidgetViews(FlipWidgetConfigBottomSheet sheet) {
        sheet.configFlipWidgetViews();
        sheet.flipWidgetAdapter.notifyDataSetChanged();
    }

    /** The sheet's widgets, for its list adapter. */
    public static ArrayList<WidgetItem> getWidgetItemList(FlipWidgetConfigBottomSheet sheet) {
        return sheet.mWidgetItemList;
    }

    /** The widgets' views, one per item, for its list adapter. */
    public static ArrayList<View> getViews(FlipWidgetConfigBottomSheet sheet) {
        return sheet.views;
    }

    /** The sheet's themed inflater, for its list adapter. */
    public static LayoutInflater getLayoutInflater(FlipWidgetConfigBottomSheet sheet) {
        return sheet.mLayoutInflater;
    }

    public static int getWidgetPreviewWidth(FlipWidgetConfigBottomSheet sheet) {
        return sheet.widgetPreviewWidth;
    }

    public static int getWidgetPreviewHeight(FlipWidgetConfigBottomSheet sheet) {
        return sheet.widgetPreviewHeight;
    }

    /** The flip widget whose config the sheet edits (the done button, ClickListener 3). */
    public static int getConfig(FlipWidgetConfigBottomSheet sheet) {
        return sheet.flipWidgetId;
    }

    /** Stores the sheet's widget ids, in their order, as that flip widget's config. */
    public static void saveConfig(FlipWidgetConfigBottomSheet sheet, int flipWidgetId) {
        FlipWidgetView.saveWidgetIds(sheet.launcher, sheet.customWidgetIds, sheet.appWidgetIds, flipWidgetId);
    }

    public static void closeSheet(FlipWidgetConfigBottomSheet sheet) {
        sheet.dismiss();
    }
}
