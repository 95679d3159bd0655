package com.velronex.drmagent.v2;

/**
 * Permissions for content
 */
public enum DRMPermission {
	
	/**
	 * Play Permission
	 */
	PLAY("permission-play"), 
	
	/**
	 * Display Permission
	 */
	DISPLAY("permission-display"), 
	
	/**
	 * Execute Permission
	 */
	EXECUTE("permission-execute"), 
	
	/**
	 * Print Permission
	 */
	PRINT("permission-print"), 
	
	/**
	 * Export Permission
	 */
	EXPORT("permission-export"), 
	
	/**
	 * Copy Permission
	 */
	COPY("permission-copy"), 
	
	/**
	 * Auto-Detect Permission
	 */
	AUTO_DETECT("permission-auto");
	
	/**
	 * DRMContent sends ordinal()+1 to native code, so PLAY is 1. Reordering or inserting constants
	 * changes which permission gets queried.
	 */
	private String mName;
	
	private DRMPermission(String name) {
		mName = name;
	}

	/**
	 * The name of the corresponding permission. 
	 * 
	 * @return The name of the corresponding permission.
	 */
	public String getName() {
		return mName;
	}
	
}
