package com.valvovio.guideparsers;

/**
 * Receives the result of one GuideManager task on the main thread; what result holds depends on
 * the call that started the task.
 */
public interface GuideCallback {
	void onResult(Object result);
}
