/*
 * Checks the ad screen. The banner and text show, and back and close stay blocked until a
 * countdown ends. The store button opens the store scheme, or the web page when no app handles
 * that scheme. Without a network, a dialog offers the wireless settings.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PropagandaTest {

	/**
	 * A new ad screen is built for each test when the test class is instantiated.
	 */
	private final Propaganda ad = Robolectric.setupActivity(Propaganda.class);

	@Test
	public void showsABannerAndEnablesCloseWhenTheCountdownEnds() {
		assertNotNull(ad.findViewById(R.id.imageView4).getBackground());
		assertTrue(((TextView) ad.findViewById(R.id.textView14)).getText().length() > 0);
		// Close starts disabled, and back does not finish the screen before the countdown ends.
		assertFalse(ad.findViewById(R.id.button9).isEnabled());
		ad.onBackPressed();
		assertFalse(ad.isFinishing());

		// Six seconds of fake time is enough for the countdown to finish and hide the progress
		// bar.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(ad.findViewById(R.id.button9).isEnabled());
		assertEquals(View.GONE, ad.findViewById(R.id.progressBar223).getVisibility());
		Screens.click(ad, "Fechar");
		assertTrue(ad.isFinishing());
	}

	@Test
	public void opensTheStorePageOrTheWebPageWithoutAStoreApp() {
		Screens.click(ad, "Conferir");
		assertTrue(shadowOf(ad).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));

		// With activity checking on, a start needs a matching activity. Only an https browser is
		// registered, so the store-scheme intent has no handler and the screen falls back to the
		// web address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		ComponentName browser = new ComponentName("browser", "browser.Main");
		ShadowPackageManager packages = shadowOf(ad.getPackageManager());
		packages.addActivityIfNotPresent(browser);
		packages.addIntentFilterForActivity(browser, web);
		Screens.click(ad, "Conferir");
		assertTrue(shadowOf(ad).getNextStartedActivity().getDataString()
				.startsWith("https://play.google.com/store/apps/details?id=com.example."));
	}

	@Test
	public void offersWirelessSettingsWithoutANetwork() {
		// A null active network reads as offline.
		shadowOf((ConnectivityManager) ad.getSystemService(Propaganda.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screens.click(ad, "Conferir");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sem internet", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click handler run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(ad).getNextStartedActivity().getAction());
	}
}
