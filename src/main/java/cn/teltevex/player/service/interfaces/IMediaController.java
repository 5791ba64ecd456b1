/*
 * Declares the calls a player makes on a media controller: anchoring it, binding playback control,
 * enabling it, and showing or hiding it.
 */
package cn.teltevex.player.service.interfaces;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl);

    void setEnabled(boolean bl);

    boolean isShowing();

    void show(int delay);

    void show();

    void hide();

    void showOnce(View centerView);
}
