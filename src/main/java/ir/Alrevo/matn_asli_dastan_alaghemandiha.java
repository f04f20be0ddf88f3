/*
 * Shows a story from the datastorys table page by page, with its own page range. page2 is the page
 * on screen and starts at 1, and page1, parsed from the page extra, is the last page. The next and
 * back buttons move page2 within 1 to page1, and each move calls loader, which takes the title
 * straight from the name extra and reads only the page text from the database. Styling comes from
 * the static fields on BookShoActivity, with fallbacks, and is applied in onCreate and again in
 * onRestart.
 */
package ir.Alrevo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ir.Alrevo.OnlineBook.setting;
import ir.aldero.msm.dastgheib.R;
import ir.aldero.msm.dastgheib.database;

public class matn_asli_dastan_alaghemandiha extends Activity {
	private Button btn_next, btn_back, btn_backto_menu,btn_share,btn_setting;
	private TextView txt_show_pages, txt_text,txt_title;
	private database db;
	/**
	 * page1 is the total page count from the extras and page2 the current page; page2 starts at 1,
	 * so every launch opens on the first page.
	 */
	private int page1, page2 = 1;
	private String name, season;
	private TextView tv=null;
	boolean menuIsOpen = false;
	@Override
	protected void onRestart() {
		super.onRestart();
		// Parses the extras again and restyles the views but leaves page2 and the shown text as
		// they are, so the reader stays on the same page after returning.
		Bundle bundle = getIntent().getExtras();
		season = bundle.getString("season");
		name = bundle.getString("name");
		page1 = Integer.parseInt(bundle.getString("page"));

		txt_text.setTypeface(BookShoActivity.font);
		txt_text.setTextSize(BookShoActivity.size);
		txt_text.setLineSpacing(BookShoActivity.space,1);
		
		// A null shared font, a size of 0 or a spacing of 0 counts as unset and is replaced with
		// the bundled font, size 20 or 15 extra pixels of spacing.
		if (BookShoActivity.font == null) {
			Typeface custome_font = Typeface
					.createFromAsset(getAssets(), "fonts/BNazanin.ttf");
			txt_text.setTypeface(custome_font);
		}
		if (BookShoActivity.size == 0) {
			txt_text.setTextSize(20);
		}
		if (BookShoActivity.space == 0) {
			txt_text.setLineSpacing(15, 1);
		}
		txt_show_pages.setTypeface(BookShoActivity.font);
		// The title always gets the titr asset, whatever the shared font is.
		Typeface custome_font = Typeface.createFromAsset(getAssets(),
				"font/titr.ttf");
		txt_title.setTypeface(custome_font);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matn_asli_dastan);
		db = new database(this);

		btn_next = findViewById(R.id.btn_next);
		btn_back = findViewById(R.id.btn_back);
		btn_backto_menu = findViewById(R.id.btn_backto_menu);
		btn_share = findViewById(R.id.btn_share);
		btn_setting = findViewById(R.id.btn_setting);
		txt_show_pages = findViewById(R.id.txt_show_pages);
		txt_text = findViewById(R.id.txt_text);
		txt_title = findViewById(R.id.txt_title);

		Bundle bundle = getIntent().getExtras();
		season = bundle.getString("season");
		name = bundle.getString("name");
		page1 = Integer.parseInt(bundle.getString("page"));

		txt_text.setTypeface(BookShoActivity.font);
		txt_text.setTextSize(BookShoActivity.size);
		txt_text.setLineSpacing(BookShoActivity.space,1);
		
		if (BookShoActivity.font == null) {
			Typeface custome_font = Typeface
					.createFromAsset(getAssets(), "fonts/BNazanin.ttf");
			txt_text.setTypeface(custome_font);
		}
		if (BookShoActivity.size == 0) {
			txt_text.setTextSize(20);
		}
		if (BookShoActivity.space == 0) {
			txt_text.setLineSpacing(15, 1);
		}
		txt_show_pages.setTypeface(BookShoActivity.font);
		Typeface custome_font = Typeface.createFromAsset(getAssets(),
				"font/titr.ttf");
		txt_title.setTypeface(custome_font);
		// Loads page 1 on every launch, because page2 starts at 1.
		loader(season, name, page2);

