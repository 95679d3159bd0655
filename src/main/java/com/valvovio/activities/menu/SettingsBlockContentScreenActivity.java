/*
 * Shows two panels of content-blocking settings, one for TV and one for movies, and keeps each
 * checkbox in step with values held by SharedPreferenceManager. Tapping a tab sets showingMovie,
 * and showSelectedSubmenu swaps the panels. Tapping a row changes its checkbox, and that box's
 * checked-change listener writes the new value to preferences. For the rating rows a single stored
 * rating per medium backs several boxes, so after storing a level the listener calls
 * loadCheckBoxStates to re-derive every box, with updatingCheckBoxes raised so the listeners
 * ignore the changes this causes. On create the screen also fills the shared page-view analytics
 * and calls track().
 */
package com.valvovio.activities.menu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.RatingUtilities;

import java.util.Date;

/**
 * Each row is a RelativeLayout wrapping a CheckBox. The layout receives the tap and the CheckBox
 * carries the state, so rows and boxes are looked up and wired in pairs.
 */
public class SettingsBlockContentScreenActivity extends OptikActivity {
	/**
	 * Containers of the TV and movie panels; showSelectedSubmenu keeps exactly one of them
	 * visible.
	 */
	private RelativeLayout tvRatingLayout;
	private RelativeLayout movieRatingLayout;

	/**
	 * Tab buttons whose selected state mirrors showingMovie.
	 */
	private Button tvSubmenuButton;
	private Button movieSubmenuButton;

	private RelativeLayout tvBlockingLayout;
	private RelativeLayout unratedLayout;
	/**
	 * TV rows program0 to program6 stand for rating levels 0 to 6; the digit in each name is the
	 * level passed to isRatingAtLeast and setBlockedTVRating.
	 */
	private RelativeLayout program0Layout;
	private RelativeLayout program1Layout;
	private RelativeLayout program2Layout;
	private RelativeLayout program3Layout;
	private RelativeLayout program4Layout;
	private RelativeLayout program5Layout;
	private RelativeLayout program6Layout;

	CheckBox tvBlockingCheckBox;
	CheckBox unratedCheckBox;
	CheckBox program0CheckBox;
	CheckBox program1CheckBox;
	CheckBox program2CheckBox;
	CheckBox program3CheckBox;
	CheckBox program4CheckBox;
	CheckBox program5CheckBox;
	CheckBox program6CheckBox;
	
	private RelativeLayout movieBlockingLayout;
	private RelativeLayout unratedMovieLayout;
	/**
	 * Movie rows start at 1 and map to levels 7 to 12, the row digit plus six, so the movie range
	 * does not overlap the TV range of 0 to 6. There is no movie row numbered 0.
	 */
	private RelativeLayout movieProgram1Layout;
	private RelativeLayout movieProgram2Layout;
	private RelativeLayout movieProgram3Layout;
	private RelativeLayout movieProgram4Layout;
	private RelativeLayout movieProgram5Layout;
	private RelativeLayout movieProgram6Layout;

	CheckBox movieBlockingCheckBox;
	CheckBox unratedMovieCheckBox;
	CheckBox movieProgram1CheckBox;
	CheckBox movieProgram2CheckBox;
	CheckBox movieProgram3CheckBox;
	CheckBox movieProgram4CheckBox;
	CheckBox movieProgram5CheckBox;
	CheckBox movieProgram6CheckBox;
	/**
	 * True only while loadCheckBoxStates is setting boxes from preferences. Every checked-change
	 * listener tests it first, so those programmatic changes are not written back, and a rating
	 * listener does not call loadCheckBoxStates again from inside it.
	 */
	boolean updatingCheckBoxes = false;

	/**
	 * False shows the TV panel and true shows the movie panel; it starts false, so the screen
	 * opens on the TV panel.
	 */
	boolean showingMovie = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before any findViewById below, or the lookups would return
		// null.
		setContentView(R.layout.menu_settings_block_content_layout);

