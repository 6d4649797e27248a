/*
 * Robolectric tests of the editor's layer sheet. Each test builds a real EditActivity, wraps items
 * in EffectHolder layers and calls showSheet. showSheet fills the sheet's public lists and shows
 * it synchronously, so rootView is ready before any view is touched. The tests then drive views by
 * id and check the change on the picked item. Seek bars set scale, angle and z value, arrows
 * reorder effectItems, GIF text boxes set frame durations and speed, and the layer row decides
 * which GIF boxes are shown. gifBoxSets counts how many GIF box sets sit under a container.
 */
package com.tortadex.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.EffectHolder;

import com.tortadex.BaseConfigItem;
import com.tortadex.R;
import com.tortadex.gif.GifItem;
import com.tortadex.photo.PhotoItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EffectSettingsDialogTest {

    /** The layer sheet over the editor: its bars set the selected layer, its arrows move it in the drawing order. */
    @Test
    public void barsSetTheLayerAndArrowsMoveIt() {
        // A real editor is needed because EffectHolder and the sheet's fragment manager both come
        // from it.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        PhotoItem back = new PhotoItem();
        PhotoItem front = new PhotoItem();
        // the layers as the wallpaper renderer holds them (EffectHolder type 16 draws a photo)
        EffectHolder backLayer = new EffectHolder(editor, 16, back);
        EffectHolder frontLayer = new EffectHolder(editor, 16, front);
        EffectSettingsDialog sheet = showSheet(editor, back, backLayer, frontLayer);
        // rootView is read only after showSheet, since the view exists once the sheet is shown.
        View root = sheet.rootView;
        // the x, y and z bars work only while the layer's switch is on
        assertFalse(root.findViewById(R.id.sb2_1).isEnabled());
        ((CompoundButton) root.findViewById(R.id.sw2)).setChecked(true);
        // Turning the switch on enables the position bars and also sets the picked item's
        // adjustable flag.
        assertTrue(root.findViewById(R.id.sb2_1).isEnabled());
        assertTrue(back.adjustable);

        ((SeekBar) root.findViewById(R.id.sb1)).setProgress(50);
        // Progress 50 on the scale bar gives a scale of 0.5.
        assertEquals(0.5F, back.scale, 0.0F);
        ((SeekBar) root.findViewById(R.id.sb5)).setProgress(90);
        // Progress 90 on the angle bar gives 90 degrees.
        assertEquals(90.0F, back.angle, 0.0F);
        ((SeekBar) root.findViewById(R.id.sb3_1)).setProgress(15);
        // Progress 15 on the z bar gives a z value of 0.5.
        assertEquals(0.5F, back.zValue, 0.0F);
        // Only the picked item changes; the front photo keeps its scale of 1.0.
        assertEquals(1.0F, front.scale, 0.0F);

        // Previous moves the picked back layer from index 0 to index 1, behind the front layer in
        // the list.
        root.findViewById(R.id.btn_previous).performClick();
        assertEquals(Arrays.asList(frontLayer, backLayer), sheet.effectItems);
        // the last layer moves no further
        root.findViewById(R.id.btn_previous).performClick();
        // At the last index the same click leaves the order as it was.
        assertSame(backLayer, sheet.effectItems.get(1));
        // Next moves the back layer to index 0 again.
        root.findViewById(R.id.btn_next).performClick();
        assertEquals(Arrays.asList(backLayer, frontLayer), sheet.effectItems);
    }

    /** A GIF layer's frame time and speed boxes take whole numbers, which their watchers read: a typed point is refused. */
    @Test
    public void gifBoxesTakeWholeNumbers() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        // The layer draws a photo, while the GIF item is the one picked, so the GIF boxes are
        // bound to it.
        EffectHolder layer = new EffectHolder(editor, 16, new PhotoItem());
        GifItem gif = new GifItem();
        // Two frame slots let the check show that the frame box writes its value into every slot.
        gif.frameDurations = new int[2];
        EffectSettingsDialog sheet = showSheet(editor, gif, layer);

        EditText frames = sheet.rootView.findViewById(R.id.item_alpha);
        EditText speed = sheet.rootView.findViewById(R.id.gif_speed);
        for (EditText box : new EditText[] {frames, speed}) {
            // Focus comes first so the dispatched keys reach this box.
            box.requestFocus();
            // Typing 1, period, 5 leaves "15", because the box refuses the period.
            for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
                box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            assertEquals("15", box.getText().toString());
        }
        // The frame box filled every entry of frameDurations, and the speed box set speed.
        assertArrayEquals(new int[] {15, 15}, gif.frameDurations);
        assertEquals(15, gif.speed);
    }

    /** A number too long for the GIF layer's boxes (11 digits) leaves the last value they took. */
    @Test
    public void gifBoxesKeepTheirLastNumberWhenOneIsTooLong() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        EffectHolder layer = new EffectHolder(editor, 16, new PhotoItem());
        GifItem gif = new GifItem();
        gif.frameDurations = new int[2];
        EffectSettingsDialog sheet = showSheet(editor, gif, layer);

        // gif_duration feeds frameDuration, item_alpha feeds every frame duration, and gif_speed
        // feeds speed.
        for (int box : new int[] {R.id.gif_duration, R.id.item_alpha, R.id.gif_speed}) {
            EditText text = sheet.rootView.findViewById(box);
            text.setText("15");
            // 99999999999 is larger than int's largest value, 2147483647, so the watchers keep 15
            // from the previous line.
            text.setText("99999999999");
        }
        assertEquals(15, gif.frameDuration);
        assertArrayEquals(new int[] {15, 15}, gif.frameDurations);
        assertEquals(15, gif.speed);
    }

    /** The sheet shown over the editor for the layers (the first one's renderer) with the item picked. */
    private static EffectSettingsDialog showSheet(EditActivity editor, BaseConfigItem selected, EffectHolder... layers) {
        EffectSettingsDialog sheet = new EffectSettingsDialog();
        // The copy is a mutable list, which the arrows need because they reorder it in place.
        sheet.effectItems = new ArrayList(Arrays.asList(layers));
        // categoryItems is a separate list object, so reordering effectItems leaves it as it was.
        sheet.categoryItems = new ArrayList(sheet.effectItems);
        sheet.presetItems = new ArrayList();
        for (EffectHolder layer : layers) {
            // presetItems holds each layer's effect in layer order.
            sheet.presetItems.add(layer.effect);
        }
        // The first layer's effect must be an EffectRenderer, or this cast throws.
        sheet.effectContainer = (app.ui.callbacks.EffectRenderer) layers[0].effect;
        sheet.selectedItem = selected;
        sheet.show(editor.getSupportFragmentManager(), "effect");
        // Runs the show transaction now, so rootView exists when the sheet is returned.
        editor.getSupportFragmentManager().executePendingTransactions();
        return sheet;
    }

    /**
     * Counts the direct children of the group that contain a gif_speed view, so one per inflated
     * GIF box set.
     */
    private static int gifBoxSets(ViewGroup group) {
        int sets = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            sets += group.getChildAt(i).findViewById(R.id.gif_speed) != null ? 1 : 0;
        }
        return sets;
    }

    /** Picking another layer in the sheet's row shows that layer's boxes: a photo has no GIF boxes, a GIF gets one set again. */
    @Test
    public void pickingALayerShowsOnlyItsOwnGifBoxes() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        GifItem gif = new GifItem();
        EffectHolder gifLayer = new EffectHolder(editor, 16, gif);
        EffectHolder photoLayer = new EffectHolder(editor, 16, new PhotoItem());
        EffectSettingsDialog sheet = showSheet(editor, gif, gifLayer, photoLayer);
        // Idling lets the RecyclerView lay out its rows, so getChildAt finds them.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = sheet.rootView.findViewById(R.id.item_container);
        ViewGroup gifBoxes = sheet.rootView.findViewById(R.id.group_gif);
        // The GIF is picked first, so exactly one box set is shown.
        assertEquals(1, gifBoxSets(gifBoxes));

        // Row 1 holds the photo layer; picking it removes every GIF box set.
        rows.getChildAt(1).findViewById(R.id.item_img).performClick();
        assertEquals(0, gifBoxSets(gifBoxes));
        // Picking the GIF again restores one set, not a second one stacked on the old.
        rows.getChildAt(0).findViewById(R.id.item_img).performClick();
        assertSame(gif, sheet.selectedItem);
        assertEquals(1, gifBoxSets(gifBoxes));
        ((EditText) gifBoxes.findViewById(R.id.gif_speed)).setText("7");
        assertEquals(7, gif.speed);
    }
}
