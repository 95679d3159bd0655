/*
 * Holds the variable ID that setVariable matches to recognize the metadata variable.
 */
package com.valmetro.mediaroom.tvx.core.playback;

public class BR {
  public static final int metadata = 17;
}