		tvRatingLayout = (RelativeLayout) findViewById(R.id.tv_rating_layout);
		movieRatingLayout = (RelativeLayout) findViewById(R.id.movie_rating_layout);
		tvSubmenuButton = (Button) findViewById(R.id.submenu_button_tv);
		movieSubmenuButton = (Button) findViewById(R.id.submenu_button_movie);
		tvBlockingLayout = (RelativeLayout) findViewById(R.id.button_tv_blocking_layout);
		unratedLayout = (RelativeLayout) findViewById(R.id.button_unrated_layout);
		program0Layout = (RelativeLayout) findViewById(R.id.button_program0_layout);
		program1Layout = (RelativeLayout) findViewById(R.id.button_program1_layout);
		program2Layout = (RelativeLayout) findViewById(R.id.button_program2_layout);
		program3Layout = (RelativeLayout) findViewById(R.id.button_program3_layout);
		program4Layout = (RelativeLayout) findViewById(R.id.button_program4_layout);
		program5Layout = (RelativeLayout) findViewById(R.id.button_program5_layout);
		program6Layout = (RelativeLayout) findViewById(R.id.button_program6_layout);

		tvBlockingCheckBox = (CheckBox) findViewById(R.id.button_tv_blocking_checkbox);
		unratedCheckBox = (CheckBox) findViewById(R.id.button_unrated_checkbox);
		program0CheckBox = (CheckBox) findViewById(R.id.button_program0_checkbox);
		program1CheckBox = (CheckBox) findViewById(R.id.button_program1_checkbox);
		program2CheckBox = (CheckBox) findViewById(R.id.button_program2_checkbox);
		program3CheckBox = (CheckBox) findViewById(R.id.button_program3_checkbox);
		program4CheckBox = (CheckBox) findViewById(R.id.button_program4_checkbox);
		program5CheckBox = (CheckBox) findViewById(R.id.button_program5_checkbox);
		program6CheckBox = (CheckBox) findViewById(R.id.button_program6_checkbox);
		
		movieBlockingLayout = (RelativeLayout) findViewById(R.id.button_movie_blocking_layout);
		unratedMovieLayout = (RelativeLayout) findViewById(R.id.button_unrated_movie_layout);
		movieProgram1Layout = (RelativeLayout) findViewById(R.id.button_movie_program1_layout);
		movieProgram2Layout = (RelativeLayout) findViewById(R.id.button_movie_program2_layout);
		movieProgram3Layout = (RelativeLayout) findViewById(R.id.button_movie_program3_layout);
		movieProgram4Layout = (RelativeLayout) findViewById(R.id.button_movie_program4_layout);
		movieProgram5Layout = (RelativeLayout) findViewById(R.id.button_movie_program5_layout);
		movieProgram6Layout = (RelativeLayout) findViewById(R.id.button_movie_program6_layout);

		movieBlockingCheckBox = (CheckBox) findViewById(R.id.button_movie_blocking_checkbox);
		unratedMovieCheckBox = (CheckBox) findViewById(R.id.button_unrated_movie_checkbox);
		movieProgram1CheckBox = (CheckBox) findViewById(R.id.button_movie_program1_checkbox);
		movieProgram2CheckBox = (CheckBox) findViewById(R.id.button_movie_program2_checkbox);
		movieProgram3CheckBox = (CheckBox) findViewById(R.id.button_movie_program3_checkbox);
		movieProgram4CheckBox = (CheckBox) findViewById(R.id.button_movie_program4_checkbox);
		movieProgram5CheckBox = (CheckBox) findViewById(R.id.button_movie_program5_checkbox);
		movieProgram6CheckBox = (CheckBox) findViewById(R.id.button_movie_program6_checkbox);

		// Row taps only change their CheckBox, and persisting happens in the checked-change
		// listeners attached below, so every change to a box goes through the same path.
		tvSubmenuButton.setOnClickListener(tvSubmenuListener);
		movieSubmenuButton.setOnClickListener(movieSubmenuListener);
		tvBlockingLayout.setOnClickListener(tvBlockingListener);
		unratedLayout.setOnClickListener(unratedListener);
		program0Layout.setOnClickListener(program0Listener);
		program1Layout.setOnClickListener(program1Listener);
		program2Layout.setOnClickListener(program2Listener);
		program3Layout.setOnClickListener(program3Listener);
		program4Layout.setOnClickListener(program4Listener);
		program5Layout.setOnClickListener(program5Listener);
		program6Layout.setOnClickListener(program6Listener);

