/*
 * Holds one ranking row: nickname, avatar and num are strings, while rank_num is an int that reads
 * 0 until set, so an unset row looks like rank 0, not null.
 */
package com.teldelio.gtds.bean.newbean;

/**
 * One row of a ranking.
 */
public class RankingBean {
	private String nickname;
	private String avatar;
	private String num;
	private int rank_num;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getRank_num() {
		return rank_num;
	}

	public void setRank_num(int rank_num) {
		this.rank_num = rank_num;
	}
}
