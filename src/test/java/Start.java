/*
 * Runs the app's main menu under Robolectric and prints three things: the menu's class name, every
 * non-empty text in its view tree, and the short class name of the first activity it started.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nf.co.gefilter.simuladoenem2015free.Menu_Principal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -q test -Dtest=Start): launches Menu_Principal in Robolectric, the app's
 * host here, and prints what is on its screen and the screen it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Activity menu = Robolectric.setupActivity(Menu_Principal.class);
		System.out.println("Screen: " + menu.getLocalClassName());
		// Walks the whole tree starting from the decor view.
		print(menu.getWindow().getDecorView());
		// On a fresh start the menu queues the ad screen, so that is the name printed here.
		System.out.println("Started: " + shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName());
	}

	private static void print(View view) {
		// Buttons and check boxes are TextViews, so their labels print too. Empty texts are
		// skipped.
		if(view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
