package com.velronex.drmagent.v2;

/**
 * Constants to hold error values reported by DRM Agent
 */
public enum DRMError {
		
		/**
	     * Indicates that there are no rights for this content.
	     */
	    NO_RIGHTS, 	

		/**
		 * Indicates that rights exist for this content but the time on the 
		 * device must be corrected in order to determine if they are valid.
		 */
		UNTRUSTED_TIME,
		
		/**
		 * An error implying DRM is involved in the current condition.
		 */
		GENERAL_DRM_ERROR;
		
}