		btn_setting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent next = new Intent(matn_asli_dastan_alaghemandiha.this,setting.class);
				startActivity(next);
			}
		});
		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forward paging stops once page2 equals page1; with page1 set to 3, the pages
				// shown are 1, 2 and 3.
				if (page1 != page2) {
					page2++;
					loader(season, name, page2);
				}

			}
		});
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Page 1 is the lower bound.
				if (page2 != 1) {
					page2--;
					loader(season, name, page2);
				}

			}
		});
		btn_backto_menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				// CLEAR_TOP brings back a MainActivity that is already in the task and removes
				// this screen from above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

		btn_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(android.content.Intent.ACTION_SEND);
				// Shares a fixed header line, the title, the whole page text and a fixed closing
				// line as plain text.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "اپلیکیشن حضرت آیت الله العظمی سیدعلی محمد دستغیب حسینی شیرازِی"+"\n\n"+txt_title.getText()
						+ "\n\n" + txt_text.getText()+"\n"+"لینک دانلود");
				sharingIntent.setType("text/plain");
				startActivity(Intent.createChooser(sharingIntent, "اشتراک مطلب توسط..."));
			}
		});
		
		
		tv=findViewById(R.id.txt_text);
		tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

		   @Override
		   public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

		           return false; // Return false if nothing is done
		   }

		   @Override
		   public void onDestroyActionMode(ActionMode mode) {
		   }

		   @Override
		   public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		       MenuInflater inflater = getMenuInflater();
		       inflater.inflate(R.menu.share_menu, menu);

		       return true;
		   }

		   @Override
		   public boolean onActionItemClicked(ActionMode mode,
		                                      MenuItem item) {

		       switch (item.getItemId()) {
		       case R.id.menu_item_share: {
		           String text = getSelectedText();

		           shareIntent(text);

		           return true;
		       }
		       }
		       return false;
		   }
		});
		
	
	}
	/**
	 * Returns the trimmed selection of tv, or an empty string when tv has no focus. min and max
	 * order reversed offsets and raise negative ones to 0, so selStart 9 and selEnd 2 give
	 * subSequence(2, 9).
	 */
	private String getSelectedText() {

	             String selectedText = "";  // initialize an empty text

	    if ( tv.isFocused()) {  // if the TextView has focus

	                     int selStart = tv.getSelectionStart();  // get the offset of selection start point

	                     int selEnd = tv.getSelectionEnd();  // get the offset of selection end point

	                     // based on the offset normalize the selection

	                     int start = Math.max(0, Math.min(selStart, selEnd));

	                     int end = Math.max(0, Math.max(selStart, selEnd));

	                     selectedText = tv.getText().subSequence(start, end)

	                                   .toString().trim();  // finally get  the selected text

	                  }

	    return selectedText;  // return the selected text

	}
	/**
	 * An empty or whitespace-only selection shows the empty_text toast instead of opening the
	 * share chooser.
	 */
	private void shareIntent(String selectedText) {
		if(!selectedText.equals("")){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject here");  // a constant for string extra tag

        sharingIntent.putExtra( android.content.Intent.EXTRA_TEXT, selectedText);  // put the selected text in the intent

        startActivity(Intent.createChooser(sharingIntent, "Share Via"));   // application chooser for sharing
	}else {
		Toast.makeText(this,R.string.empty_text,Toast.LENGTH_LONG).show();
	}

	}
	

	/**
	 * The title is the name argument and is not read from the database, while the text comes from
	 * namayesh_matns. The label uses the field page2, which matches page because every caller
	 * passes page2.
	 */
	private void loader(String season, String name, int page) {
		db.open();
		txt_title.setText(name);
		txt_text.setText(db.namayesh_matns("datastorys", season, name, page));
		txt_show_pages.setText("صفحه" + page2 + " از " + page1);
		db.close();
	}

	@Override
	public void onBackPressed() {
		// If the flag is set, Back only clears it; otherwise the activity finishes.
		if (menuIsOpen) {
			menuIsOpen = false;
		} else {
			finish();
			super.onBackPressed();
		}
	}
}
