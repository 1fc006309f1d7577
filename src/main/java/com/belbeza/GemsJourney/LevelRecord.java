/*
 * Holds one level's result: stage, moves and score, plus time, stars and bonus when the full
 * setter is used.
 */
package com.belbeza.GemsJourney;

public class LevelRecord
{
	  private int stage = 0;
	  private int moves = 0;  
	  private int score = 0;  
	  private long time = 0; 
	  private int stars = 0;
	  private int bonus = 0;
	  
	  public int getStage()
	  {
		  return stage;
	  }
	  
	  /**
	   * Leaves time, stars and bonus untouched, so on a fresh record from RecordList.addRecord
	   * they stay 0.
	   */
	  public void setBasic(int theStage, int theMoves, int theScore)
	  {
		  stage = theStage;
		  moves = theMoves;
		  score = theScore;
	  }
	  
	  public void setFull(int theStage, int theMoves, int theScore, int theTime, int theStars, int theBonus)
	  {
		  stage = theStage;
		  moves = theMoves;
		  score = theScore;
		  // The int time widens into the long field.
		  time = theTime;
		  stars = theStars;
		  bonus = theBonus;
	  }
	  
	  public int getMoves()
	  {
		  return moves;
	  }
	  
	  public int getScore()
	  {
		  return score;
	  }
	  
	  public long getTime()
	  {
		  return time;
	  }
  
	  public int getStars()
	  {
		  return stars;
	  }
  
	  public int getBonus()
	  {
		  return bonus;
	  }
}
