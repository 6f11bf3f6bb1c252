package com.caldario.epaper.modules.cordva;

/**
 * A page request that ActivityPlugin hands to the screen over the event bus: json is the page's
 * argument, id the action; Submit adds the remaining question count and the score, AddErrorBook
 * the page's callback id.
 */
public class SubmitEvent {
	private final String json;
	private final String id;
	private final String remainNum;
	private final String score;
	private final String callbackId;

	public SubmitEvent(String json, String id) {
		this(json, id, null, null);
	}

	public SubmitEvent(String json, String id, String remainNum, String score) {
		this(json, id, remainNum, score, null);
	}

	public SubmitEvent(String json, String id, String remainNum, String score, String callbackId) {
		this.json = json;
		this.id = id;
		this.remainNum = remainNum;
		this.score = score;
		this.callbackId = callbackId;
	}

	public String getJson() {
		return json;
	}

	public String getId() {
		return id;
	}

	public String getRemainNum() {
		return remainNum;
	}

	public String getScore() {
		return score;
	}

	public String getCallbackId() {
		return callbackId;
	}
}
