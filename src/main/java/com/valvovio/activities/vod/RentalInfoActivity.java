/*
 * Shows the rental information layout and nothing more, with no state or listeners of its own.
 */
package com.valvovio.activities.vod;

import android.os.Bundle;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;

public class RentalInfoActivity extends OptikActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rental_info_layout);
		
	}

}
