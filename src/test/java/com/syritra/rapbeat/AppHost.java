/*
 * Drives the app under Robolectric as a device would. The constructor starts a StubBackend, puts
 * its URL in the rapbeat.backend system property and hooks ShadowMediaPlayer so that each created
 * player is recorded and each data source gets its real length. Tests call launch first, then run,
 * until, click and pressBack, each of which idles the main looper; run, until and click also bring
 * up any activity the app started. stop shuts the backend down.
 */
package com.syritra.rapbeat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays the host's part for the app under Robolectric: it runs the stand-in backend, the main
 * looper and the clock, starts each activity that the app starts, and decodes streams for
 * MediaPlayer as a phone would, and hears which of them play.
 */
public class AppHost {
    /**
     * run moves the clock in slices of this size and rounds up: run(120) takes three slices, 150
     * ms in all.
     */
    private static final long STEP_MS = 50;
    /**
     * Real-time limit for until before it fails the test.
     */
    private static final long WAIT_LIMIT_MS = 15000;

    public final StubBackend backend;
    /**
     * Set by show and null until launch, so activity() and every action need launch first.
     */
    ActivityController<? extends Activity> controller;
    /**
     * Every MediaPlayer the app creates; entries are only added, so playing() also sees players of
     * activities that are gone.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    public AppHost(boolean maintain) throws IOException {
        backend = new StubBackend(0, maintain);
        backend.start();
        // Set before launch so it is in place when the app starts.
        System.setProperty("rapbeat.backend", backend.getUrl());
        ShadowMediaPlayer.setMediaInfoProvider(AppHost::decode);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * How many streams the phone's speaker plays at once.
     */
    public long playing() {
        return players.stream().filter(MediaPlayer::isPlaying).count();
    }

    /**
     * The phone's decoder: the stream's length, read from the stream itself.
     */
    private static ShadowMediaPlayer.MediaInfo decode(DataSource source) {
        String url = ReflectionHelpers.getField(source, "dataSource");
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new URL(url));
            // Milliseconds are frames times 1000 over the frame rate: 441000 frames at 44100 per
            // second give 10000 ms; the 1000L keeps the product a long before the division, and
            // the second argument is a zero preparation delay.
            return new ShadowMediaPlayer.MediaInfo(
                    (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate()), 0);
        } catch (IOException | UnsupportedAudioFileException e) {
            // A stream Java Sound cannot read fails the player's setup instead of getting a
            // length.
            throw new IllegalArgumentException("Cannot play " + url, e);
        }
    }

    /**
     * Starts the manifest's launcher activity, as the phone's launcher does.
     */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so it resolves to the activity the manifest
        // marks as launcher.
        show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return activity();
    }

    public Activity activity() {
        return controller.get();
    }

    public void stop() {
        backend.stop();
    }

    /**
     * Lets time pass: the main looper runs what falls due, step by step, while background work
     * lands.
     */
    public void run(long millis) {
        // Between slices the thread sleeps 2 ms of real time so that other threads can post their
        // results to the looper.
        for (long passed = 0; passed < millis; passed += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            // Checked after each slice, so an activity started in one slice is up before the next.
            followStartedActivity();
            pause(2);
        }
    }

    /**
     * Runs the main looper, without moving the clock, until the condition holds.
     */
    public void until(BooleanSupplier condition) {
        // The limit is real time, since the app's clock does not move in this loop.
        long limit = System.currentTimeMillis() + WAIT_LIMIT_MS;
        while (true) {
            // Runs only what is already due; tasks scheduled for later stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            followStartedActivity();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limit) {
                throw new AssertionError("The app did not get there in time");
            }
            pause(10);
        }
    }

    /**
     * A tap, as a finger gives it.
     */
    public void click(View view) {
        // The idle after the click lets work the click posts run before the caller looks at the
        // screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        followStartedActivity();
    }

    public void pressBack() {
        // Both the down and the up event are sent, since Android acts on back when the key comes
        // up; unlike click, a newly started activity is not followed here.
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity and the texts that it shows.
     */
    public String describe() {
        List<String> texts = new ArrayList<>();
        collectTexts(activity().getWindow().getDecorView(), texts);
        // A screen showing two texts gives, for example, "MainActivity: Home | Play".
        return activity().getClass().getSimpleName() + ": " + String.join(" | ", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden and gone views are skipped, along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void followStartedActivity() {
        // Only one started intent is taken per call; a further one waits for the next call.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            ActivityController<? extends Activity> previous = controller;
            // Order mirrors Android: the old activity pauses, the new one is set up, then the old
            // one stops, and it is destroyed only if it is finishing.
            previous.pause();
            show(next);
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
    }

    private void show(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and visible.
            controller = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller's thread can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
