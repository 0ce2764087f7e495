/*
 * Holds one question's texts, exam data, answer letter and drawable ids as plain fields, filled
 * through setters and read by the question screen and the statistics. The five alternative texts
 * are set one by one and copied into a fresh A-to-E list by buildAlternatives. The list that
 * getAlternatives returns is a separate field that only setAlternatives replaces. The statement
 * paragraphs and the alternative image array are handed out as the live objects, so callers add to
 * them or write through them.
 */
package exam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question of the android3 table as QuestionDao fills it. id stays -1 when no row was found.
 */
public class Question implements Serializable {

	private int id = -1;
	private String subject, exam, year, answer, extraSubject;
	private String alternativeA, alternativeB, alternativeC, alternativeD, alternativeE;
	/**
	 * The exam's question number, shown in the screen header and used in the search terms.
	 */
	private int number;
	/**
	 * Copied into the marcar checkbox each time the question is shown.
	 */
	private boolean marked;
	/**
	 * There is no setter for this list. Callers fill it through getStatementParts, and each entry
	 * is rendered as HTML in its own paragraph.
	 */
	private ArrayList<String> statementParts = new ArrayList<>(); //parágrafos do enunciado
	/**
	 * Starts empty. It must hold five entries before the question is shown, because Resolver_Prova
	 * reads indices 0 to 4.
	 */
	private ArrayList<String> alternatives = new ArrayList<>();
	/**
	 * Drawable ids. A value of 0 means no image, and Resolver_Prova then hides the view.
	 */
	private int imageId, secondImageId;
	/**
	 * Slots 0 to 4 map to A to E through the setters below. An unset slot stays 0, which gives
	 * that radio button no drawable.
	 */
	private int[] alternativeImageIds = new int[5]; //imagens das alternativas A a E

	/**
	 * The five alternatives in order A to E.
	 */
	public ArrayList<String> buildAlternatives() {
		// Returns a new list on each call, so changing it does not touch the fields. An
		// alternative that was never set appears as null.
		ArrayList<String> lista = new ArrayList<>();
		lista.add(alternativeA);
		lista.add(alternativeB);
		lista.add(alternativeC);
		lista.add(alternativeD);
		lista.add(alternativeE);
		return lista;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getExam() {
		return exam;
	}
	public void setExam(String exam) {
		this.exam = exam;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getExtraSubject() {
		return extraSubject;
	}
	public void setExtraSubject(String extraSubject) {
		this.extraSubject = extraSubject;
	}
	public void setAlternativeA(String alternativeA) {
		this.alternativeA = alternativeA;
	}
	public void setAlternativeB(String alternativeB) {
		this.alternativeB = alternativeB;
	}
	public void setAlternativeC(String alternativeC) {
		this.alternativeC = alternativeC;
	}
	public void setAlternativeD(String alternativeD) {
		this.alternativeD = alternativeD;
	}
	public void setAlternativeE(String alternativeE) {
		this.alternativeE = alternativeE;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public boolean isMarked() {
		return marked;
	}
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
	/**
	 * Returns the live list, so adding to it changes this question.
	 */
	public ArrayList<String> getStatementParts() {
		return statementParts;
	}
	public ArrayList<String> getAlternatives() {
		return alternatives;
	}
	public void setAlternatives(ArrayList<String> alternatives) {
		this.alternatives = alternatives;
	}
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public int getSecondImageId() {
		return secondImageId;
	}
	public void setSecondImageId(int secondImageId) {
		this.secondImageId = secondImageId;
	}
	/**
	 * Returns the array itself, not a copy.
	 */
	public int[] getAlternativeImageIds() {
		return alternativeImageIds;
	}
	public void setAlternativeAImageId(int id) {
		alternativeImageIds[0] = id;
	}
	public void setAlternativeBImageId(int id) {
		alternativeImageIds[1] = id;
	}
	public void setAlternativeCImageId(int id) {
		alternativeImageIds[2] = id;
	}
	public void setAlternativeDImageId(int id) {
		alternativeImageIds[3] = id;
	}
	public void setAlternativeEImageId(int id) {
		alternativeImageIds[4] = id;
	}
}
