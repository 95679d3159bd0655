package com.valvovio.adapters;

/** An adapter of catalogue items, as a ContentAdapterListener hears of it. */
public interface AdapterItem {
}
