/*
 * Name and points of one scoreboard entry, both public and mutable.
 */
package com.torrinix.game.score;

public class Score {
	public String name;
	public int score;

	public Score() {
	}

	public Score(String name, int score) {
		this.name = name;
		this.score = score;
	}
}
