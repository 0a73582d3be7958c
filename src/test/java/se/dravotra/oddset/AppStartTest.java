package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.backend.StandInBackend;

/** Job J1: the app starts from the manifest against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Copies the stand-in's data files to a new folder, so a test can change them, and points the
     * stand-in at it: the running one stops and the next start reads the copy.
     */
    static File copyStandInData(String name) throws IOException {
        File data = Files.createTempDirectory(name).toFile();
        for (File f : new File(StandInBackend.DEFAULT_DATA).listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        System.setProperty(StandInBackend.DATA_PROPERTY, data.getPath());
        StandInBackend.stop();
        return data;
    }

    /** The view and every view inside it. */
    static List<View> findAll(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.addAll(findAll(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theAppShowsThreeTabsAndTheOddsListFromTheBackend() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Menu menu = activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).getMenu();
        assertEquals(3, menu.size());
        assertEquals("Odds", menu.getItem(0).getTitle().toString());
        assertEquals("Mina spel", menu.getItem(1).getTitle().toString());

        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        waitFor(() -> texts(list).toString().contains("Arsenal"));

        // The 18+ bar, played again as after the login: after the delay "Spela lagom" lies fully above the bar.
        activity.<se.dravotra.baseapplication.libar.LiBar>findViewById(R.id.liBar).resetLayout();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        View message = activity.findViewById(R.id.differentiorMessage);
        assertTrue(message.getBottom() + message.getTranslationY() <= 0);
    }
}
