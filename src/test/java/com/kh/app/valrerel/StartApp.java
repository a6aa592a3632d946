package com.kh.app.valrerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kh.app.valrerel.stubserver.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): the host's part only. It launches the app from its launcher intent on
 * Robolectric with the stand-in server running, follows each screen the app opens, lets the main
 * looper run until the server's answers arrive, and prints what each screen shows. Named so that
 * the test suite does not run it: {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.shared();
        Activity splash = launch();
        Activity welcome = follow(splash);
        View next = welcome.findViewById(R.id.btn_next);
        for (int i = 0; i < 10 && !welcome.isFinishing(); i++) {
            next.performClick(); // the user taps Next on each slide, then Start
            show(welcome);
        }
        Activity main = follow(welcome);
        System.out.println("== second launch");
        follow(follow(launch())).finish();
        main.finish();
        StandInServer.shared().stop();
    }

    private Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(Robolectric.buildActivity(classOf(intent), intent).setup().get());
    }

    /** Waits for the next screen the given one starts, opens it and shows it. */
    private Activity follow(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) throw new IllegalStateException(from.getClass().getSimpleName() + " opened nothing");
        return show(Robolectric.buildActivity(classOf(next), next).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the screen's title, tabs, list rows and other texts, once the lists have filled. */
    private static Activity show(Activity activity) {
        try {
            for (int i = 0; i < 30 && emptyList(activity.getWindow().getDecorView()); i++) idle();
            settle(activity.getWindow().getDecorView());
        } catch (InterruptedException ignored) {
        }
        if (activity.isFinishing()) {
            System.out.println("== " + activity.getClass().getSimpleName() + ": closed");
            return activity;
        }
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + title);
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    /** Ends a page turn: the host draws no frames, so a pager is moved to where its scroll ends. */
    private static void settle(View view) throws InterruptedException {
        if (view instanceof ViewPager) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            view.computeScroll(); // scrolls to the page
            view.computeScroll(); // then lays out the pages beside it
            idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) settle(((ViewGroup) view).getChildAt(i));
        }
    }

    private static boolean emptyList(View view) {
        if (view instanceof RecyclerView) return view.isShown() && ((RecyclerView) view).getChildCount() == 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (emptyList(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder line = new StringBuilder(indent + "tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) line.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            System.out.println(line);
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            System.out.println(indent + "list (" + list.getAdapter().getItemCount() + " rows):");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println(indent + "  - " + row.toString().trim());
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println(indent + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) print(child, indent); // a pager's current page only
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
