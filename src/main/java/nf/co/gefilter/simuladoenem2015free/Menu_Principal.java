/*
 * Main menu screen whose three public handlers each take the clicked View and start the exam menu,
 * the simulado menu or the statistics screen.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher: opens the exam, simulado and statistics screens. The house ad shows once when the app
 * starts, not when this screen is recreated.
 */
public class Menu_Principal extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu__principal);
		// savedInstanceState is null only on a fresh start. Recreation from saved state, as after
		// a rotation, therefore skips Propaganda.
		if(savedInstanceState == null) //propaganda ao iniciar o app
			startActivity(new Intent(this, Propaganda.class));
	}

	public void prova(View v){
		startActivity(new Intent(this, Menu_Prova.class));
	}

	public void simulado(View v){
		startActivity(new Intent(this, Menu_Simulado.class));
	}

	public void estatisticas(View v){
		startActivity(new Intent(this, Estatisticas.class));
	}
}
