/*
 * Drives the Estatisticas screen after writing answers straight into StatsStore, then reads back
 * the lines of its list. It checks totals, percentages, times and per-subject figures, the screen
 * with no answers, and the reset dialog.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.quiz.QuestionDao;

import exam.StatsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EstatisticasTest {

	/**
	 * Each row's toString is taken as the displayed line.
	 */
	private static ArrayList<String> report(Estatisticas screen) {
		ListAdapter rows = ((ListView) screen.findViewById(R.id.listView)).getAdapter();
		ArrayList<String> lines = new ArrayList<>();
		for(int i = 0; i < rows.getCount(); i++) {
			lines.add(rows.getItem(i).toString());
		}
		return lines;
	}

	private static void recordAnswers() {
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		StatsStore stats = StatsStore.getInstance(RuntimeEnvironment.getApplication());
		// Records two answers, both Física as the subject lines below show: 3000 + 700 = 3700
		// seconds in total.
		stats.recordAnswer(dao.findById(26), true, 3000);
		stats.recordAnswer(dao.findById(27), false, 700);
	}

	@Test
	public void reportsTotalsPercentagesTimesAndSubjects() {
		recordAnswers();
		ArrayList<String> lines = report(Robolectric.setupActivity(Estatisticas.class));
		// 3700 seconds is 1:01:40. Over 2 answers that is 1850 seconds each, or 0:30:50. One of
		// two is 50.00%.
		assertEquals(Arrays.asList("Total de Perguntas Respondidas: 2", "Total de Acertos: 1 (50.00%)",
				"Total de Erros: 1 (50.00%)", "Tempo Total: 1:01:40", "Média de Tempo/Questão: 0:30:50"),
				lines.subList(0, 5));
		// Química has no answers. Its line shows only the count with no percentage, and its time
		// per question is zero.
		assertTrue(lines.containsAll(Arrays.asList("Física - Acertos: 1 (50.00%)", "Física - Erros: 1 (50.00%)",
				"Física - Tempo/Questão: 0:30:50", "Química - Acertos: 0", "Química - Tempo/Questão: 0:00:00")));
	}

	@Test
	public void opensWithNoAnswersAtAll() {
		// With no answers the percentage is 0.00% and the average time is 0:00:00.
		ArrayList<String> lines = report(Robolectric.setupActivity(Estatisticas.class));
		assertEquals("Total de Acertos: 0 (0.00%)", lines.get(1));
		assertEquals("Média de Tempo/Questão: 0:00:00", lines.get(4));
	}

	/**
	 * Presses the reset control and answers the confirmation with the given button. It then idles
	 * the main looper so posted work runs before the caller checks the result.
	 */
	private static Estatisticas answerReset(int button) {
		Estatisticas screen = Robolectric.setupActivity(Estatisticas.class);
		Screens.click(screen, "Zerar Estatísticas");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void resetClearsOnlyWhenConfirmed() {
		recordAnswers();
		// Cancelling keeps the screen open and the data, so question 27's wrong answer is still
		// stored.
		assertFalse(answerReset(DialogInterface.BUTTON_NEGATIVE).isFinishing());
		assertEquals(1, StatsStore.getInstance(RuntimeEnvironment.getApplication()).getWrongAnswers().size());
		// Confirming closes the screen and empties the store, so a new screen reports zero
		// answers.
		assertTrue(answerReset(DialogInterface.BUTTON_POSITIVE).isFinishing());
		assertEquals("Total de Perguntas Respondidas: 0", report(Robolectric.setupActivity(Estatisticas.class)).get(0));
	}
}
