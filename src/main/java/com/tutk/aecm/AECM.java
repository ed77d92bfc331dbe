/*
 * Runs echo cancellation in place over 16-bit little-endian PCM through a native library that is
 * loaded when the class initializes. Callers queue far-end buffers with timestamps in frames.
 * cancelEcho pairs each near-end frame with the oldest queued buffer, passes both to native code
 * with a delay estimate, and writes the output over the input.
 */
package com.tutk.aecm;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class AECM
{
	public class TimedBuffer
	{
		public byte [] data;
		
		public long timestamp;
		
		public TimedBuffer(byte [] data, long timestamp)
		{
			super();
			this.data = data;
			this.timestamp = timestamp;
		}
	}
	
	static
	{
		System.loadLibrary("tutk_aecm");
	}	
			
	public final LinkedList<TimedBuffer> frames;
	
	private native int nativeBufferFarend(
			short [] farend, int nrOfSamples);
	
	private native int nativeAecmProcess(short [] nearend, short [] nearendH, short [] out, int nrOfSamples, short msInSndCardBuf);
	
	public native void init(int sampleRate);
	
	public native void unInit();
	
	public AECM()
	{
		frames = new LinkedList<AECM.TimedBuffer>();
	}	
	
	public void cancelEcho(byte [] data)
	{
		// 320 bytes = 160 little-endian 16-bit samples per frame
		int nrOfFrames = (data.length/320);
		
		// A trailing remainder is left as it was: 1000 bytes give 3 frames, and the last 40 bytes
		// are not processed.
		for(int x = 0; x < nrOfFrames; x ++)
		{
			TimedBuffer timedBuffer = null;
			
			try
			{
				timedBuffer = frames.removeFirst();
			} 
			catch(NoSuchElementException e)
			{
				//Not Handled
			}
			
			if(timedBuffer == null)
			{
				// When the queue is empty, 320 zero bytes stamped with the current time are used,
				// so the delay passed below is about 0.
				timedBuffer = new TimedBuffer(new byte[320], System.currentTimeMillis());
			}
			
			short [] farendShort = new short[160];
			
			ByteBuffer
			.wrap(timedBuffer.data)
			.order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer()
			.get(farendShort);			
						
			nativeBufferFarend(farendShort, 160);	
			
			short [] nearendShort = new short[160];		

			ByteBuffer
			.wrap(data, x * 320, 320)
			.order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer()
			.get(nearendShort);	
			
			short [] outShort = new short[160];		
			
			// The delay is the far-end buffer's age scaled by 1.2: a buffer stamped 50 ms ago
			// gives (int)(50 * 1.2) = 60.
			int msInBuffer = (int) ((System.currentTimeMillis() - timedBuffer.timestamp) * 1.2);
			
			nativeAecmProcess(nearendShort, null, outShort, 160, (short) msInBuffer);
			
			ByteBuffer
			.wrap(data, x * 320, 320)
			.order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer()
			.put(outShort);			
		}
	}
}
