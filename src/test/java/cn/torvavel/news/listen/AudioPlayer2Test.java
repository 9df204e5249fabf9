/*
 * Drives the singleton AudioPlayer2 through Robolectric's ShadowMediaPlayer, checking play and
 * pause, the move to the next item when a track ends, reloading after a load error, staying
 * stopped after a release, and the listening task of TaskItem entries. setUp registers fake
 * 3-second tracks, fetches the shared player and records every onPlayState and onIndex callback
 * into lists that the tests compare. Time moves only when the main looper is idled, so the shadow
 * player's prepare and scheduled events fall due only through idle or an explicit looper call.
 * Several tests release the player at their end because the same instance serves every test.
 */
package cn.torvavel.news.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live-radio player stack (AudioPlayer2 → IjkAudioPlayer → MediaPlayer): play, pause and completion. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayer2Test {

    /**
     * Playlist entry whose id, audio URL and list title are all the one URL it was built with;
     * urlByIndex gives null.
     */
    static class Item implements IPlayerBean {
        final String url;

        Item(String url) {
            this.url = url;
        }

        public String getId() {
            return url;
        }

        public String getAudio_url() {
            return url;
        }

        public String getList_title() {
            return url;
        }

        public String urlByIndex() {
            return null;
        }
    }

    /**
     * Entry that also carries a listening task: its task id is the URL and its duration is the
     * given number of seconds.
     */
    static class TaskItem extends Item implements ITaskPlayerBean {
        final int seconds;
        /**
         * Counts doTask calls; the task tests expect exactly 1 however often the item is played.
         */
        int done;
        /**
         * Overwritten on each doTask, so it reflects the thread of the latest call only.
         */
        boolean doneOnMainThread;

        TaskItem(String url, int seconds) {
            super(url);
            this.seconds = seconds;
        }

        public String getTaskId() {
            return url;
        }

        public int getTaskDuration() {
            return seconds;
        }

        public void doTask() {
            done++;
            doneOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Every onPlayState value in arrival order; tests compare either the whole list or only the
     * entries added after a known point.
     */
    private final List<Boolean> playStates = new ArrayList<>();
    private final List<Integer> indexes = new ArrayList<>();
    /**
     * Obtained from getInstance, so the same player and its state are shared by all tests in this
     * class.
     */
    private AudioPlayer2 player;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        for (String url : new String[]{"http://localhost/a.mp3", "http://localhost/b.mp3"}) {
            // Duration 3000 ms and a preparation delay of 0, so prepare completes as soon as the
            // looper runs.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            // The shadow completes once no event is left: one at 3 s makes each item last 3 s.
            info.scheduleEventAtOffset(3000, (mp, smp) -> { });
            // Registered per URL, so any play of that URL in these tests gets this timing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        }
        AudioPlayerCompat2.releaseAll(app);
        player = AudioPlayer2.getInstance();
        player.addCallback(new AbsPlayerCallbacks() {
            @Override
            public void onPlayState(boolean isPlaying) {
                playStates.add(isPlaying);
            }

            @Override
            public void onIndex(int index) {
                indexes.add(index);
            }
        });
    }

    /**
     * Advances the main looper's clock by ms and runs everything that falls due, including the
     * shadow player's scheduled events and completion.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseAndCompletionMoveThroughThePlaylist() {
        player.setPlaylist(Arrays.asList(new Item("http://localhost/a.mp3"), new Item("http://localhost/b.mp3")));
        player.play();
        // 10 ms is enough for the zero-delay prepare to finish and playback to start.
        idle(10);
        assertTrue(player.isIjkPlayer());
        assertTrue(player.isPlaying());
        assertEquals(0, player.getWindowIndex());

        player.togglePlayPause();
        assertFalse(player.isPlaying());
        // Exactly two states so far: the start of playback and the pause.
        assertEquals(Arrays.asList(true, false), playStates);

        player.togglePlayPause();
        assertTrue(player.isPlaying());
        // The first item ends: the player goes on to the next one and plays it once prepared.
        idle(3100);
        // 3100 ms passes item a's 3000 ms end, so one onIndex(1) is reported, and item b is then
        // only 100 ms into its own 3000 ms.
        assertEquals(Arrays.asList(1), indexes);
        assertEquals(1, player.getWindowIndex());
        assertTrue(player.isPlaying());
        // Index 1 is the last of two items, so there is no next.
        assertFalse(player.hasNext());
    }

    @Test
    public void theLastItemEndedShowsPausedAndATogglePlaysItAgain() {
        player.setPlaylist(Arrays.asList(new Item("http://localhost/a.mp3")));
        player.play();
        // 3100 ms passes the single item's 3000 ms end, and with no next item the player ends up
        // paused.
        idle(3100);
        assertFalse(player.isPlaying());
        // Only the last two states are compared, because the list may also hold states recorded
        // before the end.
        assertEquals(Arrays.asList(true, false), playStates.subList(playStates.size() - 2, playStates.size()));

        player.togglePlayPause();
        assertTrue(player.isPlaying());
    }

    @Test
    public void aTrackThatFailedToLoadLoadsAgainOnPlay() {
        String url = "http://localhost/c.mp3";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // The load fails 500 ms in, so idle(1000) is past the error.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        player.setPlaylist(Arrays.asList(new Item(url)));
        player.play();
        idle(1000);
        assertFalse(player.isPlaying());

        // Marks how many states exist before the second play, so only the states it causes are
        // checked: exactly one true.
        int states = playStates.size();
        player.play();
        idle(10);
        assertEquals(Arrays.asList(true), playStates.subList(states, playStates.size()));
    }

    @Test
    public void aPauseWhileReleasedDoesNotStartPlaybackAgain() {
        player.setPlaylist(Arrays.asList(new Item("http://localhost/a.mp3"), new Item("http://localhost/b.mp3")));
        player.play();
        idle(10);
        player.releasePlayer();
        // as the audio-focus listener does when another app takes the focus
        player.pause();
        idle(10);
        assertFalse(player.isPlaying());
        // The pause after the release must not create a new underlying player.
        assertNull(player.getPlayer());
    }

    @Test
    public void aListeningTaskIsDoneOnTheMainThread() throws InterruptedException {
        String url = "http://localhost/task.mp3";
        // Ten minutes, far longer than the 1-second task.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600_000, 0);
        // long enough that it still plays while the side float's spinning cover moves the test clock on
        info.scheduleEventAtOffset(600_000, (mp, smp) -> { });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        TaskItem item = new TaskItem(url, 1);
        player.setPlaylist(Arrays.asList(item));
        player.playAndUnfold();   // as the radio page does; the side float counts the task
        // Runs for at most 5 s of wall-clock time; each round sleeps in real time and then runs
        // whatever has been posted to the main looper, stopping as soon as doTask has run.
        long end = System.currentTimeMillis() + 5000;
        while (item.done == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, item.done);
        assertTrue(item.doneOnMainThread);
        player.releasePlayer();   // the next case starts with no player playing
    }

    @Test
    public void aTaskOfNoLengthIsDoneOnceHoweverOftenItPlays() {
        SideFloatHelper2.getSideFloat().removeSideFloat();   // closed: no task is known as done
        // Zero seconds of listening, so the task can count as done as soon as playback starts.
        TaskItem item = new TaskItem("http://localhost/a.mp3", 0);
        player.setPlaylist(Arrays.asList(item));
        player.play();
        idle(10);
        player.togglePlayPause();
        player.togglePlayPause();   // played at least twice, whether or not the short track had ended
        // Exactly one call despite at least two plays.
        assertEquals(1, item.done);
        player.releasePlayer();
    }

    @Test
    public void pauseAndFoldFoldsTheSideFloat() {
        player.setPlaylist(Arrays.asList(new Item("http://localhost/a.mp3")));
        player.playAndUnfold();
        idle(10);
        player.pauseAndFold();
        assertFalse(player.isPlaying());
        // isFold is read straight from the side float that pauseAndFold acted on.
        assertTrue(SideFloatHelper2.getSideFloat().isFold);
    }
}
