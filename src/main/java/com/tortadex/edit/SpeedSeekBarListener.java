package com.tortadex.edit;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.BitmapLoader;
import overlay.OverlayEffect;
import com.tortadex.BaseConfigItem;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.video.VideoItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 edits the selected item in a settings dialog; other modes drive video playback in a
 * PreviewActivity.
 */
public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object owner, target;

    public SpeedSeekBarListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    private void onTickChange(SeekBar seekBar) {
    }

    private void onStopChange(SeekBar seekBar) {
    }

    private void onStartChange(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                float value = (float) progress;
                EffectSettingsDialog settingsDialog = (EffectSettingsDialog) owner;
                BaseConfigItem selectedItem = settingsDialog.selectedItem;
                if (selectedItem != null) {
                    // The angle is the raw progress, with no scaling.
                    selectedItem.angle = value;
                    ((TextView) target).setText(android.support.v4.media.a_2.e(progress, ""));
                }
                return;
            }
            default: {
                PreviewActivity previewActivity = (PreviewActivity) owner;
                // progress 0..100 maps to a playback speed of 0..2
                previewActivity.videoSpeed = progress / 100.0f * 2.0f + 0.0f;
                // With progress 50 the speed is 1.0; with no overlay effect only videoSpeed
                // changes.
                if (previewActivity.wallpaperView.getOverlayEffect() != null) {
                    OverlayEffect effect = previewActivity.wallpaperView.getOverlayEffect();
                    // Stored even if the player is not prepared, so the speed saved at drag end
                    // still matches.
                    effect.speed = previewActivity.videoSpeed;
                    try {
                        MediaPlayer mediaPlayer = effect.mediaPlayer;
                        if (mediaPlayer != null && effect.prepared) {
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(effect.speed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                break;
            // Speed is written to the video's config file only when the drag ends, not on every
            // step.
            default: {
                PreviewActivity previewActivity = (PreviewActivity) owner;
                if (previewActivity.wallpaperView.getOverlayEffect() != null) {
                    OverlayEffect effect = previewActivity.wallpaperView.getOverlayEffect();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("speed", effect.speed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BitmapLoader.saveText(VideoItem.getConfigPath(previewActivity, ((VideoItem) target).name), object.toString());
                }
                break;
            }
        }
    }
}
