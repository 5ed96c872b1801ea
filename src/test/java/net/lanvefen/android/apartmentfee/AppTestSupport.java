package net.lanvefen.android.apartmentfee;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.PublicDataApiServer;

/**
 * Starts the stand-in API server once and sends the app's http:// requests to it through the
 * JVM proxy settings; waits on the main looper and reads RecyclerView rows through their adapter.
 */
public final class AppTestSupport {

    private static HttpServer server;

    private AppTestSupport() {
    }

    public static synchronized void startApiServer() {
        if (server == null) {
            server = PublicDataApiServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    /** Runs the body with every request of the app answered by HTTP 500 instead of the stand-in. */
    public static void withServerErrors(Runnable body) throws IOException {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            body.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            failing.stop(0);
        }
    }

    /** Runs what is due on the main looper, such as a committed fragment transaction. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most about 20 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Binds row i through the list's own adapter, as the list would to show it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The texts of every row, its TextViews joined with "|". */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rowCount(list); i++) {
            texts.add(texts(row(list, i)));
        }
        return texts;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (i > 0) {
                joined.append('|');
            }
            joined.append(texts(group.getChildAt(i)));
        }
        return joined.toString();
    }
}
