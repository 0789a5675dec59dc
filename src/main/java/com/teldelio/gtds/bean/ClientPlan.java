/*
 * Holds one plan result: a nested list of ClientRecord groups, three flat ClientRecord lists and a
 * ContacPlanCount. Each field is set and read on its own. Nothing here derives the three flat
 * lists or the count from the nested list, so a caller that changes one must update the others
 * itself.
 */
package com.teldelio.gtds.bean;

import java.util.List;

public class ClientPlan {
	
	private List<List<ClientRecord>> list;
	
	private List<ClientRecord> finish;//完成
	
	private List<ClientRecord> pass;//过期
	
	private List<ClientRecord> ing;//进行中
	
	
	public List<List<ClientRecord>> getList() {
		return list;
	}
	public void setList(List<List<ClientRecord>> list) {
		this.list = list;
	}
	public List<ClientRecord> getFinish() {
		return finish;
	}
	public void setFinish(List<ClientRecord> finish) {
		this.finish = finish;
	}
	public List<ClientRecord> getPass() {
		return pass;
	}
	public void setPass(List<ClientRecord> pass) {
		this.pass = pass;
	}
	public List<ClientRecord> getIng() {
		return ing;
	}
	public void setIng(List<ClientRecord> ing) {
		this.ing = ing;
	}
	private ContacPlanCount contactPlanCount;

	
	public ContacPlanCount getContactPlanCount() {
		return contactPlanCount;
	}
	public void setContactPlanCount(ContacPlanCount contactPlanCount) {
		this.contactPlanCount = contactPlanCount;
	}
	
	
	
}
