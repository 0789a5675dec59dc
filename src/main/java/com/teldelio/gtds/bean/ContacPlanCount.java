/*
 * Holds three contact-plan counters as text, each null until its setter runs. Nothing ties the
 * three together, so this class computes no sum and checks no value.
 */
package com.teldelio.gtds.bean;

/**
 * Numbers of a client's contact plans: finished, overdue (pass) and in progress (ing).
 */
public class ContacPlanCount {
	private String finish;
	private String pass;
	private String ing;

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getIng() {
		return ing;
	}

	public void setIng(String ing) {
		this.ing = ing;
	}
}
