package com.torrinix.game.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps either a ranked list of up to 10 scores, or one best score per game type in multi-game
 * mode.
 */
public class Scoreboard {
	protected ArrayList<Score> scores = new ArrayList<Score>();
	protected String[] gameTypes = null;
	public boolean multiGame = false;
	
	public void setMultiGame(String[] gameTypes) {
		this.gameTypes = gameTypes;		
		this.multiGame = true;	
		// One placeholder per game type so that get and set by game type index work before
		// anything is loaded.
		scores = new ArrayList<Score>(this.gameTypes.length);
	    for (int i = 0; i < this.gameTypes.length; i++) {
	    	scores.add(new Score("", 0));
	    }	    

	}
	
	public boolean isMultiGame(){
		return multiGame;
	}
	
	public boolean addScore(String name, int scorePoints) {		
		return addScore(new Score(name, scorePoints));
	}

	public boolean addScore(Score score) {		
		// The first score goes in unconditionally.
		if (scores.size() == 0) {
			scores.add(score);
			return true;
		} else {		
			boolean added = false;
			
			// hlavna logika vkladania je takato: prejdi hracov od 0 do n a hladaj prveho, ktory ma menej score, ako nasa mera
			for (int i = 0; i < scores.size(); i++) {
				// ak najdeme prveho, ktory nie je lepsi, ako my, tak na jeho index vlozime aktualny score, a hracov posunieme o jeden dalej
				if (scores.get(i).score < score.score) {
					scores.add(i, score);
					added = true;
					break;
				}
			}

			// ak sme v poli vsetky pozicie prerabali, tak skusame odstranit posledny element, ak ma pole o jeden prvok viac, ako je povolene
			if(scores.size() > 10){
				scores.remove(scores.size() - 1);
			} else {
				if (!added && scores.size() < 10){
					scores.add(score);
					added = true;
				}
			}

			return added;
		}
	}
	
	public boolean addMultiGameScore(int gameType, Score score) {
		// Replaces the slot only with a strictly higher score; equal scores keep the existing
		// entry.
		Score temp = scores.get(gameType);
		if ((temp == null) || (temp != null && temp.score < score.score)) {
			scores.set(gameType, score);
			return true;
		}
		
		return false;
	}	

	public ArrayList<Score> getScores() {
		return scores;
	}
	
	public Score getScore(int i) {
		if (i >= scores.size()) return null;
		return scores.get(i);
	}
	
	public int getScoreCount(){
		if (!isMultiGame()) return scores.size();
		
		return gameTypes.length;
	}

	public int getGameTypesCount() {
		return gameTypes.length;
	}
	
	public String getGameTypeName(int gameType){
		return gameTypes[gameType];
	}	
	
	public void clear(){
		scores.clear();
	}
	
	public void load(Context ctx){
		Log.d("Scoreboard", "loadScores");
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Single list mode rebuilds from storage, while multi-game mode keeps its placeholders and
		// only raises slots.
		if (!multiGame) clear();
		
		int scoresCount = 10;
		if (multiGame) scoresCount = getGameTypesCount();
		
		for (int i = 0; i < scoresCount; i++) {
			Score s = new Score();
			s.score = sharedPrefs.getInt("Score" + i, 0);
			s.name = sharedPrefs.getString("Name" + i, "");
			// A stored score of 0 is treated as an empty slot and skipped.
			if (s.score != 0){
				if (!multiGame) addScore(s);
				else addMultiGameScore(i, s);
				
				Log.d("Scoreboard", "loadScore score " + s.name + " : " + s.score);
			}
		}	
	}
	
	/* Ulozi skore do predvolenych SharedPreferences aplikacie. */
	public void store(Context ctx) {
		// aktualny objekt nastaveni zo SharedPreferences		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);		
		SharedPreferences.Editor editor = sharedPrefs.edit();

		// nastavenie novych hodnot		
		editor.putInt("Count", scores.size());
		// Keys are Name0/Score0 onward by list position, matching what load reads back.
		for (int i = 0; i < scores.size(); i++) {
			if (scores.get(i) != null) {
				editor.putString("Name" + i, scores.get(i).name);
				editor.putInt("Score" + i, scores.get(i).score);
			}
		}

		// ulozenie nastaveni do preferences	
		editor.commit();
	}
}
