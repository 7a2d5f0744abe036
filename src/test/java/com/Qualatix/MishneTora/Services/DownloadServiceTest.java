/*
 * Calls the older download service's onHandleIntent directly with a full request and with one
 * holding only a book name. It then keeps only the broadcasts whose action is the service's class
 * name and whose book is one of the two. Only the full request should have produced a broadcast,
 * carrying result -1 and the request's URL and free flag.
 */
package com.Qualatix.MishneTora.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The older download service hands a book request on to the screens as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void handsOnABookAndIgnoresARequestWithoutAddress() {
        // create() without a start gives a service instance whose onHandleIntent the test calls on
        // its own thread, so each request finishes before the next line.
        DownloadService service = Robolectric.buildIntentService(DownloadService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("book_name", "Amada").putExtra("url", "https://files.example/dbs46/amadaEncripted.sqlite").putExtra("is_free", false));
        // This request has no url extra, so it is expected to produce no broadcast.
        service.onHandleIntent(new Intent().putExtra("book_name", "Ahava"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Work left by other tests may broadcast too; only this test's books count.
        sent.removeIf(intent -> !DownloadService.class.getName().equals(intent.getAction())
                || !("Amada".equals(intent.getStringExtra("book_name")) || "Ahava".equals(intent.getStringExtra("book_name"))));
        assertEquals(1, sent.size());
        Intent result = sent.get(0);
        // -1 is the value of Activity.RESULT_OK, and the fallback of 0 makes a missing extra fail.
        assertEquals(-1, result.getIntExtra("result", 0));
        assertEquals("https://files.example/dbs46/amadaEncripted.sqlite", result.getStringExtra("url"));
        // The fallback of true makes a missing extra fail, as the request sent false.
        assertFalse(result.getBooleanExtra("is_free", true));
    }
}
