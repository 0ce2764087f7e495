/*
 * Robolectric tests drive the menu by its labels: they pick subjects and a count, start the exam
 * screen and answer until it closes. They then check the stored stats, how a one-subject pool runs
 * out, and the refusals shown as toasts.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import exam.RandomExam;
import exam.StatsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimuladoTest {

	/**
	 * JUnit builds a new test instance for each test, so every test starts from a fresh menu.
	 */
	private final Menu_Simulado menu = Robolectric.setupActivity(Menu_Simulado.class);

	private Intent iniciar(String count) {
		((EditText) menu.findViewById(R.id.editText)).setText(count);
		Screens.click(menu, "Iniciar");
		// This is null when the menu refused to start anything, which the refusal test relies on.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void servesDistinctQuestionsOfTheChosenSubjectsUntilTheCount() {
		Screens.click(menu, "Física");
		Screens.click(menu, "Química");
		Intent simulado = iniciar("4");
		assertEquals(Resolver_Simulado.class.getName(), simulado.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(Resolver_Simulado.class, simulado).setup().get();
		// Each pass picks the first alternative and answers; only the fourth answer may close the
		// screen.
		for(int i = 0; i < 4; i++) {
			assertTrue(!screen.isFinishing());
			((RadioGroup) screen.findViewById(R.id.alternativas)).getChildAt(0).performClick();
			Screens.click(screen, "Responder");
		}
		assertTrue(screen.isFinishing());

		StatsStore stats = StatsStore.getInstance(menu);
		HashSet<String> ids = new HashSet<>(stats.getCorrectAnswers());
		ids.addAll(stats.getWrongAnswers());
		assertEquals(4, ids.size());
		assertEquals(4, stats.getCorrectCount("Física") + stats.getWrongCount("Física")
				+ stats.getCorrectCount("Química") + stats.getWrongCount("Química"));
	}

	@Test
	public void endsWhenTheChosenSubjectsHaveFewerQuestionsThanTheCount() {
		final int[] opens = {0};
		// Counts the database path lookups made through this context. Past 200, the test fails, so
		// an endless search for an unserved question becomes a failure instead of a hang.
		Context lookups = new ContextWrapper(menu.getApplicationContext()) {
			@Override
			public File getDatabasePath(String name) {
				if(++opens[0] > 200) throw new AssertionError("still looking for an unserved question");
				return super.getDatabasePath(name);
			}
		};
		// Asks for 10 Física questions, but the test expects only 5 to be served, so the sixth
		// call must return null.
		RandomExam exam = new RandomExam(10, new ArrayList<>(Collections.singletonList("Física")));
		for(int i = 0; i < 5; i++) {
			assertNotNull(exam.nextRandomQuestion(lookups));
		}
		assertNull(exam.nextRandomQuestion(lookups));
	}

	@Test
	public void refusesNoSubjectAndBadCounts() {
		// No subject is chosen yet, so even a valid count starts nothing.
		assertNull(iniciar("4"));
		assertEquals("Escolha ao menos uma matéria!", ShadowToast.getTextOfLatestToast());
		Screens.click(menu, "Ciências Humanas e suas Tecnologias");
		assertNull(iniciar("abc"));
		assertEquals("Número inválido de questões!", ShadowToast.getTextOfLatestToast());
		assertNull(iniciar("201"));
		assertEquals("Número de questões deve ser entre 1 e 200!", ShadowToast.getTextOfLatestToast());
	}
}
