/*
 * Full-screen ad shown between screens. It picks one of eight banners at random and shows its
 * image and message. A six-second countdown then hides the progress bar and enables the visit
 * button. Back is disabled, so the user leaves only through fecha or by visiting the advertised
 * app's store page. That visit needs a network; without one, a dialog offers the wireless
 * settings.
 */
package nf.co.gefilter.simuladoenem2015free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

public class Propaganda extends Activity {

	ImageView banner;
	/**
	 * Both this field and message are set by pickRandomAd before onCreate or goo read them.
	 */
	String targetPackage;  //nome do pacote do aplicativo, de acordo com a propaganda, para ir a página no PlayStore
	String message; //mensagem exibida, está aqui para ser alterada de acordo com o app
	TextView countdownText;
	ProgressBar progressBar;
	
	private void startCountdown(){ 
    	// The timer runs for 6000 ms and ticks every 1000 ms. onTick shows whole seconds left,
    	// rounded down, so 4999 ms shows 4.
    	new CountDownTimer(6000, 1000) { //countdown antes do botão ficar ativo
    		//6 segundos, 1 segundo de intervalo
    	     @Override
    	     public void onTick(long millisUntilFinished) {
    	    	 countdownText.setText(String.valueOf(millisUntilFinished / 1000));
    	     }
    	     @Override
    	     public void onFinish() {
    	    	 countdownText.setText("");
    	    	 progressBar.setVisibility(View.GONE);
    	    	 // button9 is enabled only here, once the countdown has finished.
    	    	 findViewById(R.id.button9).setEnabled(true);
    	     }
    	  }.start();
    }
	
	 private void showNoInternetDialog(final Context context){
	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
	    	// The dialog can be dismissed, and the Cancelar button does nothing beyond closing it.
	    	alertDialog.setCancelable(true);
	    	alertDialog.setIcon(R.mipmap.ic_launcher);
	    	alertDialog.setMessage("Visitar o aplicativo necessita de internet");
	    	alertDialog.setTitle("Sem internet");
	    	alertDialog.setPositiveButton("Ligar Wireless", new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			// The given context is used to open the system wireless settings screen.
	    			context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	    		}
	    	});
	    	alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	    	    @Override
	    	    public void onClick(DialogInterface dialog, int id) {}
	    	});
	    	alertDialog.show();	  
	    }
	
	private void pickRandomAd(){
		 // The generator is seeded with the current time. nextInt(8) yields 0 to 7: cases 0 to 6
		 // are explicit and 7 falls through to default.
		 Random rand = new Random(System.currentTimeMillis());
		 banner = (ImageView)findViewById(R.id.imageView4);
		 switch(rand.nextInt(8)){
		 case 0:
			 message = "Conhece alguém estudando para a EsPCEX?\nSimulado EsPCEX pode ajudá-lo!\nClique e confira!";
			 targetPackage = "com.example.modelo_simulados";
			 banner.setBackgroundResource(R.drawable.espcex);
			 break;
		 case 1:
			 message = "A fé move montanhas...\nBíblia Sagrada Interativa!\nClique e confira!";
			 targetPackage = "com.example.bibliasagrada";
			 banner.setBackgroundResource(R.drawable.biblia);
			 break;
		 case 2:
			 message = "Conhece alguém estudando para a OAB?\nSimulado OAB pode ajudá-lo!\nClique e confira!";
			 targetPackage = "com.example.simulado_oab_free";
			 banner.setBackgroundResource(R.drawable.oab);
			 break;
		 case 3:
			 message = "Conhece alguém estudando para Concurso Público?\nSimulado Concurso Público pode ajudá-lo!\nClique e confira!";
			 targetPackage = "com.example.concurso_questesesimulados.demo";
			 banner.setBackgroundResource(R.drawable.concursos);
			 break;
		 case 4:
			 message = "Rastreie suas encomendas com notificações a cada atualização e muito mais!";
			 targetPackage = "com.example.correios_rastreamentodeobjetos";
			 banner.setBackgroundResource(R.drawable.correios);
			 break;
		 case 5:
			 message = "Teste suas habilidades de lógica e matemática; melhore sua memória com Desafios Numéricos";
			 targetPackage = "com.example.desafionumerico";
			 banner.setBackgroundResource(R.drawable.desafio);
			 break;
		 case 6:
			 message = "Fique em dia com seu peso.\nVeja a ingestão calórica recomendada para você!";
			 targetPackage = "com.example.imceimca";
			 banner.setBackgroundResource(R.drawable.imc);
			 break;
		 default:
			 targetPackage = "com.example.simuladoenem2015";
			 banner.setBackgroundResource(R.mipmap.ic_launcher_full);
			 message = "Cansado desta publicidade?\nSimulado ENEM Total\nÉ completamente livre de propaganda e não necessita internet!";
		 }
	}
	
	private boolean hasInternet(){
		ConnectivityManager isConnected = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connection = isConnected.getActiveNetworkInfo();
        return connection != null && connection.isConnectedOrConnecting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propaganda);
		//definir o aplicativo presente no momento, baseado no número gerado aleatoriamente
		pickRandomAd();
		// message was set by pickRandomAd just above, and textView14 shows it.
		countdownText = (TextView) findViewById(R.id.textView25);
		((TextView)findViewById(R.id.textView14)).setText(message);
		progressBar = (ProgressBar) findViewById(R.id.progressBar223);
		// "5" is shown before the timer's first tick arrives.
		countdownText.setText("5");
		startCountdown();
	}
	
	/**
	 * Since back is disabled, this close handler is the usual way out.
	 */
	public void fecha(View v){
		finish();
	}

	public void goo(View v){
		if(hasInternet()){ //verificar acesso à internet
			try{
			// The market: scheme is handled by an installed store app. If none can handle it,
			// ActivityNotFoundException is caught and the same listing is opened as a web URL
			// instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+targetPackage)));
			}catch (ActivityNotFoundException e) {
				//Navegador web
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="+targetPackage)));
			}
		}else{
			// With no network, the dialog is shown and no store page is opened.
			showNoInternetDialog(this);
		}
	}
	
	@Override
	public void onBackPressed() {  
		//desativa o botão voltar
	}
}
