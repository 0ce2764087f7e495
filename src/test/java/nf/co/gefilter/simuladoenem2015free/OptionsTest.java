/*
 * Checks options A to G end to end. One test ticks every option on the simulado menu, starts a
 * Física simulado with the number field set to 3, and exercises each option's control on the
 * question screen. The other starts the first-day exam with nothing ticked and checks that the
 * controls are gone and that no answer toast appears. In both, the intent queued by the menu is
 * used to build the question screen.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.quiz.QuestionDao;

import exam.Question;
import exam.StatsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * The views that options B to G control, in that order.
	 */
	private static final int[] OPTION_VIEWS = {R.id.cronometro, R.id.marcar, R.id.pular, R.id.materia,
			R.id.pesquisar, R.id.videoaulas};

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void everyOptionCheckedOnTheSimuladoMenuShowsOnTheQuestionScreen() {
		Menu_Simulado menu = Robolectric.setupActivity(Menu_Simulado.class);
		for(int id : new int[]{R.id.checkBox13, R.id.checkBox12, R.id.checkBox, R.id.checkBox1,
				R.id.checkBox2, R.id.checkBox3, R.id.checkBox4}) {
			menu.findViewById(id).performClick();
		}
		Screens.click(menu, "Física");
		((EditText) menu.findViewById(R.id.editText)).setText("3");
		Screens.click(menu, "Iniciar");
		Activity screen = Robolectric.buildActivity(Resolver_Simulado.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		for(int id : OPTION_VIEWS) {
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		}

		// B; the host never shows the window, so the clock is told it is shown, as on a device
		screen.findViewById(R.id.cronometro).dispatchWindowVisibilityChanged(View.VISIBLE);
		// 3.5 seconds of fake time shows as 00:03, because the clock displays whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals("00:03", text(screen, R.id.cronometro));
		assertEquals("Física", text(screen, R.id.materia)); // E

		Screens.click(screen, "Marcar questão"); // C
		// Only one question has been marked, so index 0 is the one on screen, and its header must
		// match.
		Question marked = new QuestionDao(screen).listMarked().get(0);
		assertEquals(text(screen, R.id.cabecalho), marked.getExam() + " " + marked.getYear()
				+ " - Questão " + marked.getNumber());

		Screens.click(screen, "Pesquisar questão"); // F
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// The expected term is built and encoded the same way Resolver_Prova builds it.
		assertTrue(search.getDataString().endsWith("search?q=" + android.net.Uri.encode(
				marked.getExam() + " " + marked.getYear() + " questão " + marked.getNumber())));
		Screens.click(screen, "Vídeo-aulas"); // G
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("search_query="));

		// (right + 1) % 5 differs from right for any letter A to E. With answer E, right is 4 and
		// the click lands on A.
		int right = "ABCDE".indexOf(marked.getAnswer()); // A
		((RadioGroup) screen.findViewById(R.id.alternativas)).getChildAt((right + 1) % 5).performClick();
		Screens.click(screen, "Responder");
		assertEquals("Resposta errada! A correta é " + marked.getAnswer(), ShadowToast.getTextOfLatestToast());

		String header = text(screen, R.id.cabecalho);
		// Skipping changes the header and records nothing, so the wrong answer above stays the
		// only entry.
		Screens.click(screen, "Pular"); // D
		assertNotEquals(header, text(screen, R.id.cabecalho));
		assertEquals(1, StatsStore.getInstance(screen).getWrongAnswers().size());
	}

	@Test
	public void uncheckedOptionsShowNothingOnTheExamScreen() {
		Menu_Prova menu = Robolectric.setupActivity(Menu_Prova.class);
		Screens.click(menu, "ENEM 2015 - 1º Dia");
		Screens.click(menu, "Iniciar");
		Activity screen = Robolectric.buildActivity(Resolver_Prova.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		for(int id : OPTION_VIEWS) {
			assertEquals(View.GONE, screen.findViewById(id).getVisibility());
		}
		((RadioGroup) screen.findViewById(R.id.alternativas)).getChildAt(0).performClick();
		Screens.click(screen, "Responder");
		// Option A is off, so answering shows no toast at all.
		assertEquals(0, ShadowToast.shownToastCount());
		// After the first question is answered, the header moves to question 2.
		assertEquals("ENEM 2015 - Questão 2", text(screen, R.id.cabecalho));
	}
}
