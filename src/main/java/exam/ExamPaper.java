package exam;

import android.content.Context;

import app.quiz.QuestionDao;

import java.util.ArrayList;

/**
 * Full exam for one year and day, served in fixed order starting at questionIndex.
 */
public class ExamPaper extends ExamState {

	private String language; //apenas para prova no 2 dia
	//ano da prova
	private String year;
	private int questionIndex; //índice da próxima questão, inicial conforme o dia
	private int day; //dia da prova (1 ou 2)
	
	public ExamPaper() {
		language = null;
		answeredIds = new ArrayList<>();
	}

	/**
	 * Returns null once maxQuestions ids are recorded or when the lookup gives id -1. That -1 is
	 * still recorded and counts toward the limit.
	 */
	public Question nextQuestion(Context context){ //chama a próxima questão
		Question question;
		if(answeredIds.size() == maxQuestions){ //quantidade de questões chegou ao fim
			question = null;
		}else{
			// Only indexes 91 to 95 are filtered by the chosen language.
			if(questionIndex > 90 && questionIndex < 96){ //questões de língua estrangeira
				question = (new QuestionDao(context)).findEnemQuestion(questionIndex, year, language);
			}else{
				question = (new QuestionDao(context)).findEnemQuestion(questionIndex, year, null);
			}
			questionIndex += 1;
			answeredIds.add(question.getId()); //inclui quetão na lista de questões respondidas
			if(question.getId() == -1) 
				question = null; //questão não existe
		}
		return question; //retorna a próxima questão
	}
	
	public void setDay(int day) {
		this.day = day;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Must run after setDay. Day 1 starts at 1 and any other day at 91, and each serves 90
	 * questions, e.g. 91 to 180.
	 */
	public void prepareExam(){
		if(day == 1){ //define o índice inicial de acordo com o dia
			questionIndex = 1;
		}else{
			questionIndex = 91;
		}
		maxQuestions = 90; //define quantidade máxima de questões, para cada dia da prova
	}

	public int getMaxQuestions() {
		return maxQuestions;
	}

	public int getDay() {
		return day;
	}
}
