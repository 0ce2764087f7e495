/*
 * Checks that the main menu starts the ad on a fresh start, that each of its three buttons opens
 * its own menu, and that a menu rebuilt from saved state starts nothing.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

	/**
	 * Takes the next queued start off the queue, so each call sees only the intent from the step
	 * just before.
	 */
	private static String next(ShadowActivity screen) {
		return screen.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheAdOnceAndOpensEachMenu() {
		ActivityController<Menu_Principal> controller = Robolectric.buildActivity(Menu_Principal.class).setup();
		Activity menu = controller.get();
		ShadowActivity screen = shadowOf(menu);
		assertEquals(Propaganda.class.getName(), next(screen));

		Screens.click(menu, "Prova");
		assertEquals(Menu_Prova.class.getName(), next(screen));
		Screens.click(menu, "Simulado");
		assertEquals(Menu_Simulado.class.getName(), next(screen));
		Screens.click(menu, "Estatísticas");
		assertEquals(Estatisticas.class.getName(), next(screen));

		// A non-null Bundle is what makes onCreate skip the ad.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		Activity recreated = Robolectric.buildActivity(Menu_Principal.class).setup(state).get();
		assertNull(shadowOf(recreated).getNextStartedActivity());
	}
}