		movieBlockingLayout.setOnClickListener(movieBlockingListener);
		unratedMovieLayout.setOnClickListener(unratedMovieListener);
		movieProgram1Layout.setOnClickListener(movieProgram1Listener);
		movieProgram2Layout.setOnClickListener(movieProgram2Listener);
		movieProgram3Layout.setOnClickListener(movieProgram3Listener);
		movieProgram4Layout.setOnClickListener(movieProgram4Listener);
		movieProgram5Layout.setOnClickListener(movieProgram5Listener);
		movieProgram6Layout.setOnClickListener(movieProgram6Listener);

		// These listeners are attached before loadCheckBoxStates runs, so the first load already
		// passes through them and relies on updatingCheckBoxes to keep it from writing.
		tvBlockingCheckBox.setOnCheckedChangeListener(tvBlockingCheckedListener);
		unratedCheckBox.setOnCheckedChangeListener(unratedCheckedListener);
		program0CheckBox.setOnCheckedChangeListener(program0CheckedListener);
		program1CheckBox.setOnCheckedChangeListener(program1CheckedListener);
		program2CheckBox.setOnCheckedChangeListener(program2CheckedListener);
		program3CheckBox.setOnCheckedChangeListener(program3CheckedListener);
		program4CheckBox.setOnCheckedChangeListener(program4CheckedListener);
		program5CheckBox.setOnCheckedChangeListener(program5CheckedListener);
		program6CheckBox.setOnCheckedChangeListener(program6CheckedListener);
		
		movieBlockingCheckBox.setOnCheckedChangeListener(movieBlockingCheckedListener);
		unratedMovieCheckBox.setOnCheckedChangeListener(unratedMovieCheckedListener);
		movieProgram1CheckBox.setOnCheckedChangeListener(movieProgram1CheckedListener);
		movieProgram2CheckBox.setOnCheckedChangeListener(movieProgram2CheckedListener);
		movieProgram3CheckBox.setOnCheckedChangeListener(movieProgram3CheckedListener);
		movieProgram4CheckBox.setOnCheckedChangeListener(movieProgram4CheckedListener);
		movieProgram5CheckBox.setOnCheckedChangeListener(movieProgram5CheckedListener);
		movieProgram6CheckBox.setOnCheckedChangeListener(movieProgram6CheckedListener);
		// Panel choice first, then box states. The two are independent, since loadCheckBoxStates
		// fills both panels whatever is visible.
		showSelectedSubmenu();
		loadCheckBoxStates();

		// Builds the connection label for analytics: only a connected mobile network adds "3G", so
		// on Wi-Fi alone or with no connection prop8 is an empty string.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);    	
		NetworkInfo g3 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		String joinedString = "";
		if(wifi.isConnected()) {
			// Wi-Fi connections are not reported
		}
		if(g3 != null && g3.isConnected()) {
			joinedString += "3G";
		}
		
