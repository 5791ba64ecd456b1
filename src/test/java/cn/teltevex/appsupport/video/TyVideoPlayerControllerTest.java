/*
 * Plays a queue of one ad and one main video through a TyVideoPlayerController inside a
 * WdVideoPlayer, and records the alert and player-state callbacks. Robolectric's ShadowMediaPlayer
 * gives each URL a fixed duration. After the play button is pressed, the main looper is advanced
 * in one-second steps. The test checks the order of events, that only the main video's seconds are
 * reported, and that the counted play time is 3.
 */
package cn.teltevex.appsupport.video;

import android.app.Activity;
import android.os.Looper;

import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.bean.support.VideoEntity;
import cn.teltevex.player.OnPlayerStateListener;
import cn.teltevex.player.WdVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TyVideoPlayerControllerTest {

    /** Once 播放 is pressed, the queued ad plays first without question time; then the video reports each second and completes. */
    @Test
    public void playsAdsBeforeVideoAndReportsSeconds() {
        // MediaInfo gives the shadow a 2000 ms ad and a 3500 ms main video, each preparing with no
        // delay; the shadow needs such an entry for every URL it is asked to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/ad.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/main.mp4"), new ShadowMediaPlayer.MediaInfo(3500, 0));
        Activity activity = Robolectric.setupActivity(Activity.class);
        WdVideoPlayer player = new WdVideoPlayer(activity, null);
        final TyVideoPlayerController controller = new TyVideoPlayerController(activity);
        player.setController(controller);
        // Turns on play-time counting, which getPlayTotalTime reads at the end.
        controller.setIsCountPlayTime(true);
        controller.addPlayVideo(entity("ad.mp4", true));
        controller.addPlayVideo(entity("main.mp4", false));
        final List<String> events = new ArrayList<>();
        controller.setOnVideoAlertDialogListener(isAlert -> events.add("alert " + isAlert));
        controller.setDataSource();
        controller.setOnPlayerStateListener(new OnPlayerStateListener() {
            @Override
            public void onPlayDuration(int playDuration) {
                events.add("second " + playDuration);
            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onError(int what, int extra) {
                events.add("error");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        controller.findViewById(R.id.tyvc_play).performClick();
        // Seven one-second steps cover the 2 s ad and the 3.5 s video. The 3.5 s video gives
        // reports at seconds 1, 2 and 3 only, hence a total of 3.
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Each part is set without question time when it is prepared, and for its own kind when it plays.
        assertEquals(Arrays.asList("alert false", "alert false", "alert false", "alert true", "second 1", "second 2", "second 3", "complete"),
                events);
        assertEquals(3, controller.getPlayTotalTime());
    }

    private static VideoEntity entity(String name, boolean ad) {
        VideoEntity entity = new VideoEntity();
        entity.setUrl(name);
        entity.setAdds(ad);
        entity.setVideoUrl("http://127.0.0.1/" + name);
        return entity;
    }
}
