/*
 * Checks the actions of TPHelpers_Plugin through a PluginHost that is built fresh before each
 * test. Each call returns a PluginHost.Call whose status and message are compared with what the
 * plugin sends back. Side effects are read from the Robolectric shadows and from the activity:
 * toasts, played tones, started intents, window flags, focus and files. The first test also checks
 * that the host's main activity registers the five plugin services it names.
 */
package com.midanor.tracerplus10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import org.apache.cordova.PluginEntry;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class HelpersPluginTest {

    private PluginHost host;

    @Before
    public void start() throws Exception {
        host = new PluginHost();
    }

    private PluginHost.Call helpers(String action, String args) throws Exception {
        return host.call("TPHelpers_Plugin", action, args);
    }

    @Test
    public void mainActivityStartsWithTheFivePlugins() {
        Set<String> names = new TreeSet<>();
        for (PluginEntry entry : host.plugins.getPluginEntries()) {
            names.add(entry.service);
        }
        // containsAll rather than equals, so the host may register other plugin entries as well.
        assertTrue(names.containsAll(Set.of("TPDB_Plugin", "TPHelpers_Plugin", "TPLicense_Plugin",
                "TPReporter_Plugin", "TPDevice_Plugin")));
        assertNotNull(host.plugins.getPlugin("TPHelpers_Plugin"));
    }

    @Test
    public void versionNameAndBuildNumberComeFromTheManifest() throws Exception {
        // Both values are read from the test build's manifest, and both are returned as strings.
        assertEquals("10.0.1", helpers("GetVersionName", "[]").message());
        assertEquals("1", helpers("GetBuildNum", "[]").message());
    }

    @Test
    public void storageDirectoryIsTheFilesFolder() throws Exception {
        assertEquals(host.activity.getFilesDir().getAbsolutePath(), helpers("GetStorageDirectory", "[]").message());
    }

    @Test
    public void createSystemDirectoryMovesTheOldFolderOnce() throws Exception {
        // The old folder sits at the external storage root. CreateSystemDirectory copies its
        // contents under getExternalFilesDir, creates SystemInfo/System, and renames the old
        // folder with an _Archived suffix, so a second call finds nothing left to move.
        File old = new File(Environment.getExternalStorageDirectory(), "TracerPlus10");
        assertTrue(new File(old, "Data").mkdirs());
        Files.write(new File(old, "Data/list.txt").toPath(), "A,B".getBytes(StandardCharsets.UTF_8));

        assertEquals("OK", helpers("CreateSystemDirectory", "[]").status());

        File external = host.activity.getExternalFilesDir(null);
        assertEquals("A,B", new String(Files.readAllBytes(new File(external, "Data/list.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(external, "SystemInfo/System").isDirectory());
        assertFalse(old.exists());
        assertTrue(new File(old.getPath() + "_Archived", "Data/list.txt").exists());
    }

    @Test
    public void toastsShowTheText() throws Exception {
        // The argument is an array holding an array of objects with toast.text; the answer is
        // "Toast complete" for both durations.
        assertEquals("Toast complete", helpers("longtoast", "[[{\"toast\":{\"text\":\"Saved\"}}]]").message());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        assertEquals("Toast complete", helpers("shorttoast", "[[{\"toast\":{\"text\":\"Done\"}}]]").message());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void wakeLockIsSetAndReadBack() throws Exception {
        assertEquals("OK", helpers("SetWakeLock", "[{\"wakelock\":true}]").status());
        assertEquals("true", helpers("GetWakeLock", "[]").message());
        // SetWakeLock true sets FLAG_KEEP_SCREEN_ON on the activity window's attributes.
        assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        helpers("SetWakeLock", "[{\"wakelock\":false}]");
        assertEquals("false", helpers("GetWakeLock", "[]").message());
        // Without a wakelock key SetWakeLock answers with an error.
        assertEquals("ERROR", helpers("SetWakeLock", "[{}]").status());
    }

    @Test
    public void launchAppStartsAViewIntent() throws Exception {
        // cmd is opened as an ACTION_VIEW intent on that URI, and the answer is "App complete".
        assertEquals("App complete", helpers("launchapp", "[{\"cmd\":\"https://example.com/page\"}]").message());
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/page", started.getDataString());
    }

    @Test
    public void hideKeyboardAnswersOnceAViewHasFocus() throws Exception {
        // With no focused view the call errors; focusing the decor view is enough to get OK.
        assertEquals("ERROR", helpers("HideKeyboard", "[]").status());
        shadowOf(host.activity).setCurrentFocus(host.activity.getWindow().getDecorView());
        assertEquals("OK", helpers("HideKeyboard", "[]").status());
    }

    @Test
    public void toneIsPlayedAndAMissingNotificationSoundIsReported() throws Exception {
        // PlayTone sends no result, so an empty list after 300 ms is expected, and the tone is
        // checked through ShadowToneGenerator instead.
        assertTrue(host.call("TPHelpers_Plugin", "PlayTone", new JSONArray(), 300).results.isEmpty());
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
        // The test device has no notification sound: the error callback says so.
        assertEquals("ERROR", helpers("PlayBufferedSound", "[]").status());
    }
}
