package com.zensarel.radiofmapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.buyeasyperu.heavymetalmusic.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/** Starts the stub backend and MainActivity as the app joins them, and reads what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Path.of(System.getProperty("stubs.dir", "stubs")));
        System.setProperty("radio.api.url", server.url + "api/");
        System.setProperty("podcast.lookup.url", server.url + "lookup");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected MainActivity start(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> false);
        return activity;
    }

    /** Runs the main looper until the condition holds, or for a few seconds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + (condition.getAsBoolean() ? 0 : 1500);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected RecyclerView list() {
        return screen().requireView().findViewById(R.id.recycler_view);
    }

    /** Every text on the current screen, with the list laid out. */
    protected String texts() {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text. */
    protected String waitForText(String text) {
        waitFor(() -> texts().contains(text));
        return texts();
    }

    protected void clickRow(int position) {
        RecyclerView list = list();
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
