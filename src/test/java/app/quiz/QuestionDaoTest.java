/*
 * Checks QuestionDao against the bank built from the raw SQL under Robolectric. It covers reading
 * a question whole, finding ENEM questions by number and language, resolving drawable ids by each
 * exam's naming scheme, listing exams and subjects, and marking and unmarking. Each test runs on a
 * fresh application, so marks from one test do not carry into the next.
 */
package app.quiz;

import exam.Question;

import nf.co.gefilter.simuladoenem2015free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionDaoTest {

	private final QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());

	/**
	 * Reduces the questions to their ids, so lists compare by order and content.
	 */
	private static ArrayList<Integer> ids(ArrayList<Question> questions) {
		ArrayList<Integer> ids = new ArrayList<>();
		for(Question question : questions) {
			ids.add(question.getId());
		}
		return ids;
	}

	@Test
	public void findByIdReadsTheWholeQuestionWithItsParagraphsAndImage() {
		Question question = dao.findById(3);
		assertEquals("Ciências Humanas e suas Tecnologias", question.getSubject());
		// Joins four fields into one string so that a single assertion checks them all.
		assertEquals("ENEM 2015 3 A", question.getExam() + " " + question.getYear() + " "
				+ question.getNumber() + " " + question.getAnswer());
		assertEquals(Arrays.asList("plana e baixa", "muito alta", "vulcânica", "coberta de gelo", "submersa"),
				question.getAlternatives());
		assertEquals(Arrays.asList("A imagem mostra um relevo.", "Uma planície é uma área:"),
				question.getStatementParts());
		assertEquals(R.drawable.q2015_3, question.getImageId());
		assertEquals(0, question.getSecondImageId());
	}

	@Test
	public void findsEnemQuestionsByNumberAndLanguage() {
		// Question 92 exists once per foreign language, so the language argument picks the row.
		// null is passed for a question with no language variant.
		assertEquals("Espanhol", dao.findEnemQuestion(92, "2015", "Espanhol").getExtraSubject());
		assertEquals("Inglês", dao.findEnemQuestion(92, "2015", "Inglês").getExtraSubject());
		assertEquals(3, dao.findEnemQuestion(3, "2015", null).getId());
		// Both misses return a Question still holding the default id -1, not null.
		assertEquals(-1, dao.findEnemQuestion(150, "2015", null).getId());
		assertEquals(-1, dao.findById(999).getId());
	}

	@Test
	public void resolvesImagesByEachExamsNamingRule() {
		// Question 7's alternative images follow a suffix pattern for A to E. The next two
		// assertions show two other naming schemes.
		assertArrayEquals(new int[]{R.drawable.q2015_7_i1, R.drawable.q2015_7_i2, R.drawable.q2015_7_i3,
				R.drawable.q2015_7_i4, R.drawable.q2015_7_i5},
				dao.findEnemQuestion(7, "2015", null).getAlternativeImageIds());
		assertEquals(R.drawable.q2016a_1, dao.findById(26).getImageId());
		assertEquals(R.drawable.c29, dao.findById(29).getImageId());
	}

	@Test
	public void listsExamsSubjectsAndRandomQuestionsOfASubject() {
		assertEquals(Arrays.asList("ENEM 2015 - 1º Dia", "ENEM 2015 - 2º Dia"), dao.listEnemExams());
		assertEquals(Arrays.asList("Ciências Humanas e suas Tecnologias", "Ciências da Natureza e suas Tecnologias",
				"Linguagens, Códigos e suas Tecnologias", "Matemática e suas Tecnologias"), dao.listSubjects());
		// The random pick is checked only for its subject, so the assertion holds whichever row is
		// chosen.
		assertEquals("Física", dao.findRandomByMateria("Física").getSubject());
	}

	@Test
	public void marksAndUnmarksQuestions() {
		dao.marcaQuestao(5);
		dao.marcaQuestao(30);
		// Marked questions come back as 5 then 30. unmarkById removes one of them and unmarkAll
		// clears the rest.
		assertEquals(Arrays.asList(5, 30), ids(dao.listMarked()));
		assertTrue(dao.findEnemQuestion(5, "2015", null).isMarked());
		dao.unmarkById(5);
		assertEquals(Arrays.asList(30), ids(dao.listMarked()));
		dao.marcaQuestao(5);
		dao.unmarkAll();
		assertEquals(0, dao.listMarked().size());
	}
}
