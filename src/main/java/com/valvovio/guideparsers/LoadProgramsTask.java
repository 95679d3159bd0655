package com.valvovio.guideparsers;

/**
 * Loads the details of one program into ProgramInfoHandler.currentProgram; null when none came.
 */
class LoadProgramsTask extends GuideTask {
	private final int programId;

	LoadProgramsTask(GuideManager manager, int programId) {
		super(manager);
		this.programId = programId;
	}

	@Override
	protected Object run() {
		ProgramInfoHandler.currentProgram = null;
		new ProgDescription().fetchProgramDescription(programId);
		return ProgramInfoHandler.currentProgram;
	}
}
