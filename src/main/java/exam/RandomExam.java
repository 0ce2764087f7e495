package exam;

import android.content.Context;

import app.quiz.QuestionDao;

import java.util.ArrayList;
import java.util.Random;

public class RandomExam extends ExamState {

	private ArrayList<String> subjects;
	private Random random;
	
	public RandomExam(int maxQuestions, ArrayList<String> subjects) {
		this.maxQuestions = maxQuestions;
		this.subjects = subjects; //lista de matérias escolhidas
		answeredIds = new ArrayList<>();
		random = new Random(); //para escolha aleatória de questões
	}
	
	/**
	 * Picks a subject uniformly, then a random question in it, retrying while its id was already
	 * served. Returns null once maxQuestions ids, or as many as the subjects hold, are recorded.
	 */
	public Question nextRandomQuestion(Context context) {
		Question question;
		if(answeredIds.size() >= Math.min(maxQuestions, (new QuestionDao(context)).countByMaterias(subjects))){
			return null; //não existe mais questões para mostrar
		}
		do{
			question = (new QuestionDao(context)).findRandomByMateria(subjects.get(random.nextInt( subjects.size() )) );
			//escolhe aleatoriamente uma das matérias da lista e localiza uma questão aleatória nela
		}while(answeredIds.contains(question.getId())); //até não encontrar questão repetida
		answeredIds.add(question.getId());
		if(question.getId() == -1 || answeredIds.size() > maxQuestions){ 
			question = null; //não existe mais questões para mostrar
		}
		return question;
	}
	
	public int getMaxQuestions() {
		return maxQuestions;
	}
}
