package com.valvovio.activities.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;

/**
 * BaseLoginActivity contains content layout and Info button for the login and views.
 *
 */
public class BaseLoginActivity extends OptikActivity {
	
	private Button infoButton;
	protected ViewGroup loadingLayout;
	
	protected String getLoadingText() {
		return "";
	}
	
	/**
	 * Inflates the content layout with layoutId and adds it to the login container below the title bar
	 * @param layoutId Resource ID of content layout to be loaded
	 */
	protected void addContentLayout(int layoutId)	{
		ViewGroup contentLayout = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.login_container);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, R.id.title_bar);
		layout.addView(contentLayout, lp);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_base_layout);
		infoButton = (Button) findViewById(R.id.info_button);
		loadingLayout = (ViewGroup) findViewById(R.id.loading_layout);
		
		// loading text is supplied by each subclass
		TextView loadingTextview = (TextView) findViewById(R.id.loading_textview);
		loadingTextview.setText(getLoadingText());
		
		infoButton.setOnClickListener(infoButtonListener);
	}
	
	private View.OnClickListener infoButtonListener = new InfoButtonListener(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}
	
}
