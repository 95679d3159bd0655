/*
 * Maps rating labels to integer codes that rise in the order G, PG, 14+, 18+, R, A, and compares
 * two such codes.
 */
package com.valvovio.util;

public class RatingUtilities {
	private static final int RATING_CODE_G = 7;
	private static final int RATING_CODE_PG = RATING_CODE_G + 1;
	private static final int RATING_CODE_14_PLUS = RATING_CODE_G + 2;
	private static final int RATING_CODE_18_PLUS = RATING_CODE_G + 3;
	private static final int RATING_CODE_R = RATING_CODE_G + 4;
	private static final int RATING_CODE_A = RATING_CODE_G + 5;
	
	public static int getRatingCode(String rating) {
		int ratingCode = -1;
		// Matching ignores case, so "pg" and "PG" both give 8. Null, empty or unlisted labels give
		// -1.
		if (rating != null && rating.length() > 0) {
			if (rating.equalsIgnoreCase("G")) {
				ratingCode = RATING_CODE_G;
			}
			else if (rating.equalsIgnoreCase("PG")) {
				ratingCode = RATING_CODE_PG;
			}
			else if (rating.equalsIgnoreCase("14+")) {
				ratingCode = RATING_CODE_14_PLUS;
			}
			else if (rating.equalsIgnoreCase("18+")) {
				ratingCode = RATING_CODE_18_PLUS;
			}
			else if (rating.equalsIgnoreCase("R")) {
				ratingCode = RATING_CODE_R;
			}
			else if (rating.equalsIgnoreCase("A")) {
				ratingCode = RATING_CODE_A;
			}
		}
		return ratingCode;
	}
	
	public static boolean isRatingAtLeast(int blockRatingCode, int tvRatingCode) {
		// The comparison is inclusive. A block code of 9 (14+) returns true for a program code of
		// 9 or higher, and a block code of -1 returns true for every known rating.
		return tvRatingCode >= blockRatingCode;
	}
}
