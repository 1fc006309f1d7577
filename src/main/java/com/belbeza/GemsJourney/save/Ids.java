/*
 * Holds constant sprite id tables used as indexes into the application's frame array; each
 * animation list runs over 11 consecutive ids.
 */
package com.belbeza.GemsJourney.save;

/**
 * Ids for sprites in the frames base array of the application.
 */
public class Ids {

  /**
   * For index 0 to 15 the id is the index plus 2; index 16 gives 19, so 18 never appears.
   */
  public static final int[] gemTypes = { 2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,19};  
  public static final int[] explosionFrames = { 211,212,213,214,215,216,217,218,219,220,221};
  public static final int[] sparkleFrames = { 191,192,193,194,195,196,197,198,199,200,201};
  public static final int[] glowFrames = { 169,170,171,172,173,174,175,176,177,178,179 };
  public static final int[] flashFrames = { 180,181,182,183,184,185,186,187,188,189,190 };
  /**
   * Eight rows of ten ids; rows 6 and 7 hold the same ids, so either row index selects the same
   * frames.
   */
  public static final int[][] boardFrames = {{582,583,584,585,586,587,588,589,590,591},
		  																											 {592,593,594,595,596,597,598,599,600,601},
		  																											 {602,603,604,605,606,607,608,609,610,611},
		  																											 {612,613,614,615,616,617,618,619,620,621},
		  																											 {622,623,624,625,626,627,628,629,630,631},
		  																											 {632,633,634,635,636,637,638,639,640,641},
		  																											 {642,643,644,645,646,647,648,649,650,651},
		  																											 {642,643,644,645,646,647,648,649,650,651}};
  
  public static final int[] comboFrames = { 537,538,539,540,541,542,543,544,545,546,547 };
  public static final int[] hitFrames = { 548,549,550,551,552,553,554,555,556,557,558 };
  public static final int[] popFrames = { 559,560,561,562,563,564,565,566,567,568,569 };

  public static final int[] trailFrames = { 405,406,407,408,409,410,411,412,413,414,415 };
  public static final int[] splashFrames = { 416,417,418,419,420,421,422,423,424,425,426 };
  public static final int[] ringFrames = { 427,428,429,430,431,432,433,434,435,436,437 };
  public static final int[] burstFrames = { 438,439,440,441,442,443,444,445,446,447,448 };
  
  /**
   * Sixty ints, all 0 at creation; private, so it is reached from outside only through
   * frameBuffers.
   */
  private static final int[] emptyBuffer = new int[60];
  /**
   * All six entries refer to the one emptyBuffer array, so a write through any index shows through
   * every other.
   */
  public static final int[][] frameBuffers = { emptyBuffer, emptyBuffer, emptyBuffer, emptyBuffer, emptyBuffer, emptyBuffer };
}
