/*
 * Reads a script of input commands and plays it against one GameHost started for the whole run,
 * stopping the host at the end. Each line loses its '#' comment and is split on whitespace. The
 * first word picks the action, and the rest are parsed as integers, milliseconds or key names.
 * Without game.input the script is just a 1500 ms wait and one shot named start, saved under
 * target/frames unless game.frames names another folder.
 */
package com.sytetix.host;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The start: runs the game under Robolectric and replays the input file named by -Dgame.input,
 * saving frames into -Dgame.frames. One command a line ('#' starts a comment), coordinates in
 * 800x480 screen pixels:
 *   tap X Y | down X Y | move X Y | up X Y | drag X1 Y1 X2 Y2
 *   key NAME (press and release; NAME is a KeyEvent name without KEYCODE_, e.g. BACK, DPAD_LEFT, 5)
 *   keydown NAME | keyup NAME | wait MS | shot NAME (saves NAME.png) | restart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScreenSurfaceView.class)
public class GameLauncher {

    @Test
    public void play() throws Exception {
        String input = System.getProperty("game.input", "");
        File frames = new File(System.getProperty("game.frames", "target/frames"));
        List<String> lines = input.isEmpty() ? List.of("wait 1500", "shot start")
                : Files.readAllLines(new File(input).toPath(), StandardCharsets.UTF_8);
        GameHost host = GameHost.start();
        for (String raw : lines) {
            // The pattern removes everything from the first '#' to the end, so "tap 10 20 # menu"
            // becomes "tap 10 20", and a line that is only a comment is skipped.
            String line = raw.replaceAll("#.*", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] a = line.split("\\s+");
            switch (a[0]) {
                case "tap": host.tap(i(a[1]), i(a[2])); break;
                case "down": host.touch(MotionEvent.ACTION_DOWN, i(a[1]), i(a[2])); break;
                case "move": host.touch(MotionEvent.ACTION_MOVE, i(a[1]), i(a[2])); break;
                case "up": host.touch(MotionEvent.ACTION_UP, i(a[1]), i(a[2])); break;
                case "drag":
                    host.touch(MotionEvent.ACTION_DOWN, i(a[1]), i(a[2]));
                    // Five moves at 40 ms intervals step evenly from the start point with integer
                    // division. For example, drag 100 100 200 150 moves through 120,110, 140,120,
                    // 160,130, 180,140 and 200,150, then lifts at 200,150.
                    for (int s = 1; s <= 5; s++) {
                        host.waitMs(40);
                        host.touch(MotionEvent.ACTION_MOVE, i(a[1]) + (i(a[3]) - i(a[1])) * s / 5,
                                i(a[2]) + (i(a[4]) - i(a[2])) * s / 5);
                    }
                    host.touch(MotionEvent.ACTION_UP, i(a[3]), i(a[4]));
                    break;
                case "key": host.pressKey(code(a[1])); break;
                case "keydown": host.key(KeyEvent.ACTION_DOWN, code(a[1])); break;
                case "keyup": host.key(KeyEvent.ACTION_UP, code(a[1])); break;
                case "wait": host.waitMs(Long.parseLong(a[1])); break;
                case "shot":
                    // A short wait lets the game draw a frame after the last input before the
                    // screen is saved.
                    host.waitMs(120);
                    host.shot(new File(frames, a[1] + ".png"));
                    System.out.println("frame " + new File(frames, a[1] + ".png"));
                    break;
                case "restart": host.restart(); break;
                // Any other first word stops the whole run, with the raw line in the message.
                default: throw new IllegalArgumentException("unknown command: " + raw);
            }
        }
        host.stop();
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static int code(String name) {
        // The name is prefixed with KEYCODE_, so BACK becomes KEYCODE_BACK and 5 becomes
        // KEYCODE_5.
        return KeyEvent.keyCodeFromString("KEYCODE_" + name);
    }
}