		// These fields live on the static TabBarActivity.analytics object shared across screens,
		// so every field this screen reports is assigned here before track() is called.
		TabBarActivity.analytics.pageName = "Settings/Block / unblock programs";
		TabBarActivity.analytics.hier1 = "Settings/Block / unblock programs";
		TabBarActivity.analytics.prop1 = SessionManager.getInstance().getUserId();
		TabBarActivity.analytics.prop8 =  joinedString;
		// prop9 is the current time formatted with the shared TabBarActivity.dateFormat.
		TabBarActivity.analytics.prop9 = TabBarActivity.dateFormat.format(new Date());
		// prop12 becomes "Logged in" or "Logged out" from the session state at creation time.
		TabBarActivity.analytics.prop12 = SessionManager.getInstance().isLoggedIn() ? "Logged in" : "Logged out"; 
		TabBarActivity.analytics.track(); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown; onPrepareOptionsMenu below does
		// the same each time the menu would be prepared.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Keeps tab highlight and panel visibility in step with showingMovie. GONE rather than
	 * INVISIBLE means the hidden panel takes no space in the layout.
	 */
	final void showSelectedSubmenu() {
		tvSubmenuButton.setSelected(!showingMovie);
		movieSubmenuButton.setSelected(showingMovie);
		tvRatingLayout.setVisibility(showingMovie ? View.GONE : View.VISIBLE);
		movieRatingLayout.setVisibility(showingMovie ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets every box from preferences. The on/off and unrated boxes read their own flags. Each
	 * rating row reads the single stored rating for its medium and is checked when
	 * RatingUtilities.isRatingAtLeast holds for that stored value and the row's level. The flag
	 * around the body makes the listeners ignore every change this causes.
	 */
	final void loadCheckBoxStates() {
		// Must be raised before the first setChecked. A listener that saw it false would store the
		// value again, and a rating listener would re-enter this method.
		updatingCheckBoxes = true;
		tvBlockingCheckBox.setChecked(SharedPreferenceManager.isTvBlockingTurnOn(this));
		unratedCheckBox.setChecked(SharedPreferenceManager.isTvBlockUnratedPrograms(this));

		// The stored TV rating is read again for each row, and all seven calls see the same value
		// unless preferences change in between. Example: after a tap on row 3 the store holds 3,
		// and rows 0 to 6 are set from isRatingAtLeast(3, 0) through isRatingAtLeast(3, 6).
		program0CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 0));
		program1CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 1));
		program2CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 2));
		program3CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 3));
		program4CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 4));
		program5CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 5));
		program6CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedTVRating(this), 6));

		movieBlockingCheckBox.setChecked(SharedPreferenceManager.isMovieBlockingTurnOn(this));
		unratedMovieCheckBox.setChecked(SharedPreferenceManager.isMovieBlockUnratedPrograms(this));

		// Movie rows test levels 7 to 12 against the stored movie rating, so row 1 checks
		// isRatingAtLeast(rating, 7) and row 6 checks isRatingAtLeast(rating, 12).
		movieProgram1CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), 7));
		movieProgram2CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), 8));
		movieProgram3CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), 9));
		movieProgram4CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), 10));
		movieProgram5CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), 11));
		movieProgram6CheckBox.setChecked(RatingUtilities.isRatingAtLeast(SharedPreferenceManager.getBlockedMovieRating(this), 12));
		// Lowered only after the last box is set, so changes the user makes from here on are
		// persisted again.
		updatingCheckBoxes = false;
		
		// Assigned on every call, including the first one from onCreate, not only after the user
		// changes a setting.
		TabBarActivity.analytics.eVar14 = "Block / unblock programs changed"; 
	}

	/**
	 * Tab taps only flip showingMovie and redraw. Checkbox states are left alone, since
	 * loadCheckBoxStates fills both panels.
	 */
	View.OnClickListener tvSubmenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showingMovie = false;
			showSelectedSubmenu();
		}
	};

	View.OnClickListener movieSubmenuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showingMovie = true;
			showSelectedSubmenu();
		}
	};

	/**
	 * Toggles the TV on/off box. The resulting change goes to tvBlockingCheckedListener, which
	 * stores it.
	 */
	View.OnClickListener tvBlockingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			tvBlockingCheckBox.setChecked(!tvBlockingCheckBox.isChecked());
		}
	};

	View.OnClickListener unratedListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			unratedCheckBox.setChecked(!unratedCheckBox.isChecked());
		}
	};

	/**
	 * Rating rows can only check their box, not clear it. If the box is already checked,
	 * setChecked(true) changes nothing and CompoundButton does not call the checked-change
	 * listener, so tapping the current level writes nothing.
	 */
	View.OnClickListener program0Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program0CheckBox.setChecked(true);
		}
	};

	/**
	 * Same pattern as program0Listener, feeding level 1 through program1CheckedListener.
	 */
	View.OnClickListener program1Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program1CheckBox.setChecked(true);
		}
	};

	View.OnClickListener program2Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program2CheckBox.setChecked(true);
		}
	};

	View.OnClickListener program3Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program3CheckBox.setChecked(true);
		}
	};

	View.OnClickListener program4Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program4CheckBox.setChecked(true);
		}
	};

	View.OnClickListener program5Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program5CheckBox.setChecked(true);
		}
	};
	
	View.OnClickListener program6Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			program6CheckBox.setChecked(true);
		}
	};

	
	/**
	 * Movie counterpart of tvBlockingListener, toggling the movie on/off box for
	 * movieBlockingCheckedListener.
	 */
	View.OnClickListener movieBlockingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			movieBlockingCheckBox.setChecked(!movieBlockingCheckBox.isChecked());
		}
	};
	
	View.OnClickListener unratedMovieListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			unratedMovieCheckBox.setChecked(!unratedMovieCheckBox.isChecked());
		}
	};

	/**
	 * Checks movie row 1, and movieProgram1CheckedListener then stores level 7.
	 */
	View.OnClickListener movieProgram1Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			movieProgram1CheckBox.setChecked(true);
		}
	};

	View.OnClickListener movieProgram2Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			movieProgram2CheckBox.setChecked(true);
		}
	};

	View.OnClickListener movieProgram3Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			movieProgram3CheckBox.setChecked(true);
		}
	};

	View.OnClickListener movieProgram4Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			movieProgram4CheckBox.setChecked(true);
		}
	};

	View.OnClickListener movieProgram5Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			movieProgram5CheckBox.setChecked(true);
		}
	};
	
	View.OnClickListener movieProgram6Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only allow setting to a checked state
			movieProgram6CheckBox.setChecked(true);
		}
	};

	/**
	 * Stores the TV on/off flag as the box now shows it. It drives one box only, so no reload
	 * follows.
	 */
	CompoundButton.OnCheckedChangeListener tvBlockingCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				SharedPreferenceManager.setTvBlockingTurnOn(SettingsBlockContentScreenActivity.this, isChecked);
			}
		}
	};

	/**
	 * Stores whether unrated TV programs are blocked. Like the on/off flag, it needs no reload.
	 */
	CompoundButton.OnCheckedChangeListener unratedCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				SharedPreferenceManager.setTvBlockUnratedPrograms(SettingsBlockContentScreenActivity.this, isChecked);
			}
		}
	};

	/**
	 * Reacts only when a box becomes checked outside a reload. It stores this row's level as the
	 * blocked TV rating, then reloads all boxes so the other rows are re-derived from the new
	 * value. The reload runs with updatingCheckBoxes raised, so the setChecked calls it makes do
	 * not come back here. Example: tapping row 0 stores 0, then every row n is set from
	 * isRatingAtLeast(0, n).
	 */
	CompoundButton.OnCheckedChangeListener program0CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					// The level written is the row's own number; the listeners for rows 1 to 6
					// below write 1 to 6.
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 0);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener program1CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 1);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener program2CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 2);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener program3CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 3);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener program4CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 4);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener program5CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 5);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener program6CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedTVRating(SettingsBlockContentScreenActivity.this, 6);
					loadCheckBoxStates();
				}
			}
		}
	};
	
	/*
	 * MOVIE SUBMENU
	 */

	CompoundButton.OnCheckedChangeListener movieBlockingCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		// Stores the movie on/off flag as shown, with no reload.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				SharedPreferenceManager.setMovieBlockingTurnOn(SettingsBlockContentScreenActivity.this, isChecked);
			}
		}
	};
	
	/**
	 * Stores whether unrated movies are blocked, again with no reload.
	 */
	CompoundButton.OnCheckedChangeListener unratedMovieCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				SharedPreferenceManager.setMovieBlockUnratedPrograms(SettingsBlockContentScreenActivity.this, isChecked);
			}
		}
	};

	/**
	 * Same flow as the TV rating listeners, but on the movie store with the level offset by six:
	 * row 1 stores 7 and row 6 stores 12.
	 */
	CompoundButton.OnCheckedChangeListener movieProgram1CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedMovieRating(SettingsBlockContentScreenActivity.this, 7);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener movieProgram2CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedMovieRating(SettingsBlockContentScreenActivity.this, 8);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener movieProgram3CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedMovieRating(SettingsBlockContentScreenActivity.this, 9);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener movieProgram4CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedMovieRating(SettingsBlockContentScreenActivity.this, 10);
					loadCheckBoxStates();
				}
			}
		}
	};

	CompoundButton.OnCheckedChangeListener movieProgram5CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedMovieRating(SettingsBlockContentScreenActivity.this, 11);
					loadCheckBoxStates();
				}
			}
		}
	};

	/**
	 * Last movie row, storing 12, the top of the movie range that loadCheckBoxStates tests.
	 */
	CompoundButton.OnCheckedChangeListener movieProgram6CheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!updatingCheckBoxes) {
				// Only react to checked state
				if (isChecked) {
					SharedPreferenceManager.setBlockedMovieRating(SettingsBlockContentScreenActivity.this, 12);
					loadCheckBoxStates();
				}
			}
		}
	};
}
