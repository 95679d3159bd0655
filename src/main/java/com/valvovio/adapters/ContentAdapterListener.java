package com.valvovio.adapters;

/** Hears when a catalogue adapter is replaced or its items change. */
public interface ContentAdapterListener {
	void onAdapterChanged(AdapterItem adapter);

	void onItemsChanged(AdapterItem adapter);
}
