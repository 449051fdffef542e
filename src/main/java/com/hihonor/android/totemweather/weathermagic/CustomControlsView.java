/*
 * Inflates a row of play and mute buttons into this layout and keeps it hidden until it is bound
 * to ad media content. bindMediaContent shows the row only when the content has video and its
 * VideoController allows custom controls. It then wires click listeners and video lifecycle
 * callbacks to that controller. Other classes in the package reach the muted flag, the play button
 * and the mute icon through static accessors that take the view as an argument.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.hihonor.android.totemweather.R;

public class CustomControlsView extends LinearLayout {
    private ImageButton playButton;
    private ImageButton muteButton;
    private View controlsView;
    /**
     * Only setMuted changes this; nothing in this class sets it by itself.
     */
    private boolean muted;

    public CustomControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomControlsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated controls as children of this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.custom_video_controls, this, true);
        playButton = findViewById(R.id.btn_play);
        muteButton = findViewById(R.id.btn_mute);
        controlsView = findViewById(R.id.video_controls);
        controlsView.setVisibility(View.GONE);
    }

    public final void bindMediaContent(MediaContent mediaContent) {
        // Hiding first means rebinding to content without video, or with custom controls disabled,
        // leaves no stale controls on screen.
        controlsView.setVisibility(View.GONE);
        if ((mediaContent == null) || !mediaContent.hasVideoContent()) {
            return;
        }
        VideoController mMediaController = mediaContent.getVideoController();
        if (!mMediaController.isCustomControlsEnabled()) {
            return;
        }
        VideoController mVideoController = mediaContent.getVideoController();
        if (mVideoController.isCustomControlsEnabled()) {
            controlsView.setVisibility(View.VISIBLE);
            muteButton.setOnClickListener(new MuteClickListener(mVideoController));
            playButton.setOnClickListener(new PlayClickListener(CustomControlsView.this, mVideoController));
        }
        mVideoController.setVideoLifecycleCallbacks(new VideoLifecycleListener(CustomControlsView.this, mVideoController));
        // Every bind resets the icon to the muted image but leaves the muted field as it was.
        Drawable muteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.video_mute);
        muteButton.setImageDrawable(muteDrawable);
    }

    static ImageButton getPlayButton(CustomControlsView customControlsView) {
        return customControlsView.playButton;
    }

    static void setMuted(CustomControlsView customControlsView, boolean muted) {
        customControlsView.muted = muted;
    }

    static boolean isMuted(CustomControlsView customControlsView) {
        return customControlsView.muted;
    }

    /**
     * The image follows the argument, not the stored field, and the field is not changed here.
     */
    static void updateMuteIcon(CustomControlsView customControlsView, boolean muted) {
        Drawable mteImage;
        if (muted) {
            mteImage = ContextCompat.getDrawable(customControlsView.getContext(), R.drawable.video_mute);
        } else {
            mteImage = ContextCompat.getDrawable(customControlsView.getContext(), R.drawable.video_unmute);
        }
        customControlsView.muteButton.setImageDrawable(mteImage);
    }
}
