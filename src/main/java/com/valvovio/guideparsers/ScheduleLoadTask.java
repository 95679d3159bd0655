package com.valvovio.guideparsers;

/**
 * Resolves a recording conflict with the chosen solution (keep the existing recording or record the new one); the result is the reply's EventState, or "fail".
 */
class ScheduleLoadTask extends GuideTask {
	private final String conflictId;
	private final String solutionId;

	ScheduleLoadTask(GuideManager manager, String conflictId, String solutionId) {
		super(manager);
		this.conflictId = conflictId;
		this.solutionId = solutionId;
	}

	@Override
	protected Object run() {
		return postOperation("resolveConflict", "<conflictId>" + conflictId + "</conflictId><solutionId>" + solutionId + "</solutionId>");
	}
}
