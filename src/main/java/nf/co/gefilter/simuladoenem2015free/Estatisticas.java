/*
 * Builds the statistics screen as a list of text lines taken from StatsStore. It first shows
 * overall answer counts, correct and wrong percentages, and total and average time as h:mm:ss. It
 * then adds three lines for each subject from two QuestionDao lists, and shows everything in a
 * ListView. The reset button asks for confirmation, then clears a preferences file and closes the
 * screen.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.quiz.QuestionDao;

import exam.StatsStore;

import java.util.ArrayList;

public class Estatisticas extends Activity {

	private StatsStore stats;
	
    @SuppressLint("DefaultLocale")
	private ArrayList<String> buildReport(){

		ArrayList<String> report = new ArrayList<>();
		
		// The report counts answers by the sizes of the correct and wrong collections; the total
		// time is in seconds.
		int qntAcertos = stats.getCorrectAnswers().size();
        int qntErros = stats.getWrongAnswers().size();
        int segundos = stats.getTotalTime();
		
		float percentualAcertos, percentualErros;
		int tempoMedio;

		// With no answers at all, both percentages are set to zero so the division below never
		// runs with a zero total. For example, 3 correct and 1 wrong give 75.00% and 25.00%.
		if(qntAcertos == 0 && qntErros == 0){
			percentualAcertos = 0;
			percentualErros = 0;
		}else{
			percentualAcertos = (qntAcertos * 100f) / (qntAcertos+qntErros);
			percentualErros = (qntErros * 100f) / (qntAcertos+qntErros);
		}
		// The average is seconds divided by the number of answers, with integer division. For
		// example, 300 seconds over 4 answers gives 75, shown as 0:01:15.
		if(segundos != 0){
			tempoMedio = segundos / (qntAcertos + qntErros);
		}else{
			tempoMedio = 0;
		}
		
        report.add("Total de Perguntas Respondidas: " + (stats.getCorrectAnswers().size() + stats.getWrongAnswers().size()));
        report.add("Total de Acertos: " + qntAcertos +" (" + String.format("%.2f", percentualAcertos) + "%)");
        report.add("Total de Erros: "+ qntErros +" (" + String.format("%.2f", percentualErros) + "%)");
        // Total seconds are split into hour, minute and second fields; minutes within the hour and
        // seconds are zero-padded to two digits.
        report.add("Tempo Total: " + segundos/3600 +":" + String.format("%02d", (segundos/60)%60) +":"+ String.format("%02d", (segundos%60)));
        // The average uses the same layout as the total. For example, 3725 seconds gives 1 hour, 2
        // minutes and 5 seconds, shown as 1:02:05.
        report.add("Média de Tempo/Questão: "+ tempoMedio/3600 +":" + String.format("%02d", (tempoMedio/60)%60) +":"+ String.format("%02d", (tempoMedio%60)));
        // The exam subjects and the extra-question subjects are merged into one list. Each subject
        // adds three lines in order: correct, wrong, then time per question.
        ArrayList<String> subjects =(new QuestionDao(this)).listSubjects();
        subjects.addAll((new QuestionDao(getApplicationContext())).getSubjects());
        for(int i=0;i<subjects.size();i++) {
        	String acertos = subjects.get(i) + " - Acertos: "+ stats.getCorrectCount(subjects.get(i));
        	String erros = subjects.get(i) + " - Erros: "+ stats.getWrongCount(subjects.get(i));
        	int tempoGasto = stats.getTimeSpent(subjects.get(i));
        	int tempoMedioM;
        	// Percentages are added only when the subject has at least one answer, so a subject
        	// with no answers shows bare counts.
        	if(stats.getCorrectCount(subjects.get(i)) + stats.getWrongCount(subjects.get(i)) > 0) {
	        	acertos += " ("+String.format("%.2f",(100f * stats.getCorrectCount(subjects.get(i)) / (stats.getCorrectCount(subjects.get(i)) + stats.getWrongCount(subjects.get(i)))))+"%)";
	        	erros += " ("+String.format("%.2f",(100f * stats.getWrongCount(subjects.get(i)) / (stats.getCorrectCount(subjects.get(i)) + stats.getWrongCount(subjects.get(i)))))+"%)";
        	}
        	// If no time was recorded, the value of zero is used directly as the per-question time
        	// instead of being divided.
        	if(tempoGasto>0){
        		tempoMedioM = tempoGasto / (stats.getCorrectCount(subjects.get(i)) + stats.getWrongCount(subjects.get(i)));
        	}else{
        		tempoMedioM = tempoGasto;
        	}
        	String tempo = subjects.get(i) + " - Tempo/Questão: "+ tempoMedioM/3600 +":" + String.format("%02d", (tempoMedioM/60)%60) +":"+ String.format("%02d", (tempoMedioM%60));
        	report.add(acertos);
        	report.add(erros);
        	report.add(tempo);
        }

		return report;
    }

	private AlertDialog buildResetDialog() {
		return new AlertDialog.Builder(this)
				.setTitle("Zerar Estatísticas")
				.setMessage("Deseja realmente zerar suas estatísticas?")
				.setIcon(R.mipmap.ic_launcher)
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Every key in this preferences file is cleared. The activity then
						// finishes, so the report already built is not left on screen.
						getSharedPreferences("mPrefs77", MODE_PRIVATE).edit().clear().apply(); //reinicia configurações
						dialog.dismiss();
						finish();
					}
				})
				.setNegativeButton("Não", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estatisticas);
        // stats must be set before buildReport runs, because the report reads from it.
        stats = StatsStore.getInstance(this);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.mylist, buildReport()));
	}

    /**
     * Click handler with the View-parameter signature used by layout onClick attributes; it only
     * opens the confirmation dialog.
     */
    public void zerar_Estatisticas(View v){
        buildResetDialog().show();
    }
}
