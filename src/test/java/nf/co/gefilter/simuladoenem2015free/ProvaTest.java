/*
 * Walks the exam menu into Resolver_Prova for both ENEM 2015 days, answering every question. It
 * checks the order questions are served in, the first alternative shown, the end toast and the
 * statistics. It also checks that the menu refuses to start when the exam, the language or the
 * network is missing.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RadioButton;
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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProvaTest {

	private final Menu_Prova menu = Robolectric.setupActivity(Menu_Prova.class);

	/**
	 * Picks the exam and, when lingua is a view id other than 0, the language button. It returns
	 * the intent that Iniciar queued, or null if none was queued.
	 */
	private Intent iniciar(String prova, int lingua) {
		Screens.click(menu, prova);
		if(lingua != 0) {
			menu.findViewById(lingua).performClick();
		}
		Screens.click(menu, "Iniciar");
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * Answers every question, the odd-numbered ones right, and returns the numbers served.
	 */
	private static ArrayList<Integer> answerAll(Activity screen, String language) {
		ArrayList<Integer> numbers = new ArrayList<>();
		while(!screen.isFinishing()) {
			String header = ((TextView) screen.findViewById(R.id.cabecalho)).getText().toString();
			// The header ends in the question number: "ENEM 2015 - Questão 92" gives 92.
			int number = Integer.parseInt(header.substring(header.lastIndexOf(' ') + 1));
			Question question = new QuestionDao(screen).findEnemQuestion(number, "2015",
					number > 90 && number < 96 ? language : null);
			String shown = ((TextView) ((RadioGroup) screen.findViewById(R.id.alternativas)).getChildAt(0)).getText().toString();
			assertEquals("A) " + question.getAlternatives().get(0), shown);
			int right = "ABCDE".indexOf(question.getAnswer());
			((RadioButton) ((RadioGroup) screen.findViewById(R.id.alternativas))
					.getChildAt(number % 2 == 1 ? right : (right + 1) % 5)).performClick();
			Screens.click(screen, "Responder");
			numbers.add(number);
		}
		return numbers;
	}

	@Test
	public void secondDayInSpanishServesItsQuestionsAndCountsTheAnswers() {
		Intent prova = iniciar("ENEM 2015 - 2º Dia", R.id.radioButton2);
		assertEquals(Resolver_Prova.class.getName(), prova.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(Resolver_Prova.class, prova).setup().get();

		assertEquals("[91, 92, 93, 94, 95, 96, 97, 98, 99, 100]", answerAll(screen, "Espanhol").toString());
		assertEquals("Fim do exame!", ShadowToast.getTextOfLatestToast());
		StatsStore stats = StatsStore.getInstance(menu);
		assertEquals(5, stats.getCorrectAnswers().size());
		assertEquals(5, stats.getWrongAnswers().size());

		// Returning RESULT_CANCELED to the menu makes it finish.
		shadowOf(menu).receiveResult(prova, Activity.RESULT_CANCELED, null);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void firstDayServesItsQuestionsInOrder() {
		Activity screen = Robolectric.buildActivity(Resolver_Prova.class, iniciar("ENEM 2015 - 1º Dia", 0)).setup().get();
		Screens.click(screen, "Responder");
		assertEquals("Escolha uma alternativa!", ShadowToast.getTextOfLatestToast());
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10]", answerAll(screen, null).toString());
	}

	@Test
	public void refusesToStartWithoutExamLanguageOrNetwork() {
		Screens.click(menu, "Iniciar");
		assertEquals("É necessário escolher uma prova!", ShadowToast.getTextOfLatestToast());

		// Choosing the second day without a language queues no intent.
		assertNull(iniciar("ENEM 2015 - 2º Dia", 0));
		assertEquals("É necessário escolher uma língua estrangeira!", ShadowToast.getTextOfLatestToast());

		shadowOf((ConnectivityManager) menu.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no network, ticking this option blocks the start with the internet message.
		menu.findViewById(R.id.checkBox12).performClick();
		assertNull(iniciar("ENEM 2015 - 1º Dia", 0));
		assertEquals("Algum recurso selecionado necessita acesso à internet", ShadowToast.getTextOfLatestToast());
	}
}
