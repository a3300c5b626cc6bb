/*
 * Manages one MP4Player view per video of the current page, adding them to the board container and
 * finding them again by tag through findViewWithTag. The page's params lists are what is kept:
 * show swaps them in, addVideo and close events change them, and translate, pauseAll and hideAll
 * walk them to reach live players. Every player writes its decoded sound into the one shared
 * OutputStreamGroup, whose per-stream buffers and flags are exposed here. Switching containers
 * through updateBaseView tears the players down and rebuilds them from the same params.
 */
package wkb.core2.view;

import android.graphics.Matrix;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.calritix.common.OutputStreamGroup;
import net.calritix.mp3player.MP3PlayerParams;
import net.calritix.mp4player.MP4Player;
import net.calritix.mp4player.MP4PlayerParams;
import net.ixrono.utils.treasure.CircularByteBuffer;

/**
 * Shows the current page's videos on the board (one MP4Player each, found again by its tag) and
 * collects their decoded sound in one OutputStreamGroup, which the recorders read.
 */
public class SuperMediaPlayer {
    private CanvasBaseContainer baseView;
    /**
     * Created once for all players, so readers keep the same group across page changes.
     */
    private final OutputStreamGroup outputStreamGroup = new OutputStreamGroup();
    private List<MP4PlayerParams> currentMP4Params;
    private List<MP3PlayerParams> currentMP3Params;
    /**
     * Stamped onto each video added through addVideo.
     */
    private int pageIndex;

    /**
     * Closing a player removes it and its params from the page.
     */
    private final MP4Player.OnStateChangeListener onStateChangeListener = new MP4Player.OnStateChangeListener() {
        @Override
        public void onPlay(String viewTag) {
            // Starting one video pauses every other shown video.
            pauseAll(viewTag);
        }

        @Override
        public void onStop(String viewTag) {
        }

        @Override
        public void onClose(String viewTag) {
            removeVideo(viewTag);
        }
    };

    public SuperMediaPlayer(CanvasBaseContainer baseView) {
        this.baseView = baseView;
    }

    public void updateBaseView(CanvasBaseContainer baseView) {
        // A null or different container triggers the swap; the same one is left alone. Old players
        // are removed before the field changes because hideAll looks them up in the current
        // container.
        if (this.baseView == null || !this.baseView.equals(baseView)) {
            if (this.baseView != null) {
                hideAll(false);
            }
            this.baseView = baseView;
            if (baseView != null && currentMP4Params != null) {
                for (MP4PlayerParams params : currentMP4Params) {
                    showVideo(params);
                }
            }
        }
    }

    /**
     * Shows the videos of a page. The lists are kept by reference, so videos added or closed here
     * change the page's own lists.
     */
    public void show(int pageIndex, List<MP4PlayerParams> mp4Params, List<MP3PlayerParams> mp3Params) {
        // Runs before the lists are replaced, so the previous page's players are found through
        // that page's params and removed; false keeps those lists for when the page comes back.
        hideAll(false);
        this.pageIndex = pageIndex;
        this.currentMP4Params = mp4Params;
        this.currentMP3Params = mp3Params;
        if (currentMP4Params == null) {
            return;
        }
        for (MP4PlayerParams params : currentMP4Params) {
            showVideo(params);
        }
    }

    /**
     * Adds a video to the current page and shows it.
     */
    public void addVideo(MP4PlayerParams params) {
        if (currentMP4Params == null) {
            currentMP4Params = new ArrayList<>();
        }
        // The tag is the player's identity in the container; a random UUID gives each untagged
        // video its own.
        if (params.tag == null) {
            params.tag = UUID.randomUUID().toString();
        }
        params.pageIndex = pageIndex;
        // contains goes by the params' equals, so adding the same params twice neither duplicates
        // the entry nor, given showVideo's tag check, the player.
        if (!currentMP4Params.contains(params)) {
            currentMP4Params.add(params);
        }
        showVideo(params);
    }

    private void showVideo(MP4PlayerParams params) {
        if (params.tag == null) {
            params.tag = UUID.randomUUID().toString();
        }
        // A player with this tag is already in this container, so skipping keeps one player per
        // tag when show or updateBaseView runs again.
        if (baseView.findViewWithTag(params.tag) != null) {
            return;
        }
        params.destroyed = false;
        MP4Player player = new MP4Player(baseView.getContext());
        player.setTag(params.tag);
        player.setViewTag(params.tag);
        player.setOutput(outputStreamGroup);
        player.setOnCloseListener(onStateChangeListener);
        baseView.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        player.show(params);
        if (params.autoplay) {
            player.play();
        }
    }

    private void removeVideo(String tag) {
        MP4Player player = findPlayer(tag);
        if (player != null) {
            player.hide();
            baseView.removeView(player);
        }
        if (currentMP4Params != null) {
            // Iterates a copy so removing from the live list does not break the loop; every params
            // carrying the tag is removed.
            for (MP4PlayerParams params : new ArrayList<>(currentMP4Params)) {
                if (tag.equals(params.tag)) {
                    currentMP4Params.remove(params);
                }
            }
        }
    }

    private MP4Player findPlayer(String tag) {
        return tag == null ? null : (MP4Player) baseView.findViewWithTag(tag);
    }

    /**
     * Releases and removes every shown player; a sudden hide also empties the page's lists.
     */
    public void hideAll(boolean isSuddenly) {
        if (currentMP4Params != null) {
            for (MP4PlayerParams params : currentMP4Params) {
                MP4Player player = findPlayer(params.tag);
                if (player != null) {
                    player.hide();
                    baseView.removeView(player);
                }
            }
            // Only a sudden hide clears the lists, which are the page's own, so the page loses its
            // videos; a normal hide leaves them to be shown again.
            if (isSuddenly) {
                currentMP4Params.clear();
            }
        }
        if (isSuddenly && currentMP3Params != null) {
            currentMP3Params.clear();
        }
    }

    /**
     * Pauses every video except the one with the given tag.
     */
    public void pauseAll(String exceptTag) {
        if (currentMP4Params == null) {
            return;
        }
        for (MP4PlayerParams params : currentMP4Params) {
            // Untagged params have no player to pause; a null exceptTag pauses every tagged
            // player.
            if (params.tag != null && !params.tag.equals(exceptTag)) {
                MP4Player player = findPlayer(params.tag);
                if (player != null) {
                    player.pause();
                }
            }
        }
    }

    /**
     * Moves the players with the page.
     */
    public void translate(Matrix matrix) {
        if (currentMP4Params == null) {
            return;
        }
        for (MP4PlayerParams params : currentMP4Params) {
            MP4Player player = findPlayer(params.tag);
            if (player != null) {
                player.translate(matrix);
            }
        }
    }

    /**
     * The group's buffer for the given stream, from which the players' mixed sound is read.
     */
    public CircularByteBuffer getOutputByteBuffer(int stream) {
        return outputStreamGroup.getCircularByteBuffer(stream);
    }

    public void setFlag(int stream, boolean flag) {
        outputStreamGroup.setFlag(stream, flag);
    }
}
