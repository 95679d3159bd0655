package com.valvovio.adapters;

import com.valvovio.guideparsers.SearchDataObject;
import com.valvovio.model.VideoDetails;

/** Hears which search result was tapped: a TV program or an on-demand title. */
public interface SearchResultListener {
	void onResultSelected(SearchDataObject resultItem);

	void onVideoSelected(VideoDetails video);
}
