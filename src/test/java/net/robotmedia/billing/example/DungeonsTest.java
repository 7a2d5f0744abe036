/*
 * Starts the purchase activity with book, file URL and index extras, and drives its buy, restore
 * and donate buttons against the test BillingClient. The tests fill its purchase list with
 * addPurchaseForTest, and it is emptied after each test. A purchase is built from JSON whose
 * productId, purchaseState and acknowledged fields decide the path: state 1 should unlock and
 * download, and state 4 is the pending case. Downloads are counted through WorkManager before and
 * after a click, so only the click's own work is measured.
 */
package net.robotmedia.billing.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Services.DownloadWorker;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The purchase screen, started as the shelf starts it: the store answers unpaid unless a test sets a purchase. */
@RunWith(RobolectricTestRunner.class)
public class DungeonsTest {
    @Before
    public void startWorkManager() {
        // WorkManager is set up before each test so that downloads() can query it and buys can
        // enqueue work.
        testdata.Work.start();
    }

    @After
    public void noPurchases() {
        // Clearing the store's purchases keeps one test's purchase from unlocking the next test's
        // book.
        BillingClient.clearPurchasesForTest();
    }

    private static Dungeons open(String book, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dungeons.class)
                .putExtra("livro", book).putExtra("url", "https://files.example/dbs46/taharaEncripted.sqlite").putExtra("index", index);
        Dungeons dungeons = Robolectric.buildActivity(Dungeons.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dungeons;
    }

    /**
     * Download jobs are the WorkInfos tagged with DownloadWorker's class name; get() blocks on the
     * future until the list is ready.
     */
    private static List<WorkInfo> downloads() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(DownloadWorker.class.getName()).get();
    }

    @Test
    public void anUnpaidBuyUnlocksNothing() throws Exception {
        Dungeons dungeons = open("Tahara", 9);
        // With no purchase in the store, the restore button is hidden.
        assertEquals(View.GONE, dungeons.restoreButton.getVisibility());
        int downloadsBefore = downloads().size();
        dungeons.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid buy leaves no progress dialog, keeps the screen open and queues no download.
        assertFalse(dungeons.progressDialog.isShowing());
        assertFalse(dungeons.isFinishing());
        assertEquals(downloadsBefore, downloads().size());
    }

    @Test
    public void aBoughtBookIsAcknowledgedDownloadedAndListedForRestore() throws Exception {
        // The productId is the book name in lower case, and the purchase is not yet acknowledged,
        // so the buy must acknowledge it.
        Purchase purchase = new Purchase("{\"productId\":\"tahara\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":false}", "");
        BillingClient.addPurchaseForTest(purchase);
        Dungeons dungeons = open("Tahara", 9);
        assertEquals(View.VISIBLE, dungeons.restoreButton.getVisibility());
        dungeons.restoreButton.performClick();
        ListView restoreList = dungeons.findViewById(R.id.list_view_book_restore);
        // An owned product is listed for restore under the book's Hebrew name.
        assertEquals("טהרה", restoreList.getAdapter().getItem(0));

        int downloadsBefore = downloads().size();
        dungeons.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.isAcknowledged());
        assertEquals(downloadsBefore + 1, downloads().size());
        // A bought book is acknowledged, one download is queued, and the screen finishes.
        assertTrue(dungeons.isFinishing());
    }

    @Test
    public void theSearchPurchaseSetsItsFlagAndAPendingOneIsShown() throws Exception {
        BillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"search_quavozo\",\"purchaseToken\":\"token-2\",\"purchaseState\":1}", ""));
        Dungeons dungeons = open("search_quavozo", 0);
        dungeons.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For the search product, the buy stores a preference named after the product.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dungeons).getBoolean("search_quavozo", false));

        // Cleared so the search purchase cannot be taken for the Amada one.
        BillingClient.clearPurchasesForTest();
        BillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"amada\",\"purchaseToken\":\"token-3\",\"purchaseState\":4}", ""));
        Dungeons pending = open("Amada", 0);
        pending.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A purchase in state 4 brings up an alert whose message starts with the
        // purchase-not-completed text.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("הרכישה לא הושלמה"));
    }

    @Test
    public void offlineTheDonateButtonOffersToTryAgain() {
        Dungeons dungeons = open("Tahara", 9);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) dungeons.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both the active network info and the default-network flag are cleared, so the screen
        // sees no connection whichever of the two it checks.
        shadowOf(network).setActiveNetworkInfo(null);
        shadowOf(network).setDefaultNetworkActive(false);
        dungeons.findViewById(R.id.donate).performClick();
        android.app.AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("חיבור לאינטרנט אינו זמין", shadowOf(offline).getMessage().toString());
        // The negative button of the offline alert carries the TryAgain text.
        assertEquals(dungeons.getString(R.string.TryAgain), offline.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
