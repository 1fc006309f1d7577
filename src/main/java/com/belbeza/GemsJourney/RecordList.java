/*
 * Keeps LevelRecord entries in insertion order in a LinkedList, with count tracking how many were
 * added; each add method builds a record and appends it, and clear removes them from the end.
 */
package com.belbeza.GemsJourney;

import java.util.LinkedList;

public class RecordList
{
    /**
     * Kept equal to the list size, and used by get as its upper bound.
     */
    private int count;
    private LinkedList records;
    
    public RecordList()
    {
    	  records = new LinkedList();
    	  // Here records is empty and count is still 0, so the loop in clear runs no times and
    	  // only count is set.
    	  clear();
    }

    public int size() 
    {
    	  return count;
    }

	  public LevelRecord get(int index) 
	  {
		  // Only the upper bound is checked; a negative index reaches LinkedList.get, which throws
		  // IndexOutOfBoundsException.
		  if( index >= count )
		  {
			  return null;
		  }
		  else
		  {
		      return (LevelRecord) records.get(index);
		  }
	  }

	  public void addRecord(int stage, int moves, int score) 
	  {
		  LevelRecord newRecord = new LevelRecord();
		  
		  newRecord.setBasic(stage, moves, score);
		  
		  records.add(newRecord);
		  
		  count++;
	  }
	  
	  public void addFullRecord(int theStage, int theMoves, int theScore, int theTime, int theStars, int theBonus) 
	  {
		  LevelRecord newRecord = new LevelRecord();
		  
		  newRecord.setFull(theStage, theMoves, theScore, theTime, theStars, theBonus);
		  
		  records.add(newRecord);
		  
		  count++;
	  }
 
    public void clear()
    {
    	  if( records != null )
    	  {
        	  for(int i = 0; i < count; i++)
        	  {
        		  records.removeLast();
        	  }
    	  }
    	  
    	  count = 0;
      }
 
}
