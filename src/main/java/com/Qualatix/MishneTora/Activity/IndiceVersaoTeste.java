/*
 * Lists the trial book's sections from a string array and routes each tap using two preferences
 * read once in onCreate: whether the trial was already obtained and whether its download is still
 * running. If it was obtained and no download is running, the first entry opens the reader
 * directly and the others open a chapter index. Otherwise any tap goes to the download screen with
 * the trial database's address. A purchase button checks free external storage before opening the
 * billing screen for another book, and the options menu offers email and rating actions.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Qualatix.MishneTora.Adapter.AdapterVersaoTeste;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Utils.Misc;

import java.io.File;

import net.robotmedia.billing.example.Dungeons;
import net.robotmedia.billing.example.auxiliary.CatalogEntry;

public class IndiceVersaoTeste extends ListActivity{
	
	/**
	 * Filled in each onCreate from the resource array; being static, it is shared by all instances
	 * and replaced each time.
	 */
	public static String[] itens;
	SharedPreferences settings;
	String promoCodeValido = "false";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		
		setContentView(R.layout.versao_teste_indice);
		
		final Button buttonComprarZemanim = (Button) findViewById(R.id.buttonComprarZemanim);
		
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Both flags are read once here and captured by the click listener. Changes made to these
		// preferences while this screen stays open are not seen until onCreate runs again.
		final Boolean jaBaixouVersaoTeste = settings.getBoolean("jaComprouVersaoTeste", false);
		final Boolean RealizandoDownloadLivro = settings.getBoolean("realizandoDownloadVersaoTeste", false);
		
		itens = getResources().getStringArray(R.array.HalachotTesteSeferZemanim);

		ListAdapter listAdapter = new AdapterVersaoTeste(this, android.R.layout.simple_list_item_1, R.id.textViewListAdapter, itens);
		 setListAdapter(listAdapter);
		 
		 ListView lv = getListView();
		 
		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			
			//-----------Verificação Necessária ----> caso a pessoa tenha comprado e estiver baixando ela precisa esperar acabar o download para poder abrir a base do livro
			
			
			
			if (jaBaixouVersaoTeste && (RealizandoDownloadLivro==false)){
				
			
				// Entry 0 goes to Leitura with position 0 passed as both halacha and chapter. Any
				// other position opens ChapterIndex, which receives only the halacha index.
				if (position == 0){
				
				Intent openURL = new Intent(IndiceVersaoTeste.this, Leitura.class);
				openURL.putExtra("HalachaSelecionada", position);
				openURL.putExtra("capituloSelecionado", position);
				openURL.putExtra("livro", "VersaoTeste");
				startActivity(openURL);
				} else {
					
						Intent openURL = new Intent(IndiceVersaoTeste.this, ChapterIndex.class);
						openURL.putExtra("HalachaSelecionada", position);
						openURL.putExtra("livro", "VersaoTeste");
						startActivity(openURL);
						
				}
				
			} else {
				//caso não tenha comprado ainda, vai para a página de download de produtos
				
				Intent intentBaixarTeste = new Intent(IndiceVersaoTeste.this, Download.class);
				// Reached when the trial is not yet obtained or its download is still in progress;
				// the download screen gets the book key and the database address.
				intentBaixarTeste.putExtra("livro", "VersaoTeste");
				intentBaixarTeste.putExtra("url", "http://books-site.example/dbs/VersaoTesteEncripted.sqlite");
				startActivity(intentBaixarTeste);
			}

			
			
			
		}
		});
		 
		 buttonComprarZemanim.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
									
				
					// At least 40 MB must be free on external storage; below that, only an alert
					// with an Ok button is shown and nothing is started.
					if (megabytesAvailableExternalMemory() < 40.0f) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								IndiceVersaoTeste.this);
						dialog.setMessage(
								IndiceVersaoTeste.this.getString(R.string.outOfMemory)).setPositiveButton(
								IndiceVersaoTeste.this.getString(R.string.Ok), null).show();
					} else {

						Intent intentComprar = new Intent(IndiceVersaoTeste.this, Dungeons.class);
						intentComprar.putExtra("livro", "Zmanim");
						intentComprar.putExtra("url", "http://books-site.example/dbs/zmanimEncripted.sqlite");
						// Index 2 and CATALOG[2].freeUrl point at the same catalog slot, so the
						// billing screen receives consistent data.
						intentComprar.putExtra("index", 2);
						intentComprar.putExtra("freeUrl", CatalogEntry.CATALOG[2].freeUrl);
						startActivity(intentComprar);
					}
				}
			});
	}
	
	/**
	 * Free bytes are block size times available blocks, both widened to long before the multiply
	 * so large volumes do not overflow int. Dividing by 1048576 (2^20) gives megabytes, e.g.
	 * 4096-byte blocks × 25600 blocks = 104857600 bytes = 100.0.
	 */
	public static float megabytesAvailableInternalMemory() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long bytesAvailable = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();
		return bytesAvailable / 1048576f;
	}

	/**
	 * Same calculation for the external storage volume; this is the value the purchase button
	 * checks.
	 */
	public static float megabytesAvailableExternalMemory() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long bytesAvailable = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();
		return bytesAvailable / 1048576f;
	}
	
	
	@Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the currently selected menu XML resource.
	      MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.menu_selecao_livros, menu);

	      return true;
	   }
	 
	 
	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	      switch (item.getItemId()) {
	         case R.id.itemEmail:            
	             // The subject text is passed to Misc, which builds the email intent.
	             Intent email = Misc.PrepareEmailIntent("\u05d2\u05e8\u05e1\u05ea \u05e0\u05e1\u05d9\u05d5\u05df  - \u05e1\u05e4\u05e8 \u05d6\u05de\u05e0\u05d9\u05dd", IndiceVersaoTeste.this);
	            // sends the email
	            startActivity(email);
	            break;
	 
	         case R.id.itemRate:
	             Intent gotoSlifeLogoWebsite = Misc.PrepareRateIntent();
	            startActivity(gotoSlifeLogoWebsite);
	            break;
	      }
	      // Returns false for every item, including the two handled above.
	      return false;
	   }

	

}
