/*
 * Acts as a scripted host for the remote config and AdMob plugins and runs through Robolectric as
 * a test.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.ralnevo_FirebaseRemoteConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host app: sends each line "plugin command {json}" of the file in -Dcommands
 * (default examples/commands.txt) to the plugins, prints each answer, result and event, and lets
 * the main looper run 3 s after each command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        // Only a default, so a -D value wins; it points the remote config at the example JSON
        // file.
        if (System.getProperty("firebase.remoteconfig.url") == null) {
            System.setProperty("firebase.remoteconfig.url", new File("examples/remote_config.json").toURI().toString());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ralnevo.init(activity, (sdkKey, eventName, data) -> System.out.println("  event " + sdkKey + " " + eventName + " " + data),
                new ralnevo_FirebaseRemoteConfig(), new ralnevo_Admob());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands", "examples/commands.txt")))) {
            // At most three parts, so the JSON may contain spaces; "admob loadBanner {\"ad\":
            // \"x\"}" gives admob, loadBanner and the whole object.
            String[] parts = line.trim().split("\\s+", 3);
            // Blank lines and lines with no command are skipped.
            if (parts.length < 2) {
                continue;
            }
            System.out.println("> " + line.trim());
            JSONObject result = new JSONObject();
            // Missing args become an empty object; malformed JSON throws and ends the run.
            boolean answer = ralnevo.callCommand(parts[0], parts[1], new JSONObject(parts.length > 2 ? parts[2] : "{}"), result);
            System.out.println("  answer " + answer + " result " + result);
            // Advancing the clock by 3 s lets posted loads and the 2.5 s paid-value wait finish
            // before the next command.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
