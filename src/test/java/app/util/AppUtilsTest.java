/*
 * Checks the Kotlin helpers in AppUtilsKt under Robolectric. The first test drives await and
 * awaitResult through a fake Retrofit Call that answers either inside enqueue or from a new
 * thread, covering a body, an HTTP error and a network failure. The second test checks URL, HTTP
 * method, modulo and text helpers with fixed inputs and outputs. Each test starts from
 * TestSupport.reset and ends with TestSupport.tearDown.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gartatix.rosasdeamor.TestSupport;

import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

// Robolectric's runner: in the plain JVM kotlinx.coroutines probes android.os.Build and leaves
// that class broken for the Robolectric tests run after it.
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /** A call that answers at once, or from another thread, with a response or an IOException. */
    private static final class AnsweredCall implements Call<String> {
        /**
         * answer holds either a Response<String> or an IOException, and enqueue picks onFailure or
         * onResponse by its runtime type.
         */
        final Object answer;
        final boolean otherThread;

        AnsweredCall(Object answer, boolean otherThread) {
            this.answer = answer;
            this.otherThread = otherThread;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void enqueue(Callback<String> callback) {
            Runnable run = () -> {
                if (answer instanceof IOException) {
                    callback.onFailure(this, (IOException) answer);
                } else {
                    callback.onResponse(this, (Response<String>) answer);
                }
            };
            // An answer from another thread resumes the continuation after the coroutine has
            // suspended. An answer inside enqueue resumes it before suspension. Both paths are
            // exercised.
            if (otherThread) {
                new Thread(run).start();
            } else {
                run.run();
            }
        }

        @Override public Response<String> execute() { throw new UnsupportedOperationException(); }
        @Override public boolean isExecuted() { return true; }
        /**
         * cancel does nothing, so a cancellation handler registered on the call has no effect in
         * these tests.
         */
        @Override public void cancel() { }
        @Override public boolean isCanceled() { return false; }
        @Override public Call<String> clone() { return this; }
        @Override public Request request() { return null; }
        @Override public Timeout timeout() { return Timeout.NONE; }
    }

    private static Object await(Call<String> call) throws InterruptedException {
        // runBlocking turns the suspend helper into a blocking call. The lambda's second parameter
        // is the continuation, passed on as the helper's last argument.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AppUtilsKt.await(call, c));
    }

    private static Object awaitResult(Call<String> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AppUtilsKt.awaitResult(call, c));
    }

    @Test
    public void awaitGivesTheBodyOrThrowsAndAwaitResultGivesTheResponse() throws Exception {
        Response<String> ok = Response.success("catalogue");
        Response<String> missing = Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "none"));
        IOException offline = new IOException("offline");
        // Each case runs twice, first answered inside enqueue and then from a new thread.
        for (boolean otherThread : new boolean[]{false, true}) {
            assertEquals("catalogue", await(new AnsweredCall(ok, otherThread)));
            // A 404 response makes await throw HttpException carrying that code, instead of
            // returning the error body.
            HttpException http = assertThrows(HttpException.class, () -> await(new AnsweredCall(missing, otherThread)));
            assertEquals(404, http.code());
            // assertSame shows the failure is rethrown as the same IOException instance, not
            // wrapped in another exception.
            assertSame(offline, assertThrows(IOException.class, () -> await(new AnsweredCall(offline, otherThread))));

            // awaitResult hands back even an error response unchanged and throws only on a failed
            // call.
            assertSame(missing, awaitResult(new AnsweredCall(missing, otherThread)));
            assertSame(offline, assertThrows(IOException.class, () -> awaitResult(new AnsweredCall(offline, otherThread))));
        }
    }

    @Test
    public void urlMethodNumberAndTextRules() {
        // The query is returned with its percent-encoding as given: %20 stays %20.
        assertEquals("/a/b?x=1&y=%202", AppUtilsKt.getPathWithQuery(HttpUrl.parse("http://127.0.0.1/a/b?x=1&y=%202")));
        // Without a query the result has no trailing question mark.
        assertEquals("/a/b", AppUtilsKt.getPathWithQuery(HttpUrl.parse("http://127.0.0.1/a/b")));

        assertFalse(AppUtilsKt.permitsBody("GET"));
        assertFalse(AppUtilsKt.permitsBody("HEAD"));
        assertTrue(AppUtilsKt.permitsBody("POST"));

        // positiveMod keeps the result in 0..divisor-1 for negative input. For example, -7 = -3*3
        // + 2 gives 2, where Java's % would give -1.
        assertEquals(2, AppUtilsKt.positiveMod(-7, 3));
        assertEquals(0, AppUtilsKt.positiveMod(-6, 3));
        assertEquals(1, AppUtilsKt.positiveMod(7, 3));

        assertTrue(AppUtilsKt.charsEqual('a', 'a', false));
        assertFalse(AppUtilsKt.charsEqual('a', 'A', false));
        // The third argument switches on case-insensitive comparison.
        assertTrue(AppUtilsKt.charsEqual('a', 'A', true));
        assertFalse(AppUtilsKt.charsEqual('a', 'b', true));

        assertTrue(AppUtilsKt.startsWith("red_1.png", "red", false));
        assertFalse(AppUtilsKt.startsWith("red_1.png", "RED", false));
        assertTrue(AppUtilsKt.startsWith("red_1.png", "RED", true));
        assertTrue(AppUtilsKt.endsWith("pink_3.gif", ".gif", false));
        assertFalse(AppUtilsKt.endsWith("pink_3.gif", ".GIF", false));
        assertTrue(AppUtilsKt.endsWith("pink_3.gif", ".GIF", true));
        // A suffix longer than the text does not match, even when case is ignored.
        assertFalse(AppUtilsKt.endsWith("gif", "pink_3.gif", true));
    }
}
