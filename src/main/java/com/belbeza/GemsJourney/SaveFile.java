/*
 * Wraps app-private file streams in data streams for reading or writing raw byte buffers. A caller
 * opens with openForReading or openForWriting, moves bytes with readBytes or writeBytes, then
 * calls the matching close method. I/O errors are printed and caught, so the read, write and close
 * methods return normally whatever happens.
 */
package com.belbeza.GemsJourney;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveFile
{
	/**
	 * Static, so every SaveFile instance shares one input stream and a second openForReading
	 * replaces the first.
	 */
	public static DataInputStream input = null;
	public int remaining = 0;

    File file = null;  
    public DataOutputStream output = null;
    public int written = 0;
        
    public SaveFile()
    {
        
    }
    
    public boolean openForReading(Context theContext, String theFileName)
    {    
        boolean validFileReference = true;
        
	      try
	      {
	    	  	FileInputStream fileStream = theContext.openFileInput(theFileName);
		      input = new DataInputStream(new BufferedInputStream(fileStream));
		      // available gives the bytes readable without blocking, not a promised file length.
		      remaining = input.available();
	      }
	      catch (FileNotFoundException e) 
	    	{
	          e.printStackTrace();
	          validFileReference = false;
	      } 
	      catch (IOException e) 
	    	{
	          // Only a missing file makes the result false; a failing available call still returns
	          // true.
	          e.printStackTrace();
	      }
	      
        return validFileReference;
    }


    public boolean openForWriting(Context theContext, String theFileName)
    {          
        boolean validFileReference = true;
                      
		try 
		{
		    // MODE_PRIVATE replaces any existing file of that name.
		    FileOutputStream fileStream = theContext.openFileOutput(theFileName, Context.MODE_PRIVATE);
		    BufferedOutputStream bufferStream = new BufferedOutputStream(fileStream);
		    output = new DataOutputStream(bufferStream);
			  
		} 
		catch (FileNotFoundException e) 
		{
		    e.printStackTrace();
		    validFileReference = false;
		}
        
        return validFileReference;
    }

	public void readBytes(byte[] buffer) 
	{
		try 
		{
			input.read(buffer);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Needs a successful openForReading first, since input starts null.
	 */
	public void closeInput() 
	{
		remaining = 0;
		
		try 
		{
			input.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	public void writeBytes(byte[] buffer) 
	{
		try 
		{
			output.write(buffer);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	public void closeOutput() 
	{
		written = 0;
		try 
		{
			// Closing flushes the buffer, so bytes still held there reach the file only at this
			// point.
			output.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

  
}
