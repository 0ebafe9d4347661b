package com.cylario.software;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.cylario.software.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, as a phone starts it: the launcher, or the activity and extras
 * given as -Dstart=".activity.X --ei videoId 3" (am start's form: --es, --ei, --ez), runs until its
 * screen has loaded and writes target/start.png and target/start.txt (the texts shown).
 * -Dscreen="h2400dp" takes the screen's qualifiers (a tall screen shows what lies below).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final AppHost host = new AppHost();

    static Intent intent(String command) {
        // ".activity.X --ei videoId 3" gives com.cylario.software.activity.X with the int extra
        // videoId = 3.
        String[] words = command.trim().split("\\s+");
        String name = words[0].startsWith(".") ? "com.cylario.software" + words[0] : words[0];
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.cylario.software", name));
        // Extras come in triples of flag, key and value. A trailing incomplete triple is ignored.
        for (int i = 1; i + 2 < words.length; i += 3) {
            switch (words[i]) {
                case "--ei":
                    intent.putExtra(words[i + 1], Integer.parseInt(words[i + 2]));
                    break;
                case "--ez":
                    intent.putExtra(words[i + 1], Boolean.parseBoolean(words[i + 2]));
                    break;
                // --es and any other unknown flag put a string.
                default:
                    intent.putExtra(words[i + 1], words[i + 2]);
            }
        }
        return intent;
    }

    @Test
    public void start() throws Exception {
        String command = System.getProperty("start", "");
        Intent intent = command.isEmpty()
                ? host.app.getPackageManager().getLaunchIntentForPackage("com.cylario.software")
                : intent(command);
        // Qualifiers are set before the activity opens, so it inflates with them.
        if (!System.getProperty("screen", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers(System.getProperty("screen"));
        }
        Activity activity = host.open(intent);
        List<String> texts = new ArrayList<>();
        // Loaded once what the server sent is on screen (the launcher: a channel's programmes).
        boolean loaded = host.runUntil(() -> {
            texts.clear();
            AppHost.collectTexts(activity.getWindow().getDecorView(), texts);
            return !command.isEmpty() || texts.contains("朝闻天下");
        });
        // An extra 500 ms for late draws before the screenshot.
        host.runFor(500);
        host.screenshot(activity, "start");
        System.out.println("Started " + intent.getComponent().getClassName() + "; shows: " + texts);
        // On failure, the message lists what was shown.
        assertTrue(texts.toString(), loaded);
        if (command.isEmpty()) {
            assertTrue(activity instanceof MainActivity);
        }
    }
}
