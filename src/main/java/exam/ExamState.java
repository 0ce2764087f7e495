/*
 * Serializable base for an exam session, extended by ExamPaper and RandomExam. The menu screens
 * set the seven option flags from their checkboxes, and the subclasses fill maxQuestions and
 * answeredIds. The whole object is then passed to the next activity through an Intent extra.
 */
package exam;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamState implements Serializable {

	/**
	 * Menu_Simulado sets all seven flags, while Menu_Prova leaves optionE false. When F or G is
	 * set, both menus require a network connection before starting.
	 */
	protected boolean optionA, optionB, optionC, optionD, optionE, optionF, optionG;
	protected int maxQuestions;
	/**
	 * This stays null until a subclass constructor assigns a new list.
	 */
	protected ArrayList<Integer> answeredIds; //ids de questões já respondidos
	protected ArrayList<Question> questions = new ArrayList<>(); //questões do exame
	
	public boolean getOptionD() {
		return optionD;
	}
	public void setOptionD(boolean optionD) {
		this.optionD = optionD;
	}
	
	public boolean getOptionE() {
		return optionE;
	}
	public void setOptionE(boolean optionE) {
		this.optionE = optionE;
	}
	
	public boolean getOptionA() {
		return optionA;
	}
	public void setOptionA(boolean optionA) {
		this.optionA = optionA;
	}
	public boolean getOptionC() {
		return optionC;
	}
	public void setOptionC(boolean optionC) {
		this.optionC = optionC;
	}
	public boolean getOptionF() {
		return optionF;
	}
	public void setOptionF(boolean optionF) {
		this.optionF = optionF;
	}
	public boolean getOptionB() {
		return optionB;
	}
	public void setOptionB(boolean optionB) {
		this.optionB = optionB;
	}
	public boolean getOptionG() {
		return optionG;
	}
	public void setOptionG(boolean optionG) {
		this.optionG = optionG;
	}
}
