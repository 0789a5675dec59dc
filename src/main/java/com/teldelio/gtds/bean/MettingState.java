/*
 * Pairs a status code with its display text; the two are set separately, so nothing keeps
 * status_cn in step with status.
 */
package com.teldelio.gtds.bean;

/**
 * One meeting status of the meeting filters.
 */
public class MettingState {
	private String status;
	private String status_cn;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}
}
