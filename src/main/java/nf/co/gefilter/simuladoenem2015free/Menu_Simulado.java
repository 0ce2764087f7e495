/*
 * Menu for a random practice test. It shows one checkbox per subject, with exam subjects in one
 * layout and extra-question subjects in another. On start, it maps checked boxes back to subject
 * names by position and validates the question count between 1 and 200. It then builds a
 * RandomExam with the chosen subjects and copies the seven option checkboxes. After a network
 * check for F or G, it starts Resolver_Simulado with the test as the "Simulado" extra.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.QuestionDao;

import exam.RandomExam;

import java.util.ArrayList;

public class Menu_Simulado extends Activity {

	private LinearLayout layout, layout2;
	private ArrayList<String> todasAsMaterias, materiasExtras;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 15 is the one used in iniciar, so returning from the test closes this menu
		// too.
		if(requestCode == 15) //ao finalizar Resolver_Simulado
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu__simulado);
		layout = (LinearLayout)findViewById(R.id.listar_materias);
		layout2 = (LinearLayout)findViewById(R.id.questoes_extras);
		populateSubjects();	
		EditText editText = (EditText) findViewById(R.id.editText);
		// The cursor is placed after any text already in the field.
		editText.setSelection(editText.getText().length());
	}

	/**
	 * Null names are removed from each list, so list index i always matches checkbox child i in
	 * its layout. iniciar relies on that match.
	 */
	private void populateSubjects(){ //lista todas as matérias das provas e das questões extras
		CheckBox materia;
		todasAsMaterias = (new QuestionDao(this)).listSubjects();
		for(int i=0;i<todasAsMaterias.size();i++){
			if(todasAsMaterias.get(i) != null){
				materia = new CheckBox(this);
				materia.setText(todasAsMaterias.get(i));
				layout.addView(materia);
			}else{
				todasAsMaterias.remove(i);
				// After a removal the next element shifts into index i, so i is stepped back. For
				// example, with [a, null, b], removing at 1 and decrementing makes the loop test b
				// at index 1 next.
				i--; //o próximo item ocupa a posição removida
			}
		}
		
		materiasExtras = (new QuestionDao(this)).getSubjects();
		for(int i=0;i<materiasExtras.size();i++){
			if(materiasExtras.get(i) != null){
				materia = new CheckBox(this);
				materia.setText(materiasExtras.get(i));
				layout2.addView(materia);
			}else{
				materiasExtras.remove(i);
				i--; //o próximo item ocupa a posição removida
			}
		}
		// The extras heading is hidden when no non-null extra subject remains.
		if(materiasExtras.size() < 1){
			findViewById(R.id.textView11).setVisibility(View.GONE); //esconder se não houver questões extras
		}
	}


	private boolean hasInternet(){
		ConnectivityManager conectado = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = conectado.getActiveNetworkInfo();
        return (rede != null && rede.isConnectedOrConnecting());
	}

	public void iniciar(View v){
		CheckBox materia;
		ArrayList<String> materiasSelec = new ArrayList<>();
		int maxQuestions;
		// Child i of layout is assumed to be the checkbox for todasAsMaterias.get(i), because
		// populateSubjects added them in that order and nothing else was added.
		for(int i=0;i<todasAsMaterias.size();i++){
			materia = (CheckBox)layout.getChildAt(i);
			if(materia.isChecked()){
				materiasSelec.add(todasAsMaterias.get(i)); //lista de matérias selecionadas
			}
		}
		for(int i=0;i<materiasExtras.size();i++){ //questões extras
			materia = (CheckBox)layout2.getChildAt(i);
			if(materia.isChecked()){
				materiasSelec.add(materiasExtras.get(i));
			}
		}

		// With no subject checked, only a centered toast is shown and no test is built.
		if(materiasSelec.size()<1) //tem de no mínimo 1 matéria
		{
			Toast mToast = Toast.makeText(this, "Escolha ao menos uma matéria!",Toast.LENGTH_SHORT);
	        View view = mToast.getView();
	        TextView text = (TextView) view.findViewById(android.R.id.message);
	        text.setGravity(Gravity.CENTER);
	        mToast.show();
		}else{
			EditText numQuestoesSimu = (EditText)findViewById(R.id.editText);
			// Integer.valueOf throws on empty text, non-digits or values outside the int range.
			// Any exception here shows the invalid-number toast and stops.
			try{ //verificar se um somente um valor numérico foi inserido
				maxQuestions = Integer.valueOf(numQuestoesSimu.getText().toString());
			}catch (Exception e){
				Toast mToast = Toast.makeText(this, "Número inválido de questões!",Toast.LENGTH_SHORT);
		        View view = mToast.getView();
		        TextView text = (TextView) view.findViewById(android.R.id.message);
		        text.setGravity(Gravity.CENTER);
		        mToast.show();
				return;
			}
			// The accepted range is 1 to 200 inclusive; 0 or 201 are rejected.
			if(maxQuestions < 1 || maxQuestions > 200){
				Toast mToast = Toast.makeText(this, "Número de questões deve ser entre 1 e 200!",Toast.LENGTH_SHORT);
		        View view = mToast.getView();
		        TextView text = (TextView) view.findViewById(android.R.id.message);
		        text.setGravity(Gravity.CENTER);
		        mToast.show();
				return;
			}
	        // RandomExam draws its questions only from the subjects collected above, in the order
	        // they were checked.
	        RandomExam simulado = new RandomExam(maxQuestions, materiasSelec); //gerar um objeto simulado

			// Named as in Menu_Prova, plus checkBox4 for option E.
			CheckBox A = (CheckBox)findViewById(R.id.checkBox13);
			CheckBox G = (CheckBox)findViewById(R.id.checkBox12);
			CheckBox C = (CheckBox)findViewById(R.id.checkBox);
			CheckBox F = (CheckBox)findViewById(R.id.checkBox1);
			CheckBox B = (CheckBox)findViewById(R.id.checkBox2);
			CheckBox D = (CheckBox)findViewById(R.id.checkBox3);
			CheckBox E = (CheckBox)findViewById(R.id.checkBox4);
			
			simulado.setOptionG(G.isChecked());
			simulado.setOptionC(C.isChecked());
			simulado.setOptionA(A.isChecked());
			simulado.setOptionF(F.isChecked());
			simulado.setOptionB(B.isChecked());
			simulado.setOptionD(D.isChecked());
			simulado.setOptionE(E.isChecked());
			
	        // As in Menu_Prova, F or G without a network stops here, after the object is built but
	        // before anything is started.
	        if(simulado.getOptionF() || simulado.getOptionG()){
	        	if(!hasInternet()){
			    	Toast mToast = Toast.makeText(this, "Algum recurso selecionado necessita acesso à internet", Toast.LENGTH_SHORT);
			        View view = mToast.getView();
			        TextView text = (TextView) view.findViewById(android.R.id.message);
			        text.setGravity(Gravity.CENTER);
			        mToast.show();
			        return;
	        	}
	        }
	
			Intent in = new Intent(getApplicationContext(), Resolver_Simulado.class);
            Bundle bun = new Bundle();
			bun.putSerializable("Simulado", simulado);
	        in.putExtras(bun);
	        // The test travels as the Serializable "Simulado" extra; request code 15 brings
	        // control back to onActivityResult.
	        startActivityForResult(in, 15);
		}
	}
}
