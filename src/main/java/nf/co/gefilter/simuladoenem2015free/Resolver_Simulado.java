/*
 * Overrides only the two hooks, so display, grading and statistics stay those of Resolver_Prova.
 * The exam must hold a RandomExam, or the cast in nextQuestion fails.
 */
package nf.co.gefilter.simuladoenem2015free;

import exam.Question;
import exam.RandomExam;

/**
 * The question screen of Resolver_Prova for a RandomExam sent under "Simulado".
 */
public class Resolver_Simulado extends Resolver_Prova {

	@Override
	protected String examKey() {
		return "Simulado";
	}

	@Override
	protected Question nextQuestion() {
		return ((RandomExam) exam).nextRandomQuestion(this);
	}
}
