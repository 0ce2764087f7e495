/*
 * Menu for starting a full exam. It lists the available exams as radio buttons and builds an
 * ExamPaper from the chosen one. The day comes from the name's ending and the year from a fixed
 * slice of the name, and day 2 also needs a foreign language. After copying the option checkboxes,
 * it calls prepareExam and checks the network if needed. It then starts Resolver_Prova with the
 * paper as the "Prova" extra.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.QuestionDao;

import exam.ExamPaper;

import java.util.ArrayList;

public class Menu_Prova extends Activity {
	
	private RadioGroup tipoProva;
	private ArrayList<String> examsList;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request code 15 closes this menu whatever the resultCode is, so finishing
		// the exam also leaves the menu.
		if(requestCode == 15) //ao finalizar Resolver_Prova
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu__prova);
		examsList = new ArrayList<String>();
		tipoProva = (RadioGroup)findViewById(R.id.groupProvas);
		loadExamOptions();
	}

	private void loadExamOptions(){ //lista todas as provas disponíveis
		RadioButton atual;
		// The buttons are added in list order with no explicit ids; the RadioGroup supplies ids so
		// that a checked one can be found.
		examsList = (new QuestionDao(this)).listEnemExams();
		for(int i=0;i<examsList.size();i++){
			atual = new RadioButton(this);
			atual.setText(examsList.get(i));
			tipoProva.addView(atual);
		}
	}
	
	private boolean hasInternet(){
		ConnectivityManager conectado = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = conectado.getActiveNetworkInfo();
        return rede != null && rede.isConnectedOrConnecting();
	}

	public void iniciar(View v){
		RadioButton provaSelec;
		
		// This returns -1 when no button is checked, which is caught by the check below.
		int optionSelected = tipoProva.getCheckedRadioButtonId(); //obtem o id do botão selecionado
		if(optionSelected >= 0){ //botão selecionado
			provaSelec = (RadioButton)tipoProva.findViewById(optionSelected);
		}else{
			Toast.makeText(this, "É necessário escolher uma prova!", Toast.LENGTH_SHORT).show();
			return;
		}
		ExamPaper prova = new ExamPaper();
		String nomeProva = provaSelec.getText().toString(); //obter nome da prova
		if(nomeProva.endsWith("2º Dia")){ //obter dia da prova
			prova.setDay(2);
		}else{
			prova.setDay(1);
		}
		// substring(5,9) takes the characters at positions 5 to 8. For example, "ENEM 2015 - 2º
		// Dia" gives "2015" and, through its ending, day 2. A name shorter than nine characters
		// would throw here.
		prova.setYear(nomeProva.substring(5,9)); //obter ano da prova

		// Day 2 needs a language: radioButton2 sets Espanhol and radioButton sets Inglês. If
		// neither is checked, a centered toast is shown and nothing starts.
		if(prova.getDay() == 2){ //segundo dia exige língua estrangeira
			RadioButton ingles = (RadioButton)findViewById(R.id.radioButton);
			if(((RadioButton) findViewById(R.id.radioButton2)).isChecked()){
				prova.setLanguage("Espanhol");
			}else if(ingles.isChecked()){
				prova.setLanguage("Inglês");
			}else{ //língua estrangeira não selecionada
				Toast mToast = Toast.makeText(this, "É necessário escolher uma língua estrangeira!",Toast.LENGTH_SHORT);
				View view = mToast.getView();
			    TextView text = (TextView) view.findViewById(android.R.id.message);
			    text.setGravity(Gravity.CENTER);
			    mToast.show();
				return;
			}
		}
		
		// Each checkbox is named after the option it sets. Option E is not set on this screen.
		CheckBox A = (CheckBox)findViewById(R.id.checkBox13);
		CheckBox G = (CheckBox)findViewById(R.id.checkBox12);
		CheckBox C = (CheckBox)findViewById(R.id.checkBox);
		CheckBox F = (CheckBox)findViewById(R.id.checkBox1);
		CheckBox B = (CheckBox)findViewById(R.id.checkBox2);
		CheckBox D = (CheckBox)findViewById(R.id.checkBox3);
		
		prova.setOptionG(G.isChecked());
		prova.setOptionC(C.isChecked());
		prova.setOptionA(A.isChecked());
		prova.setOptionF(F.isChecked());
		prova.setOptionB(B.isChecked());
		prova.setOptionD(D.isChecked());
		
		// This must run after setDay, because it picks the starting question index from the day (1
		// or 91) and sets the cap of 90.
		prova.prepareExam(); //preparar questões para o dia especificado
		
		// Options F and G need a network. Without one, the method returns before any activity is
		// started.
		if(prova.getOptionF() || prova.getOptionG()){
			if(!hasInternet()){
		    	Toast mToast = Toast.makeText(this, "Algum recurso selecionado necessita acesso à internet", Toast.LENGTH_SHORT);
		        View view = mToast.getView();
		        TextView text = (TextView) view.findViewById(android.R.id.message);
		        text.setGravity(Gravity.CENTER);
		        mToast.show();
		        return;
			}
		}
		
		Intent in = new Intent(getApplicationContext(), Resolver_Prova.class);
            
		Bundle bun = new Bundle();
		// ExamPaper can go into the Bundle because ExamState is Serializable; Resolver_Prova reads
		// it under the key "Prova".
		bun.putSerializable("Prova", prova);
        in.putExtras(bun);
        startActivityForResult(in, 15);
	}
}
