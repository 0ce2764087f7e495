/*
 * Shows one question at a time from the exam state received in the intent. It builds the
 * question's paragraphs, images and five radio buttons. On Responder it grades the checked letter,
 * records it in StatsStore with the seconds since the question was displayed, and moves on.
 * examKey and nextQuestion are the two hooks a subclass overrides to change where the state comes
 * from and how questions are drawn. showNext is the only place that sets question and shownAt, so
 * every handler relies on onCreate having called it first.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.QuestionDao;

import exam.ExamPaper;
import exam.ExamState;
import exam.Question;
import exam.StatsStore;

/**
 * Serves the questions of the ExamPaper sent under "Prova" one at a time, records each answer in
 * the statistics and closes when there is no next question. Options A to G of the exam apply here.
 */
public class Resolver_Prova extends Activity {

	/**
	 * Protected so that a subclass can cast it to its own exam type inside nextQuestion.
	 */
	protected ExamState exam;
	private Question question;
	/**
	 * Elapsed-realtime milliseconds rather than wall-clock time, so a clock change does not
	 * distort the recorded seconds.
	 */
	private long shownAt; //quando a questão atual foi exibida

	protected String examKey() {
		return "Prova";
	}

	protected Question nextQuestion() {
		return ((ExamPaper) exam).nextQuestion(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resolver_prova);
		// The key comes from examKey, which lets Resolver_Simulado reuse this method unchanged.
		exam = (ExamState) getIntent().getSerializableExtra(examKey());
		// Options B to G each control the visibility of one view. Option A is instead read on
		// every answer in responder.
		show(R.id.cronometro, exam.getOptionB());
		show(R.id.marcar, exam.getOptionC());
		show(R.id.pular, exam.getOptionD());
		show(R.id.materia, exam.getOptionE());
		show(R.id.pesquisar, exam.getOptionF());
		show(R.id.videoaulas, exam.getOptionG());
		((Chronometer) findViewById(R.id.cronometro)).start();
		showNext();
	}

	private void show(int id, boolean option) {
		findViewById(id).setVisibility(option ? View.VISIBLE : View.GONE);
	}

	private void showNext() {
		question = nextQuestion();
		// A null from nextQuestion marks the end, and the screen closes without drawing anything.
		if(question == null) { //fim do exame
			Toast.makeText(this, "Fim do exame!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((TextView) findViewById(R.id.cabecalho)).setText(question.getExam() + " " + question.getYear()
				+ " - Questão " + question.getNumber());
		((TextView) findViewById(R.id.materia)).setText(question.getSubject());

		LinearLayout enunciado = (LinearLayout) findViewById(R.id.enunciado);
		// The same containers are reused for every question, so the previous question's views are
		// removed first.
		enunciado.removeAllViews();
		for(String parte : question.getStatementParts()) {
			TextView paragrafo = new TextView(this);
			paragrafo.setText(Html.fromHtml(parte));
			enunciado.addView(paragrafo);
		}
		showImage(R.id.imagem, question.getImageId());
		showImage(R.id.imagem2, question.getSecondImageId());

		RadioGroup alternativas = (RadioGroup) findViewById(R.id.alternativas);
		alternativas.removeAllViews();
		// Always builds exactly five buttons, A to E, reading alternatives 0 to 4 and the matching
		// image ids. The child index is what responder later maps back to a letter.
		for(int i = 0; i < 5; i++) {
			RadioButton alternativa = new RadioButton(this);
			alternativa.setText(Html.fromHtml("ABCDE".charAt(i) + ") " + question.getAlternatives().get(i)));
			alternativa.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, question.getAlternativeImageIds()[i]);
			alternativas.addView(alternativa);
		}
		((CheckBox) findViewById(R.id.marcar)).setChecked(question.isMarked());
		// Set last, so the counted time starts once the question is fully drawn.
		shownAt = SystemClock.elapsedRealtime();
	}

	private void showImage(int id, int imageId) {
		ImageView imagem = (ImageView) findViewById(id);
		imagem.setImageResource(imageId);
		// An id of 0 means the question has no image there, and the view is hidden.
		imagem.setVisibility(imageId != 0 ? View.VISIBLE : View.GONE);
	}

	public void responder(View v) {
		RadioGroup alternativas = (RadioGroup) findViewById(R.id.alternativas);
		// getCheckedRadioButtonId returns -1 when nothing is checked. findViewById(-1) then gives
		// null and indexOfChild gives -1, which the check below catches.
		int escolhida = alternativas.indexOfChild(findViewById(alternativas.getCheckedRadioButtonId()));
		if(escolhida < 0) {
			Toast.makeText(this, "Escolha uma alternativa!", Toast.LENGTH_SHORT).show();
			return;
		}
		String letra = String.valueOf("ABCDE".charAt(escolhida));
		// The comparison ignores case, so a stored "a" matches A. A null answer compares false and
		// counts as wrong.
		boolean correta = letra.equalsIgnoreCase(question.getAnswer());
		// Seconds are truncated, so 3.9 seconds is recorded as 3.
		StatsStore.getInstance(this).recordAnswer(question, correta,
				(int) ((SystemClock.elapsedRealtime() - shownAt) / 1000));
		if(exam.getOptionA()) { //mostrar resposta correta
			Toast.makeText(this, correta ? "Resposta correta!"
					: "Resposta errada! A correta é " + question.getAnswer(), Toast.LENGTH_SHORT).show();
		}
		// The next question is shown after recording, whatever option A says.
		showNext();
	}

	public void pular(View v) {
		// Skipping records nothing in the statistics.
		showNext();
	}

	public void marcar(View v) {
		// The checkbox has already toggled when this runs, so its new state decides whether the
		// mark is stored or removed by id.
		if(((CheckBox) v).isChecked()) {
			(new QuestionDao(this)).marcaQuestao(question.getId());
		}else{
			(new QuestionDao(this)).unmarkById(question.getId());
		}
	}

	public void pesquisar(View v) {
		search("https://www.google.com/search?q=", "");
	}

	public void videoaulas(View v) {
		search("https://www.youtube.com/results?search_query=", " resolução");
	}

	private void search(String url, String extra) {
		// Builds a term such as "ENEM 2015 questão 7", with the extra suffix added for the video
		// search. Uri.encode escapes the spaces and accents for the query string.
		String termo = question.getExam() + " " + question.getYear() + " questão " + question.getNumber() + extra;
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + Uri.encode(termo))));
	}
}
